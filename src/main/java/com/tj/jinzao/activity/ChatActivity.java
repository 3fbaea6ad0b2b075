/*
 * Extends the IM peer-to-peer chat screen with app actions: opening a page with the partner's
 * nickname and id, opening user pages when the title or avatar is tapped, and sending a rating of
 * a counsellor. Requests go through addSubscription, which runs them on the io scheduler, delivers
 * results on the main thread and keeps them in one composite so onDestroy can cancel them.
 */
package com.tj.jinzao.activity;

import android.content.Intent;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.CommentBean;
import com.tj.jinzao.model.ResultResponse;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatActivity extends P2PMessageActivity {
    private CompositeSubscription mCompositeSubscription;
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    /**
     * 取消网络observer订阅
     */
    public void detachView() {
        onUnsubscribe();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        detachView();
    }

    @Override
    public void setMessage(String nickName, String userId) {
        // Passes nickName and userId to ZXSActivity as extras under those same keys.
        Intent intent= new Intent();
        intent.setClass(this,ZXSActivity.class);
        intent.putExtra("nickName",nickName);
        intent.putExtra("userId",userId);
        startActivity(intent);
    }

    @Override
    public void onTitleClicked(String account) {
        // The title opens PersonMessageActivity and the avatar opens PersonInfoOtherActivity, both
        // with the chat account as the "id" extra.
        openUser(PersonMessageActivity.class, account);
    }

    @Override
    public void onAvatarClicked(String account) {
        openUser(PersonInfoOtherActivity.class, account);
    }

    // a counsellor looks at the user he chats with: basic info from the name, the profile with tags from a message
    private void openUser(Class<?> page, String account) {
        // Only users of type "2" open the page; for every other type the tap does nothing.
        if ("2".equals(UserManager.getInstance().getUser().getType())) {
            startActivity(new Intent(this, page).putExtra("id", account));
        }
    }

    @Override
    public void setCommit(long adviserId,String name,String stars) {
        // The request body uses the keys uid, counsoler and star; all callbacks are empty and no
        // progress is shown, so the reply is not used.
        HashMap<String,Object> map=new HashMap<>();
        map.put("uid",adviserId);
        map.put("counsoler",name);
        map.put("star",stars);
        addSubscription(mApiService.getComment(map), new SubscriberCallBack<CommentBean>(this){
            @Override
            protected void onSuccess(CommentBean user) {
            }
            @Override
            protected boolean isShowProgress() {
                return false;
            }

            @Override
            protected void onFailure(ResultResponse response) {
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {
            }
        });
    }

    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // Subscribing here starts the request at once; the returned subscription is kept so
        // onUnsubscribe can cancel it.
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void onUnsubscribe() {
        // After unsubscribe, the composite cancels anything added later at once.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
