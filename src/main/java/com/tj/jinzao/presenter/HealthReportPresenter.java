/*
 * Drives a health check-up flow. Answers saved in preferences are posted with OkHttp to the
 * examinations endpoint. The raw reply is then stored as a new report through the API service. A
 * stored report can be loaded back and parsed into a HealthReport. On success the view receives a
 * one-element list, and on failure it receives onRequestError. The public string arrays are fixed
 * label tables for face, lip and tongue observations.
 */
package com.tj.jinzao.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.common.Settings;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.Health;
import com.tj.jinzao.model.HealthReport;
import com.tj.jinzao.model.ResultResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthReportPresenter extends BasePresenter<IBaseView<List<HealthReport>>> {
    private static final String JSON = "application/json; charset=utf-8";
    public static final String[] FACE_COLOR = new String[]{"面白", "面黑", "面红", "面黄", "面青", "正常"};
    public static final String[] FACE_GLOSS = new String[]{"有光泽", "少光泽", "无光泽"};
    public static final String[] LIP_COLOR = new String[]{"唇淡白", "唇淡红", "唇红", "唇暗红", "唇紫"};
    public static final String[] TONGUE_NATURE_COLOR = new String[]{"舌暗红", "舌淡白", "舌淡红", "舌红", "舌深红（舌紫）"};
    public static final String[] TONGUE_FAT_THIN = new String[]{"正常", "胖舌"};
    public static final String[] TONGUE_COAT_THICKNESS = new String[]{"薄苔", "厚苔"};
    public static final String[] TONGUE_CRACK = new String[]{"无裂纹", "有裂纹"};
    public static final String[] TONGUE_COAT_COLOR = new String[]{"苔白", "苔黄"};
    private String base64Image;

    public HealthReportPresenter(IBaseView<List<HealthReport>> mView) {
        super(mView);
    }

    public void getReportList() {

    }

    /**
     * Fetches the stored Health record for userId and turns its reportJson text into one
     * HealthReport.
     */
    public void getReportDetail(long userId) {
        addSubscription(mApiService.getHealthReport(userId), new SubscriberCallBack<Health>(mView.getContext()) {
            @Override
            protected void onSuccess(Health result) {
                if (mView != null) {
                    List<HealthReport> list = new ArrayList<>();
                    String data = result.getReportJson();
                    try {
                        // The text is parsed as a JSON object first. If that throws, the view is
                        // told of the error.
                        JSONObject jsonObject = new JSONObject(data);
                        // Only text that org.json accepts as an object reaches Gson. A Gson parse
                        // exception is not a JSONException, so this catch does not handle it.
                        HealthReport report = new Gson().fromJson(jsonObject.toString(), HealthReport.class);
                        list.add(report);
                        mView.onRequestSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The view gets null rather than a message when parsing fails.
                        mView.onRequestError(null);
                    }
                }
            }

            @Override
            protected void onFailure(ResultResponse t) {
                if (mView != null) {
                    mView.onRequestError(t.getMessage());
                }
            }
        });
    }

    /**
     * Reads the answers cached under pref_answer. With nothing saved, it returns without making a
     * request or calling the view.
     */
    public void examination() {
        String content = Settings.getString(mView.getContext(), "pref_answer", "");
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // A new OkHttpClient is built for each call. The request does not go through mApiService
        // or addSubscription.
        OkHttpClient client = new OkHttpClient();
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, content);
        // The URL is the Retrofit base URL followed by api/examinations. The Authorization header
        // carries the current user's authentication value as a string.
        Request request = new Request.Builder()
                .url(ApiRetrofit.getBaseUrl() + "api/examinations")
                .post(body).addHeader("Authorization",String.valueOf(UserManager.getInstance().getUser().getAuthentication()))
                .build();
        // OkHttp runs these callbacks on a worker thread, so onRequestError and addReport are
        // called off the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (mView != null) {
                    mView.onRequestError(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // onResponse fires for any HTTP status, so the raw body becomes the report
                    // JSON even for an error status. Any exception while reading it, or thrown
                    // from addReport, turns into onRequestError(null).
                    String data = response.body().string();
                    Log.w("数据接收结果","qqq" + data);
                    addReport(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mView != null) {
                        mView.onRequestError(null);
                    }
                }
            }
        });

    }
    /**
     * Saves data as a new report for the current user. A non-zero pref_family_id adds a familyId
     * entry. The default of 0 leaves that entry out.
     */
    public void addReport(String data){
        long userId = Settings.getLong(mView.getContext(), "pref_family_id", 0);
        // 创建参数
        HashMap<String, Object> params = new HashMap<>();
        if (userId != 0L) {
            params.put("familyId", userId);
        }
        params.put("uid", UserManager.getInstance().getUser().getId());
        params.put("reportJson", data);
        Log.i("数据接收结果http",UserManager.getInstance().getUser().getId() +"===" + data);
        addSubscription(mApiService.addHealthReport(params), new SubscriberCallBack<HealthReport>(mView.getContext()) {
            @Override
            protected void onSuccess(HealthReport result) {
                if (mView != null) {
                    List<HealthReport> list = new ArrayList<>();
                    // The HealthReport from the server is wrapped in a one-element list to fit the
                    // view's type.
                    list.add(result);
                    mView.onRequestSuccess(list);
                }
            }

            @Override
            protected void onFailure(ResultResponse t) {
                if (mView != null) {
                    mView.onRequestError(t.getMessage());
                }
            }
        });

    }
}
