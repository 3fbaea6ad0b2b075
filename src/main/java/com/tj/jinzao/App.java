/*
 * Sets up app-wide services when the process starts, then holds shared global state for the rest
 * of the app. attachBaseContext installs MultiDex and Tinker, and only after that does onCreate
 * run. onCreate sets screen metrics, a default city and the tracing flag, installs the crash
 * handler, and starts ChatManager. It then initialises the NIM SDK with notification, storage,
 * push and user-info options, while PinYin and UIKit are set up only in the main process, and
 * finally Bugly. The application also lazily holds one video cache proxy, an optional worker
 * thread, and a camera bitmap that is recycled when it is replaced.
 */
package com.tj.jinzao;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.danikula.videocache.HttpProxyCacheServer;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tj.jinzao.activity.MainActivity;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.common.Settings;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.City;
import com.tj.jinzao.model.User;
import com.tj.jinzao.widgets.WorkerThread;

import java.io.IOException;

public class App extends MultiDexApplication {
    public static final String TAG = "Lib.App";
    public static int type;
    public static int type_bind;
    public static String open_id;
    /**
     * onCreate replaces this with a fresh City named with the nationwide label; other screens read
     * and overwrite it statically.
     */
    public static City sCity;
    public static boolean isShare;
    public static String imagePath;
    /**
     * Assigned in onCreate, so getInstance returns null before that point.
     */
    private static App sInstance;
    private WorkerThread mWorkerThread;
    private ChatManager mChatManager;
    private Thread.UncaughtExceptionHandler mExceptionHandler;
    private Bitmap mCameraBitmap;
    private HttpProxyCacheServer proxy;

