/*
 * Shows an article or video in a content fragment under a titled toolbar, with a bottom share
 * sheet. setupView registers the WeChat API and starts getImageUrl, whose success callback
 * downloads the article's first image on a plain thread and stores a compressed thumbnail in the
 * volatile bytes field. The sheet's mini-program item reads whatever that field holds when it is
 * tapped. Report and "not interested" requests also go through addSubscription, which runs each
 * request on the IO scheduler and delivers results on the main thread. onDestroy unsubscribes all
 * of them and clears App.isShare.
 */
package com.tj.jinzao.activity;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.video.jzvd.Jzvd;
import com.tandong.bottomview.view.BottomView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tj.jinzao.App;
import com.tj.jinzao.R;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.common.JZUtils;
import com.tj.jinzao.fragment.ArticleVideoFragment;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.model.ReportBean;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.utils.BitmapUtils;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.utils.Util;
import com.tj.jinzao.widgets.CommentDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ArticleVideoDetailActivity extends BaseActivity {

    private BottomView bottomView;
    /**
     * Created lazily by addSubscription and holds every request started here, so onUnsubscribe can
     * cancel them together.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * Read from the "article" intent extra in setupView; the share, report and interest handlers
     * all dereference it.
     */
    Article article;
    private IWXAPI api;
    /**
     * Written by the download thread in getImageUrl and read on the main thread by the
     * mini-program share; volatile makes the new array visible across threads. It stays null until
     * a download and decode succeed.
     */
    private volatile byte[] bytes;

    @Override
    protected void setupView() {
        super.setupView();

        // Registering with the app id lets the later sendReq calls from the share sheet go out
        // under this app.
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APPID);
        api.registerApp(Constant.WX_APPID);

        // Runs before article is read below, but the success callback is delivered on the main
        // thread after setupView returns, so article is already set when the callback uses it.
        getImageUrl();

        TextView textview = (TextView) findViewById(R.id.toolbar_title);
        article = (Article) getIntent().getSerializableExtra("article");
        // Type 1 articles get a fixed toolbar title instead of their own title.
        textview.setText(article.getType() == 1 ? "健康日记" : article.getTitle());
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });

        findViewById(R.id.back_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Does a blocking GET and returns the body, or null after any exception, such as a malformed
     * URL, a timeout or an error status that makes getInputStream throw. It must run off the main
     * thread. The stream and connection are closed in finally, whether the read succeeded or not.
     */
    public static byte[] getFileStream(String urlPath) {
        byte[] data = null;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(urlPath);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            //设置连接超时，可以自己设置
            conn.setConnectTimeout(5000);
            //得到输入流
            inputStream = conn.getInputStream();
            //将输入流转换为byte类型
            data = readInputStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return data;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1. An empty body gives an empty
     * array, not null. It closes the stream itself, so the close in getFileStream's finally is a
     * repeat.
     */
    public static byte[] readInputStream(InputStream inputStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        inputStream.close();
        return bos.toByteArray();
    }

    /**
     * Builds and shows a new bottom sheet on every call, then wires its six items and the cancel
     * button. Every item dismisses the sheet after acting.
     */
    private void showPopWindow() {

        bottomView = new BottomView(ArticleVideoDetailActivity.this, R.style.BottomViewTheme_Defalut, R.layout.share_item);
        bottomView.setAnimation(R.style.myStyle);
        bottomView.dismissBottomView();
        bottomView.showBottomView(false);
        TextView cancelBtn = (TextView) bottomView.getView().findViewById(R.id.exit);
        LinearLayout lay_1 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_1);
        LinearLayout lay_2 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_2);
        LinearLayout lay_3 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_3);
        LinearLayout lay_4 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_4);
        LinearLayout lay_5 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_5);
        LinearLayout lay_6 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_6);

        lay_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (imageUrl == null || imageUrl.equals("")) {
                    ToastUtils.showToast(ArticleVideoDetailActivity.this, "图片资源获取失败");
                }
                // Stays true until onDestroy resets it.
                App.isShare = true;
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "https://share.example/share.html"; // 兼容低版本的网页链接
                miniProgramObj.miniprogramType = 0;//正式版:0，测试版:1，体验版:2
                miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                // Non-video articles open the circle "show" page and videos open "videoshow". Both
                // paths carry the article id and the current user id, e.g. article 42 and user 7
                // give show?id=42&userUid=7.
                if (!article.isVideo()) {
                    miniProgramObj.path = "/pages/community/pages/circle/show?id=" + article.getId() + "&userUid=" + UserManager.getInstance().getUser().getId();
                } else {
                    miniProgramObj.path = "/pages/community/pages/circle/videoshow?id=" + article.getId() + "&userUid=" + UserManager.getInstance().getUser().getId();
                }

                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = article.getTitle();                    // 小程序消息title
                msg.description = "示例小程序";               // 小程序消息desc
                // Null if the background download has not finished or failed.
                msg.thumbData = bytes;                      // 小程序消息封面图片
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The tag is "miniProgram" followed by the current time in milliseconds.
                req.transaction = buildTransaction("miniProgram");
                req.message = msg;
                // Sends to a chat session rather than to the timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
                bottomView.dismissBottomView();
            }
        });

        lay_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ToastUtils.showToast(ArticleVideoDetailActivity.this, "此功能暂未开放");
                bottomView.dismissBottomView();
            }
        });

        lay_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showToast(ArticleVideoDetailActivity.this, "此功能暂未开放");
                bottomView.dismissBottomView();
            }
        });

        lay_4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passes this activity, the registered API and 1 to Util.shareWeb.
                Util.shareWeb(ArticleVideoDetailActivity.this, api, 1);
                bottomView.dismissBottomView();
            }
        });

        lay_5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getInterest();
                bottomView.dismissBottomView();
            }
        });

        lay_6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog's send callback submits the typed text through getReport. The sheet
                // is dismissed while the dialog stays open.
                CommentDialog commentDialog = new CommentDialog(ArticleVideoDetailActivity.this);
                commentDialog.setSendListener(new CommentDialog.OnSendListener() {
                    @Override
                    public void send(String content, int resultCode) {
                        getReport(content);
                    }
                });
                commentDialog.setHint("举报", 1);
                commentDialog.show();
                bottomView.dismissBottomView();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
    }

    /**
     * Reports the article's author. uid is the current user, reportedUid is the article owner, and
     * type is "1" for type-1 articles and "2" for all others. Only success gives feedback;
     * onFailure is empty and no progress indicator is shown.
     */
    private void getReport(String content) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", String.valueOf(UserManager.getInstance().getUser().getId()));
        map.put("reportedUid", String.valueOf(article.getUser().getId()));
        map.put("content", content);
        if (article.getType() == 1) {
            map.put("type", "1");
        } else {
            map.put("type", "2");
        }
        this.addSubscription(mApiService.getReport(map), new SubscriberCallBack<ReportBean>(this) {
            @Override
            protected void onSuccess(ReportBean bean) {
                ToastUtils.showToast(ArticleVideoDetailActivity.this, "举报成功");
            }

            @Override
            protected void onFailure(ResultResponse response) {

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
     * Marks this article as not interesting. type is "rj" for type-1 articles and "ht" otherwise,
     * and externalId is the article id. Failures are silent, as in getReport.
     */
    private void getInterest() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", String.valueOf(UserManager.getInstance().getUser().getId()));
        map.put("content", "不感兴趣");
        if (article.getType() == 1) {
            map.put("type", "rj");
        } else {
            map.put("type", "ht");
        }
        map.put("externalId", article.getId());
        this.addSubscription(mApiService.getInterest(map), new SubscriberCallBack<ReportBean>(this) {
            @Override
            protected void onSuccess(ReportBean bean) {
                ToastUtils.showToast(ArticleVideoDetailActivity.this, "已为您添加至不感兴趣");
            }

            @Override
            protected void onFailure(ResultResponse response) {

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
     * Appends the current milliseconds to type; a null type gives only the milliseconds.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void detachView() {
        onUnsubscribe();
    }

    /**
     * Field initialisers run during construction, before setupView, so getImageUrl can already use
     * this service.
     */
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();

    /**
     * Subscribes on the IO scheduler, observes on the main thread and keeps the subscription so
     * teardown can cancel it. The composite is created on first use.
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
     * 取消订阅
     */
    public void onUnsubscribe() {
        // After unsubscribe, an RxJava CompositeSubscription cancels anything added later, so this
        // only suits teardown.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending image-URL, report and interest callbacks so they do not run against the
        // destroyed activity.
        detachView();
        App.isShare = false;
    }

    private String imageUrl;

    /**
     * Fetches a cover name and keeps the full URL in imageUrl, which only feeds the empty check in
     * the share item. The thumbnail itself comes from the first entry of the article's image list,
     * which is downloaded and compressed into bytes.
     */
    private void getImageUrl() {
        addSubscription(mApiService.getWXImageUrl(), new SubscriberCallBack<String>(this) {
            @Override
            protected void onSuccess(String url) {
                imageUrl = "https://oss.example/files/" + url;
                // A separate thread is needed because getFileStream blocks on the network.
                Thread thread = new Thread(() -> {
                    byte[] raw = getFileStream("https://oss.example/files/" + JZUtils.getFirstImage(article.getImgurls()));
                    // A failed download leaves bytes null. Otherwise bytes is set to the
                    // compressed image.
                    if (raw != null) {
                        Bitmap bmp = BitmapUtils.Bytes2Bimap(raw);
                        bytes = BitmapUtils.compressImage(bmp);
                    }
                });
                thread.start();
            }

            @Override
            protected void onFailure(ResultResponse response) {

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
     * Builds the content fragment from the same "article" extra that setupView reads.
     */
    @Override
    protected Fragment createFragment() {
        Article article = (Article) getIntent().getSerializableExtra("article");
        if (article.isVideo()) {
            return ArticleVideoFragment.newInstance(article);
        }
        return ArticleVideoFragment.newInstance(article);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every Jzvd player when the activity leaves the foreground.
        Jzvd.resetAllVideos();
    }

    @Override
    public void onBackPressed() {
        // A true result means the player handled the press itself, so the activity only closes
        // otherwise.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.base_activity_fragment_dea_layout;
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }
}
