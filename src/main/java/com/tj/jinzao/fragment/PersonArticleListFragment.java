/*
 * Shows a paged list of one user's articles. The user id travels as the tag string, and load_id
 * picks the list kind: daily, video or topic. requestData sends the page, the uid, a sort order
 * and a filter for the kind. The presenter answers through onRequestSuccessPage with the paging
 * totals and through onRequestSuccess with the items. Every onResume and every change of sort
 * order reloads the list. A long press offers a delete, which is sent through an RxJava
 * subscription and then reloads page 1.
 */
package com.tj.jinzao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tandong.bottomview.view.BottomView;
import com.tj.jinzao.R;
import com.tj.jinzao.activity.ArticleDetailActivity;
import com.tj.jinzao.adapter.MyArticleListItemAdapter;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseDataListFragment;
import com.tj.jinzao.callback.IListView;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.model.DeleteMessage;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.presenter.ArticlePresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.EmptyView;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PersonArticleListFragment extends BaseDataListFragment<List<Article>, ArticlePresenter, Article> implements IListView<List<Article>> {

    /**
     * These values are the load_id passed to newInstance and are matched in the switch in
     * requestData.
     */
    public static final int TYPE_DAILY = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_TOPIC=2;

    /**
     * true sends order "desc" and false sends "asc". The default is descending.
     */
    private boolean mRevert = true;
    private MyArticleListItemAdapter mAdapter;
    private BottomView bottomView;
    private CompositeSubscription mCompositeSubscription;
    protected ApiService mApiService= ApiRetrofit.getInstance()
            .getApiService();
    public PersonArticleListFragment() {

    }

    public static PersonArticleListFragment newInstance(long uid, int load_id) {
        PersonArticleListFragment fragment = new PersonArticleListFragment();
        Bundle bundle = new Bundle(3);
        // The uid is stored as a string, and requestData parses it back with Long.parseLong, so 42
        // becomes "42" and then 42L.
        bundle.putString("tagId", String.valueOf(uid));
        bundle.putInt("load_id", load_id);
        bundle.putInt("layoutResId", R.layout.base_fragment_item_layout);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void createView(LayoutInflater inflater, View rootView) {

    }

    public void setRevert(boolean mRevert) {
        // Only a real change acts: it updates the adapter and refreshes. Setting the same value
        // does nothing. mAdapter must already exist.
        if (this.mRevert != mRevert){
            this.mRevert = mRevert;
            mAdapter.setRevert(this.mRevert);
            refresh();
        }
    }

    public boolean isRevert() {
        return mRevert;
    }

    @Override
    public void onRequestNoData(String message) {
        setEmptyDataView();
    }

    @Override
    protected ArticlePresenter createPresenter() {
        return new ArticlePresenter(this);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        mAdapter = new MyArticleListItemAdapter(mContext, mData);
        return mAdapter;
    }

    @Override
    protected boolean resolveData(List<Article> data) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets to page 1 and requests again, so coming back from the detail screen
        // replaces the list rather than appending to it.
        mPageNo = 1;
        requestData();
    }

    @Override
    protected void requestData() {
            HashMap<String, Object> map = new HashMap<>();
            map.put("currentPage", mPageNo);
            map.put("uid", Long.parseLong(mTag));
            map.put("order", mRevert ? "desc" : "asc");
            // A load_id other than 0, 1 or 2 matches no case, so no request is sent and the list
            // stays as it is.
            switch (mLoaderId) {
                case TYPE_DAILY:
                    map.put("type", 1);
                    mPresenter.getArticleOldList(map, false);
                    break;
                case TYPE_VIDEO:
                    // The video list is filtered by a boolean video flag instead of a type number.
                    // Daily uses type 1 and topic uses type 2.
                    map.put("video", true);
                    mPresenter.getArticleOldList(map, false);
                    break;
                case TYPE_TOPIC:
                    map.put("type", 2);
                    mPresenter.getArticleOldList(map, false);
                    break;
            }
    }

    @Override
    public void onReload(Object extra) {

    }

    @Override
    protected void setEmptyDataView() {
        // Runs when the presenter reports no data. It makes the empty view visible with a
        // no-content message.
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setState(EmptyView.State.NO_DATA, "没有内容哦");
    }

    @Override
    public void onRequestSuccess(List<Article> data) {
        super.onRequestSuccess(data);
        // Page 1 or lower clears the list first, so a resume, a sort change or a post-delete
        // reload replaces it. Later pages append.
        if (mPageNo <= 1)
            mData.clear();
        mData.addAll(data);
        showListView();
    }

    private void showPopWindowImage(Long id) {
        // A new sheet is built on each long press, and the field always points at the one on
        // screen. The second option and the divider are hidden, leaving a single delete entry.
        bottomView = new BottomView(getActivity(), R.style.BottomViewTheme_Defalut, R.layout.item_select);
        bottomView.setAnimation(R.style.myStyle);
        bottomView.dismissBottomView();
        bottomView.showBottomView(false);
        TextView txt1 = bottomView.getView().findViewById(R.id.txt_1);
        TextView txt2 = bottomView.getView().findViewById(R.id.txt_2);
        bottomView.getView().findViewById(R.id.view_line).setVisibility(View.GONE);
        txt1.setText("删除");
        txt2.setVisibility(View.GONE);
        TextView txtExit = bottomView.getView().findViewById(R.id.txt_exit);
        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMessage(id);
                bottomView.dismissBottomView();
            }
        });
        txtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
    }

    public void detachView() {
        onUnsubscribe();
    }

    /**
     * The work runs on the io scheduler and results arrive on the main thread. The composite is
     * created on first use and cancelled as a whole in onDestroy.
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
        //取消注册，以避免内存泄露
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    private void deleteMessage(Long id) {
        // The id is narrowed to int for the API. Success shows a toast and reloads page 1, and
        // failure shows nothing.
        addSubscription(mApiService.deleteMessage(id.intValue()), new SubscriberCallBack<DeleteMessage>(getActivity()) {

            @Override
            protected void onSuccess(DeleteMessage data) {
                ToastUtils.showToast(getActivity(), "删除成功");
                // This reloads from page 1, so the list is replaced rather than appended to.
                mPageNo = 1;
                requestData();
            }

            @Override
            protected void onFailure(ResultResponse response) {

            }

            @Override
            protected boolean isShowProgress() {
                // Returning false keeps SubscriberCallBack from showing a progress indicator for
                // this delete.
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
        // The outstanding delete subscription is cancelled after the base teardown, so its
        // callback cannot run on a destroyed fragment.
        detachView();
    }

    @Override
    protected void initData() {
        // This uses the adapter field, which createAdapter must have set before initData runs.
        mAdapter.setOnLongClickLinstener(new MyArticleListItemAdapter.OnLongClickLinstener() {
            @Override
            public void onLongClick(Long id) {
                showPopWindowImage(id);
            }
        });
    }

    @Override
    protected void itemClicked(int position, Article data) {
        // The whole Article is passed as the "article" extra, unchanged, with no type check.
        startActivity(new Intent(mContext, ArticleDetailActivity.class)
                .putExtra("article",data));
    }

    @Override
    public void onRequestSuccessPage(int currentPage, int totalPage, int totalRows) {
        // The server's current page and total page count overwrite the local counters. The total
        // row count goes to the adapter.
        this.mPageNo = currentPage;
        this.mPageNum = totalPage;
        mAdapter.setAllNumber(totalRows);
    }
}
