/*
 * First step of the profile completion flow, where the user enters a nickname and next hands it to
 * CompleteInfoActivity. setupViews limits the input with a MaxTextLengthFilter set to 12 and its
 * warning text. next hides the keyboard and trims the text, then either stores the text under
 * "nickname" and advances the activity or shows a toast asking for a nickname.
 */
package com.tj.jinzao.fragment;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.tj.jinzao.R;
import com.tj.jinzao.activity.CompleteInfoActivity;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.utils.Utils;
import com.tj.jinzao.widgets.MaxTextLengthFilter;

public class CompleteInfoStep1Fragment extends BaseFragment {

    EditText mNameView;

    @Override
    protected void setupViews(LayoutInflater inflater, View contentView) {
        super.setupViews(inflater, contentView);

        // 设置只能输入最大12个汉字
        mNameView.setFilters(new InputFilter[]{new MaxTextLengthFilter(12,getActivity(),"昵称限12字以内")} );

    }

    public void next(){

        Utils.hideSoftInput(mContext, mNameView);

        // Outside CompleteInfoActivity the tap only hides the keyboard; nothing is saved or shown.
        if (mContext instanceof CompleteInfoActivity) {

            String name = mNameView.getText().toString().trim();
            // Because the text is trimmed first, input made only of spaces counts as empty.
            if (!TextUtils.isEmpty(name)) {
                ((CompleteInfoActivity) mContext).setData("nickname", name);
                ((CompleteInfoActivity) mContext).next();
            } else {
                ToastUtils.showToast(getActivity(), "请输入昵称");
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_complete_info_step_1;
    }
}
