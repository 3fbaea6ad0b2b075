/*
 * Overlay screen with three actions: close, publish a daily entry, or start a topic. Starting a
 * topic first asks the server, with the current user's id, whether the user may publish. The
 * literal result "true" opens PublicTopic1Activity. Any other result shows a dialog, and
 * confirming it closes this screen. Requests live in a CompositeSubscription that is released in
 * onDestroy.
 */
package com.tj.jinzao.activity;

import android.content.Intent;

import com.tj.jinzao.R;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.widgets.ChooseConfigDialog;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PublishMaskActivity extends BaseActivity {

    /**
     * Each activity instance takes its ApiService from the shared ApiRetrofit instance.
     */
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    private ChooseConfigDialog mDialog;

    public void detachView() {
        onUnsubscribe();
    }

    /**
     * detachView runs after super.onDestroy, so pending requests stop delivering to a destroyed
     * screen.
     */
    protected void onDestroy() {
        super.onDestroy();
        detachView();
    }

    /**
     * Created lazily by the first addSubscription call.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * The request runs on the IO scheduler and delivers on the main thread, so callbacks may touch
     * views. Each request is added to the composite so one unsubscribe stops them all.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * Nothing is done when no request was ever made or none are held.
     */
    public void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_masking;
    }

    public void exit() {
        finish();
        // Runs after finish so the closing screen uses the bottom-out animation. The 0 gives the
        // screen underneath no enter animation.
        overridePendingTransition(R.anim.push_bottom_out, 0);
    }

    public void publishDaily() {
        startActivity(new Intent(this, PublicDailyActivity.class));
        // Finishing after starting the daily screen removes the mask from the back stack.
        finish();
    }

    private void dialog(String result) {
        // Every call builds a new dialog and replaces the earlier reference.
        mDialog = new ChooseConfigDialog(PublishMaskActivity.this, result);
        mDialog.show();
        mDialog.setOnClickLinstener(new ChooseConfigDialog.OnClickLinstener() {
            @Override
            public void onConfig(String config) {
                // Confirming dismisses the dialog and also closes the mask.
                mDialog.dismiss();
                finish();
            }
        });
    }

    public void publishTopic() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", UserManager.getInstance().getUser().getId());
        addSubscription(
                mApiService.getJCS(params), new SubscriberCallBack<String>(this) {

                    @Override
                    protected void onSuccess(String result) {
                        // Only the exact string "true" opens the first topic step, and the mask
                        // stays open behind it. A null or empty result shows the fixed fallback
                        // message. Any other text is shown as returned.
                        if ("true".equals(result)) {
                            startActivity(new Intent(PublishMaskActivity.this, PublicTopic1Activity.class));
                        } else if (result == null || result.equals("")) {
                            dialog("技能认证通过并达到V2等级才可以发布话题哦！");
                        } else {
                            dialog(result);
                        }

                    }

                    @Override
                    protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        // A failed request always shows the same fallback message, whatever the
                        // response holds.
                        dialog("技能认证通过并达到V2等级才可以发布话题哦！");
                    }

                    @Override
                    protected boolean isShowProgress() {
                        // No progress indicator is shown while the check runs.
                        return false;
                    }
                }
        );
    }
}
