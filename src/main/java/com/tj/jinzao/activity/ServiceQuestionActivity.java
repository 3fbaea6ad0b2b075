/*
 * Loads the customer-service question list into a ListView. setupView first requests CALL_PHONE if
 * it is not already granted, then calls getQuestion without waiting for the answer. getQuestion
 * subscribes to mApiService.getMUL() on the io scheduler and delivers the result on the main
 * thread, where a QuestionAdapter is built and attached. Each subscription goes into a lazily
 * created CompositeSubscription, and onDestroy unsubscribes it through detachView so a late
 * response does not reach the destroyed screen.
 */
package com.tj.jinzao.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.ListView;

import com.tj.jinzao.R;
import com.tj.jinzao.adapter.QuestionAdapter;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.model.QuestionModelBean;
import com.tj.jinzao.model.ResultResponse;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ServiceQuestionActivity extends BaseActivity {

    private ListView custom_question;
    private QuestionAdapter questionAdapter;
    /**
     * Taken from the ApiRetrofit singleton when the activity object is constructed, so it is ready
     * before setupView runs.
     */
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    //取消订阅，避免内存泄漏
    private CompositeSubscription mCompositeSubscription;

    public void detachView() {
        //停止网络訪问
        onUnsubscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so pending requests are cancelled only once the base
        // teardown has finished.
        detachView();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_service_question;
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    protected void findId() {
        custom_question = (ListView) findViewById(R.id.custom_question);
    }

    @Override
    protected void setupView() {
        int ret = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (ret != PackageManager.PERMISSION_GRANTED) {
            // Uses request code 1; the list below loads whether the user grants the permission or
            // not.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        }

        getQuestion();
    }

    /**
     * 非分页加载方式
     */
    public void getQuestion() {
        addSubscription(mApiService.getMUL(), new SubscriberCallBack<List<QuestionModelBean>>(this) {
            @Override
            protected void onSuccess(@NonNull List<QuestionModelBean> questionModelBeen) {
                // A new adapter is created on every successful load, replacing any adapter already
                // set on custom_question.
                questionAdapter = new QuestionAdapter(ServiceQuestionActivity.this, questionModelBeen, false);
                custom_question.setAdapter(questionAdapter);
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {
                
            }

            @Override
            protected boolean isShowProgress() {
                // The request runs without the callback's progress indicator.
                return false;
            }
        });
    }

    /**
     * RxJava Subscription 管理
     */
    public void addSubscription(@NonNull Observable observable, @NonNull Subscriber subscriber) {
        // Created on first use, so no container exists until the first request is made.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));//绑定请求
    }

    public void onUnsubscribe() {
        // An unsubscribed CompositeSubscription stays unsubscribed in RxJava 1, so any later
        // addSubscription on this activity would be cancelled immediately.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
