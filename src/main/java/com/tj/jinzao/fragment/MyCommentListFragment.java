/*
 * Shows, as a list, the comments of the user passed to the host activity, in "desc" or "asc"
 * order, and lets a long press delete one. requestData reads that user from the activity intent
 * and asks MyCommentPresenter for page mPageNo. Results come back through the IListView callbacks:
 * page 1 replaces mData and later pages append. A long press on a row, wired in initData, opens a
 * bottom sheet whose delete entry calls the comment-delete API through this fragment's own
 * CompositeSubscription and then reloads page 1. Pending calls in that subscription are dropped in
 * onDestroy.
 */
package com.tj.jinzao.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tandong.bottomview.view.BottomView;
import com.tj.jinzao.R;
import com.tj.jinzao.adapter.MyCommentListItemAdapter;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseDataListFragment;
import com.tj.jinzao.callback.IListView;
import com.tj.jinzao.model.Comment;
import com.tj.jinzao.model.DeleteMessage;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.MyCommentPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.EmptyView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyCommentListFragment extends BaseDataListFragment<List<Comment>, MyCommentPresenter, Comment> implements IListView<List<Comment>> {

    /**
     * Chooses the sort direction sent with each request: true sends "desc", false sends "asc".
     */
    private boolean mRevert = true;
    /**
     * Kept so initData can attach the long-press listener to the same adapter that createAdapter
     * built.
     */
    MyCommentListItemAdapter myCommentListItemAdapter;
    /**
     * A new sheet is stored here on each long press, and the click handlers dismiss the sheet held
     * here.
     */
    private BottomView bottomView;
    private User mUser;

    /**
     * The arguments carry a fixed tagId of "1", load_id 1 and the shared list layout; which user's
     * comments load is decided by the intent in requestData, not by these arguments.
     */
    public static MyCommentListFragment newInstance() {

        MyCommentListFragment fragment = new MyCommentListFragment();
        Bundle bundle = new Bundle(3);
        bundle.putString("tagId", String.valueOf(1));
        bundle.putInt("load_id", 1);
        bundle.putInt("layoutResId", R.layout.base_fragment_item_layout);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only a real change calls refresh(). For example, setRevert(false) from the default true
     * switches to "asc" and reloads, while a second setRevert(false) does nothing.
     */
    public void setRevert(boolean revert) {
        if (mRevert != revert) {
            mRevert = revert;
            refresh();
        }
    }

    @Override
    public void onRequestNoData(String msg) {
        // Any no-data report shows the empty placeholder; msg is not used.
        setEmptyDataView();
    }

    @Override
    protected MyCommentPresenter createPresenter() {
        return new MyCommentPresenter(this);
    }

    @Override
    protected void createView(LayoutInflater inflater, View headerView) {

    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter is built over mData itself, so onRequestSuccess updates the rows by changing
        // that list rather than by passing in a new one.
        myCommentListItemAdapter = new MyCommentListItemAdapter(mContext, mData);
        return myCommentListItemAdapter;
    }

    @Override
    public void onReload(Object obj) {

    }

    /**
     * Builds a fresh bottom sheet from item_select for one comment id. Its first entry is reused
     * as the delete action, and the second entry and the divider are hidden.
     */
    private void showPopWindowImage(Long id) {
        bottomView = new BottomView(getActivity(), R.style.BottomViewTheme_Defalut, R.layout.item_select);
        bottomView.setAnimation(R.style.myStyle);
        bottomView.dismissBottomView();
        bottomView.showBottomView(false);
        TextView txt_photo = (TextView) bottomView.getView().findViewById(R.id.txt_1);
        TextView txt_big_photo = (TextView) bottomView.getView().findViewById(R.id.txt_2);
        bottomView.getView().findViewById(R.id.view_line).setVisibility(View.GONE);
        txt_photo.setText("删除");
        txt_big_photo.setVisibility(View.GONE);
        TextView txt_exit = (TextView) bottomView.getView().findViewById(R.id.txt_exit);
        // The listener captures id, so the delete acts on the comment that was long-pressed.
        txt_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**删除评论*/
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
     * for the delete call, while list loading goes through the presenter.
     */
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    private CompositeSubscription mCompositeSubscription;

    public void detachView() {
        onUnsubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing here stops a pending delete from delivering onSuccess, which would
        // otherwise show a toast and reload a destroyed fragment.
        detachView();
    }

    /**
     * Creates the CompositeSubscription on first use. The request runs on the io scheduler and its
     * callbacks arrive on the Android main thread, where the toast and the reload in deleteMessage
     * run.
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
        // Once an RxJava CompositeSubscription has been unsubscribed, anything added to it later
        // is unsubscribed at once, so addSubscription calls after this have no effect.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    private void deleteMessage(Long id) {
        // The API takes an int, so the Long id from the adapter is narrowed with intValue().
        addSubscription(mApiService.deleteComment(id.intValue()), new SubscriberCallBack<DeleteMessage>(getActivity()) {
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
    protected void requestData() {
        // The user is read from the host activity's "user" extra on every request, so this
        // fragment needs an activity started with that extra; the user's id selects whose comments
        // load.
        mUser = (User) getActivity().getIntent().getSerializableExtra("user");
        mPresenter.getCommentList(mPageNo, mRevert ? "desc" : "asc", mUser.getId());
    }

    @Override
    protected void setEmptyDataView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setState(EmptyView.State.NO_DATA, "没有内容哦");
    }

    @Override
    public void onRequestSuccess(List<Comment> data) {
        super.onRequestSuccess(data);
        // Page 1 or lower replaces the list and later pages append. For example, after a delete
        // mPageNo is 1, so the reload clears the old rows, including the deleted one.
        if (mPageNo <= 1) {
            mData.clear();
        }
        mData.addAll(data);
        showListView();
    }

    @Override
    protected boolean resolveData(List<Comment> itemModel) {
        return false;
    }

    @Override
    protected void initData() {
        // Relies on createAdapter having already set myCommentListItemAdapter; the adapter hands
        // over the id of the pressed comment.
        myCommentListItemAdapter.setOnLongClickLinstener(new MyCommentListItemAdapter.OnLongClickLinstener() {
            @Override
            public void onLongClick(Long id) {
                showPopWindowImage(id);
            }
        });
    }

    @Override
    protected void itemClicked(int position, Comment comment) {

    }

    @Override
    public void onRequestSuccessPage(int currentPage, int totalPage, int totalRows) {
        // Only the page total is kept; currentPage and totalRows are not used here.
        mPageNum = totalPage;
    }

    @Override
    protected boolean canLoadMoreItems() {
        return false;
    }
}
