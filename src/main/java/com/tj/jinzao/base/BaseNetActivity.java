/*
 * Adds request handling to BaseActivity: addSubscription runs each API call on an IO thread,
 * delivers its results on the main thread and collects the subscription, so onDestroy can cancel
 * all of them at once.
 */
package com.tj.jinzao.base;

import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A screen that calls the API itself; its calls are cancelled when it is destroyed.
 */
public abstract class BaseNetActivity<P extends BasePresenter> extends BaseActivity<P> {
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    private CompositeSubscription mCompositeSubscription;

    public void addSubscription(Observable observable, Subscriber subscriber) {
        // The composite is made on the first call, so a screen that never calls the API never
        // creates one.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
