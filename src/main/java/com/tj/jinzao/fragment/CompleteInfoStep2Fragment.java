/*
 * Second profile step, where the user picks a gender by tapping one of two layouts and next
 * confirms it in a dialog before passing it to CompleteInfoActivity. mGender is 0 until a choice
 * is made, 1 after male and 2 after female. The chosen label takes mSelectedColor and the other
 * takes mUnSelectColor. next refuses 0 with a toast; otherwise, the dialog stores "gender" and
 * advances the activity.
 */
package com.tj.jinzao.fragment;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.activity.CompleteInfoActivity;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.CustomDialog;

public class CompleteInfoStep2Fragment extends BaseFragment {

    TextView mMaleView;

    TextView mFeMaleView;

    /**
     * Set by the view binding from R.color.colorPrimary; mUnSelectColor comes from
     * R.color.gray_gender_text.
     */
    int mSelectedColor;

    int mUnSelectColor;

    /**
     * 0 means no choice yet, which next rejects.
     */
    private int mGender = 0;

    @Override
    protected void setupViews(LayoutInflater inflater, View contentView) {
        super.setupViews(inflater, contentView);
    }

    public void female(){
        mGender = 2;
        mFeMaleView.setTextColor(mSelectedColor);
        mMaleView.setTextColor(mUnSelectColor);
    }

    public void male(){
        mGender = 1;
        mMaleView.setTextColor(mSelectedColor);
        mFeMaleView.setTextColor(mUnSelectColor);
    }

    public void next(){

        if (mGender == 0) {
            ToastUtils.showToast(getActivity(), "请选择性别");
            return;
        }

        new CustomDialog.Builder(mContext)
                .setMessage("性别设定后无法更改，确定吗")
                .setPositiveButton("取消")
                .setNegativeButton("确定")
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the "确定" button, which is wired as the negative button, stores the
                        // gender and advances; "取消" is the positive button and only closes the
                        // dialog.
                        if (which != DialogInterface.BUTTON_POSITIVE) {
                            if (mContext instanceof CompleteInfoActivity) {
                                // A second check of mGender inside the callback; next has already
                                // rejected 0 before opening the dialog.
                                if (mGender == 0){
                                    ToastUtils.showToast(getActivity(),"请选择性别");
                                    return;
                                }
                                ((CompleteInfoActivity) mContext).setData("gender", mGender);
                                ((CompleteInfoActivity) mContext).next();
                            }
                        }
                        // Reached after either button, unless the gender check above returns
                        // early.
                        dialog.dismiss();
                    }
                })
                .create()
                .show();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_complete_info_step_2;
    }
}
