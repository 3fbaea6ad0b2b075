/*
 * Shows one article taken from the launching intent, hosting a video fragment or a list fragment
 * depending on the article's two video flags, and offers a bottom sheet for sharing, marking the
 * article as not interesting and reporting it. Setup registers the WX API and requests an image
 * URL; on success a background thread downloads and compresses the article's image into the
 * volatile bytes field, which the first share option reads later and which may still be null.
 * Every network call goes through addSubscription into one CompositeSubscription, which onDestroy
 * unsubscribes.
 */
package com.tj.jinzao.activity;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.video.jzvd.Jzvd;
import com.tandong.bottomview.view.BottomView;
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
import com.tj.jinzao.fragment.ArticleDetailListFragment;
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

public class ArticleDetailActivity extends BaseActivity {

    /**
     * Created and registered in setupView; only the third share option uses it.
     */
    private IWXAPI api;
    /**
     * Set from the "article" intent extra in setupView; sharing, reporting, the interest request
     * and the image download all dereference it.
     */
    Article article;

    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    private String imageUrl;
    /**
     * Written by the download thread and read by the share click on the main thread; volatile
     * makes the finished array visible to the reader.
     */
    private volatile byte[] bytes;
    private BottomView bottomView;
    /**
     * Created lazily by the first addSubscription call.
     */
    private CompositeSubscription mCompositeSubscription;

