/*
 * Shows the logged-in user's messages as a list of articles, under a header whose two rows open
 * MyMessageTypeActivity, and lets a long press delete a message. createPresenter caches the user
 * from UserManager. requestData sends that user's id with mPageNo to MessagePresenter, and the
 * results land in onRequestSuccess, where page 1 replaces mData and later pages append. A long
 * press opens a bottom sheet whose delete entry calls the delete API through this fragment's own
 * CompositeSubscription and then reloads page 1; onDestroy drops any pending call. Tapping a row
 * opens that article in ArticleDetailActivity.
 */
package com.tj.jinzao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tandong.bottomview.view.BottomView;
import com.tj.jinzao.R;
import com.tj.jinzao.activity.ArticleDetailActivity;
import com.tj.jinzao.activity.MyMessageTypeActivity;
import com.tj.jinzao.adapter.MyMessageListItemAdapter;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseDataListFragment;
import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.model.DeleteMessage;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.MessagePresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.EmptyView;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyMessageFragment extends BaseDataListFragment<List<Article>, MessagePresenter, Article> implements IBaseView<List<Article>> {
    private MyMessageListItemAdapter myMessageListItemAdapter;

    /**
     * The arguments hold a fixed tagId of "1", load_id 1 and the shared list layout; the user
     * comes from UserManager instead.
     */
    public static MyMessageFragment newInstance() {

        MyMessageFragment fragment = new MyMessageFragment();
        Bundle bundle = new Bundle(3);
        bundle.putString("tagId", String.valueOf(1));
        bundle.putInt("load_id", 1);
        bundle.putInt("layoutResId", R.layout.base_fragment_item_layout);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onRequestNoData(String msg) {
        setEmptyDataView();
    }

    /**
     * Set in createPresenter and read by requestData, so it must be set before the first request.
     */
    User user;

    @Override
    protected MessagePresenter createPresenter() {
        // The user is captured once here, so later requests keep using this same user object.
        user = UserManager.getInstance().getUser();
        return new MessagePresenter(this);
    }

    @Override
    protected void createView(LayoutInflater inflater, View headerView) {

        // Inflated with a null parent, so the next line sets layout params explicitly: full width
        // and wrap-content height.
        View view = inflater.inflate(R.layout.head_my_message, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Both header rows send their clicks to this fragment's onClick, which tells them apart by
        // view id.
        view.findViewById(R.id.rl_praise_collect_layout).setOnClickListener(this);
        view.findViewById(R.id.rl_reply_layout).setOnClickListener(this);
        // When the host intent has "type" 1, the header's top part and divider are hidden; a
        // missing extra defaults to 0, which shows them.
        if (getActivity().getIntent().getIntExtra("type", 0) == 1) {
            view.findViewById(R.id.top).setVisibility(View.GONE);
            view.findViewById(R.id.view_line).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.top).setVisibility(View.VISIBLE);
            view.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        }
        mListView.addHeaderView(view);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        myMessageListItemAdapter = new MyMessageListItemAdapter(mContext, mData);
        return myMessageListItemAdapter;
    }

    @Override
    protected void requestData() {
        // The presenter takes a map of request fields. For example, page 2 for user 7 sends
        // {currentPage=2, uid=7}.
        HashMap<String, Object> map = new HashMap<>();
        map.put("currentPage", mPageNo);
        map.put("uid", user.getId());
        mPresenter.getAttentColAll(map);
    }

    @Override
    protected void setEmptyDataView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setState(EmptyView.State.NO_DATA, "没有内容哦");
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first. Then the praise/collect row opens MyMessageTypeActivity with
        // type 2 and the reply row with type 1; any other id does nothing here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_praise_collect_layout:
                startActivity(new Intent(mContext, MyMessageTypeActivity.class).putExtra("type", 2));
                break;
            case R.id.rl_reply_layout:

                startActivity(new Intent(mContext, MyMessageTypeActivity.class).putExtra("type", 1));

                break;
        }
    }


    @Override
    public void onRequestSuccess(List<Article> data) {
        super.onRequestSuccess(data);
        // Page 1 or lower clears the old rows, which is what the reload after a delete depends on;
        // later pages append.
        if (mPageNo <= 1) {
            mData.clear();
        }
        mData.addAll(data);
        showListView();
    }

    @Override
    protected boolean resolveData(List<Article> itemModel) {
        return false;
    }

    @Override
    protected void initData() {
        // Relies on createAdapter having stored the adapter; the listener receives the message id
        // of the pressed row.
        myMessageListItemAdapter.setOnLongClickLinstener(new MyMessageListItemAdapter.OnLongClickLinstener() {
            @Override
            public void onLongClick(Long id) {
                showPopWindowImage(id);
            }
        });
    }

    private BottomView bottomView;

    /**
     * Uses the same sheet layout as the comment list, with the first entry relabeled for deleting
     * a message and the second entry and divider hidden.
     */
    private void showPopWindowImage(Long id) {
        bottomView = new BottomView(getActivity(), R.style.BottomViewTheme_Defalut, R.layout.item_select);
        bottomView.setAnimation(R.style.myStyle);
        bottomView.dismissBottomView();
        bottomView.showBottomView(false);
        TextView txt_photo = (TextView) bottomView.getView().findViewById(R.id.txt_1);
        TextView txt_big_photo = (TextView) bottomView.getView().findViewById(R.id.txt_2);
        bottomView.getView().findViewById(R.id.view_line).setVisibility(View.GONE);
        txt_photo.setText("删除消息");
        txt_big_photo.setVisibility(View.GONE);
        TextView txt_exit = (TextView) bottomView.getView().findViewById(R.id.txt_exit);
        txt_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**删除消息*/
                deleteMessage(id);
                bottomView.dismissBottomView();
            }
        });
        txt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
            }
        });
    }

    /**
     * Taken from the ApiRetrofit singleton when the fragment object is created; it is used only
     * for deleting, while the list itself goes through the presenter.
     */
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    private CompositeSubscription mCompositeSubscription;

    public void detachView() {
        onUnsubscribe();

    }

    /**
     * The subscription set is created on first use. Work runs on the io scheduler, and results
     * come back on the main thread for the toast and the reload.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void onUnsubscribe() {
        // After unsubscribe, the CompositeSubscription immediately unsubscribes anything added
        // later, so a delete sent after this delivers no result.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    private void deleteMessage(Long id) {
        // The service's deleteMessage takes an int id, hence intValue() on the Long from the
        // adapter.
        addSubscription(mApiService.deleteMessage(id.intValue()), new SubscriberCallBack<DeleteMessage>(getActivity()) {
            @Override
            protected void onSuccess(DeleteMessage deleteMessage) {
                ToastUtils.showToast(getActivity(), "删除成功");
                // Reloads from page 1, so the list is replaced.
                mPageNo = 1;
                requestData();
            }


            @Override
            protected void onFailure(ResultResponse resultResponse) {
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending requests here keeps a late delete result from showing a toast and
        // reloading a destroyed fragment.
        detachView();
    }

    @Override
    protected void itemClicked(int position, Article article) {

        // A null article stops with an error toast instead of starting the detail screen with no
        // data.
        if (article == null) {
            ToastUtils.showToast(getActivity(), "信息错误，请退出重试");
            return;
        }
        startActivity(new Intent(mContext, ArticleDetailActivity.class).putExtra("article", article));
    }
}
