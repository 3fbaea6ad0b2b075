package com.tj.jinzao.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tj.jinzao.App;
import com.tj.jinzao.R;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.common.Constant;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * WeChat sharing helpers (mini-program card and web page) and the byte conversions they need.
 * Both shares set App.isShare, so WXEntryActivity closes itself after WeChat answers; the sharing
 * screens clear it again in onDestroy.
 */
public class Util {

    private static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";
    private static final String SHARE_PAGE_URL = "https://share.example/share.html";
    private static final String APP_SHARE_URL = "https://share.example/app/share.html";

    /**
     * Shares a mini-program card to a WeChat chat.
     *
     * @param path      the mini-program page with its query
     * @param thumbData cover image bytes (below 128 KB), may be null
     */
    public static void share(Activity activity, String title, String path, byte[] thumbData) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, Constant.WX_APPID);
        api.registerApp(Constant.WX_APPID);
        App.isShare = true;

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = SHARE_PAGE_URL; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObj.userName = MINI_PROGRAM_ID;
        miniProgramObj.path = path;

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;
        msg.description = title;
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Shares the app's download page.
     *
     * @param scene 0 = chat, 1 = moments
     */
    public static void shareWeb(Activity activity, IWXAPI api, int scene) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(activity, Constant.WX_APPID);
            api.registerApp(Constant.WX_APPID);
        }
        App.isShare = true;
        App.type = scene;

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = APP_SHARE_URL;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "尽早";
        msg.description = "尽早app下载";
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
        if (thumb != null) {
            msg.thumbData = bmpToByteArray(thumb, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * PNG bytes of the bitmap; with needRecycle the bitmap is recycled afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Downloads the url's content. Any failure (including a call on the main thread, which
     * Android forbids for network use) gives null.
     */
    public static byte[] getHtmlByteArray(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ApiRetrofit.fileUrl(url)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String buildTransaction(String type) {
        return type + System.currentTimeMillis();
    }
}
