/*
 * Shows one article in a list screen: a header with the author, date, counters and either an image
 * banner, a video player or presenter-built topic content, a footer list of related articles, and
 * the article's comments as the rows between them. createView inflates the header and footer by
 * article type, and it must run before bindData fills them. setupViews fetches the related
 * articles through addSubscription, and requestData asks the presenter for the full article, whose
 * answer arrives in onRequestSuccess. That callback replaces mArticle, rebinds the header and
 * refills the comment rows. Praise, collect and follow go through the presenter, and their success
 * callbacks flip the local flags and counters; subscriptions made by addSubscription are cancelled
 * in onDestroy.
 */
package com.tj.jinzao.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.tj.jinzao.R;
import com.tj.jinzao.activity.ArticleDetailActivity;
import com.tj.jinzao.activity.ImageActivity;
import com.tj.jinzao.activity.PersonArticleActivity;
import com.tj.jinzao.adapter.ArticleDeaAdapter;
import com.tj.jinzao.adapter.ArticleDetailListItemAdapter;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseDataListFragment;
import com.tj.jinzao.callback.IArticleView;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.model.Comment;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.CommentPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.utils.Utils;
import com.tj.jinzao.video.MyJzvdStd;
import com.tj.jinzao.widgets.CommentDialog;
import com.tj.jinzao.widgets.MyImageSwitcher;
import com.tj.jinzao.widgets.MyListView;
import com.tj.jinzao.widgets.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 文章详情列表页面.
 */
