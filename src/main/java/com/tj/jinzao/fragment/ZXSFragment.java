/*
 * List of FriendBean entries loaded through ZXSPresenter, in which one entry is picked and a user
 * is assigned to it. requestData asks for the list; onRequestSuccess merges pages into mData and
 * drops the entry that matches the logged-in user. itemClicked records a single choice in datas.
 * configChat looks up the given uid, then asks the presenter to pair that user with the chosen
 * entry. On success, or on a failure with code "00", a P2P text message carrying extension fields
 * is sent to the chosen entry through NIM, and the activity is closed. A CompositeSubscription
 * created on demand holds the lookups and is unsubscribed in onDestroy.
 */
package com.tj.jinzao.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tj.jinzao.R;
import com.tj.jinzao.adapter.ZXSAdapter;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseDataListFragment;
import com.tj.jinzao.callback.ITalkFriendView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.FriendBean;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.ZXSPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.EmptyView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ZXSFragment extends BaseDataListFragment<List<FriendBean>, ZXSPresenter, FriendBean> implements ITalkFriendView<List<FriendBean>> {
    View mListLayout;
    private CompositeSubscription mCompositeSubscription;
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    private User user;
    private FriendBean datas;
    public static ZXSFragment newInstance() {
        final ZXSFragment fragment = new ZXSFragment();
        // The capacity of 3 matches the three arguments put below.
        final Bundle args = new Bundle(3);
        args.putString("tagId", "1");
        args.putInt("load_id", 1);
        args.putInt("layoutResId", R.layout.friend_fragment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRequestNoData(String msg) {
        setEmptyDataView();
    }

    @Override
    protected void createView(LayoutInflater layoutInflater, View view) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected ZXSPresenter createPresenter() {
        // The logged-in user is read once, here; onRequestSuccess calls user.getId() on every
        // load, so a user is expected to be present.
        user = UserManager.getInstance().getUser();
        return new ZXSPresenter(this);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter gets mData itself, so the in-place clear, add and remove in onRequestSuccess
        // appear after showListView or notifyDataSetChanged.
        return new ZXSAdapter(mContext,mData,2);
    }

    @Override
    protected void requestData() {
        HashMap<String, Object> map = new HashMap<>();
        // An empty keyword is sent, so the request is not narrowed by a search term.
        map.put("keyword","");
        mPresenter.getTalk(map);
    }

    @Override
    protected void setEmptyDataView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setState(EmptyView.State.NO_DATA, "");
    }

    @Override
    protected boolean resolveData(List<FriendBean> data) {
        return false;
    }

    @Override
    public void onRequestSuccess(List<FriendBean> data) {
        super.onRequestSuccess(data);
        // Page 1 or lower replaces the list, and later pages append to it.
        if (mPageNo <= 1) {
            mData.clear();
        }
        mData.addAll(data);
        // Ids are compared as strings. i-- re-checks the slot that was just filled: for [self, B],
        // removing self at i=0 makes i -1, then 0, so B is still checked.
        for (int i = 0; i < mData.size(); i++){
            if (mData.get(i).getId().equals(String.valueOf(user.getId()))){
                mData.remove(i);
                i--;
            }
        }
        showListView();
    }

    @Override
    public void onRequestSuccessPage(int currentPage, int totalPage, int totalRows) {

    }

    @Override
    public void onReload(Object v) {

    }

    public void detachView() {
        onUnsubscribe();
    }

    public void addSubscription(Observable observable, Subscriber subscriber) {
        // The composite is created lazily, on the first subscription.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // Work runs on the IO scheduler, and results arrive on the main thread, where the
        // callbacks touch views.
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void onUnsubscribe() {
        // Once unsubscribed, an RxJava 1 CompositeSubscription stays closed, and anything added
        // later is unsubscribed at once.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detachView();
    }

    @Override
    protected void itemClicked(int position, FriendBean data) {
        // Single selection: every flag is cleared, then the tapped one is set. datas keeps the
        // choice; configChat and both callbacks read datas.getId(), and configChat refuses while
        // nothing is chosen.
        for (int i = 0; i < mData.size(); i++){
            mData.get(i).setSelect(false);
        }
        mData.get(position).setSelect(true);
        // The whole list is refreshed because two rows change: the previous choice and the new
        // one.
        mListView.getAdapter().notifyDataSetChanged();
        datas = data;
    }
    /**
     * Saved by configChat for onTalkSuccess and onFailed, which build the message from them.
     */
    private String nickName,userId;
    public void configChat(String nickname,String string_uid){
        if (datas == null) {
            ToastUtils.showToast(getActivity(), "请选择咨询师");
            return;
        }
        nickName = nickname;
        userId = string_uid;
        // The User parameter in onSuccess shadows the field user. The map's uid is the id of the
        // looked-up account, not the logged-in user.
        addSubscription(mApiService.getYunXinById(string_uid), new SubscriberCallBack<User>(getActivity()) {
            @Override
            protected void onSuccess(User user) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("uid",user.getId());
                map.put("counselor",datas.getId());
                mPresenter.getTalkFriend(map);
            }

            @Override
            protected boolean isShowProgress() {
                // Returning false means no progress indicator is shown during the lookup.
                return false;
            }

            @Override
            protected void onFailure(ResultResponse error) {

            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {

            }
        });
    }

    @Override
    public void onTalkSuccess(String data) {
        // userId is the uid last passed to configChat; null or empty counts as a failed
        // assignment, and no message is sent.
        if (userId == null || userId.equals("")){
            ToastUtils.showToast(getActivity(),"分配失败");
            return;
        }
        ToastUtils.showToast(getActivity(),"分配成功");
        SessionTypeEnum sessionTypeEnum = SessionTypeEnum.P2P;
        // The message goes to the chosen entry's id, and its text names nickName. The extension
        // map carries the same nickname and userId for the receiving side.
        IMMessage message = MessageBuilder.createTextMessage(datas.getId(), sessionTypeEnum, "已将" + nickName + "分配到您的名下");
        Map<String, Object> map = new HashMap<>();
        map.put("messageType", "3");
        map.put("messagePosition", "0");
        map.put("userNickName", nickName);
        map.put("userId", userId);
        map.put("fromUserId", datas.getId());
        message.setRemoteExtension(map);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        // The host activity is closed right after the send call.
        getActivity().finish();
    }

    @Override
    public void onFailed(ResultResponse resultResponse) {
        // A failure result with code "00" takes the same messaging path as onTalkSuccess, without
        // the empty-userId check. Any other code shows the server's message.
        if (resultResponse.getCode().equals("00")){
            SessionTypeEnum sessionTypeEnum = SessionTypeEnum.P2P;
            IMMessage message = MessageBuilder.createTextMessage(datas.getId(), sessionTypeEnum, "已将" + nickName + "分配到您的名下");
            Map<String, Object> map = new HashMap<>();
            map.put("messageType", "3");
            map.put("messagePosition", "0");
            map.put("userNickName", nickName);
            map.put("userId", userId);
            map.put("fromUserId", datas.getId());
            message.setRemoteExtension(map);
            NIMClient.getService(MsgService.class).sendMessage(message, false);
            getActivity().finish();
        }else {
            ToastUtils.showToast(getActivity(),resultResponse.getMessage());
        }
    }

    @Override
    public void onUserInfoSuccess(User data) {

    }

    @Override
    public void onUserInfoFailed(ResultResponse resultResponse) {

    }
}