    @Override
    protected void setupView() {
        super.setupView();
        api = WXAPIFactory.createWXAPI(this,Constant.WX_APPID);
        api.registerApp(Constant.WX_APPID);

        // Runs before article is assigned below; this works because the success callback is
        // delivered later on the main thread, after setupView has returned and article is set.
        getImageUrl();

        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        article = (Article) getIntent().getSerializableExtra("article");
        // Type 1 articles get a fixed title; every other type shows its own title.
        toolbar_title.setText(article.getType() == 1? "健康日记" : article.getTitle());

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow(article);
            }
        });
        findViewById(R.id.back_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Returns the whole response body, or null if building the URL, connecting or reading throws;
     * the connection is disconnected in every case through the finally block.
     */
    public static byte[] getFileStream(String path) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(ApiRetrofit.fileUrl(path));
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            try (InputStream inputStream = conn.getInputStream()) {
                return readInputStream(inputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, so a 2500-byte body takes reads
     * of 1024, 1024 and 452 bytes; it closes the stream itself as well.
     */
    public static byte[] readInputStream(InputStream inputStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        inputStream.close();
        return outStream.toByteArray();
    }

    public void showPopWindow(Article mArticle) {

        // A new sheet is built on every call, so the listeners below are bound to this instance
        // only.
        bottomView = new BottomView(ArticleDetailActivity.this, R.style.BottomViewTheme_Defalut, R.layout.share_item);
        bottomView.setAnimation(R.style.myStyle);//添加动画，不添加则没有
        bottomView.dismissBottomView();
        bottomView.showBottomView(false);

        TextView exit = (TextView) bottomView.getView().findViewById(R.id.exit);
        LinearLayout lay_1 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_1);
        LinearLayout lay_2 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_2);
        LinearLayout lay_3 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_3);
        LinearLayout lay_4 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_4);
        LinearLayout lay_5 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_5);
        LinearLayout lay_6 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_6);

        lay_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast only informs; sharing continues below with whatever bytes holds at
                // that moment.
                if (imageUrl == null || imageUrl.equals("")) {
                    ToastUtils.showToast(ArticleDetailActivity.this,"图片资源获取失败");
                }
                // Video is true if either flag is set; for article id 42, no video and user id 7
                // this gives "/page/tabBar/index/index?id=42&isvideo=false&userUid=7".
                String url = "/page/tabBar/index/index?id="+mArticle.getId()+"&isvideo="+(article.isVideo() || article.getIsVideo())+"&userUid="+UserManager.getInstance().getUser().getId();
                bottomView.dismissBottomView();
                Util.share(ArticleDetailActivity.this,mArticle.getTitle(),url,bytes);
            }
        });

        lay_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares through the registered api with the fixed argument 1, then closes the
                // sheet.
                Util.shareWeb(ArticleDetailActivity.this,api,1);
                bottomView.dismissBottomView();
            }
        });

        lay_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInterest();
                bottomView.dismissBottomView();
            }
        });

        lay_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment dialog is reused as the report input; the commentId passed to send
                // is ignored and only the typed text is reported.
                CommentDialog dialog = new CommentDialog(ArticleDetailActivity.this);
                dialog.setSendListener(new CommentDialog.OnSendListener() {
                    @Override
                    public void send(String content, int commentId) {
                        getReport(content);
                    }
                });
                dialog.setHint("举报",1);
                dialog.show();
                bottomView.dismissBottomView();
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
    }

    /**
     * Reports the article's author on behalf of the current user; type is "1" for type 1 articles
     * and "2" otherwise. Failures are silently ignored and no progress indicator is shown.
     */
    private void getReport(String content) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", String.valueOf(UserManager.getInstance().getUser().getId()));
        params.put("reportedUid", String.valueOf(article.getUser().getId()));
        params.put("content", content);
        if (article.getType() == 1) {
            params.put("type", "1");
        } else {
            params.put("type", "2");
        }
        addSubscription(mApiService.getReport(params), new SubscriberCallBack<ReportBean>(ArticleDetailActivity.this){

            @Override
            protected void onSuccess(ReportBean response) {
                ToastUtils.showToast(ArticleDetailActivity.this,"举报成功");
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
     * Records "not interested" for this article, keyed by externalId; type 1 articles are sent as
     * "rj", all others as "ht". Only success gives feedback.
     */
    private void getInterest() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", String.valueOf(UserManager.getInstance().getUser().getId()));
        params.put("content", "不感兴趣");
        if (article.getType() == 1) {
            params.put("type", "rj");
        } else {
            params.put("type", "ht");
        }
        params.put("externalId", article.getId());
        addSubscription(mApiService.getInterest(params), new SubscriberCallBack<ReportBean>(ArticleDetailActivity.this){

            @Override
            protected void onSuccess(ReportBean response) {
                ToastUtils.showToast(ArticleDetailActivity.this,"已为您添加至不感兴趣");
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
     * Appends the current time in milliseconds to type, or returns the milliseconds alone when
     * type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void detachView() {
        onUnsubscribe();
    }

    /**
     * Subscribes on the IO scheduler and delivers results on the main thread, so callbacks may
     * touch views; the subscription is kept so onUnsubscribe can cancel it.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * Once unsubscribed, a CompositeSubscription unsubscribes anything added later at once, so no
     * request started after this delivers a result.
     */
    public void onUnsubscribe() {
        //取消注册
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * Cancels pending requests so no callback runs against the destroyed activity, and clears the
     * global share flag.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        detachView();
        App.isShare = false;
    }
    private void getImageUrl() {
        // The response is a file name; imageUrl joins it to the media base path, and the article
        // image download starts only after this succeeds.
        addSubscription(mApiService.getWXImageUrl(), new SubscriberCallBack<String>(this){

            @Override
            protected void onSuccess(String memberCenter) {
                imageUrl = "https://oss.media.example/files/" + memberCenter;
                new Thread(() -> {
                    byte[] data;
                    // Non-video articles download the first image parsed out of imgurls; video
                    // articles use the imgurls value as a single path.
                    if (!article.isVideo() && !article.getIsVideo()) {
                        data = getFileStream("https://oss.media.example/files/"+ JZUtils.getFirstImage(article.getImgurls()));
                    } else {
                        data = getFileStream("https://oss.media.example/files/"+ article.getImgurls());
                    }
                    // A failed download leaves data null, so bytes becomes null and sharing
                    // proceeds without image bytes.
                    if (data != null) {
                        Bitmap bitmap = BitmapUtils.Bytes2Bimap(data);
                        // bytes only ever receives the compressed version, never the raw download.
                        data = BitmapUtils.compressImage(bitmap);
                    }
                    bytes = data;

                }).start();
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
    protected Fragment createFragment() {
        // Reads the extra itself instead of using the article field; video is chosen when either
        // flag is true.
        Article serializableExtra = (Article) getIntent().getSerializableExtra("article");
        if (serializableExtra.getIsVideo() || serializableExtra.isVideo()) {
            return ArticleVideoFragment.newInstance(serializableExtra);
        } else {
            return ArticleDetailListFragment.newInstance(serializableExtra);
        }

    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all players whenever the activity leaves the foreground.
        Jzvd.resetAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity is not closed.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.base_activity_fragment_dea_layout;
    }
}
