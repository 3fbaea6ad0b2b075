/*
 * Holds the names shared by DataProvider and its callers: the authority and base URI, a content
 * URI and MIME type strings for each table, the column names, the SQL that creates each table, and
 * the extra keys that insert reads to fall back to an update.
 */
package com.tj.jinzao.provider;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public final class ProviderContract {

    private static final String TYPE_PREFIX = "vnd.android.cursor.dir/com.zk.asap.provider.";
    private static final String ITEM_TYPE_PREFIX = "vnd.android.cursor.item/com.zk.asap.provider.";
    public static final String AUTHORITY = "com.tj.jinzao";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public static final String UPDATE_ON_INSERT_FAILURE = "update_on_insert_failure"; // BOOLEAN
    /**
     * DataProvider.insert strips both keys from the values. The first enables an update when the
     * insert fails, and the second names the column whose value picks the row.
     */
    public static final String UPDATE_ON_INSERT_FAILURE_KEY = "update_on_insert_failure_key"; // value of this column will be used as key for UPDATE
    public static final String FIRST_PAGE = "first_page";

    public static final class User implements BaseColumns {
        public static final String TABLE_NAME = "user";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        public static final String CONTENT_TYPE = TYPE_PREFIX + TABLE_NAME;
        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + TABLE_NAME;

        public static final String USER_ID = "user_id";
        public static final String DATA = "data";


        public static final void createOriginTable(final SQLiteDatabase db) {
            db.execSQL("CREATE TABLE if NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY, " + USER_ID + " TEXT, " + DATA + " TEXT )");
            try {
                // The unique index makes a second insert with the same user_id fail, which the
                // update-on-insert-failure path in insert depends on. This statement has no IF NOT
                // EXISTS and throws when the index already exists, as it does when createTables
                // runs again, so the error is swallowed.
                db.execSQL("CREATE UNIQUE INDEX User_id ON " + TABLE_NAME + " (" + USER_ID + ")");
            } catch (Exception e) {}
        }
    }

    public static final class City implements BaseColumns {

        public static final String TABLE_NAME = "city";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        public static final String CONTENT_TYPE = TYPE_PREFIX + TABLE_NAME;
        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + TABLE_NAME;

        public static final String CITY_CODE = "city_code";
        public static final String CITY_NAME = "city_name";
        public static final String PINYIN = "pinyin";
        public static final String FATHER_NAME = "father_name";

        public static final void createOriginTable(final SQLiteDatabase db) {
            db.execSQL("CREATE TABLE if NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY, " + CITY_CODE + " TEXT, " + CITY_NAME + " TEXT, " + PINYIN + " TEXT, " + FATHER_NAME + " TEXT )");
        }
    }
}
