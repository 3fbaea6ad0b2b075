/*
 * Shows the user's family members in one of two modes, chosen by whether mTag equals "0". In mode
 * "0" the list gets a header with an add button, a row opens the member's info screen, and no
 * empty view is shown. In the other mode a row opens HealthActivity for that member. The list
 * reloads on every resume. A long-press opens a bottom menu whose delete option calls the API
 * directly through a CompositeSubscription. That subscription is released in onDestroy, and a
 * successful delete fetches the list again through FamilyPresenter.
 */
package com.tj.jinzao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tandong.bottomview.view.BottomView;
import com.tj.jinzao.R;
import com.tj.jinzao.activity.FamilyPersonInfoActivity;
import com.tj.jinzao.activity.HealthActivity;
import com.tj.jinzao.adapter.FamilyListItemAdapter;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseDataListFragment;
import com.tj.jinzao.callback.IFamilyView;
import com.tj.jinzao.model.FamilyMember;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.presenter.FamilyPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.EmptyView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FamilyListFragment extends BaseDataListFragment<List<FamilyMember>, FamilyPresenter, FamilyMember>
        implements IFamilyView<List<FamilyMember>> {

    private int mType = 0;
    private FamilyListItemAdapter familyListItemAdapter;
    private BottomView bottomView;
    /**
     * Created lazily by addSubscription and unsubscribed in onDestroy, which also cancels any
     * delete still running.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Taken from the ApiRetrofit singleton at construction. deleteMember uses it outside the
     * presenter.
     */
    protected ApiService mApiService;

    @Override
    public void onRequestNoData(String msg) {
        setEmptyDataView();
    }

    public static FamilyListFragment newInstance(int tag) {
        FamilyListFragment fragment = new FamilyListFragment();
        Bundle bundle = new Bundle(3);
        bundle.putString("tagId", String.valueOf(tag));
        bundle.putInt("load_id", 1);
        bundle.putInt("layoutResId", R.layout.base_fragment_item_layout);
        fragment.setArguments(bundle);
        return fragment;
    }

    public FamilyListFragment() {
        super();
        this.mApiService = ApiRetrofit.getInstance().getApiService();
    }


    @Override
    protected FamilyPresenter createPresenter() {
        return new FamilyPresenter(this);
    }

    @Override
    protected void createView(LayoutInflater inflater, View root) {

        // Only mode "0" gets the header. Its add button reports to this fragment's onClick, which
        // handles R.id.btn_add.
        if (TextUtils.equals("0", mTag)) {
            View headView = inflater.inflate(R.layout.head_member, null);
            headView.findViewById(R.id.btn_add).setOnClickListener(this);
            headView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mListView.addHeaderView(headView);
        }
    }


    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Kept in a field because initData attaches the long-press listener to this adapter, so
        // this must run first.
        familyListItemAdapter = new FamilyListItemAdapter(mContext, mData);
        return familyListItemAdapter;
    }

    @Override
    protected void requestData() {
        mPresenter.getFamilyList();
    }

    @Override
    protected void setEmptyDataView() {
        // In mode "0" the empty view stays hidden, leaving the header's add button usable with an
        // empty list.
        if (!TextUtils.equals("0", mTag)) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.setState(EmptyView.State.NO_DATA, "没有内容哦");
        }
    }

    @Override
    protected boolean resolveData(List<FamilyMember> familyMember) {
        return false;
    }

    @Override
    protected void itemClicked(int pos, FamilyMember item) {
        if (TextUtils.equals("0", mTag)) {
            FamilyPersonInfoActivity.start(mContext, item.getId());
        } else {
            // The member id is sent twice: as a long under "id" and as-is under "mFamilyId". The
            // uid is sent as a String under "userId".
            mContext.startActivity(new Intent(mContext, HealthActivity.class).putExtra("id", (long) item.getId())
                    .putExtra("name", item.getName()).putExtra("mFamilyId", item.getId()).putExtra("userId",String.valueOf(item.getUid())));
        }

    }

    @Override
    public void onRequestSuccess(List<FamilyMember> familyMember) {
        super.onRequestSuccess(familyMember);
        if (mPageNo <= 1) {
            mData.clear();
        }

        mData.addAll(familyMember);
        showListView();
    }

    @Override
    protected boolean canLoadMoreItems() {
        return false;
    }

    @Override
    public void onUploadSuccess(String imgUrl, String guardianName) {

    }

    @Override
    public void onAddFamily(FamilyMember familyMember) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume lets edits or additions made in the opened screens appear on
        // return.
        loadData(true,false);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add:
                // Opening the info screen with id 0L is the add path, unlike a row tap, which
                // passes the member's own id.
                FamilyPersonInfoActivity.start(mContext, 0L);
                break;
        }
    }


    @Override
    protected void initData() {
        familyListItemAdapter.setOnLongLinstener(new FamilyListItemAdapter.OnLongLinstener() {
            @Override
            public void onLongClick(int id) {
                showPopWindowImage(id);
            }
        });
    }

    /**
     * 弹出删除成员菜单
     */
    private void showPopWindowImage(final int id) {
        // A fresh BottomView is built on every long-press. Dismissing before showing clears the
        // previous menu state first.
        bottomView = new BottomView(getActivity(), R.style.BottomViewTheme_Defalut, R.layout.item_select);
        bottomView.setAnimation(R.style.myStyle);
        bottomView.dismissBottomView();
        bottomView.showBottomView(false);

        TextView topTextView = (TextView) bottomView.getView().findViewById(R.id.txt_1);
        TextView bottomTextView = (TextView) bottomView.getView().findViewById(R.id.txt_2);

        final View lineView = bottomView.getView().findViewById(R.id.view_line);
        // Only the top text stays, relabelled as delete. The second option and its divider are
        // hidden.
        lineView.setVisibility(View.GONE);
        topTextView.setText("删除成员");
        bottomTextView.setVisibility(View.GONE);
        TextView cancelTextView = (TextView) bottomView.getView().findViewById(R.id.txt_exit);

        topTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除成员
                deleteMember(id);
                // The refresh is requested once the delete reply reports success.
                bottomView.dismissBottomView();
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
            }
        });
    }

    // 释放资源
    public void detachView() {
        onUnsubscribe();
    }

    /**
     * Subscribes on the IO scheduler and delivers on the main thread, so callbacks can touch views
     * and show toasts.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber));
    }

    public void onUnsubscribe() {
        // Once unsubscribed, an RxJava 1 CompositeSubscription stays unsubscribed and cancels
        // anything added to it later at once.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown and cancels any delete request still pending.
        detachView();
    }

    private void deleteMember(int id) {
        addSubscription(mApiService.deleteMember(id), new SubscriberCallBack<FamilyMember>(getActivity()) {
            @Override
            protected void onSuccess(FamilyMember familyMember) {
                ToastUtils.showToast(FamilyListFragment.this.getActivity(), "删除成功");
                // A successful delete fetches the list again through the presenter, and
                // onRequestSuccess replaces the shown rows.
                mPresenter.getFamilyList();
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {

            }

            @Override
            protected void onFailure(ResultResponse response) {
                ToastUtils.showToast(FamilyListFragment.this.getActivity(), "删除失败");
            }

            @Override
            protected boolean isShowProgress() {
                // The delete runs with no progress display. Success and failure each show a toast.
                return false;
            }
        });
    }


}
