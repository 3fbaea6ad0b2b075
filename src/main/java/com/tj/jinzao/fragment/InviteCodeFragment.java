/*
 * Lets a newly registered user either enter an invite code or skip, and both paths lead to
 * CompleteInfoActivity. The generated InviteCodeFragment_ViewBinding sets mCodeEditView and routes
 * the skip and confirm buttons to skip and getCode. getCode sends a non-empty trimmed code to
 * RegisterLoginPresenter, which answers through the IRegisterLoginView callbacks. onGetCodeSuccess
 * asks the user to confirm the referrer's name before moving on.
 */
package com.tj.jinzao.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.tj.jinzao.R;
import com.tj.jinzao.activity.CompleteInfoActivity;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.callback.IRegisterLoginView;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.RegisterLoginPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.CustomDialog;

public class InviteCodeFragment extends BaseFragment<RegisterLoginPresenter> implements IRegisterLoginView<User> {

    /**
     * Package-private so the view binding class can set and clear it.
     */
    EditText mCodeEditView;

    @Override
    protected RegisterLoginPresenter createPresenter() {
        return new RegisterLoginPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_invite_code;
    }

    public void skip() {
        startActivity(new Intent(mContext, CompleteInfoActivity.class));
    }

    public void getCode() {
        // Trimmed, so input made only of spaces counts as empty and shows a prompt instead of
        // sending a request.
        String code = mCodeEditView.getText().toString().trim();
        if(!TextUtils.isEmpty(code)){
            mPresenter.bindRequestCode(code);
        } else {
            ToastUtils.showToast(mContext,"请输入邀请码");
        }
    }

    @Override
    public void onRequestNoData(String msg) {

    }

    @Override
    public void onRequestSuccess(User user) {
        // A User result moves on the same way as skipping.
        skip();
    }

    @Override
    public void onRequestError(String msg) {

        // The listener only dismisses the dialog, whichever button triggers it, so the user stays
        // on this screen to retry or skip.
        new CustomDialog.Builder(mContext)
                .setMessage(msg)
                .setPositiveButton("确定")
                .setNegativeButton("取消")
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @Override
    public void onCheckCodeSuccess(String code) {

    }

    @Override
    public void onGetCodeSuccess(String userName) {
        // A null or empty name skips the dialog and moves on at once. Otherwise only the positive
        // button moves on, and any other button just closes the dialog.
        if(userName!= null  && !userName.equals("")){
            new CustomDialog.Builder(mContext)
                    .setMessage("您的推荐人是" + userName)
                    .setPositiveButton("确定")
                    .setNegativeButton("取消")
                    .setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(which == DialogInterface.BUTTON_POSITIVE){
                                startActivity(new Intent(mContext, CompleteInfoActivity.class));
                            }
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else {
            startActivity(new Intent(mContext, CompleteInfoActivity.class));
        }
    }

    @Override
    public void onGetCodeFailed(String msg) {

    }

}
