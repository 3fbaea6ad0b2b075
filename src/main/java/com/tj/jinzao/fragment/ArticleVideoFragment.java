/*
 * Shows one article whose body is a looping video. The article comes from the fragment arguments,
 * and the CommentPresenter is asked for a fresh copy. onRequestSuccess then fills the header,
 * counters and cover image and starts an AliPlayer on a new SurfaceView. Likes, collects, follows,
 * comments, replies and previous/next requests go to the presenter, whose success callbacks flip
 * the flags cached in mArticle and redraw only the affected views. The player follows the fragment
 * lifecycle: paused in onPause, started in onResume, and stopped and released in onDestroyView and
 * whenever bindData runs again.
 */
package com.tj.jinzao.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.seltalix.utilslibrary.GlideApp;
import com.seltalix.utilslibrary.util.Event;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tj.jinzao.R;
import com.tj.jinzao.activity.ArticleDetailActivity;
import com.tj.jinzao.activity.ImageActivity;
import com.tj.jinzao.activity.PersonArticleActivity;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.callback.IArticleView;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.CommentPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.utils.Utils;
import com.tj.jinzao.widgets.ArticleCommentListPop;
import com.tj.jinzao.widgets.CommentDialog;
import com.tj.jinzao.widgets.RoundedImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements IArticleView so presenter results come back through the callbacks below, and
 * OnSendListener so a CommentDialog hands its text to send.
 */
public class ArticleVideoFragment extends BaseFragment<CommentPresenter> implements IArticleView<Article>, CommentDialog.OnSendListener {

