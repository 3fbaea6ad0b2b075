/*
 * Applies the same length cap as MaxTextLengthFilter: an edit that goes past mMaxLength shows a
 * toast with name and is trimmed to fit.
 */
package com.tj.jinzao.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.tj.jinzao.utils.ToastUtils;

public class MaxTextLengthFilterIH implements InputFilter {
    private int mMaxLength;
    private String name;
    private Context context;
    public MaxTextLengthFilterIH(int maxLength, Context context,String name) {
        mMaxLength = maxLength;
        this.name = name;
        this.context = context;
    }
    public MaxTextLengthFilterIH(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // With limit 5, 5 characters already present and nothing selected, keep is 0, so the toast
        // shows and any typed character is rejected with an empty result.
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        if ((end - start)>keep){
            ToastUtils.showToast(context,name);
        }
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null;// keep original
        } else {
            return source.subSequence(start, start + keep);
        }
    }





}
