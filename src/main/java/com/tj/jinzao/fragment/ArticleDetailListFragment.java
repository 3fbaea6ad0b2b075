/*
 * Shows one article's detail screen. setupViews reads the Article from the fragment arguments,
 * asks the CommentPresenter to reload it by id, and separately fetches a recommended-article list
 * through ApiService. When the presenter calls back onRequestSuccess, the article is stored in
 * mArticle and bindData fills the counts, author info, images and text. Praise, collect, follow,
 * comment and reply actions go through the presenter, and their success callbacks flip local flags
 * and counts instead of refetching. Several paths finish the host activity and start a fresh
 * ArticleDetailActivity to show a different or reloaded article.
 */
package com.tj.jinzao.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltalix.utilslibrary.util.Event;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tj.jinzao.R;
import com.tj.jinzao.activity.ArticleDetailActivity;
import com.tj.jinzao.activity.PersonArticleActivity;
import com.tj.jinzao.adapter.ArticleRecRecycleItemAdapter;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.callback.IArticleView;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.CommentPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.ArticleCommentListPop;
import com.tj.jinzao.widgets.CommentDialog;
import com.tj.jinzao.widgets.MyItemDecoration;
import com.tj.jinzao.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements IArticleView so that presenter results land in the on...Success callbacks below, and
 * CommentDialog.OnSendListener so that comment dialog input arrives in send.
 */
public class ArticleDetailListFragment extends BaseFragment<CommentPresenter> implements IArticleView<Article>, CommentDialog.OnSendListener {

    private static final String ARG_DATA = "data";

    /**
     * Stores the article as a Serializable under ARG_DATA next to the layout resource id;
     * setupViews casts it back, so the argument must be an Article.
     */
    public static ArticleDetailListFragment newInstance(Article data) {
        ArticleDetailListFragment fragment = new ArticleDetailListFragment();
        Bundle args = new Bundle(3);
        args.putSerializable(ARG_DATA, data);
        args.putInt("layoutResId", R.layout.fragment_article_detail);
        fragment.setArguments(args);
        return fragment;
    }


    @BindView(R.id.rv_daily_rec)
    RecyclerView rvDailyRec;
    @BindView(R.id.rv_daily_images)
    RecyclerView rvDailyImages;
    @BindView(R.id.tv_text1)
    TextView tvText1;
    @BindView(R.id.tv_go_mall)
    TextView tvGoMall;

    @BindView(R.id.ll_img_root)
    LinearLayout imgs;

    @BindView(R.id.tv_follow)
    TextView tvFollow;

    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;

    /**
     * Copied from the article's type in setupViews.
     */
    int type;