    /**
     * Key under which newInstance stores the Article and setupViews reads it back.
     */
    private static final String ARG_DATA = "data";
    /**
     * Prefix put in front of every relative path the article carries: avatar, cover image, video
     * and gallery images.
     */
    private static final String OSS_URL = "https://oss.example/files/";
    @BindView(R.id.tv_goMall)
    TextView tvGoMall;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_brief)
    TextView tvBrief;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_comment_layout)
    LinearLayout llCommentLayout;
    @BindView(R.id.rl_collect_layout)
    RelativeLayout rlCollectLayout;
    @BindView(R.id.rl_par)
    RelativeLayout rlPar;
    int type;
    @BindView(R.id.rl_text)
    LinearLayout rlText;
    @BindView(R.id.pb_bar)
    ProgressBar pbBar;
    @BindView(R.id.iv_prv)
    ImageView ivPrv;
    /**
     * Article on screen. onRequestSuccess replaces it, and the success callbacks mutate it in
     * place, so its flags and counts always match what the views show.
     */
    private Article mArticle;
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    /**
     * Created lazily by addSubscription and cancelled by onUnsubscribe from onDestroy.
     */
    private CompositeSubscription mCompositeSubscription;
    private SurfaceView surfaceView;
    /**
     * The single live player, which exists only after the first bindData; that is why every
     * lifecycle method checks it for null.
     */
    AliPlayer aliyunVodPlayer;
    /**
     * Set by the previous/next buttons so the next onRequestSuccess opens a new detail activity
     * instead of only rebinding in place.
     */
    private boolean isClick = false;
    /**
     * Tracks whether rlText is visible, toggled by showHiden.
     */
    private boolean isShow = true;
    /**
     * Loaded once in setupViews with explicit bounds, because setCompoundDrawables draws nothing
     * for a drawable whose bounds were never set.
     */
    private Drawable mPraise;
    private Drawable mPraised;
    private Drawable mCollected;
    private Drawable mCollect;

    /**
     * Bundle(3) is only a capacity hint; two entries are stored, the article and the layout id
     * under "layoutResId".
     */
    public static ArticleVideoFragment newInstance(Article article) {
        ArticleVideoFragment fragment = new ArticleVideoFragment();
        Bundle bundle = new Bundle(3);
        bundle.putSerializable(ARG_DATA, article);
        bundle.putInt("layoutResId", R.layout.fragment_article_video_detail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRequestError(String msg) {

    }

    @Override
    public void onRequestNoData(String msg) {

    }

    /**
     * Handles both the first getArticleById reply and the reply to next(). A null article shows a
     * toast and leaves the current one bound.
     */
    @Override
    public void onRequestSuccess(Article data) {
        if (data == null) {
            ToastUtils.showToast(getActivity(), "抱歉，没有文章了");
            return;
        }
        // After a previous/next click, the host is finished without animation and a new
        // ArticleDetailActivity opens with the fetched article. The flag is cleared first so later
        // refreshes do not navigate again.
        if(isClick){
            isClick = false;
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
            startActivity(new Intent(mContext, ArticleDetailActivity.class)
                    .putExtra("article", data));
        }
        mArticle = data;
        bindData();
    }

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter(this);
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
     * Runs the observable on the io scheduler and delivers on the main thread, collecting every
     * subscription so onUnsubscribe cancels them together.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * 注销请求
     */
    public void onUnsubscribe() {
        // Once a CompositeSubscription is unsubscribed, anything added to it later is unsubscribed
        // at once. This is acceptable here only because the call happens in onDestroy.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    protected void setupViews(LayoutInflater layoutInflater, View view) {
        super.setupViews(layoutInflater, view);
        // Without an article the method returns early: no request is made and the four drawables
        // stay null. The views fill in only when the presenter answers, through onRequestSuccess
        // and bindData.
        mArticle = (Article) getArguments().getSerializable(ARG_DATA);
        if (mArticle == null) {
            return;
        }
        mPresenter.getArticleById(mArticle.getId());

        Resources res = getResources();
        mPraise = res.getDrawable(R.mipmap.ic_like);
        mPraise.setBounds(0, 0, mPraise.getMinimumWidth(), mPraise.getMinimumHeight());
        mPraised = res.getDrawable(R.mipmap.ic_like_1);
        mPraised.setBounds(0, 0, mPraised.getMinimumWidth(), mPraised.getMinimumHeight());
        mCollect = res.getDrawable(R.mipmap.ic_collect);
        mCollect.setBounds(0, 0, mCollect.getMinimumWidth(), mCollect.getMinimumHeight());
        mCollected = res.getDrawable(R.mipmap.ic_collect_1);
        mCollected.setBounds(0, 0, mCollected.getMinimumWidth(), mCollected.getMinimumHeight());
    }

    /**
     * Adds the view to rlPar stretched to the container's full size.
     */
    private void addSubView(View view) {
        ViewGroup.LayoutParams params;
        params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlPar.addView(view, params);
    }

    /**
     * Called for each article delivered by onRequestSuccess; it redraws every field and rebuilds
     * the player from scratch.
     */
    private void bindData() {
        tvPraise.setText(String.valueOf(mArticle.getLike()));
        tvPraise.setCompoundDrawables(mArticle.isHasLike() ? mPraised : mPraise, null, null, null);
        tvCollect.setText(String.valueOf(mArticle.getCollectionCount()));
        tvCollect.setCompoundDrawables(mArticle.isHasCollection() ? mCollected : mCollect, null, null, null);
        tvComment.setText(String.valueOf(mArticle.getComment()));

        // Product type 0 hides the mall link; any other type shows the description followed by
        // ">".
        if (mArticle.getProductType() == 0) {
            tvGoMall.setVisibility(View.GONE);
        } else {
            tvGoMall.setVisibility(View.VISIBLE);
            tvGoMall.setText(mArticle.getDescription() + ">");
        }
        User user = mArticle.getUser();
        tvTitle.setText(mArticle.getTitle());
        // Paragraph tags, the literal marker "@jin001zao@" and newlines are removed so the brief
        // reads as one line before MoonUtil renders it into tvBrief.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), tvBrief, mArticle.getContent()
                .replace("<p>", "").replace("</p>", "").replace("@jin001zao@", "")
                .replace("\n", " "), 0);
        Glide.with(this)
                .load(OSS_URL + user.getImgurl())
                .into(ivHead);
        GlideApp.with(getContext())
                .load(OSS_URL + mArticle.getImgurls())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // The cast assumes a bitmap-backed drawable. Example: a cover 1920 high
                        // and 1080 wide gives 1.78, which is above 1.6, so it is cropped; a 720 by
                        // 1280 cover gives 0.56 and is fitted.
                        double height = Double.parseDouble(String.valueOf(((BitmapDrawable) resource).getBitmap().getHeight()));
                        double width = ((BitmapDrawable) resource).getBitmap().getWidth();
                        // Very tall images are cropped, others fit inside the view
                        if (height / width > 1.6) {
                            ivPrv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            ivPrv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                        ivPrv.setImageDrawable(resource);
                    }
                });
        // Tapping the avatar opens that author's article list, passing the User from this article.
        ivHead.setOnClickListener(v -> {
            startActivity(new Intent(mContext, PersonArticleActivity.class)
                    .putExtra("user", user));
        });
        tvVip.setText("V" + user.getLevel());
        tvDate.setText(mArticle.getReleaseTime());
        tvFollow.setText(mArticle.isHasFollow() ? "已关注" : "关注");
        tvFollow.setActivated(mArticle.isHasFollow());
        tvFollow.setTextColor(Color.parseColor(mArticle.isHasFollow() ? "#ffb9bdd2" : "#ff00c08d"));
        // A second bindData, for example after next(), stops and releases the old player before
        // building a new one, so two players never run together.
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.stop();
            aliyunVodPlayer.release();
        }
        aliyunVodPlayer = AliPlayerFactory.createAliPlayer(mContext);

        // A fresh SurfaceView is made on each bind but attached to rlPar only when rendering
        // starts, so the cover preview stays in view until the first video frame.
        surfaceView = new SurfaceView(mContext);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // Ties the surface to the player: it attaches and redraws on create, redraws after size
        // changes, and detaches on destroy so the player no longer draws to a dead surface.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                if (aliyunVodPlayer != null) {
                    aliyunVodPlayer.setDisplay(surfaceHolder);
                    aliyunVodPlayer.redraw();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                if (aliyunVodPlayer != null) {
                    aliyunVodPlayer.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                if (aliyunVodPlayer != null) {
                    aliyunVodPlayer.setDisplay(null);
                }
            }
        });
        aliyunVodPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {

            }
        });
        aliyunVodPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
        aliyunVodPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {

            }
        });
        aliyunVodPlayer.setOnVideoSizeChangedListener(new IPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int i, int i1) {

            }
        });
        aliyunVodPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // Uses the same 1.6 rule as the cover image. A 1080 by 1920 portrait video gives
                // 1.78 and fills the view with cropping; landscape video is fitted. A zero width
                // yields Infinity, which means fill, or NaN when the height is zero too, which
                // means fit.
                double height = Double.parseDouble(String.valueOf(aliyunVodPlayer.getVideoHeight()));
                double width = ((double) aliyunVodPlayer.getVideoWidth());
                if (height / width > 1.6) {
                    aliyunVodPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                } else {
                    aliyunVodPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                }
                addSubView(surfaceView);
                // The bar's maximum is the duration cast to int; onInfo then moves it with
                // position values of the same kind.
                pbBar.setMax((int) aliyunVodPlayer.getDuration());
            }
        });
        aliyunVodPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                // Only CurrentPosition info events move the progress bar, and the codes are
                // compared through getValue.
                if (infoBean.getCode().getValue() == InfoCode.CurrentPosition.getValue()) {
                    pbBar.setProgress((int) (infoBean.getExtraValue()));
                }
            }
        });
        aliyunVodPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {

            }

            @Override
            public void onLoadingProgress(int i, float v) {

            }

            @Override
            public void onLoadingEnd() {

            }
        });
        aliyunVodPlayer.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {

            }
        });
        aliyunVodPlayer.setOnSubtitleDisplayListener(new IPlayer.OnSubtitleDisplayListener() {
            @Override
            public void onSubtitleShow(long l, String s) {

            }

            @Override
            public void onSubtitleHide(long l) {

            }
        });


        // Streams the article's video path appended to OSS_URL. The disk cache under
        // Constant.SD_TEMP holds clips of up to 100 seconds and 200 MB in total.
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(OSS_URL + mArticle.getVideoUrl());
        CacheConfig cacheConfig = new CacheConfig();
        cacheConfig.mEnable = true;
        cacheConfig.mMaxDurationS = 100;
        cacheConfig.mDir = Constant.SD_TEMP;
