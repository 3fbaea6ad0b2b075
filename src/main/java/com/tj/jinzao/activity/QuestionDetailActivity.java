/*
 * Shows the content of one question, fetched by the int intent extra "id". Like the list screen,
 * setup asks for the call-phone permission when it is missing and fetches at once without waiting.
 * The returned content is rendered as HTML into a single TextView. Requests are held in a
 * CompositeSubscription that onDestroy unsubscribes.
 */
package com.tj.jinzao.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.model.QuestionModelBean;
import com.tj.jinzao.model.ResultResponse;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class QuestionDetailActivity extends BaseActivity {

    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    private TextView content;

    public void detachView() {
        onUnsubscribe();
    }

    /**
     * Unsubscribing after super.onDestroy stops a late response from setting text on the destroyed
     * screen.
     */
    protected void onDestroy() {
        super.onDestroy();
        detachView();
    }

    private CompositeSubscription mCompositeSubscription;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_detail;
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    protected void findId() {
        // Must run before setupView, since the success callback writes into this view.
        content = (TextView) findViewById(R.id.content);
    }

    @Override
    protected void setupView() {
        // The prompt is asynchronous, so getQuestion proceeds regardless of the answer.
        if (ContextCompat.checkSelfPermission(QuestionDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(QuestionDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        }
        getQuestion();
    }

    public void getQuestion() {

        // A missing extra is logged and requested as 0.
        Log.w("使用详情", getIntent().getIntExtra("id", 0) + "");
        // The id is passed straight as an int rather than in a parameter map as the list screen
        // does.
        addSubscription(
                mApiService.getMULTWODetail(getIntent().getIntExtra("id", 0)), new SubscriberCallBack<QuestionModelBean>(this) {

                    @Override
                    protected void onSuccess(QuestionModelBean list) {
                        Log.w("使用详情qqq", list.getContent() + "");
                        // Html.fromHtml turns the markup into styled text, so tags render as
                        // formatting instead of appearing literally.
                        content.setText(Html.fromHtml(list.getContent()));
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
     * The request runs on the IO scheduler and delivers on the main thread, which the view update
     * in onSuccess needs.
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
