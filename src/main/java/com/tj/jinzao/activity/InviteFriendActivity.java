/*
 * Shows the user's invite code and QR image, lets them fetch a new code, save the QR image to the
 * gallery and share through a bottom sheet. setupView fills the code and the remaining-invites
 * line from the stored user, with that line shown only at level 3 or above. It registers the
 * WeChat API object and starts the image and QR requests. Each request goes through
 * addSubscription, which runs it on the io scheduler, delivers on the main thread and collects it
 * so onDestroy can cancel it. The QR URL set by one request is read later by the long-press save
 * action, which downloads it on a background thread.
 */
package com.tj.jinzao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.InviteCode;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.utils.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 邀请朋友
 */
public class InviteFriendActivity extends BaseActivity  {

    @BindView(R.id.tv_remain) TextView tvRemain;
    @BindView(R.id.tv_remain_tip) TextView tvRemainTip;
    @BindView(R.id.iv_qrcode) ImageView mQrCodeView;
    @BindView(R.id.tv_code) TextView mCodeView;
    @BindView(R.id.tv_getcode_re) TextView getCode;
    @BindView(R.id.bt_share) Button bt_share;
    @BindView(R.id.image_lay) LinearLayout image_lay;
    private Bitmap mQrBitmap;
    /**
     * Taken from the shared Retrofit instance when the activity object is created.
     */
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    private String mInviteCode;
    /**
     * Built from the name the share-image request returns; its bytes are fetched into the bytes
     * field.
     */
    private String imageUrl;
    /**
     * Null until the QR request succeeds; a save tried before then reports failure.
     */
    private String imageQrUrl;
    private BottomView bottomView;
    /**
     * Created and registered in setupView, then passed to the fourth share option.
     */
    private IWXAPI api;
    /**
     * RxJava订阅处理集合
     */
    private CompositeSubscription mCompositeSubscription;
    public void detachView() {
        onUnsubscribe();
    }
    /**
     * 添加一个订阅引用
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        // Created lazily by the first request.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // Work runs on the io scheduler and results come back on the main thread, so callbacks may
        // touch views.
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void onUnsubscribe() {
        //取消订阅
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }
    /**
     * Builds a bottom sheet from item_select with only the first option kept, labelled as save;
     * the separator and second option are hidden.
     */
    private void showPopWindowImage() {
        bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.item_select);
        bottomView.setAnimation(R.style.myStyle);//添加动画
        bottomView.dismissBottomView();
        bottomView.showBottomView(false);
        TextView txt_1 = (TextView) bottomView.getView().findViewById(R.id.txt_1);
        TextView txt_2 = (TextView) bottomView.getView().findViewById(R.id.txt_2);
        View view_line = bottomView.getView().findViewById(R.id.view_line);
        view_line.setVisibility(View.GONE);
        txt_1.setText("保存图片");
        txt_2.setVisibility(View.GONE);
        TextView txtExit = (TextView) bottomView.getView().findViewById(R.id.txt_exit);
        txt_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取图片后，保存在本地
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean saved = false;
                        // Saving is tried only once the QR URL is known; otherwise saved stays
                        // false and the failure toast shows.
                        if (imageQrUrl !=null && !imageQrUrl.equals("")){
                            Bitmap bitmap =returnBitMap(imageQrUrl);
                            saved = bitmap != null && saveImageToGallery(InviteFriendActivity.this,bitmap);
                        }
                        // The result is told on the UI thread once the download and save are done.
                        boolean done = saved;
                        runOnUiThread(() -> ToastUtils.showToast(InviteFriendActivity.this, done ? "保存成功" : "保存失败"));
                    }
                }).start();
                // The sheet closes at once, while the download and save are still running on the
                // thread.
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
    /**
     * Writes the bitmap as a JPEG at quality 100 into the "shy" folder in external storage, then
     * registers it with the media store. False when the file could not be written.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "shy");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The current time in milliseconds keeps names distinct between saves.
        String fileName = "shy_"+ System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            // A null bitmap throws inside this try.
            e.printStackTrace();
            return false;
        }
        // 其次把文件插入到系统图库
        String filePath = file.getAbsolutePath();
        try {
            // A FileNotFoundException here is only printed, and the method still goes on to return
            // true.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
        // True means the file was written, whether or not the media store insert succeeded.
        return true;
    }
    @Override
    protected void setupView() {
        super.setupView();
        // The remaining count here comes from the stored user; getCode later replaces it with the
        // server's number.
        User user = UserManager.getInstance().getUser();
        if(user.getLevel() < 3){
            tvRemain.setVisibility(View.GONE);
            tvRemainTip.setVisibility(View.GONE);
        }else {
            tvRemain.setText("剩余邀请次数"+user.getInvitorNum()+"次");
            tvRemain.setVisibility(View.VISIBLE);
            tvRemainTip.setVisibility(View.VISIBLE);
        }
        // The API is registered with the app id before any share can use it.
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APPID);
        api.registerApp(Constant.WX_APPID);
        mInviteCode = UserManager.getInstance().getUser().getRequestCode();
        mCodeView.setText(mInviteCode);

        getImageUrl();
        image_lay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showPopWindowImage();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }
    /**
     * Requests a new invite code for the current user id. On success it refreshes the
     * remaining-count line with the same level rule as setupView, stores the code in the saved
     * user, shows it and toasts. A failure does nothing visible.
     */
    private void getCode(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", UserManager.getInstance().getUser().getId());
        addSubscription(mApiService.getRequestCode(params), new SubscriberCallBack<InviteCode>(this) {
            @Override
            protected void onSuccess(InviteCode data) {
                if(UserManager.getInstance().getUser().getLevel() < 3){
                    tvRemain.setVisibility(View.GONE);
                    tvRemainTip.setVisibility(View.GONE);
                }else {
                    // The count shown is the one the response carries.
                    tvRemain.setText("剩余邀请次数"+data.getNum()+"次");
                    tvRemain.setVisibility(View.VISIBLE);
                    tvRemainTip.setVisibility(View.VISIBLE);
                }
                // The stored user takes the new code too, so a share sends it.
                User user = UserManager.getInstance().getUser();
                user.setRequestCode(data.getCode());
                UserManager.saveUserData(user);
                mCodeView.setText(data.getCode());
                ToastUtils.showToast(InviteFriendActivity.this,"获取最新邀请码成功");
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {

            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {

            }
        });
    }

    /**
     * Starts two independent requests with no fixed order of completion. The first prefixes the
     * returned name with the file path and downloads those bytes on a new thread. The second
     * prefixes the returned QR name the same way, keeps it for saving and loads it into the QR
     * view.
     */
    private void getImageUrl() {
        //请求api获取转发信息
        addSubscription(mApiService.getWXImageUrl(), new SubscriberCallBack<String>(this) {
            @Override
            protected void onSuccess(String data) {
                //请求转发图片
                imageUrl = "https://files.example/assets/" + data;
                // The download blocks, so it runs off the main thread; the bytes field is written
                // from that thread.
                new Thread(() -> bytes = Util.getHtmlByteArray(imageUrl)).start();
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {

            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {

            }
        });
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", UserManager.getInstance().getUser().getId());
        addSubscription(mApiService.getQR(params), new SubscriberCallBack<String>(this) {
            @Override
            protected void onSuccess(String data) {
                //请求二维码图片
                imageQrUrl = "https://files.example/assets/" + data;
                Glide.with(InviteFriendActivity.this).load(imageQrUrl).into(mQrCodeView);
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {

            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {

            }
        });
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to type, or uses the time alone when type is
        // null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    /**
     * Opens the URL after passing it through ApiRetrofit.fileUrl, decodes the response body into a
     * bitmap and disconnects in finally. It returns null on an error, and BitmapFactory also
     * returns null when the data cannot be decoded.
     */
    public static final Bitmap returnBitMap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ApiRetrofit.fileUrl(url)).openConnection();
            conn.setDoInput(true);
            conn.connect();
            try (InputStream is = conn.getInputStream()) {
                return BitmapFactory.decodeStream(is);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }
    private byte[] bytes;

    /**
     * Builds the share sheet with four options. The first shares a page path carrying the user id
     * and invite code with a bundled thumbnail, the second and third only toast that the feature
     * is not open, and the fourth hands the API object to Util.shareWeb.
     */
    private void showPopWindow() {
        bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.share_item_pop);
        bottomView.setAnimation(R.style.myStyle);//添加动画
        bottomView.dismissBottomView();
        bottomView.showBottomView(false);
        TextView exit = (TextView) bottomView.getView().findViewById(R.id.exit);
        LinearLayout lay_1 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_1);
        LinearLayout lay_2 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_2);
        LinearLayout lay_3 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_3);
        LinearLayout lay_4 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_4);
        lay_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
                String path = "/page/tabBar/index/index?userUid="+UserManager.getInstance().getUser().getId();
                // E.g. user id 42 and code AB12 give
                // "/page/tabBar/index/index?userUid=42&sharecode=AB12".
                String transaction = path+"&sharecode="+UserManager.getInstance().getUser().getRequestCode();
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pic_share);
                Util.share(InviteFriendActivity.this, "示例应用", transaction, Util.bmpToByteArray(bmp, true));
            }
        });
        lay_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ToastUtils.showToast(InviteFriendActivity.this,"此功能暂未开放");
                bottomView.dismissBottomView();
            }
        });
        lay_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showToast(InviteFriendActivity.this,"此功能暂未开放");
                bottomView.dismissBottomView();
            }
        });
        lay_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.shareWeb(InviteFriendActivity.this, api, 1);
                bottomView.dismissBottomView();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
            }
        });
    }

    /**
     * Bound by the generated view binding, which calls this when the get-code text is tapped.
     */
    @OnClick(R.id.tv_getcode_re)
    public void reGetCode() {
        getCode();
    }

    @Override
    protected void initLinstener() {
        bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the subscriptions stops request callbacks from touching the views of a
        // destroyed screen.
        super.onDestroy();
        detachView();
        // The App.isShare flag is reset when this screen goes away.
        App.isShare = false;
        if (mQrBitmap != null && !mQrBitmap.isRecycled()) {
            mQrBitmap.recycle();
        }
        mQrBitmap = null;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_invite_friend;
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }
}
