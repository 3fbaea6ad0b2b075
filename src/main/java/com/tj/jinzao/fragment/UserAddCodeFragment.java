/*
 * Invitation-code screen. getCode sends the typed code to RegisterLoginPresenter.bindRequestCode,
 * and a successful request closes the host activity through skip. setupViews hides the skip label,
 * so the back icon, which is wired to skip, is the visible way out. Request errors appear in a
 * dialog whose buttons only dismiss it. onGetCodeSuccess shows the referrer account in a dialog,
 * or closes the activity at once when no account comes back.
 */
package com.tj.jinzao.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.callback.IRegisterLoginView;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.RegisterLoginPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.CustomDialog;

/**
 * Description: 填写邀请码Fragment
 * <p>
 */
public class UserAddCodeFragment extends BaseFragment<RegisterLoginPresenter> implements IRegisterLoginView<User> {

    EditText mCodeEditView;
    TextView tvSkip;

    @Override
    protected RegisterLoginPresenter createPresenter() {
        return new RegisterLoginPresenter(this);
    }

    @Override
    protected void setupViews(LayoutInflater inflater, View view) {
        super.setupViews(inflater, view);
        tvSkip.setVisibility(View.GONE);
    }

    /**
     * 跳过
     */
    public void skip() {
        getActivity().finish();
    }

    /**
     * The input is trimmed, so a code made only of spaces counts as empty and just shows a toast.
     */
    public void getCode() {
        String code = mCodeEditView.getText().toString().trim();
        if (!TextUtils.isEmpty(code)) {
            //绑定邀请码
            mPresenter.bindRequestCode(code);
        } else {
            ToastUtils.showToast(mContext, "请输入邀请码");
        }
    }

    @Override
    public void onRequestSuccess(User data) {
        // A successful binding closes the activity the same way skipping does.
        skip();
    }

    @Override
    public void onRequestError(String msg) {
        //弹窗提示
        CustomDialog dialog = new CustomDialog.Builder(mContext)
                .setMessage(msg)
                .setPositiveButton("确定")
                .setNegativeButton("取消")
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_invite_code;
    }

    @Override
    public void onCheckCodeSuccess(String token) {
    }

    @Override
    public void onGetCodeSuccess(String account) {
        // A null or an empty account skips the dialog and closes the activity directly.
        if (account != null && !account.equals("")) {
            //弹窗提示
            CustomDialog dialog = new CustomDialog.Builder(mContext)
                    .setMessage("您的推荐人是" + account)
                    .setPositiveButton("确定")
                    .setNegativeButton("取消")
                    .setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only a click reported as -1 closes the activity; any other value
                            // just dismisses the dialog.
                            if (which == -1) {
                                getActivity().finish();
                            }
                            dialog.dismiss();
                        }
                    })
                    .create();
            dialog.show();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onGetCodeFailed(String msg) {
    }

    @Override
    public void onRequestNoData(String msg) {
    }
}
