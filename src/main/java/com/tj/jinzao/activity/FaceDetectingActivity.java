/*
 * Runs the examination step. It first asks the API whether the user may run a check, and only an
 * exact "true" starts the examination through HealthReportPresenter, with a spinning ring and a
 * progress bar that rises one step per second. Any other reply, or a failed call, shows a toast
 * and finishes. A successful report deletes the temp images in the background and opens the first
 * report's detail page. Rx subscriptions are collected in a CompositeSubscription, subscribed on
 * the io scheduler and delivered on the main thread, and cleared in onDestroy together with the
 * ticker and presenter.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tj.jinzao.R;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.HealthReport;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.presenter.HealthReportPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.utils.Utils;
import com.tj.jinzao.widgets.ChooseConfigDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FaceDetectingActivity extends BaseActivity implements IBaseView<List<HealthReport>> {

    @BindView(R.id.iv_circle)
    ImageView mCircleView;
    @BindView(R.id.pb_detecting)
    ProgressBar mProgressBar;

    private HealthReportPresenter mPresenter;

    /**
     * Raised by one each second, so it reaches 100 after about 100 seconds.
     */
    private int mProgress;

    private ChooseConfigDialog mDialog;

    /**
     * Kept so onDestroy can remove the self-reposting ticker.
     */
    private Runnable mProgressRunnable;

    private void dialog(String content) {
        mDialog = new ChooseConfigDialog(this, content);
        mDialog.show();
        mDialog.setOnClickLinstener(new ChooseConfigDialog.OnClickLinstener() {
            @Override
            public void onConfig(String position) {
                mDialog.dismiss();
                if (position.equals("1")) {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDialog != null && mDialog.isShowing()) {
                return true;
            } else {
                dialog("退出，检测流程全部终止");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //取消订阅
    public void detachView() {
        onUnsubscribe();
    }

    private CompositeSubscription mCompositeSubscription;

    //添加订阅
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * 取消订阅
     */
    public void onUnsubscribe() {
        // After an RxJava 1 composite is unsubscribed, later additions are unsubscribed
        // immediately.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();

    private void getJc() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The request carries only the current user's id.
        params.put("uid", UserManager.getInstance().getUser().getId());
        addSubscription(mApiService.getJC(params), new SubscriberCallBack<String>(this) {
            @Override
            protected void onSuccess(String s) {
                // Only the exact string "true" grants the check. Any other reply is shown as its
                // own text when non-empty, or as a default message, and then the screen finishes.
                if ("true".equals(s)) {
                    mPresenter = new HealthReportPresenter(FaceDetectingActivity.this);
                    mPresenter.examination();
                    Animation rotate = AnimationUtils.loadAnimation(FaceDetectingActivity.this, R.anim.rotate);
                    if (rotate != null) {
                        mCircleView.startAnimation(rotate);
                    }
                    final Runnable mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Each tick adds 1 and reposts itself 1 s later. At 100 it shows a
                            // delay toast and stops reposting, but the screen stays open.
                            mProgress++;
                            mProgressBar.setProgress(mProgress);
                            if (mProgress >= 100) {
                                ToastUtils.showToast(FaceDetectingActivity.this, "网络延时");
                            } else {
                                mCircleView.postDelayed(this, 1000);
                            }
                        }
                    };
                    mProgressRunnable = mRunnable;
                    mCircleView.postDelayed(mRunnable, 1000);
                } else {
                    if (s != null && !s.equals("")) {
                        ToastUtils.showToast(FaceDetectingActivity.this, s);
                    } else {
                        ToastUtils.showToast(FaceDetectingActivity.this, "尚未获取检测权限");
                    }
                    finish();
                }
            }

            @Override
            protected void onFailure(ResultResponse response) {
                // A failed permission call also finishes the screen, so the examination never
                // starts.
                ToastUtils.showToast(FaceDetectingActivity.this, "检测权限获取失败");
                finish();
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {

            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }
        });
    }

    @Override
    protected void setupView() {
        super.setupView();
        setTitleText("检测中");
        getJc();
    }

    @Override
    protected void onDestroy() {
        // Removing the ticker stops it from reposting once the screen is gone.
        if (mProgressRunnable != null && mCircleView != null) {
            mCircleView.removeCallbacks(mProgressRunnable);
        }
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Cancels any pending permission request.
        detachView();
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_face_detecting;
    }


    @Override
    public void onRequestSuccess(List<HealthReport> healthReports) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The temp images are deleted on a separate thread so file deletion stays off the
                // main thread.
                Utils.deleteTmpFile(new File(Constant.SD_TEMP_IMAGE));
            }
        }).start();
        // Only the first report is opened, so the list is expected to be non-empty.
        HealthReportDetailActivity.start(this, healthReports.get(0).getId());
        finish();
    }

    @Override
    public void onRequestNoData(String message) {
    }

    @Override
    public void onRequestError(final String errorResp) {
        // examination() reports from OkHttp's thread, so the toast and finish run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(FaceDetectingActivity.this, errorResp != null && !errorResp.equals("") ? errorResp : "检测失败");
                finish();
            }
        });
    }
}
