/*
 * Shows a paged list of message items for the logged-in user, and the tag string chooses which of
 * two presenter requests fills it. requestData sends a map with the page number and user id, and
 * the presenter answers through onRequestSuccess or onRequestNoData. Page 1 replaces the list and
 * later pages append to it. A long press opens a bottom sheet whose delete action calls the API
 * through an RxJava subscription and then reloads from page 1. All subscriptions go into one
 * CompositeSubscription, which is unsubscribed in onDestroy.
 */
package com.tj.jinzao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tandong.bottomview.view.BottomView;
import com.tj.jinzao.R;
import com.tj.jinzao.activity.ArticleDetailActivity;
import com.tj.jinzao.adapter.MyMessageTypeListItemAdapter;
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

public class MyMessageTypeFragment extends BaseDataListFragment<List<Article>, MessagePresenter, Article>
        implements IBaseView<List<Article>> {

    private MyMessageTypeListItemAdapter myMessageTypeListItemAdapter;
    private BottomView bottomView;
    private User user;
    private CompositeSubscription mCompositeSubscription;
    protected ApiService mApiService= ApiRetrofit.getInstance()
            .getApiService();

    public MyMessageTypeFragment() {

    }

    /**
     * The int tag is stored as a string, so newInstance(1) stores "1". load_id is always 1 here,
     * and the Bundle is sized for its three entries.
     */
    public static MyMessageTypeFragment newInstance(int tag) {
        MyMessageTypeFragment fragment = new MyMessageTypeFragment();
        Bundle bundle = new Bundle(3);
        bundle.putString("tagId", String.valueOf(tag));
        bundle.putInt("load_id", 1);
        bundle.putInt("layoutResId", R.layout.base_fragment_item_layout);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void createView(LayoutInflater inflater, View rootView) {

    }

    @Override
    public void onRequestNoData(String message) {
        setEmptyDataView();
    }

    @Override
    protected MessagePresenter createPresenter() {
        // The user is read once, when the presenter is created. Every later requestData call
        // reuses this object's id instead of asking UserManager again.
        user = UserManager.getInstance().getUser();
        return new MessagePresenter(this);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter is built on the same mData list that onRequestSuccess clears and fills. The
        // field is kept because initData attaches the long-press listener to it.
        myMessageTypeListItemAdapter = new MyMessageTypeListItemAdapter(mContext, mData, mTag);
        return myMessageTypeListItemAdapter;
    }

    @Override
    protected boolean resolveData(List<Article> data) {
        return false;
    }

    @Override
    protected void requestData() {
        // TextUtils.equals also accepts null. Tag "1" asks getWMAboutMe for the page and uid only.
        // Any other tag, null included, asks for reply messages and adds the type filter "1,2".
        if (TextUtils.equals(mTag,"1")){
            HashMap<String, Object> map = new HashMap<>();
            map.put("currentPage", mPageNo);
            map.put("uid", user.getId());
            mPresenter.getWMAboutMe(map);
        }else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("currentPage", mPageNo);
            map.put("uid", user.getId());
            map.put("type", "1,2");
            mPresenter.getReplyMessageList(map);
        }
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
        // Page 1 or lower clears the list first, so a refresh or a reload after a delete replaces
        // the list. Later pages append, so 10 items on page 1 plus 10 on page 2 leave 20 in mData.
        if (mPageNo <= 1)
            mData.clear();
        mData.addAll(data);
        showListView();
    }

    @Override
    protected void initData() {
        // This dereferences the adapter field, so createAdapter must have run before initData.
        // Each long press passes the item's id on to the delete sheet.
        myMessageTypeListItemAdapter.setOnLongClickLinstener(new MyMessageTypeListItemAdapter.OnLongClickLinstener() {
            @Override
            public void onLongClick(Long id) {
                showPopWindowImage(id);
            }
        });

    }

    private void showPopWindowImage(Long id) {
        // A new BottomView is built on every long press and overwrites the field, so the click
        // handlers always dismiss the most recently shown sheet. The two-option item_select layout
        // is reused with the second option and the divider hidden.
        bottomView = new BottomView(getActivity(), R.style.BottomViewTheme_Defalut, R.layout.item_select);
        bottomView.setAnimation(R.style.myStyle);
        bottomView.dismissBottomView();
        bottomView.showBottomView(false);
        TextView txt1 = bottomView.getView().findViewById(R.id.txt_1);
        TextView txt2 = bottomView.getView().findViewById(R.id.txt_2);
        bottomView.getView().findViewById(R.id.view_line).setVisibility(View.GONE);
        txt1.setText("删除消息");
        txt2.setVisibility(View.GONE);
        TextView txtExit = bottomView.getView().findViewById(R.id.txt_exit);
        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes as soon as the delete request starts. It does not wait for the
                // server's answer.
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
     * The work runs on the io scheduler and results arrive on the main thread, so callbacks can
     * show toasts and touch views. The composite is created lazily on first use.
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
            // Under RxJava 1, an unsubscribed CompositeSubscription stays unsubscribed, and any
            // subscription added to it later is unsubscribed at once.
            mCompositeSubscription.unsubscribe();
        }
    }

    private void deleteMessage(Long id) {
        // The Long id is narrowed with intValue for the API call. The callback owns the result:
        // success shows a toast and reloads, and failure shows nothing.
        addSubscription(mApiService.deleteMessage(id.intValue()), new SubscriberCallBack<DeleteMessage>(getActivity()) {

            @Override
            protected void onSuccess(DeleteMessage data) {
                ToastUtils.showToast(getActivity(), "删除成功");
                // This reloads from the first page, so the list is replaced rather than appended.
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
        // The pending delete subscription is cancelled here, so its callback cannot run against a
        // destroyed fragment.
        detachView();
    }

    @Override
    protected void itemClicked(int position, Article data) {
        // A null item shows an error toast and opens nothing.
        if (data==null){
            ToastUtils.showToast(getActivity(), "信息错误，请退出重试");
            return;
        }
        // Types 1 and 2 open the detail screen as they are. Otherwise a nonzero circle type is
        // copied into type before opening, so type 0 with circleType 3 opens with type 3. If both
        // are 0, an error toast is shown instead.
        if (data.getType()==1||data.getType()==2) {
            startActivity(new Intent(mContext, ArticleDetailActivity.class)
                    .putExtra("article", data));
        }else if (data.getCircleType()!=0) {
            data.setType(data.getCircleType());
            startActivity(new Intent(mContext, ArticleDetailActivity.class)
                    .putExtra("article", data));
        }else {
            ToastUtils.showToast(getActivity(), "信息错误，请退出重试");
        }
    }
}
