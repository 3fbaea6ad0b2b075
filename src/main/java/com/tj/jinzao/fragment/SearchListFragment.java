/*
 * Runs an article search screen. Text typed into the keyword field starts a paged search through
 * ArticlePresenter, and the results fill a two-column staggered grid. Each search that returns
 * articles pushes its keyword onto a recent-history list, kept both in memory and in
 * SharedPreferences. Above the grid, a panel shows the saved history labels and the hot keywords
 * fetched from the API. Tapping either kind of label only sets the edit text, which re-enters the
 * search through onTextChanged. Like taps are queued in mPendingLikes, and each onPraiseSuccess or
 * onRequestError removes the oldest entry.
 */
package com.tj.jinzao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tj.jinzao.R;
import com.tj.jinzao.activity.ArticleDetailActivity;
import com.tj.jinzao.adapter.ArticleRecRecycleItemAdapter;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseDataListFragment;
import com.tj.jinzao.callback.IArticleLikeView;
import com.tj.jinzao.callback.IListView;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.model.HistoryBean;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.presenter.ArticleNewPresenter;
import com.tj.jinzao.presenter.ArticlePresenter;
import com.tj.jinzao.utils.SharedPreferencesUtils;
import com.tj.jinzao.widgets.EmptyView;
import com.tj.jinzao.widgets.LabelsView;
import com.tj.jinzao.widgets.MyItemDecoration;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchListFragment extends BaseDataListFragment<List<Article>, ArticlePresenter, Article> implements IListView<List<Article>>,TextWatcher,IArticleLikeView {
    /**
     * These view fields are package-private because SearchListFragment_ViewBinding assigns them
     * from the layout and sets them to null again in unbind.
     */
    EditText mKeyEditView;
    View mListLayout;
    LabelsView labelsView;
    LabelsView labelsHot;
    LinearLayout top_content;
    LinearLayout top_1;
    LinearLayout top_2;
    /**
     * Used here only by getHistory, to fetch the hot keyword list.
     */
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    @Override
    public void onRequestNoData(String message) {
        this.setEmptyDataView();
    }

    /**
     * Recent keywords with the newest first; onRequestSuccess removes the last entry only when the
     * size is already above 6, so the list grows to at most 7 entries.
     */
    private LinkedList<String> list_tab = new LinkedList<>();

    /**
     * Hot keywords from the server; each successful getHistory replaces the whole list.
     */
    private LinkedList<String> list_Hot = new LinkedList<>();

    public static SearchListFragment newInstance() {
        SearchListFragment fragment = new SearchListFragment();
        // Sized for the three arguments put below.
        Bundle bundle = new Bundle(3);
        bundle.putString("tagId", "1");
        bundle.putInt("load_id", 1);
        bundle.putInt("layoutResId", R.layout.fragment_search);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The current search term, set by onTextChanged or by a label tap; when it is null or empty,
     * requestData shows the empty view instead of searching.
     */
    private String mKeyword;
    @Override
    protected ArticlePresenter createPresenter() {
        return new ArticlePresenter(this);
    }

    @Override
    protected void createView(LayoutInflater inflater, View rootView) {//把这个EditText对象TextWatcher注册给EditText就能监听文本变化
        // mKeyEditView is dereferenced directly, so the binding must already have assigned it when
        // this runs.
        mKeyEditView.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        // The fetch is asynchronous; its callback updates labelsHot and top_2 itself, so the
        // list_Hot check below sees only what is loaded so far, which is empty on a first run.
        getHistory();
        // Clearing first keeps a repeated initData from duplicating the stored history.
        list_tab.clear();
        HistoryBean historyBean = (HistoryBean) SharedPreferencesUtils.getBeanFromSp(getActivity(), "history", "historyBean");
        if(historyBean!=null&&historyBean.getHistory()!=null && historyBean.getHistory().size()>0){
            list_tab.addAll(historyBean.getHistory());
        }
        // The history section is hidden when no keywords are saved.
        if(list_tab.size()<=0) top_1.setVisibility(View.GONE);
        else top_1.setVisibility(View.VISIBLE);

        if(list_Hot.size()<=0) top_2.setVisibility(View.GONE);
        else top_2.setVisibility(View.VISIBLE);

        labelsView.setLabels(list_tab, new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String string) {
                return string;
            }
        });
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // setText fires onTextChanged, which stores the keyword and calls refresh, so the
                // search starts there, from page 1.
                mKeyword = list_tab.get(position);
                mPageNo = 1;
                mKeyEditView.setText(mKeyword);

            }
        });
        labelsHot.setLabels(list_Hot, new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String string) {
                return string;
            }
        });
        labelsHot.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                mKeyword = list_Hot.get(position);
                mPageNo = 1;
                mKeyEditView.setText(mKeyword);

            }
        });
    }


    @Override
    protected void requestData() {
        // A search is sent only for a non-empty keyword; otherwise the empty state and the top
        // panel are shown.
        if (!TextUtils.isEmpty(this.mKeyword)) {
            ((ArticlePresenter)this.mPresenter).searchArticle(this.mPageNo, this.mKeyword);
        } else {
            this.setEmptyDataView();
            top_content.setVisibility(View.VISIBLE);
        }

    }
    private int indexOp = -1;
    /**
     * Articles whose like requests are still waiting, in tap order; onPraiseSuccess takes no
     * argument, so this queue pairs each response with the tap that caused it.
     */
    private final LinkedList<Article> mPendingLikes = new LinkedList<>();
    /**
     * A separate presenter for likes; it is created in createAdapter and detached in onDestroy.
     */
    private ArticleNewPresenter mArticlePresenter;

    @Override
    public void onRequestError(String error) {
        // A failed like leaves the queue, so the next success toggles its own article.
        mPendingLikes.poll();
        // Every error reaching this callback removes one entry, and poll on an empty queue returns
        // null and changes nothing.
        super.onRequestError(error);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        mListView.addItemDecoration(new MyItemDecoration());
        // Two columns, laid out vertically; the adapter holds the same mData list that the search
        // callbacks fill.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mListView.setLayoutManager(mLayoutManager);
        ArticleRecRecycleItemAdapter mul = new ArticleRecRecycleItemAdapter(mData);
        // Created here, so it exists before any item child can be clicked.
        mArticlePresenter = new ArticleNewPresenter(this);
        mul.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each tapped article is queued in order until onPraiseSuccess applies the change
                // to it.
                mPendingLikes.add(mData.get(position));
                mArticlePresenter.praise(mData.get(position).getId());
                indexOp = position;

            }

        });
        return mul;
    }

    private void getHistory() {
        // Runs on the io scheduler and is delivered on the main thread, so onSuccess can touch
        // views; a failure is ignored and no progress indicator is shown.
        addSubscription(mApiService.getHistoryList(), new SubscriberCallBack<List<String>>(getActivity()) {

            @Override
            protected void onFailure(ResultResponse resultResponse) {
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }

            @Override
            protected void onSuccess(List<String> articles) {
                list_Hot.clear();
                list_Hot.addAll(articles);
                // The hot label view is refreshed, and its section is hidden when the server
                // returns an empty list.
                labelsHot.setLabels(list_Hot);

                if(list_Hot.size()<=0) top_2.setVisibility(View.GONE);

                else top_2.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {

            }
        });
    }

    /**
     * Called from the tv_cancel click wired in SearchListFragment_ViewBinding; clearing the text
     * also clears the results through onTextChanged.
     */
    public void cancel(){
        mKeyEditView.setText("");
        top_content.setVisibility(View.VISIBLE);
    }



    @Override
    protected void setEmptyDataView() {
        this.mEmptyView.setVisibility(View.VISIBLE);
        this.mEmptyView.setState(EmptyView.State.NO_DATA, "");
    }


    @Override
    public void onRequestSuccess(List<Article> data) {
        // Page 1 replaces the list and later pages append to it.
        super.onRequestSuccess(data);
        if (mPageNo <= 1) {
            mData.clear();
        }
        mData.addAll(data);
        this.showListView();
        if(mData.size()>0){
            top_content.setVisibility(View.GONE);
            // A keyword already present keeps its place instead of moving to the front. For
            // example, with 7 saved entries a new keyword "x" removes the last one, leaving 6, and
            // is then added first, making 7 again.
            if(!list_tab.contains(mKeyword)){
                if(list_tab.size()>6){
                    list_tab.removeLast();
                }
                list_tab.addFirst(mKeyword);
            }
            // The stored copy gets the same rule but is checked separately; when nothing is stored
            // yet, list_tab itself is saved as a new HistoryBean.
            HistoryBean historyBean = (HistoryBean) SharedPreferencesUtils.getBeanFromSp(getActivity(), "history", "historyBean");
            if(historyBean!=null&&historyBean.getHistory()!=null && historyBean.getHistory().size()>0){
                if(!historyBean.getHistory().contains(mKeyword)){
                    if(historyBean.getHistory().size()>6){
                        historyBean.getHistory().removeLast();
                    }
                    historyBean.getHistory().addFirst(mKeyword);
                    SharedPreferencesUtils.saveBean2Sp(getActivity(), historyBean, "history", "historyBean");
                }

            }else{
                HistoryBean bean = new HistoryBean();
                bean.setHistory(list_tab);
                SharedPreferencesUtils.saveBean2Sp(getActivity(), bean, "history", "historyBean");
            }

            // The history labels are redrawn only after a search that returned articles.
            labelsView.setLabels(list_tab);
        }else{
            // An empty result keeps the history and hot panels visible.
            top_content.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onRequestSuccessPage(int currentPage, int totalPage, int totalRows) {

    }

    @Override
    protected boolean resolveData(List<Article> data) {
        return false;
    }

    public void detachView() {
        onUnsubscribe();
    }
    private CompositeSubscription mCompositeSubscription;
    /**
     * The CompositeSubscription is created lazily on first use, and every subscription made here
     * joins it so onUnsubscribe can release them together.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }
    public void onUnsubscribe() {
        // In RxJava 1, a CompositeSubscription stays unsubscribed after this, and any subscription
        // added to it later is unsubscribed at once.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the hot keyword subscription and then the like presenter, which onCreate-time
        // code never detaches elsewhere here.
        detachView();
        if (mArticlePresenter != null) mArticlePresenter.detachView();
    }

    @Override
    protected void itemClicked(int position, Article data) {
        // The clicked Article is passed whole under the "article" extra.
        startActivity(new Intent(mContext, ArticleDetailActivity.class).putExtra("article", data));
    }
    @Override
    public void onReload(Object data) {

    }

    @Override
    public void onPraiseSuccess() {
        // Example: an article with hasLike false and like 5 becomes true and 6, and the reverse
        // path gives false and 4.
        Article article = mPendingLikes.poll();
        if (article == null) return;
        if(article.isHasLike()){
            article.setHasLike(false);
            article.setLike(article.getLike() - 1);
        }else{
            article.setHasLike(true);
            article.setLike(article.getLike() + 1);
        }
        // If a new search has replaced mData since the tap, indexOf returns -1 and nothing is
        // redrawn, though the article object is still changed.
        int index = mData.indexOf(article);
        if (index >= 0) {
            mData.set(index, article);
            mListView.getAdapter().notifyItemChanged(index);
        }
        indexOp = -1;
    }

    /**
     * 当前字符串发生变化前回调
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 字符串发生变化时回调
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every non-empty change sends a new search through refresh; an emptied field clears the
        // grid without any request and shows the top panel again.
        if(!TextUtils.isEmpty(s.toString())){
            mKeyword = s.toString();
            refresh();
        } else{
            mData.clear();
            showListView();
            top_content.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 当前字符串发生变化后回调
     */
    @Override
    public void afterTextChanged(Editable s) {

    }
}