// 设置缓存大小，单位MB
        cacheConfig.mMaxSizeMB = 200;
        aliyunVodPlayer.setCacheConfig(cacheConfig);
        aliyunVodPlayer.setDataSource(urlSource);
        aliyunVodPlayer.prepare();
        // With looping and autoplay on, playback starts by itself once prepared and repeats
        // without limit; onResume's start call resumes it after a pause.
        aliyunVodPlayer.setLoop(true);
        aliyunVodPlayer.setAutoPlay(true);
        tvName.setText(user.getNickname());
        tvVip.setText("V" + user.getLevel());
        tvDate.setText(mArticle.getReleaseTime());
        tvFollow.setText(mArticle.isHasFollow() ? "已关注" : "关注");
        tvFollow.setActivated(mArticle.isHasFollow());
        tvFollow.setTextColor(Color.parseColor(mArticle.isHasFollow() ? "#ffb9bdd2" : "#ff00c08d"));
        // Width is the screen width minus 40dp, for 20dp side margins, and height keeps a 330:157
        // ratio. Example: 1080 px at density 3 gives 1080 − 120 = 960 and a height of 960 × 157 /
        // 330 = 456.
        int screenwidth = Constant.SCREEN_WIDTH - Utils.dpToPx(40, getResources());
        int screenHeight = screenwidth * 157 / 330;
        RelativeLayout.LayoutParams videoViewParams = new RelativeLayout.LayoutParams(screenwidth, screenHeight);
        videoViewParams.setMargins(Utils.dpToPx(20, getResources()), Utils.dpToPx(10, getResources()), Utils.dpToPx(20, getResources()), 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_image:
                try {
                    // The image index comes from the view's position tag. Any exception, such as a
                    // missing tag or an index past the comma-separated list, is swallowed, so the
                    // click does nothing. Video articles never open the gallery.
                    int position = (int) v.getTag(R.id.position);
                    if (!mArticle.isVideo()) {
                        String[] images = mArticle.getImgurls().split(",");
                        ArrayList<String> list = new ArrayList<>();
                        for (String image : images) {
                            list.add(OSS_URL + image);
                        }
                        ImageActivity.start(mContext, images[position], list, position, null);
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.rl_comment_layout:
                // The comment row's data tag holds the reply target. CommentDialog receives it
                // through setHint, and it is presumably what send later gets as type.
                int pos = (int) v.getTag(R.id.data);
                CommentDialog dialog = new CommentDialog(mContext);
                dialog.setSendListener(this);
                dialog.setHint("回复", pos);
                dialog.show();
                break;
            case R.id.tv_left:
            case R.id.tv_right:
                if (mArticle == null) {
                    ToastUtils.showToast(getActivity(), "抱歉，没有文章了");
                    return;
                }
                // tv_left asks the presenter for direction 1 and tv_right for 2. isClick makes the
                // reply open a fresh detail activity.
                isClick = true;
                mPresenter.next(mArticle.getId(), v.getId() == R.id.tv_left ? 1 : 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape finishes the host without a transition and reopens
        // ArticleDetailActivity with the current article.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
            startActivity(new Intent(mContext, ArticleDetailActivity.class)
                    .putExtra("article", mArticle));
        }
    }

    /**
     * Opens the shop mini program through the WeChat API.
     */
    public void tvGoMall() {
        String appId = Constant.WX_APPID; // 填应用AppId
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), appId);
        String path = "";

        // Example: pid 12 with product type 1 builds
        // "pages/index/index?spikeId=<seckillId>&id=12". A null pid with type 2 concatenates as
        // "?goodId=null". Type 4 always ends on the catalog page, discarding the query built here.
        if ((mArticle.getPid() != null && mArticle.getPid() > 0) || mArticle.getProductType() == 4) {
            path = "?spikeId=" + mArticle.getSeckillId() + "&id=" + mArticle.getPid();
        } else {
            path = "?goodId=" + mArticle.getPid();
        }
        if (mArticle.getProductType() == 4) {
            path = "pages/catalog/catalog";
        } else {
            path = "pages/index/index" + path;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = path; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    public void praise() {
        // The result comes back through onPraiseSuccess, which toggles the like locally.
        mPresenter.praise(mArticle.getId());
    }

    /**
     * Assumes the host is ArticleDetailActivity; any other host fails the cast.
     */
    public void share() {
        ((ArticleDetailActivity) getActivity()).showPopWindow(mArticle);
    }

    /**
     * Does nothing until an article is bound; onFollowSuccess handles the result.
     */
    public void follow() {
        if (mArticle == null) {
            return;
        }
        mPresenter.followArticle(mArticle.getUid());
    }

    /**
     * INVISIBLE rather than GONE keeps rlText's space in the layout, so the video area does not
     * move when the text is hidden.
     */
    public void showHiden() {
        if (isShow) {
            isShow = false;
            rlText.setVisibility(View.INVISIBLE);
        } else {
            isShow = true;
            rlText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the article's comment list popup centered over the video container.
     */
    public void comment() {
        new ArticleCommentListPop().articleCommentListPop(mArticle, getContext())
                .showAtLocation(rlPar, Gravity.CENTER, 0, 0);
    }

    public void collect() {
        mPresenter.collect(mArticle.getId());
    }


    @Override
    public void send(String text, int type) {
        // Null or empty text is dropped. Type -1 posts a top-level comment; any other value
        // replies to that target.
        if (!TextUtils.isEmpty(text)) {
            if (type != -1) {
                mPresenter.reply(mArticle.getId(), type, text);
            } else {
                mPresenter.comment(mArticle.getId(), text);
            }
        }
    }

    @Override
    public void onFollowSuccess() {
        // Inverts the cached follow flag instead of reading server state, so each success is
        // assumed to match exactly one toggle.
        boolean isFollow = !mArticle.isHasFollow();
        mArticle.setHasFollow(isFollow);
        tvFollow.setText(isFollow ? "已关注" : "关注");
        tvFollow.setActivated(isFollow);
        tvFollow.setTextColor(Color.parseColor(isFollow ? "#ffb9bdd2" : "#ff00c08d"));
    }

    @Override
    public void onPraiseSuccess() {
        // The like count is clamped at 0; for example, like 0 with hasLike true stays 0 and clears
        // the flag.
        if (mArticle.isHasLike()) {
            mArticle.setLike(Math.max(mArticle.getLike() - 1, 0));
            mArticle.setHasLike(false);
        } else {
            mArticle.setLike(mArticle.getLike() + 1);
            mArticle.setHasLike(true);
        }
        tvPraise.setText(String.valueOf(mArticle.getLike()));
        tvPraise.setCompoundDrawables(mArticle.isHasLike() ? mPraised : mPraise, null, null, null);
        // Posts EVENT_LIKE_CHANGE with the mutated article so EventBus subscribers can mirror the
        // new like state.
        EventBus.getDefault().post(new Event("EVENT_LIKE_CHANGE", mArticle));
    }

    @Override
    public void onCollectSuccess() {
        // The same toggle and zero clamp as likes, but no event is posted.
        if (mArticle.isHasCollection()) {
            mArticle.setCollectionCount(Math.max(mArticle.getCollectionCount() - 1, 0));
            mArticle.setHasCollection(false);
        } else {
            mArticle.setCollectionCount(mArticle.getCollectionCount() + 1);
            mArticle.setHasCollection(true);
        }
        tvCollect.setText(String.valueOf(mArticle.getCollectionCount()));
        tvCollect.setCompoundDrawables(mArticle.isHasCollection() ? mCollected : mCollect, null, null, null);
    }

    @Override
    public void onCommentSuccess(Article data) {
        if (mArticle == null) {
            return;
        }
        // Ignores the returned data and reopens the detail activity with the current article,
        // rebuilding the whole screen after a comment.
        getActivity().finish();
        getActivity().overridePendingTransition(0, 0);
        startActivity(new Intent(mContext, ArticleDetailActivity.class)
                .putExtra("article", mArticle));
    }

    @Override
    public void onPause() {
        super.onPause();
        if(aliyunVodPlayer != null){
            aliyunVodPlayer.pause();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(aliyunVodPlayer != null){
            aliyunVodPlayer.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(aliyunVodPlayer != null){
            aliyunVodPlayer.stop();
            aliyunVodPlayer.release();
        }
    }
}
