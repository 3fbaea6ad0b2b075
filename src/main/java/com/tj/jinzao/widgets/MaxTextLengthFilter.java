/*
 * Limits text to mMaxLength characters, showing a toast with name and trimming any insertion that
 * would go past the limit.
 */
package com.tj.jinzao.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.tj.jinzao.utils.ToastUtils;

/**
 * 输入字符过滤
 */
public class MaxTextLengthFilter implements InputFilter {

    private int mMaxLength;
    private String name;
    private Context context;

    public MaxTextLengthFilter(int maxLength, Context context, String name) {
        mMaxLength = maxLength;
        this.name = name;
        this.context = context;
    }

    public MaxTextLengthFilter(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // Room left is the limit minus the text outside the replaced span; with limit 10, 8
        // characters present and 2 of them replaced, keep is 4, so a 6-character paste is cut to
        // its first 4.
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        if ((end - start)>keep){
            ToastUtils.showToast(context,name);
        }
        // An empty result drops the insertion entirely, while null accepts it as typed.
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null;// keep original
        } else {
            return source.subSequence(start, start + keep);
        }
    }

}
