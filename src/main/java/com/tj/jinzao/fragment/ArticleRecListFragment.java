/*
 * Shows one paged list of articles, chosen by a numeric tag, using the base class without
 * pull-to-refresh. It lets the user like articles, open them, and signals when a fling reaches the
 * top of the list. requestData turns the tag into query flags for ArticlePresenter, and the tag
 * also picks the row adapter and the layout. Like taps go to a separate ArticleNewPresenter and
 * wait in a queue until onPraiseSuccess toggles the oldest one or onRequestError drops it. Opening
 * an article records its row position, so that an EVENT_LIKE_CHANGE bus event can later update
 * that row.
 */
package com.tj.jinzao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltalix.utilslibrary.util.Event;
import com.tj.jinzao.activity.ArticleDetailActivity;
import com.tj.jinzao.adapter.ArticleRecRecycleItemAdapter;
import com.tj.jinzao.adapter.ArticleRecycleItemAdapter;
import com.tj.jinzao.adapter.HotListItemAdapter;
import com.tj.jinzao.base_new.BaseRecyclerNoRefreshFragment;
import com.tj.jinzao.callback.IArticleLikeView;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.presenter.ArticleNewPresenter;
import com.tj.jinzao.presenter.ArticlePresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.utils.Utils;
import com.tj.jinzao.widgets.MyItemDecoration;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArticleRecListFragment extends BaseRecyclerNoRefreshFragment<Article, ArticlePresenter> implements IArticleLikeView {

    /**
     * Tag values, compared against Utils.parseInt(mTag). The value 4 has no constant, and
     * requestData sends nothing for any tag not listed here.
     */
    public static final int TYPE_FOLLOW = 0;

    public static final int TYPE_RECOMMEND = 1;

    public static final int TYPE_HOT = 2;

    public static final int TYPE_VIDEO = 3;

    public static final int TYPE_MY_COLLECT_DAILY = 5;

    public static final int TYPE_MY_COLLECT_VIDEO = 6;

    public static final int TYPE_MY_COLLECT_TOPIC = 7;

    // Position of the item whose like state is being changed, -1 when none
    private int indexOp = -1;
    /**
     * Articles tapped for a like whose answer has not arrived, oldest first. Answers are paired
     * with taps purely by order: with taps on A then B, the first success toggles A and the next
     * toggles B.
     */
    private final LinkedList<Article> mPendingLikes = new LinkedList<>();
    /**
     * Sends like requests, kept apart from the list presenter. It is created in onViewCreated and
     * detached in onDestroy.
     */
    private ArticleNewPresenter mArticlePresenter;

    public static ArticleRecListFragment newInstance(int tag) {
        ArticleRecListFragment articleFragment = new ArticleRecListFragment();
        Bundle bundle = new Bundle(3);
        // The tag is stored as text under tagId, and the class later compares it as a number
        // through Utils.parseInt.
        bundle.putString("tagId", String.valueOf(tag));
        articleFragment.setArguments(bundle);
        return articleFragment;
    }

    @Override
    protected ArticlePresenter createPresenter() {
        return new ArticlePresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mArticlePresenter = new ArticleNewPresenter(this);

        BaseQuickAdapter adapter;
        // Tag 2 gets the hot list adapter, tags 5 and above get the collection adapter, and the
        // rest get the default adapter. For example, tag 7 gets ArticleRecRecycleItemAdapter.
        if (Utils.parseInt(mTag) == TYPE_HOT) {
            adapter=new HotListItemAdapter(mDataList);
        } else if (Utils.parseInt(mTag) >= TYPE_MY_COLLECT_DAILY) {
            adapter = new ArticleRecRecycleItemAdapter(mDataList);
        } else {
            adapter = new ArticleRecycleItemAdapter(mDataList);
        }
        // Any child click in a row counts as a like tap. Each tapped article is queued in order
        // until onPraiseSuccess applies the change to it.
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            mPendingLikes.add(mDataList.get(position));
            mArticlePresenter.praise(mDataList.get(position).getId());
        });
        setUpAdapter(null, adapter);

        // The listener is added after setUpAdapter, on the same recyclerView the adapter was
        // attached to.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is false once the list cannot move further up, meaning
                // it is at its top. CLOSE is posted only when the state changes to settling at
                // that point, as when a fling starts there. A drag alone, with no settling phase,
                // posts nothing.
                if (!recyclerView.canScrollVertically(-1)) {
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        EventBus.getDefault().post(new Event("CLOSE"));
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Likes still running are cancelled, so their answers no longer reach this fragment.
        if (mArticlePresenter != null) mArticlePresenter.detachView();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // The hot list is a single column. All other tags show a two-column vertical staggered
        // grid.
        if (Utils.parseInt(mTag) == TYPE_HOT) {
            return new LinearLayoutManager(getContext());
        } else {
            return new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL);
        }
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new MyItemDecoration();
    }

    @Override
    public void requestData(Boolean isSwipe) {
        super.requestData(isSwipe);
        HashMap<String, Object> paramMap = new HashMap<>();
        // Every request carries the current page, and each tag adds its own flags. For example,
        // tag 3 sends currentPage, video true and hot false to getArticleList.
        paramMap.put("currentPage", currentPage);
        switch (Utils.parseInt(mTag)) {
            case TYPE_HOT:
                paramMap.put("hot", true);
                paramMap.put("type", 2);
                mPresenter.getArticleList(paramMap);
                break;
            case TYPE_FOLLOW:
                paramMap.put("attention", true);
                mPresenter.getArticleList(paramMap);
                break;
            case TYPE_MY_COLLECT_DAILY:
                paramMap.put("collectionType", 2);
                paramMap.put("type", 1);
                mPresenter.getMyCollectArticleList(paramMap);
                break;
            case TYPE_MY_COLLECT_VIDEO:
                paramMap.put("collectionType", 2);
                paramMap.put("video", true);
                mPresenter.getMyCollectArticleList(paramMap);
                break;
            case TYPE_MY_COLLECT_TOPIC:
                paramMap.put("collectionType", 2);
                paramMap.put("type", 2);
                mPresenter.getMyCollectArticleList(paramMap);
                break;
            case TYPE_RECOMMEND:
                paramMap.put("recommend", true);
                paramMap.put("hot", false);
                mPresenter.getArticleList(paramMap);
                break;
            case TYPE_VIDEO:
                paramMap.put("video", true);
                paramMap.put("hot", false);
                mPresenter.getArticleList(paramMap);
                break;
        }
    }

    @Override
    public boolean onItemLongClickListener(View view, int position) {
        return false;
    }

    @Override
    public void onItemClickListener(View view, int position) {

        Article article = mDataList.get(position);

        // Articles with invid 1 are not opened. indexOp stores the row position rather than the
        // article, so the later like event updates whatever row is at that position.
        if (article!=null && article.getInvid()!=1) {
            indexOp = position;
            Intent intent = new Intent(mContext, ArticleDetailActivity.class);
            intent.putExtra("article", article);
            startActivity(intent);
        }


    }

    @Override
    public void onPraiseSuccess() {
        // The like is toggled locally instead of reloading the list. For example, not liked with 3
        // likes becomes liked with 4. The article is the oldest tap still waiting for its
        // answer.
        Article article = mPendingLikes.poll();
        if (article == null) return;
        if (article.isHasLike()) {
            article.setHasLike(false);
            article.setLikeCount(article.getLikeCount() - 1);
        } else {
            article.setHasLike(true);
            article.setLikeCount(article.getLikeCount() + 1);
        }
        // The article is looked up again because the list may have changed while the answer was
        // pending. When it is no longer present, nothing is redrawn.
        int index = mDataList.indexOf(article);
        if (index >= 0) {
            recyclerView.getAdapter().notifyItemChanged(index);
        }
    }

    @Override
    public void onReload(Object o) {

    }

    @Override
    public void onRequestSuccess(List<Article> data) {
        super.onRequestSuccess(data);
        // Pages count from 0, so once the last page is shown currentPage has reached totalPage.
        if (currentPage >= totalPage) ((BaseQuickAdapter) recyclerView.getAdapter()).loadMoreEnd();
    }

    @Override
    public void onRequestSuccessPage(int currentPage, int totalPage, int totalRows) {
        // Only totalPage is kept, for the end-of-list check in onRequestSuccess. currentPage and
        // totalRows from the answer are not used.
        this.totalPage = totalPage;
    }

    @Override
    public void onRequestNoData(String msg) {

    }

    @Override
    public void onRequestError(String msg) {
        // A failed like leaves the queue, so the next success toggles its own article.
        mPendingLikes.poll();
        super.onRequestError(msg);
        ToastUtils.showToast(getContext(), msg);
    }

    @Override
    protected Boolean isRegisterEventBus() {
        // Registering for the bus lets onEventBusCome receive the like change event from the
        // detail screen.
        return true;
    }

    @Override
    public void onEventBusCome(Event msgEvent) {
        super.onEventBusCome(msgEvent);
        // The liked flag and getLike count sent by the detail screen are copied onto the row
        // opened last. Resetting indexOp to -1 means a second event does nothing until another
        // article is opened.
        if (msgEvent.getMessage().equals("EVENT_LIKE_CHANGE")) {
            Article article = (Article) msgEvent.getData();
            if (indexOp != -1) {
                mDataList.get(indexOp).setHasLike(article.isHasLike());
                mDataList.get(indexOp).setLikeCount(article.getLike());
                recyclerView.getAdapter().notifyItemChanged(indexOp);
                indexOp = -1;
            }
        }

    }
}
