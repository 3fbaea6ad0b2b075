package com.tj.jinzao.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.widgets.CustomWaitDialog;

import rx.Subscriber;

/**
 * Reads the server's envelope and hands it on: code "00" is a success, with the paging numbers,
 * the string pair and the payload (or onStringNull when there is none); anything else, and a
 * failed call, goes to onFailure. A wait dialog shows while the call runs when isShowProgress is true.
 */
public abstract class SubscriberCallBack<T> extends Subscriber<ResultResponse<T>> {
    private static final String TAG = "SubscriberCallBack";
    private final Context mContext;
    private CustomWaitDialog mDialog;

    public SubscriberCallBack(Context context) {
        mContext = context;
    }

    protected abstract void onSuccess(T data);

    protected abstract void onFailure(ResultResponse<T> response);

    protected boolean isShowProgress() {
        return false;
    }

    protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {
    }

    protected void onStringSuccess(String result, String message) {
    }

    protected void onStringNull(ResultResponse response) {
        onSuccess(null);
    }

    @Override
    public void onStart() {
        if (isShowProgress() && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog = new CustomWaitDialog(mContext);
            mDialog.show();
        }
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "request failed", e);
        dismiss();
        onFailure(new ResultResponse<T>("-1", "网络异常，请稍后重试"));
    }

    @Override
    public void onNext(ResultResponse<T> response) {
        dismiss();
        if (!"00".equals(response.getCode())) {
            onFailure(response);
            return;
        }
        if (response.getTotalPage() != null) {
            onPageSuccess(value(response.getPageNo()), response.getTotalPage(), value(response.getTotalCount()));
        }
        if (response.getResult() != null) {
            onStringSuccess(response.getResult(), response.getMessage());
        }
        if (response.getData() == null) {
            onStringNull(response);
        } else {
            onSuccess(response.getData());
        }
    }

    private static int value(Integer number) {
        return number == null ? 0 : number;
    }

    private void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
