/*
 * Lists the questions under a directory id taken from the intent extra "id". Setup asks for the
 * call-phone permission when it is not granted, then fetches at once without waiting for the
 * answer. The returned list is shown through QuestionListAdapter. Requests are held in a
 * CompositeSubscription released in onDestroy.
 */
package com.tj.jinzao.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.ListView;

import com.tj.jinzao.R;
import com.tj.jinzao.adapter.QuestionListAdapter;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.model.QuestionModelBean;
import com.tj.jinzao.model.ResultResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class QuestionActivity extends BaseActivity {

    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    private ListView custom_question;
    /**
     * Rebuilt on every successful response.
     */
    private QuestionListAdapter questionAdapter;

    public void detachView() {
        onUnsubscribe();
    }

    /**
     * Unsubscribing after super.onDestroy stops a late response from touching the destroyed list.
     */
    protected void onDestroy() {
        super.onDestroy();
        detachView();
    }

    private CompositeSubscription mCompositeSubscription;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_question;
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    protected void findId() {
        // Must run before setupView, since the success callback sets the adapter on this view.
        custom_question = (ListView) findViewById(R.id.custom_question);
    }

    @Override
    protected void setupView() {
        // The permission prompt is asynchronous, so getQuestion runs whether or not the user
        // grants it.
        if (ContextCompat.checkSelfPermission(QuestionActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(QuestionActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        }
        getQuestion();
    }

    public void getQuestion() {
        Map<String, Object> params = new HashMap<>();
        // A missing extra gives 0, sent as the string "0".
        params.put("firstDirId", String.valueOf(getIntent().getIntExtra("id", 0)));
        addSubscription(
                mApiService.getMULTWO(params), new SubscriberCallBack<List<QuestionModelBean>>(this) {

                    @Override
                    protected void onSuccess(List<QuestionModelBean> list) {
                        // A new adapter replaces any earlier one on each success.
                        questionAdapter = new QuestionListAdapter(QuestionActivity.this, list, false);
                        custom_question.setAdapter(questionAdapter);
                    }

                    @Override
                    protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                    }

                    @Override
                    protected boolean isShowProgress() {
                        return false;
                    }
                }
        );
    }

    /**
     * The request runs on the IO scheduler and delivers on the main thread, so the success
     * callback can set the adapter directly.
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
     * Nothing is done when no request was made or none are held.
     */
    public void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }


}
