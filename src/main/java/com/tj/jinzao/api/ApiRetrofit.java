package com.tj.jinzao.api;

import com.tj.jinzao.App;
import com.tj.jinzao.R;
import com.tj.jinzao.common.Settings;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app. The server address is the setting "pref_api_base_url",
 * or the string resource api_base_url when it is not set.
 */
public class ApiRetrofit {
    public static final String PREF_BASE_URL = "pref_api_base_url";
    /** A URL on one of the app's file hosts: https://<host>.example/<folder>/<path>. */
    private static final Pattern FILE_HOST = Pattern.compile("https://[^/]+\\.example/[^/]+/(.*)");
    private static ApiRetrofit sInstance;
    private final ApiService mApiService;

    private ApiRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        mApiService = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized ApiRetrofit getInstance() {
        if (sInstance == null) {
            sInstance = new ApiRetrofit();
        }
        return sInstance;
    }

    /**
     * The server address, ending with "/"; the presenters that call OkHttp directly build their URLs on it.
     */
    public static String getBaseUrl() {
        App app = App.getInstance();
        return Settings.getString(app, PREF_BASE_URL, app.getString(R.string.api_base_url));
    }

    /**
     * Where a picture lies: a URL on one of the app's file hosts is served by the server at its path
     * (base URL + path); any other URL stays as it is.
     */
    public static String fileUrl(String url) {
        Matcher file = FILE_HOST.matcher(url);
        return file.matches() ? getBaseUrl() + file.group(1) : url;
    }

    public ApiService getApiService() {
        return mApiService;
    }
}