public class ArticleDetailListFragmentCopy extends BaseDataListFragment<Article, CommentPresenter, Comment>
        implements IArticleView<Article>, CommentDialog.OnSendListener {

    /**
     * TYPE_DAILY 日常随笔
     * TYPE_TOPIC 话题
     */
    public static final int TYPE_DAILY = 1;
    /**
     * Both values are compared with Article.getType() in createView and bindData to choose the
     * header layout and how the content is shown.
     */
    public static final int TYPE_TOPIC = 2;

    /**
     * The generated ViewBinding class writes these three fields directly, so they must not be
     * private.
     */
    @BindView(R.id.tv_praise)
    TextView mPraiseView;
    @BindView(R.id.tv_comment)
    TextView mCommentView;
    @BindView(R.id.tv_collect)
    TextView mCollectView;
    private TextView mLabelView;
    private TextView mDateView;
    private TextView mNameView;
    private TextView mVipView;
    private TextView mFollowView;
    /**
     * These are the off and on icons for praise and collect. Their bounds are set once in
     * createView so that setCompoundDrawables can draw them.
     */
    private Drawable mPraise;
    private Drawable mPraised;
    private Drawable mCollect;
    private Drawable mCollected;
    private static final String ARG_DATA = "data";
    /**
     * Read from the arguments first, then replaced by the server copy in onRequestSuccess and
     * changed in place by the follow, praise and collect callbacks.
     */
    private Article mArticle;
    /**
     * The header sits above the comment rows; the footer holds my_list with the related articles.
     */
    private View mListHeadView;
    private View mListFootView;
    private ArticleDeaAdapter adapter;
    protected MyImageSwitcher mSwitcher;
    private RoundedImageView mHeadView;
    private MyListView my_list;
    private List<Article> list = new ArrayList<Article>();

    /**
     * A copy of the article type, taken in createView to pick the header layout.
     */
    int type;

    /**
     * Created lazily by addSubscription and cancelled as a whole by onUnsubscribe.
     */
    private CompositeSubscription mCompositeSubscription;

    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    private TextView mSeeView;
    private TextView mReplyView;

    /**
     * The article is stored under ARG_DATA, which createView and setupViews read back. The
     * capacity 3 is only an initial size hint; four entries are stored.
     */
    public static ArticleDetailListFragmentCopy newInstance(Article article) {
        ArticleDetailListFragmentCopy fragment = new ArticleDetailListFragmentCopy();
        Bundle bundle = new Bundle(3);
        bundle.putString("tagId", String.valueOf(1));
        bundle.putInt("load_id", 1);
        bundle.putSerializable(ARG_DATA, article);
        bundle.putInt("layoutResId", R.layout.fragment_article_detail);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set by a tap on tv_left or tv_right so that the next onRequestSuccess opens a new detail
     * screen instead of only rebinding this one.
     */
    private boolean isClick = false;

    @Override
    protected void initData() {

    }

    @Override
    public void onRequestNoData(String s) {
        setEmptyDataView();
    }

    @Override
    protected void setEmptyDataView() {

    }

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter(this);
    }

    @Override
    protected boolean resolveData(Article data) {
        return false;
    }

    /**
     * Comments arrive all at once with the article through getCommentList, so no further pages are
     * requested.
     */
    @Override
    protected boolean canLoadMoreItems() {
        return false;
    }

    @Override
    protected void createView(LayoutInflater inflater, View view) {
        // Casts straight to Article; a missing argument makes the getType call below throw.
        mArticle = (Article) getArguments().getSerializable(ARG_DATA);
        type = mArticle.getType();
        Resources resources = getResources();
        mPraise = resources.getDrawable(R.mipmap.article_praise);
        // setCompoundDrawables, unlike the intrinsic-bounds variant, draws nothing without bounds,
        // so each icon gets its natural size here.
        mPraise.setBounds(0, 0, mPraise.getMinimumWidth(), mPraise.getMinimumHeight());
        mPraised = resources.getDrawable(R.mipmap.article_praised);
        mPraised.setBounds(0, 0, mPraised.getMinimumWidth(), mPraised.getMinimumHeight());
        mCollect = resources.getDrawable(R.mipmap.article_collect);
        mCollect.setBounds(0, 0, mCollect.getMinimumWidth(), mCollect.getMinimumHeight());
        mCollected = resources.getDrawable(R.mipmap.article_collected);
        mCollected.setBounds(0, 0, mCollected.getMinimumWidth(), mCollected.getMinimumHeight());
        switch (type) {
            case TYPE_DAILY:
                mListHeadView = inflater.inflate(R.layout.head_article_daily, null);
                // Only the daily header has these two views; their clicks go to onClick, which
                // asks the presenter for an adjacent article.
                mListHeadView.findViewById(R.id.tv_left).setOnClickListener(this);
                mListHeadView.findViewById(R.id.tv_right).setOnClickListener(this);
                break;
            case TYPE_TOPIC:
                mListHeadView = inflater.inflate(R.layout.head_article_topic, null);
                break;
        }

        mListFootView = inflater.inflate(R.layout.layout_bottom, null);
        // Both header and footer span the full list width and wrap their content height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mListHeadView.setLayoutParams(params);
        mListFootView.setLayoutParams(params);
        mHeadView = mListHeadView.findViewById(R.id.iv_head);
        my_list = mListFootView.findViewById(R.id.my_list);
        mNameView = mListHeadView.findViewById(R.id.tv_name);
        mVipView = mListHeadView.findViewById(R.id.tv_vip);
        mLabelView = mListHeadView.findViewById(R.id.tv_label);
        mDateView = mListHeadView.findViewById(R.id.tv_date);
        mFollowView = mListHeadView.findViewById(R.id.tv_follow);
        // This looks up tv_comment inside the header only, so it is a different view from the
        // bottom-bar mCommentView that ButterKnife binds from the fragment layout with the same
        // id.
        mReplyView = mListHeadView.findViewById(R.id.tv_comment);
        mSeeView = mListHeadView.findViewById(R.id.tv_view);
        mFollowView.setOnClickListener(this);
        mListView.addHeaderView(mListHeadView);
        mListView.addFootView(mListFootView);
        mListView.setFocusable(true);
    }

    public void detachView() {
        onUnsubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detachView();
    }

    /**
     * Runs the observable's work on the io scheduler and delivers results on the main thread. The
     * subscription is kept in the composite so that onUnsubscribe can cancel it.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * After unsubscribe an RxJava CompositeSubscription stays closed and at once cancels anything
     * added later, so requests made after onDestroy never deliver.
     */
    public void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            this.mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    protected void setupViews(LayoutInflater inflater, View view) {
        super.setupViews(inflater, view);
        // The article is read again here, so this step does not depend on createView having set
        // the field.
        mArticle = (Article) getArguments().getSerializable(ARG_DATA);
        if (mArticle == null) {
            return;
        }
        Map<String, Object> obj = new HashMap<>();
        obj.put("id", mArticle.getId());
        obj.put("loginUid", UserManager.getInstance().getUser().getId());
        // Requests the related articles for this article id and the logged-in user, and fills the
        // footer list without a progress indicator.
        addSubscription(mApiService.getArticleListTJ(obj), new SubscriberCallBack<List<Article>>(getActivity()) {
            @Override
            protected void onSuccess(final List<Article> list) {
                // The click listener captures the same response list, so a row position indexes it
                // directly; my_list has no header row to offset it.
                adapter = new ArticleDeaAdapter(getActivity(), list, false);
                my_list.setAdapter(adapter);
                my_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (null != list && list.size() > 0) {
                            // The current activity is finished before the new one starts, so the
                            // detail screen is replaced rather than stacked.
                            getActivity().finish();
                            startActivity(new Intent(ArticleDetailListFragmentCopy.this.mContext, ArticleDetailActivity.class).putExtra("article", (Serializable) list.get(position)));
                        }
                    }
                });
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {

            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {

            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }
        });
    }

    /**
     * Copies the counters of mArticle to the bottom bar and the author data to the header, then
     * shows the content by type. It is called from onRequestSuccess once mArticle holds the server
     * copy.
     */
    private void bindData() {
        mPraiseView.setText(String.valueOf(mArticle.getLike()));
        mPraiseView.setCompoundDrawables(mArticle.isHasLike() ? mPraised : mPraise, null, null, null);
        mCollectView.setText(String.valueOf(mArticle.getCollectionCount()));
        mCollectView.setCompoundDrawables(mArticle.isHasCollection() ? mCollected : mCollect, null, null, null);
        mCommentView.setText(String.valueOf(mArticle.getComment()));
        final User user = mArticle.getUser();
        mHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    startActivity(new Intent(mContext, PersonArticleActivity.class).putExtra("user", user));
                }
            }
        });
        // Media paths in the article are relative names, and each one gets the same media base
        // prefix before loading.
        Glide.with(this).load("https://media.example/files/" + user.getImgurl()).into(mHeadView);
        mNameView.setText(user.getNickname());
        // The level is shown after a V prefix; for example, level 3 shows as "V3".
        mVipView.setText("V" + user.getLevel());
        mLabelView.setText(mArticle.getTag());
        mDateView.setText(mArticle.getReleaseTime());
        // The follow label, activated state and color are set the same way onFollowSuccess sets
        // them after a toggle.
        mFollowView.setText(mArticle.isHasFollow() ? "已关注" : "关注");
        mFollowView.setActivated(mArticle.isHasFollow());
        mFollowView.setTextColor(Color.parseColor(mArticle.isHasFollow() ? "#ffb9bdd2" : "#ff00c08d"));
        // The view count comes first, then the suffix; 120 views shows as "120人已看".
        mSeeView.setText(mArticle.getView() + "人已看");
        mReplyView.setText(mArticle.getComment() + "条");

        switch (mArticle.getType()) {
            case TYPE_DAILY:

                ImageView mImageView = mListHeadView.findViewById(R.id.iv_image);
                RelativeLayout image_layout = (RelativeLayout) mListHeadView.findViewById(R.id.rl_image_layout);
                MyJzvdStd std = view.findViewById(R.id.videoplayer);
                // Image posts show the banner and hide the video player.
                if (!mArticle.isVideo()) {
                    mImageView.setVisibility(View.VISIBLE);
                    initBanner(mListHeadView);
                    std.setVisibility(View.GONE);
                } else {
                    std.setVisibility(View.VISIBLE);
                    // For a video post the thumbnail is the first comma-separated image name, so
                    // "a.jpg,b.jpg" gives "a.jpg". A single name without commas is used as it is.
                    std.setUp("https://media.example/files/" + mArticle.getVideoUrl(), "", 0);
                    if (mArticle.getImgurls() != null && mArticle.getImgurls().contains(",")) {
                        String[] data = mArticle.getImgurls().split(",");
                        Glide.with(this).load("https://media.example/files/" + data[0]).into(std.thumbImageView);
                    } else {
                        Glide.with(this).load("https://media.example/files/" + mArticle.getImgurls()).into(std.thumbImageView);
                    }
                    mImageView.setVisibility(View.GONE);
                    mImageView.setOnClickListener(this);
                    mImageView.setTag(R.id.position, 0);
                    // 20dp of margin on each side is taken from the screen width, and the height
                    // keeps a 330:157 ratio. For example, a 1080px screen at density 3 gives a
                    // width of 960 and a height of 960*157/330 = 456 after integer division.
                    int width = Constant.SCREEN_WIDTH - Utils.dpToPx(40, getResources());
                    int height = width * 157 / 330;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    params.setMargins(Utils.dpToPx(20, getResources()), Utils.dpToPx(10, getResources()), Utils.dpToPx(20, getResources()), 0);
                    mImageView.setLayoutParams(params);
                    // The image view is shown only when imgurls is non-null and not empty.
                    if(mArticle.getImgurls() != null && !mArticle.getImgurls().equals("")){
                        mImageView.setVisibility(View.VISIBLE);
                    } else {
                        mImageView.setVisibility(View.GONE);
                    }
                    Glide.with(mContext).load("https://media.example/files/" + (mArticle.getImgurls() != null ? mArticle.getImgurls().split(",")[0] : null)).into(mImageView);
                }
                TextView mTextView1 = mListHeadView.findViewById(R.id.tv_text_1);
                // Paragraph tags and a fixed marker token are stripped before MoonUtil turns emoji
                // codes into image spans aligned to the text bottom.
                MoonUtil.identifyFaceExpression(NimUIKit.getContext(), mTextView1, mArticle.getContent().replace("<p>", "").replace("</p>", "")
                                .replace("@jin001zao@", ""), ImageSpan.ALIGN_BOTTOM);
                break;
            case TYPE_TOPIC:
                LinearLayout mContentView = mListHeadView.findViewById(R.id.ll_content_layout);
                View mNextView = mListHeadView.findViewById(R.id.ll_next_layout);

                mNextView.setVisibility(View.GONE);
                String url = mArticle.getImgurls();
                List<String> urls = new ArrayList<>();
                // A null or empty imgurls leaves an empty list; otherwise the comma-split names
                // form a fixed-size list backed by the array.
                if (!TextUtils.isEmpty(url)) {
                    urls = Arrays.asList(url.split(","));
                }
                // For topics the presenter builds the text, images or video into mContentView
                // itself, and this fragment is passed as the click listener.
                mPresenter.setShowContentView(getLayoutInflater(), mArticle.getContent(), urls, mArticle.isVideo(), mArticle.getVideoUrl(), mContentView, this);

                break;

        }


    }

    /**
     * 初始化图片轮播
     */
    protected void initBanner(final View headView) {
        mSwitcher = (MyImageSwitcher) headView.findViewById(R.id.image_switcher);
        mSwitcher.setVisibility(View.VISIBLE);
        mSwitcher.setAnimations(R.anim.anim_in_alpha, R.anim.anim_out_alpha);
        mSwitcher.setPadding(0, 0, 0, 0); // 去掉padding
        mSwitcher.setOnClickListener(this);
        LinearLayout mLLNavigation = (LinearLayout) headView.findViewById(R.id.ll_dot_layout);
        mLLNavigation.setVisibility(View.VISIBLE);
        mSwitcher.setDotLayout(mLLNavigation);
        List<String> mImageUrls = new ArrayList<>();
        // Splitting an empty string gives one empty element. The data[0] check below rejects it,
        // so no URLs are added and the switcher is hidden.
        String data[] = mArticle.getImgurls().split(",");
        if (data.length > 0 && data[0] != null && !data[0].equals("")) {
            for (String url : data) {
                mImageUrls.add("https://media.example/files/" + url);
            }
            // Each name becomes a full URL, and the dot layout set above serves as the page
            // indicator.
            mSwitcher.setShowIndicator(true);
            mSwitcher.setImages(mImageUrls);
        }
        if (mImageUrls.size() == 0) {
            mSwitcher.setVisibility(View.GONE);
        } else {
            mSwitcher.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter reads the base class's mData, which onRequestSuccess refills. Passing this
        // as listener routes rl_comment_layout taps to onClick.
        ArticleDetailListItemAdapter adapter = new ArticleDetailListItemAdapter(mContext, mData);
        adapter.setListener(this);
        adapter.setOnHeadCLickLinstener(new ArticleDetailListItemAdapter.OnHeadCLickLinstener() {
            @Override
            public void onHeadClick(User user) {
                if (user == null) {
                    return;
                }
                startActivity(new Intent(mContext, PersonArticleActivity.class).putExtra("user", user));
            }
        });

        return adapter;
    }

    @Override
    protected void requestData() {
        // The presenter fetches the article by id; the reply arrives in onRequestSuccess, which
        // also supplies the comments.
        if (mArticle == null) {
            return;
        }

        mPresenter.getArticleById(mArticle.getId());
    }

    @Override
    protected void itemClicked(int position, Comment comment) {

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.image_switcher:
                // The switcher position indexes the same comma-split names the banner was built
                // from. The bare name at that index is passed along with the list of full URLs.
                int pos = mSwitcher.getPosition();
                String data[] = mArticle.getImgurls().split(",");
                ArrayList<String> mImageUrls = new ArrayList<>();
                for (String url : data) {
                    mImageUrls.add("https://media.example/files/" + url);
                }
                Log.w("shujuxuanze", pos + "");
                ImageActivity.start(mContext, data[pos], mImageUrls, pos, null);
                break;
            case R.id.iv_image:
                try {
                    // The position tag is set to 0 in bindData. Any exception here, such as a
                    // failed cast of a missing tag, is ignored, so the tap does nothing.
                    int position = (int) view.getTag(R.id.position);
                    if (!mArticle.isVideo()) {
                        String data1[] = mArticle.getImgurls().split(",");
                        ArrayList<String> mImageUrls1 = new ArrayList<>();
                        for (String url1 : data1) {
                            mImageUrls1.add("https://media.example/files/" + url1);
                        }
                        ImageActivity.start(mContext, data1[position], mImageUrls1, position, null);
                    }

                } catch (Exception e) {

                }
                break;
            case R.id.rl_comment_layout:
                // The row tag goes to the dialog as its reply target. comment() passes -1 instead,
                // which send() treats as a top-level comment.
                int position = (int) view.getTag(R.id.data);
                CommentDialog dialog = new CommentDialog(mContext);
                dialog.setSendListener(this);
                dialog.setHint("回复", position);
                dialog.show();
                break;
            case R.id.tv_follow:
                if (mArticle == null) {
                    return;
                }
                // Follows by the author's uid; onFollowSuccess then toggles the local state.
                mPresenter.followArticle(mArticle.getUid());
                break;
            case R.id.tv_left:
            case R.id.tv_right:
                if (mArticle == null) {
                    ToastUtils.showToast(getActivity(), "抱歉，没有文章了");
                    return;
                }

                isClick = true;

                // The direction code is 1 for tv_left and 2 for tv_right. The result comes back
                // through onRequestSuccess, where isClick triggers the screen swap.
                mPresenter.next(mArticle.getId(), view.getId() == R.id.tv_left ? 1 : 2);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape restarts the detail activity with the current
        // article, with no transition animation.
        if(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE){
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
            startActivity(new Intent(mContext, ArticleDetailActivity.class).putExtra("article", mArticle));
        }
    }

    @OnClick(R.id.tv_praise)
    public void praise() {
        mPresenter.praise(mArticle.getId());
    }

    @OnClick(R.id.tv_comment)
    public void comment() {
        CommentDialog dialog = new CommentDialog(mContext);
        dialog.setSendListener(this);
        dialog.setHint("评论", -1);
        dialog.show();
    }

    @OnClick(R.id.tv_collect)
    public void collect() {
        mPresenter.collect(mArticle.getId());
    }

    @Override
    public void onRequestSuccess(Article data) {
        // The base class handles the response first; a null article keeps the current screen and
        // only shows a toast.
        super.onRequestSuccess(data);
        if (data == null) {
            ToastUtils.showToast(getActivity(), "抱歉，没有文章了");
            return;
        }
        if(isClick){ //上一篇或者下一篇
            isClick = false;
            // When a previous or next article was requested, this screen is replaced by a new
            // detail activity for it. Binding below still runs for this fragment.
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
            startActivity(new Intent(mContext, ArticleDetailActivity.class).putExtra("article", data));
        }
        mArticle = data;
        bindData();

        // The list is cleared before adding so a reload does not duplicate comments; a null
        // comment list leaves it empty.
        mData.clear();
        List<Comment> list = mPresenter.getCommentList(data);
        if (list != null) {
            mData.addAll(list);
        }
        showListView();

    }

    @Override
    public void send(String content, int replyId) {
        // Empty input is ignored. A replyId of -1 posts a top-level comment; any other value
        // replies to that comment.
        if (!TextUtils.isEmpty(content)) {
            if (replyId != -1) {
                mPresenter.reply(mArticle.getId(), replyId, content);
            } else {
                mPresenter.comment(mArticle.getId(), content);
            }
        }
    }

    @Override
    public void onFollowSuccess() {
        // The local flag is flipped without reading the server state, so a followed author shows
        // as not followed after success.
        boolean isFollow = !mArticle.isHasFollow();
        mArticle.setHasFollow(isFollow);
        mFollowView.setText(isFollow ? "已关注" : "关注");
        mFollowView.setActivated(isFollow);
        mFollowView.setTextColor(Color.parseColor(isFollow ? "#ffb9bdd2" : "#ff00c08d"));
    }

    @Override
    public void onPraiseSuccess() {
        if (mArticle.isHasLike()) {
            // Unliking never drops the count below zero; a count of 0 with the liked flag set
            // stays 0.
            mArticle.setLike(Math.max(mArticle.getLike() - 1, 0));
            mArticle.setHasLike(false);
        } else {
            mArticle.setLike(mArticle.getLike() + 1);
            mArticle.setHasLike(true);
        }
        mPraiseView.setText(String.valueOf(mArticle.getLike()));
        mPraiseView.setCompoundDrawables(mArticle.isHasLike() ? mPraised : mPraise, null, null, null);
    }

    @Override
    public void onCollectSuccess() {
        if (mArticle.isHasCollection()) {
            // Collect works like praise: the count is clamped at zero on removal and grows by one
            // on adding.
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
        if (mArticle == null) {
            return;
        }
        // Reopens the detail screen for mArticle with no animation; the data argument is not used.
        getActivity().finish();
        getActivity().overridePendingTransition(0, 0);
        startActivity(new Intent(mContext, ArticleDetailActivity.class).putExtra("article", mArticle));
    }
}