    /**
     * Used only for the recommendation list; the article, like, collect, follow and comment calls
     * go through mPresenter.
     */
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter(this);
    }


    public void detachView() {
        onUnsubscribe();
    }


    /**
     * Unsubscribing after super.onDestroy drops any pending recommendation request, so its
     * callback never reaches views of a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        detachView();
    }

    /**
     * Created lazily by the first addSubscription call, so it stays null until a request is made.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * Subscribes on the io scheduler and observes on the main thread, because the subscriber's
     * onSuccess touches RecyclerViews directly.
     */
    public void addSubscription(Observable<ResultResponse<List<Article>>> observable, Subscriber<ResultResponse<List<Article>>> subscriber) {

        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * After unsubscribe the CompositeSubscription stays unsubscribed, so any later add on it is
     * unsubscribed at once.
     */
    public void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @BindView(R.id.tv_praise)
    TextView mPraiseView;

    @BindView(R.id.tv_collect)
    TextView mCollectView;

    @BindView(R.id.tv_comment)
    TextView mCommentView;

    /**
     * Empty and filled icons for like and collect; the isHasLike and isHasCollection flags choose
     * between them.
     */
    private Drawable mPraised;
    private Drawable mPraise;
    private Drawable mCollected;
    private Drawable mCollect;
    private Article mArticle;

    @Override
    protected void setupViews(final LayoutInflater inflater, View contentView) {
        super.setupViews(inflater, contentView);
        mArticle = (Article) getArguments().getSerializable(ARG_DATA);
        type = mArticle.getType();
        Resources res = getResources();
        mPraise = res.getDrawable(R.mipmap.ic_like_g);
        // Bounds must be set because bindData and the success callbacks use setCompoundDrawables,
        // which draws nothing for a drawable without bounds.
        mPraise.setBounds(0, 0, mPraise.getMinimumWidth(), mPraise.getMinimumHeight());
        mPraised = res.getDrawable(R.mipmap.ic_like_1);
        mPraised.setBounds(0, 0, mPraised.getMinimumWidth(), mPraised.getMinimumHeight());

        mCollect = res.getDrawable(R.mipmap.ic_collect_g);
        mCollect.setBounds(0, 0, mCollect.getMinimumWidth(), mCollect.getMinimumHeight());
        mCollected = res.getDrawable(R.mipmap.ic_collect_1);
        mCollected.setBounds(0, 0, mCollected.getMinimumWidth(), mCollected.getMinimumHeight());
        if (mArticle == null) return;


        if (mArticle == null) return;
        // The reloaded article arrives in onRequestSuccess, which calls bindData, so counts,
        // author and text stay unbound until that callback runs.
        mPresenter.getArticleById(mArticle.getId());

        HashMap<String, Object> map = new HashMap<>();
        map.put("id", mArticle.getId());
        // Requires a logged-in user, since the result of getUser() is dereferenced directly.
        map.put("loginUid", UserManager.getInstance().getUser().getId());

        addSubscription(mApiService.getArticleListTJ(map), new SubscriberCallBack<List<Article>>(getActivity()) {
            @Override
            protected void onSuccess(List<Article> articles) {
                // The recommendation grid is configured only once data arrives: two staggered
                // vertical columns, with nested scrolling off so it scrolls with the outer page.
                rvDailyRec.addItemDecoration(new MyItemDecoration());
                rvDailyRec.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                rvDailyRec.setHasFixedSize(true);
                rvDailyRec.setNestedScrollingEnabled(false);
                ArticleRecRecycleItemAdapter adapter = new ArticleRecRecycleItemAdapter(articles);
                rvDailyRec.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Finishing before starting the new detail screen replaces the current one
                        // instead of stacking detail activities.
                        getActivity().finish();
                        startActivity(new Intent(mContext, ArticleDetailActivity.class).putExtra("article", articles.get(position)));

                    }
                });
            }

            @Override
            protected boolean isShowProgress() {
                // No progress indicator for this secondary list; paging info and failures are
                // ignored, so on failure the grid simply stays empty.
                return false;
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {

            }

            @Override
            protected void onFailure(ResultResponse<List<Article>> data) {

            }
        });
    }


    /**
     * The cast requires the host to be an ArticleDetailActivity, which owns the share popup.
     */
    @OnClick(R.id.iv_share)
    public void share() {
        ((ArticleDetailActivity) getActivity()).showPopWindow(mArticle);
    }

    /**
     * Needs mArticle and its user to be non-null; it is called only from onRequestSuccess after
     * the null check.
     */
    private void bindData() {
        mPraiseView.setText(String.valueOf(mArticle.getLike()));
        mPraiseView.setCompoundDrawables(mArticle.isHasLike() ? mPraised : mPraise, null, null, null);
        mCollectView.setText(String.valueOf(mArticle.getCollectionCount()));
        mCollectView.setCompoundDrawables(mArticle.isHasCollection() ? mCollected : mCollect, null, null, null);
        mCommentView.setText(String.valueOf(mArticle.getComment()));


        User author = mArticle.getUser();
        Glide.with(this)
                .load("https://media.example/files/" + author.getImgurl())
                .into(ivHead);

        tvName.setText(author.getNickname());
        tvVip.setText("V" + author.getLevel());

        tvDate.setText(mArticle.getReleaseTime());

        // Follow state drives three things at once: label, activated state and text color.
        // onFollowSuccess sets the same three and must stay in step with this.
        tvFollow.setText(mArticle.isHasFollow() ? "已关注" : "关注");
        tvFollow.setActivated(mArticle.isHasFollow());
        tvFollow.setTextColor(Color.parseColor(mArticle.isHasFollow() ? "#ffb9bdd2" : "#ff00c08d"));

        initBanner();
        // A product type of 0 hides the mall entry; any other value shows the article description
        // followed by ">" as the link text.
        if (mArticle.getProductType() == 0) {
            tvGoMall.setVisibility(View.GONE);
        } else {
            tvGoMall.setVisibility(View.VISIBLE);
            tvGoMall.setText(mArticle.getDescription() + ">");
        }
        // Paragraph tags and the marker string are stripped before MoonUtil turns emoji codes in
        // the text into images.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), tvText1, mArticle.getContent().replace("<p>", "").replace("</p>", "").replace("@jin001zao@", ""),
                0);
    }

    @BindView(R.id.iv_head)
    RoundedImageView ivHead;

    /**
     * Splits the comma-separated image names and appends one inflated view per image to the imgs
     * container; for example "a.jpg,b.jpg" gives two views labelled "1/2" and "2/2". An empty
     * string splits to a single empty entry, which the first-entry check turns into an early
     * return.
     */
    protected void initBanner() {

        // 图片显示布局
        rvDailyImages.setLayoutManager(new LinearLayoutManager(getContext()));
        rvDailyImages.setHasFixedSize(true);
        rvDailyImages.setNestedScrollingEnabled(false);

        List<String> ImageList = new ArrayList<>();
        String imgs1 = mArticle.getImgurls();

        String[] imgr = imgs1.split(",");

        if (imgr.length > 0) {
            if (imgr[0] == null || imgr[0].equals(""))
                return;
            for (int i = 0; i < imgr.length; i++) {
                ImageList.add("https://media.example/files/" + imgr[i]);
                View view = getLayoutInflater().inflate(R.layout.view_article_details_image, null);
                ImageView img = view.findViewById(R.id.iv_img);
                TextView tvPoint = view.findViewById(R.id.tv_point);
                tvPoint.setText((i + 1) + "/" + imgr.length);
                Glide.with(mContext)
                        .load("https://media.example/files/" + imgr[i])
                        .into(img);
                imgs.addView(view);
            }
        }

    }

    @OnClick(R.id.tv_follow)
    public void follow() {
        if (mArticle == null) return;
        // Follows the article's author by uid; the UI toggles in onFollowSuccess.
        mPresenter.followArticle(mArticle.getUid());
    }

    @OnClick({R.id.tv_go_mall})
    public void tvGoMall() {
        String APPID = Constant.WX_APPID;
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), APPID);
        String para;
        // A positive pid or product type 4 produces spike parameters, e.g. seckillId 5 and pid 12
        // give "?spikeId=5&id=12"; otherwise only the goods id is passed, e.g. pid 0 with type 1
        // gives "?goodId=0".
        if ((mArticle.getPid() != null && mArticle.getPid() > 0) || 4 == mArticle.getProductType()) {
            para = "?spikeId=" + mArticle.getSeckillId() + "&id=" + mArticle.getPid();
        } else {
            para = "?goodId=" + mArticle.getPid();
        }
        // The conditional binds before the concatenation, so type 4 opens the catalog page with no
        // parameters and every other type opens the index page with para appended.
        String path = 4 == mArticle.getProductType() ? "pages/catalog/catalog" : "pages/index/index" + para;
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";//这里就填写你要找的小程序的原始Id
        req.path = path;  //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req); //发送请求，拉起小程序
    }

    @OnClick({R.id.iv_head})
    public void ivHead() {
        // Opens the author's article list, passing the article's User object as the extra.
        startActivity(new Intent(mContext, PersonArticleActivity.class).putExtra("user", mArticle.getUser()));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 判断屏幕横竖屏
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
            startActivity(new Intent(mContext, ArticleDetailActivity.class).putExtra("article", mArticle));
        }
    }

    @OnClick(R.id.ll_praise)
    public void praise() {
        // Only sends the toggle request; count and icon change in onPraiseSuccess.
        mPresenter.praise(mArticle.getId());
    }

    @BindView(R.id.rl_par)
    RelativeLayout rlPar;

    @OnClick(R.id.ll_comment)
    public void comment() {
        // Shows the comment list popup centered over the rlPar root layout.
        new ArticleCommentListPop().articleCommentListPop(mArticle, getContext()).showAtLocation(rlPar, Gravity.CENTER, 0, 0);
    }

    @OnClick(R.id.ll_collect)
    public void collect() {
        // Only sends the toggle request; count and icon change in onCollectSuccess.
        mPresenter.collect(mArticle.getId());
    }

    @BindView(R.id.rl_image_layout)
    RelativeLayout rlImageLayout;

    /**
     * While true, the next successful article load opens a new detail screen for it instead of
     * only rebinding this one.
     */
    private boolean isClick = false;

    @Override
    public void onRequestSuccess(Article article) {
        // A null article shows a toast saying there are no more articles and leaves the current
        // binding in place.
        if (article == null) {
            ToastUtils.showToast(getActivity(), "抱歉，没有文章了");
            return;
        }
        if (isClick) {
            isClick = false;
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
            startActivity(new Intent(mContext, ArticleDetailActivity.class).putExtra("article", article));
        }
        mArticle = article;
        bindData();


    }

    @Override
    public void onRequestNoData(String message) {

    }

    @Override
    public void onRequestError(String error) {

    }


    @Override
    public void send(String content, int index) {
        // Empty or null content is ignored; an index of -1 posts a top-level comment, and any
        // other index posts a reply with that index.
        if (!TextUtils.isEmpty(content)) {
            if (index != -1) {
                mPresenter.reply(mArticle.getId(), index, content);
            } else {
                mPresenter.comment(mArticle.getId(), content);
            }
        }
    }

    @Override
    public void onFollowSuccess() {
        // Inverts the local flag rather than reading a server state, so it relies on each
        // successful follow call toggling the relationship.
        boolean hasFollow = !mArticle.isHasFollow();
        mArticle.setHasFollow(hasFollow);
        tvFollow.setText(hasFollow ? "已关注" : "关注");
        tvFollow.setActivated(hasFollow);
        tvFollow.setTextColor(Color.parseColor(hasFollow ? "#ffb9bdd2" : "#ff00c08d"));
    }

    @Override
    public void onPraiseSuccess() {
        // Toggles locally, flooring the count at zero: like 3 with hasLike true becomes 2 and
        // false, while like 0 with hasLike true stays 0.
        if (mArticle.isHasLike()) {
            mArticle.setLike(Math.max(mArticle.getLike() - 1, 0));
            mArticle.setHasLike(false);
        } else {
            mArticle.setLike(mArticle.getLike() + 1);
            mArticle.setHasLike(true);
        }
        mPraiseView.setText(String.valueOf(mArticle.getLike()));
        mPraiseView.setCompoundDrawables(mArticle.isHasLike() ? mPraised : mPraise, null, null, null);

        // Posts the updated article so that other EventBus subscribers can refresh their like
        // state.
        EventBus.getDefault().post(new Event("EVENT_LIKE_CHANGE", mArticle));
    }

    @Override
    public void onCollectSuccess() {
        // Same local toggle as praise, floored at zero, but no event is posted for collections.
        if (mArticle.isHasCollection()) {
            mArticle.setCollectionCount(Math.max(mArticle.getCollectionCount() - 1, 0));
            mArticle.setHasCollection(false);
        } else {
            mArticle.setCollectionCount(mArticle.getCollectionCount() + 1);
            mArticle.setHasCollection(true);
        }
        mCollectView.setText(String.valueOf(mArticle.getCollectionCount()));
        mCollectView.setCompoundDrawables(mArticle.isHasCollection() ? mCollected : mCollect, null, null, null);
    }

    @Override
    public void onCommentSuccess(Article data) {
        // Reloads the detail screen with the current mArticle so that the new comment is fetched
        // again; the returned data argument is not used.
        if (mArticle == null) return;
        getActivity().finish();
        getActivity().overridePendingTransition(0, 0);
        startActivity(new Intent(mContext, ArticleDetailActivity.class).putExtra("article", mArticle));
    }
}
