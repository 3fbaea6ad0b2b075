package com.tj.jinzao.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.tj.jinzao.utils.ToastUtils;

/**
 * Limits a field to a number of characters and toasts the given text when an input does not fit.
 */
public class MaxTextLengthFilterFH implements InputFilter {

    private int mMaxLength;
    private String name;
    private Context context;

    public MaxTextLengthFilterFH(int maxLength, Context context, String name) {
        mMaxLength = maxLength;
        this.name = name;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left once the replaced range is gone.
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        if ((end - start) > keep) {
            ToastUtils.showToast(context, name);
        }
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null;
        } else {
            return source.subSequence(start, start + keep);
        }
    }
}
