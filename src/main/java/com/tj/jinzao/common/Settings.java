/*
 * Reads and writes the app's preferences in one private SharedPreferences file and keeps list
 * request times in a second file, so the times can be cleared on their own. Every write here goes
 * through apply(), which updates memory at once and saves to disk in the background without
 * reporting failures.
 */
package com.tj.jinzao.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.tj.jinzao.api.ApiRetrofit;

/**
 * The app's preferences, and a separate file for list request times.
 */
public class Settings {
    public static final String PREF_ENABLE_TRACING = "pref_enable_tracing";
    private static final String PREFS = "jinzao_prefs";
    /**
     * Name of the separate file for request times; only getLongTime, getTimeSharedPreferences and
     * clearUserRequestTime use it.
     */
    private static final String TIME_PREFS = "jinzao_request_time";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Callers who need to write times use this file directly, since the class has no time setter.
     */
    public static SharedPreferences getTimeSharedPreferences(Context context) {
        return context.getSharedPreferences(TIME_PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static void setLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLongTime(Context context, String key, long def) {
        return getTimeSharedPreferences(context).getLong(key, def);
    }

    /**
     * Empties the whole time file; the main preferences file is not touched.
     */
    public static void clearUserRequestTime(Context context) {
        getTimeSharedPreferences(context).edit().clear().apply();
    }

    /**
     * Forgets the signed-in user's settings and list times; the server address stays.
     */
    public static void clearUserData(Context context) {
        // Read the server address before clearing; if it was never set this is null, and putString
        // with null acts as removing the key.
        String server = getString(context, ApiRetrofit.PREF_BASE_URL, null);
        // Within one editor Android applies clear() before any put, whatever the call order, so
        // the saved address survives the wipe.
        prefs(context).edit().clear().putString(ApiRetrofit.PREF_BASE_URL, server).apply();
        clearUserRequestTime(context);
    }

    /**
     * Coordinates are stored as strings, e.g. 31.25 becomes "31.25", so readers must parse them
     * back; all three keys are written in one apply.
     */
    public static void saveCity(Context context, String cityName, double latitude, double longitude) {
        prefs(context).edit().putString("prefs_city", cityName)
                .putString("prefs_city_latitude", String.valueOf(latitude))
                .putString("prefs_city_longitude", String.valueOf(longitude)).apply();
    }
}