    /**
     * Synchronized, so concurrent callers create at most one thread; further calls do nothing
     * while a thread exists. The thread is started, and waitForReady is called before returning.
     */
    synchronized public void initWorkerThread() {
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread(getApplicationContext());
            mWorkerThread.start();
            mWorkerThread.waitForReady();
        }
    }

    /**
     * Null until initWorkerThread has run, and again after deInitWorkerThread.
     */
    synchronized public WorkerThread getWorkerThread() {
        return mWorkerThread;
    }

    /**
     * Requires a prior initWorkerThread, because a null thread throws NullPointerException here.
     * join waits for the thread to end, and the field is cleared even if the wait is interrupted.
     */
    synchronized public void deInitWorkerThread() {
        mWorkerThread.exit();
        try {
            mWorkerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mWorkerThread = null;
    }

    public ChatManager getChatManager() {
        return mChatManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Constant.initScreen(getResources().getDisplayMetrics());
        sCity = new City();
        sCity.setName("全国城市");
        // Must be set before NIMClient.init, because options(), buildUIKitOptions and
        // getAppCacheDir all read sInstance and would receive null otherwise.
        sInstance = this;

        Constant.TRACE = Settings.getBoolean(this, "pref_enable_tracing", false);// Settings.PREF_ENABLE_TRACING
        // 日志处理
        initExceptionHandler();
        mChatManager = new ChatManager(this);
        mChatManager.init();

        // 云信sdk相关业务初始化
        if (NIMUtil.isMainProcess(this)) {
            // 注意：以下操作必须在主进程中进行
            PinYin.init(this);
            PinYin.validate();
        }
        // Runs in every process, unlike the PinYin and UIKit setup, which is guarded by the
        // main-process checks.
        NIMClient.init(sInstance, getLoginInfo(), options()); // 初始化 SDK
        // 云信只需要在主进程初始化，其他进程不需要去初始化某些东西。
        if (NIMUtil.isMainProcess(sInstance)) {
            initUIKit();
        }
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

    }

    /**
     * Runs before onCreate; MultiDex must be installed before classes from secondary dex files are
     * loaded.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDex.install(base);
        Beta.installTinker();


    }

    /**
     * The context must belong to this application because of the cast; the proxy is built on the
     * first call and reused afterwards.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        App app = (App) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer(this);
    }

    private void initUIKit() {
        // 初始化 uikit
        NimUIKit.init(sInstance, buildUIKitOptions());
    }

    public Bitmap getCameraBitmap() {
        return mCameraBitmap;
    }

    /**
     * Only a non-null argument recycles the previous bitmap. Passing null drops the reference
     * without recycling it, which is what recycleCameraBitmap is for.
     */
    public void setCameraBitmap(Bitmap cameraBitmap) {
        if (cameraBitmap != null) {
            recycleCameraBitmap();
        }

        this.mCameraBitmap = cameraBitmap;
    }

    public void recycleCameraBitmap() {
        if (mCameraBitmap != null) {
            // The isRecycled check avoids recycling twice; the field is cleared either way.
            if (!mCameraBitmap.isRecycled()) {
                mCameraBitmap.recycle();

            }
            mCameraBitmap = null;
        }

    }

    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = getAppCacheDir(sInstance) + "/app";
        return options;
    }

    private SDKOptions options() {
        SDKOptions options = new SDKOptions();

        // 新消息通知提醒托管给 SDK 完成
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MainActivity.class; // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.drawable.ic_camera;
        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        // The LED stays on for 1 second and off for 1.5 seconds, repeating.
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        options.statusBarNotificationConfig = config;

        // Sits next to the UIKit "/app" directory under the same cache root.
        options.sdkStorageRootPath = getAppCacheDir(sInstance) + "/nim";// 配置数据库、文件的路径
        options.preloadAttach = true; // 配置是否需要预下载附件缩略图

        options.mixPushConfig = buildMixPushConfig(); // 配置推送选项
        options.userInfoProvider = new NimUserInfoProvider(sInstance);  // 配置用户信息提供者
        return options;
    }

    // 下面几项push的证书名称需要在申请证书时与相关的证书匹配
    private static MixPushConfig buildMixPushConfig() {
        // Three vendor push channels are set by field prefix; the hw channel receives only a
        // certificate name.
        MixPushConfig config = new MixPushConfig();
        config.xmAppId = "YOUR_XIAOMI_APP_ID";
        config.xmAppKey = "YOUR_XIAOMI_APP_KEY";
        config.xmCertificateName = "DEMO_MI_PUSH";
        config.hwCertificateName = "DEMO_HW_PUSH";
        config.mzAppId = "YOUR_MEIZU_APP_ID";
        config.mzAppKey = "YOUR_MEIZU_APP_KEY";
        config.mzCertificateName = "DEMO_MZ_PUSH";
        return config;
    }

    /**
     * Prefers the canonical external cache path. If that directory is null, or canonicalising it
     * throws IOException, the path stays null, and the fallback is external storage plus the
     * package name, for example /storage/emulated/0/com.tj.jinzao.
     */
    static String getAppCacheDir(Context context) {
        String path = null;
        try {
            if (context.getExternalCacheDir() != null) {
                path = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        if (TextUtils.isEmpty(path)) {
            path = Environment.getExternalStorageDirectory() + "/" + context.getPackageName();
        }
        return path;
    }

    // 如果已经存在用户登录信息，返回LoginInfo，否则返回null即可
    private LoginInfo getLoginInfo() {
        // Yields a LoginInfo only when a stored user has a non-empty account; in every other case
        // it yields null.
        User user = UserManager.getInstance().getUser();
        if (user != null && user.getYunxinAccount() != null && !user.getYunxinAccount().equals("")) {
            String account = String.valueOf(user.getYunxinAccount());

            String token = "123456";

            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
                return new LoginInfo(account, token);
            } else {
                return null;
            }


        } else {
            return null;
        }

    }


    public static App getInstance() {
        return sInstance;
    }

    /**
     * Matches this process's pid against the running processes and returns null when no entry
     * matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    private void initExceptionHandler() {
        // Kept in a field only as a reference; countErr is overridden with an empty body, so no
        // extra handling happens on a crash.
        mExceptionHandler = new DefaultUncaughtExceptionHandler(this, Constant.LOG_DIR) {
            // 这里填写异常发生时需要进行的处理逻辑, 可选
            @Override
            protected void countErr(String str) {
            }
        };
    }

}
