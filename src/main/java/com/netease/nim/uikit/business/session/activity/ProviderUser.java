/*
 * Declares the content-provider contract for two SQLite tables: the authority and its base URI,
 * MIME type prefixes for list and single-row cursors, and each table's column names. Each nested
 * table class derives its content URI and MIME types by appending its table name, and offers
 * createOriginTable to create that table on a given database.
 */
package com.netease.nim.uikit.business.session.activity;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public final class ProviderUser {
    public static final String AUTHORITY = "com.tj.jinzao";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Appending a table name gives the full type, e.g. TYPE_PREFIX plus "user" for a cursor over
     * many user rows, ITEM_TYPE_PREFIX plus "user" for one row.
     */
    private static final String TYPE_PREFIX = "vnd.android.cursor.dir/com.zk.asap.provider.";
    private static final String ITEM_TYPE_PREFIX = "vnd.android.cursor.item/com.zk.asap.provider.";

    public static final String FIRST_PAGE = "first_page";
    public static final String UPDATE_ON_INSERT_FAILURE = "update_on_insert_failure";
    public static final String UPDATE_ON_INSERT_FAILURE_KEY = "update_on_insert_failure_key";

    public static final class User implements BaseColumns {
        public static final String TABLE_NAME = "user";
        public static final String USER_ID = "user_id";
        public static final String DATA = "data";

        /**
         * The result is the authority URI with "/user" appended.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
        public static final String CONTENT_TYPE = TYPE_PREFIX + TABLE_NAME;
        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + TABLE_NAME;

        public static final void createOriginTable(SQLiteDatabase db) {
            // IF NOT EXISTS lets this run on a database that already has the table without error;
            // _ID comes from BaseColumns.
            db.execSQL("CREATE TABLE if NOT EXISTS " + TABLE_NAME + " ("
                    + _ID + " INTEGER PRIMARY KEY, "
                    + USER_ID + " TEXT, "
                    + DATA + " TEXT "
                    + ")");
            try{
                // The unique index allows at most one row per user_id. This statement has no IF
                // NOT EXISTS, so on a repeat call it throws, and the catch ignores that so table
                // setup still returns normally.
                db.execSQL("CREATE UNIQUE INDEX User_id ON " + TABLE_NAME + " (" + USER_ID + ")");
            }catch (Exception exception){
            }

        }
    }


    public static final class City implements BaseColumns {
        public static final String TABLE_NAME = "city";//地区表
        public static final String CITY_NAME = "city_name";//城市名称
        public static final String CITY_CODE = "city_code";//城市代码
        public static final String PINYIN = "pinyin";
        public static final String FATHER_NAME = "father_name";//城市的父名称

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
        public static final String CONTENT_TYPE = TYPE_PREFIX + TABLE_NAME;
        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + TABLE_NAME;

        public static final void createOriginTable(SQLiteDatabase db) {
            // Unlike the user table, no index is created here, so city_code values may repeat.
            db.execSQL("CREATE TABLE if NOT EXISTS " + TABLE_NAME + " ("
                    + _ID + " INTEGER PRIMARY KEY, "
                    + CITY_CODE + " TEXT, "
                    + CITY_NAME + " TEXT, "
                    + PINYIN + " TEXT, "
                    + FATHER_NAME + " TEXT "
                    + ")");
        }
    }

}
