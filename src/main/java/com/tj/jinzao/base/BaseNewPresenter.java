package com.tj.jinzao.base;

import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A presenter for any kind of view: holds the view and the API service and runs the calls.
 */
public abstract class BaseNewPresenter<V> {
    protected V mView;
    protected ApiService mApiService;
    private CompositeSubscription mCompositeSubscription;

    public BaseNewPresenter(V view) {
        mView = view;
        mApiService = ApiRetrofit.getInstance().getApiService();
    }

    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /** Drops the view and cancels the calls still running; the screen calls it when it is destroyed. */
    public void detachView() {
        mView = null;
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
