/*
 * Loads lists of live sessions, either the general list or the recommended list, and asks the
 * server to start a live session, forwarding each result to a LiveView. The two list requests
 * share one callback shape: data goes to onRequestSuccess, paging totals to onRequestSuccessPage
 * and errors to onRequestError with the server message, all without a progress indicator. goLive
 * uses goLiveSuccess and goLiveFailed instead and keeps the base callback's defaults for progress
 * and paging.
 */
package com.tj.jinzao.presenter;

import android.util.Log;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.LiveView;
import com.tj.jinzao.model.LiveBean;
import com.tj.jinzao.model.ResultResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivePresenter extends BasePresenter<LiveView<List<LiveBean>>> {
    public LivePresenter(LiveView<List<LiveBean>> iView) {
        super(iView);
    }

    public void getLiveList(Map<String, Object> params) {
        // params.toString() runs before the request is built, so a null map throws here; the map's
        // contents are logged on each call.
        Log.w( "数据接收", "请求" + params.toString());
        addSubscription(mApiService.getLive(params), new SubscriberCallBack<List<LiveBean>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<LiveBean> o) {
                // The whole received list is logged on success, so a null body would throw here
                // before the view is told.
                Log.w( "数据接收", "qqqqzqq" + o.toString());
                if (mView != null) {
                    mView.onRequestSuccess(o);
                }
            }

            @Override
            protected void onFailure(ResultResponse response) {
                if (mView != null)
                    mView.onRequestError(response.getMessage());
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {
                if (mView != null) {
                    mView.onRequestSuccessPage(pageNo, totalPage, totalCount);
                }
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }
        });
    }
    public void getRecomedList(Map<String, Object> params) {
        addSubscription(mApiService.getRecomedList(params), new SubscriberCallBack<List<LiveBean>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<LiveBean> o) {
                if (mView != null) {
                    mView.onRequestSuccess(o);
                }
            }

            @Override
            protected void onFailure(ResultResponse response) {
                if (mView != null)
                    mView.onRequestError(response.getMessage());
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {
                if (mView != null)
                    mView.onRequestSuccessPage(pageNo, totalPage, totalCount);

            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }
        });
    }
    /**
     * Each callback checks mView for null, but the request start reads mView's context directly,
     * so goLive must be called with the view attached.
     */
    public void goLive(Map<String, Object> params) {
        Log.w( "数据接收请求", params.toString());
        addSubscription(mApiService.goLive(params), new SubscriberCallBack<LiveBean>(mView.getContext()) {
            @Override
            protected void onSuccess(LiveBean o) {
                if (mView != null)
                    mView.goLiveSuccess(o);
            }

            @Override
            protected void onFailure(ResultResponse response) {
                if (mView != null)
                    mView.goLiveFailed(response.getMessage());
            }

        });

    }
}
