/*
 * Exposes the local SQLite database dict.db, which holds a user table and a city table, through
 * ContentResolver URIs under ProviderContract.AUTHORITY. Every operation first maps the URI
 * through validateUri to a code from 0 to 3. Codes below TABLE_NAMES.length address a whole table;
 * higher codes address one row, matching the last path segment against _id. Table-level writes
 * notify observers of the URI, and query registers its cursor for those notices. The nested helper
 * creates both tables on first open, fills city from the citylist XML resource, and on upgrade or
 * downgrade rebuilds every table except user.
 */
package com.tj.jinzao.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import com.tj.jinzao.R;
import com.tj.jinzao.common.Settings;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class DataProvider extends ContentProvider {

    private static final String TAG = "Lib.db";

    /**
     * The codes double as indexes. 0 and 1 index TABLE_NAMES directly, and 2 and 3 index it after
     * subtracting TABLE_NAMES.length, so the order here and in TABLE_NAMES must match.
     */
    private static final int URI_USER = 0;
    private static final int URI_CITY = 1;
    private static final int URI_USER_ID = 2;
    private static final int URI_CITY_ID = 3;

    private static final UriMatcher URI_MATCHER;

    private static final String[] TABLE_NAMES;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(ProviderContract.AUTHORITY, "user", URI_USER);
        URI_MATCHER.addURI(ProviderContract.AUTHORITY, "city", URI_CITY);
        // The * pattern matches any single segment, so a path like user/42 gives URI_USER_ID, and
        // 42 is later used as the _id.
        URI_MATCHER.addURI(ProviderContract.AUTHORITY, "user/*", URI_USER_ID);
        URI_MATCHER.addURI(ProviderContract.AUTHORITY, "city/*", URI_CITY_ID);

        TABLE_NAMES = new String[] {
                ProviderContract.User.TABLE_NAME,
                ProviderContract.City.TABLE_NAME
        };
    }

    /**
     * Created in onCreate; each operation asks it for a database, which opens dict.db, or creates
     * it on first use.
     */
    private OpenDatabaseHelper mOpenHelper;

    // ===========================================================
    // Methods
    // ===========================================================
    @Override
    public boolean onCreate() {
        mOpenHelper = new OpenDatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(final Uri uri) {

        return null;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        int id = validateUri(uri);
        Cursor c = null;

        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        // An unknown URI or a missing database yields an empty MatrixCursor instead of null. Its
        // columns are the requested projection, or only _id when none is given.
        if (db == null || id < 0) return new MatrixCursor(
                projection == null ? new String[] { BaseColumns._ID } : projection,
                1);

        if (id < TABLE_NAMES.length) { // match URI_USER, URI_CITY
            try {
                Log.d("Lib.db", "Query: [" + TABLE_NAMES[id] + "]");
                c = db.query(TABLE_NAMES[id], projection, selection, selectionArgs, null, null,
                        sortOrder);
            } catch (Exception e) {
                Log.e(TAG, "select from " + TABLE_NAMES[id] + " where " + selection + " "
                        + selectionArgs + " failed: ", e);
            }
        } else { // match URI_USER_ID, URI_CITY_ID
            // Row codes map back to their table: URI_CITY_ID (3) minus 2 gives index 1, city. For
            // city/7 with no selection the clause becomes _id = '7', with the segment quoted by
            // sqlEscapeString; a caller's selection is ANDed in front of it.
            final String table = TABLE_NAMES[id - TABLE_NAMES.length];
            final String where;
            if (TextUtils.isEmpty(selection)) {
                where = BaseColumns._ID + " = " + DatabaseUtils.sqlEscapeString(uri.getLastPathSegment());
            } else {
                where = selection + " AND " + BaseColumns._ID + " = " + DatabaseUtils.sqlEscapeString(uri.getLastPathSegment());
            }

            try {
                c = db.query(table, projection, where, selectionArgs, null, null, sortOrder);
            } catch (Exception e) {
                Log.d(TAG, "update " + table + " where " + where + " " + selectionArgs + " failed: " + e);
            }
        }

        // A failed query leaves c null, and null is returned as is; only real cursors are
        // registered for change notices on the queried URI.
        if (c != null) {
            c.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return c;
    }

    @Override
    public int bulkInsert(final Uri uri, final ContentValues[] values) {
        if (values.length <= 0) return 0;

        int id = validateUri(uri);
        if (id < 0) {
            return 0;
        }

        // Only whole-table codes pass; row URIs such as user/5 insert nothing and return 0.
        if (id >= TABLE_NAMES.length) {
            return 0;
        }
        Log.d("Lib.db", "bulk insert into " + TABLE_NAMES[id]);

        // The default ContentProvider.bulkInsert calls insert once per value, so the
        // update-on-failure keys apply per row. It returns the array length whatever the
        // individual results.
        return super.bulkInsert(uri, values);
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues initialValues) {
        Uri newUri = null;

        boolean updateOnInsertFailure = false;
        String updateKey = null, updateValue = null;

        int id = validateUri(uri);

        if (id < 0 || id >= TABLE_NAMES.length) {
            return null;
        }

        // The two control keys are read and then removed before the insert, so they are not
        // written as columns. updateKey names a column, and updateValue is that column's value in
        // the same row; for example, key user_id together with user_id=abc selects the row to
        // update later.
        if (initialValues.containsKey(ProviderContract.UPDATE_ON_INSERT_FAILURE)) {
            updateOnInsertFailure = initialValues
                    .getAsBoolean(ProviderContract.UPDATE_ON_INSERT_FAILURE);
            initialValues.remove(ProviderContract.UPDATE_ON_INSERT_FAILURE);

            updateKey = initialValues.getAsString(ProviderContract.UPDATE_ON_INSERT_FAILURE_KEY);
            updateValue = initialValues.getAsString(updateKey);
            initialValues.remove(ProviderContract.UPDATE_ON_INSERT_FAILURE_KEY);
            Log.d("Lib.db", "Update the row [" + updateKey + "=" + updateValue + "] if insert fails");
        }

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        if (db == null) return null;

        try {
            ContentResolver cr = getContext().getContentResolver();
            // insert returns -1 on failure, such as a clash on the unique user_id index. Only a
            // positive row id builds a result like user/12 and notifies observers.
            long rowID = db.insert(TABLE_NAMES[id], BaseColumns._ID, initialValues);
            if (rowID > 0) {
                newUri = uri.buildUpon().appendPath(String.valueOf(rowID)).build();
                cr.notifyChange(uri, null);
            }
        } catch (Exception e) {
        }

        // The fallback runs only when the insert produced no URI, the caller asked for it, and
        // both key and value are non-empty. It updates the rows where updateKey equals
        // updateValue, using the same values.
        if (newUri == null && updateOnInsertFailure && !TextUtils.isEmpty(updateKey) && !TextUtils.isEmpty(updateValue)) {
            // Update it
            Log.d(TAG, "Update the row [" + updateKey + "=" + updateValue + "] as insert failed");
            try {
                long rowID = db.update(TABLE_NAMES[id], initialValues, updateKey + "=?", new String[] { updateValue });
                if (rowID > 0) {
                    // Here the appended segment is the key's value rather than a row id, and no
                    // change notice is sent on this path.
                    newUri = uri.buildUpon().appendPath(updateValue).build();
                }
            } catch (Exception e) {
                Log.d(TAG, "update " + TABLE_NAMES[id] + " failed: " + e);
            }
        }

        return newUri;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        int rows = 0;
        int id = validateUri(uri);

        if (id < 0) return 0;

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        if (db == null) return 0;

        // Whole-table deletes notify the URI's observers when rows were removed; any exception
        // returns 0.
        if (id < TABLE_NAMES.length) { // match URI_USER, URI_CITY
            try {
                rows = db.delete(TABLE_NAMES[id], selection, selectionArgs);
                if (rows > 0) {
                    ContentResolver cr = getContext().getContentResolver();
                    cr.notifyChange(uri, null);
                }
            } catch (Exception e) {
                Log.d(TAG, "delete from " + TABLE_NAMES[id] + " where " + selection + " " + selectionArgs + " failed: " + e);
                return 0;
            }
        } else { // match URI_USER_ID, URI_CITY_ID
            // Rows are mapped the same way as in query, with the _id from the last segment ANDed
            // with any selection. This path sends no change notice.
            final String table = TABLE_NAMES[id - TABLE_NAMES.length];
            final String where;
            if (TextUtils.isEmpty(selection)) {
                where = BaseColumns._ID + " = " + DatabaseUtils.sqlEscapeString(uri.getLastPathSegment());
            } else {
                where = selection + " AND " + BaseColumns._ID + " = " + DatabaseUtils.sqlEscapeString(uri.getLastPathSegment());
            }

            try {
                rows = db.delete(table, where, selectionArgs);
            } catch (Exception e) {
                Log.d(TAG, "delete from " + table + " where " + where + " " + selectionArgs + " failed: " + e);
                return 0;
            }
        }

        return rows;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        int rows = 0;
        int id = validateUri(uri);

        if (id < 0) return 0;

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        if (db == null) return 0;

        // Works like delete: whole-table updates notify observers when rows changed, row updates
        // use the _id clause without notifying, and exceptions give 0.
        if (id < TABLE_NAMES.length) { // match URI_USER, URI_CITY
            try {
                rows = db.update(TABLE_NAMES[id], values, selection, selectionArgs);
                if (rows > 0) {
                    ContentResolver cr = getContext().getContentResolver();
                    cr.notifyChange(uri, null);
                }
            } catch (Exception e) {
                Log.d(TAG, "update " + TABLE_NAMES[id] + " where " + selection + " " + selectionArgs + " failed: " + e);
                return 0;
            }
        } else { // match URI_USER_ID, URI_CITY_ID
            final String table = TABLE_NAMES[id - TABLE_NAMES.length];
            final String where;
            if (TextUtils.isEmpty(selection)) {
                where = BaseColumns._ID + " = " + DatabaseUtils.sqlEscapeString(uri.getLastPathSegment());
            } else {
                where = selection + " AND " + BaseColumns._ID + " = " + DatabaseUtils.sqlEscapeString(uri.getLastPathSegment());
            }

            try {
                rows = db.update(table, values, where, selectionArgs);
            } catch (Exception e) {
                Log.d(TAG, "update " + table + " where " + where + " " + selectionArgs + " failed: " + e);
                return 0;
            }
        }

        return rows;
    }

    /**
     * Returns the matcher code only when it lies between 0 and 3, below twice the table count.
     * NO_MATCH (-1), out-of-range codes and any Throwable thrown during matching all give -1,
     * which every caller treats as a rejected URI.
     */
    private int validateUri(final Uri uri) {
        try {
            final int id = URI_MATCHER.match(uri);
            if (id < 0 || id >= TABLE_NAMES.length * 2) {
                Log.w(TAG, "Unknown URI: " + uri);
            } else {
                return id;
            }
        } catch (Throwable e) {
            Log.w(TAG, "validateUrl failed", e);
        }

        return -1;
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================
    private static final class OpenDatabaseHelper extends SQLiteOpenHelper {

        // ===========================================================
        // Constants
        // ===========================================================

        private static final String DATABASE_NAME = "dict.db";
        /**
         * SQLiteOpenHelper compares this with the stored version on open, calling onUpgrade when
         * it rises and onDowngrade when it falls.
         */
        private static final int DATABASE_VERSION = 1;

        // 上下文
        private Context mContext;

        // ===========================================================
        // Constructors
        // ===========================================================
        public OpenDatabaseHelper(final Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            mContext = context;
        }

        // ===========================================================
        // Methods
        // ===========================================================
        @Override
        public void onCreate(final SQLiteDatabase db) {
            Log.i(TAG, "Creating database ...");
            createTables(db);
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            Log.i(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + " ...");
            // A stored version below 1 gets both tables created; any other upgrade goes through
            // clearTable.
            if (oldVersion < 1) {
                // 创建表
                createTables(db);
            } else {
                clearTable(db); // 清除 user 以外的数据表
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldv, int newv) {
            // Overriding this replaces the base class's default of throwing on a downgrade; the
            // tables are rebuilt instead.
            clearTable(db); // 清除 user 以外的数据表
        }

        public void clearTable(SQLiteDatabase db) {
            // 删除 user 以外的所有表
            for (final String table : TABLE_NAMES) {
                // With the current TABLE_NAMES only city is dropped, so user rows survive. A DROP
                // failure is ignored, and createTables below uses CREATE ... IF NOT EXISTS, so
                // both tables exist afterwards.
                if (!"user".equals(table)) {
                    try {
                        db.execSQL("DROP TABLE "+table);
                    } catch (Exception e) {}
                }
            }
            // 重置请求接口
            Settings.clearUserRequestTime(mContext);
            // 创建表
            createTables(db);
        }

        private void createTables(SQLiteDatabase db) {
            // Both table creators use IF NOT EXISTS, so running this again after clearTable leaves
            // the user table and its rows intact, while the import fills the newly created city
            // table.
            ProviderContract.User.createOriginTable(db);
            ProviderContract.City.createOriginTable(db);
            importCity(db);
        }

        private void importCity(SQLiteDatabase db) {
            // 导入
            XmlResourceParser xrp = mContext.getResources().getXml(R.xml.citylist);
            try {
                // Loops over parser events until END_DOCUMENT, advancing with next() on every
                // pass; only start tags named d produce rows.
                while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
                    // 根据事件类型判段
                    if (xrp.getEventType() == XmlResourceParser.START_TAG) {
                        if (xrp.getName().equals("d")) {
                            ContentValues values = new ContentValues(4);
                            // Attributes are read by position, so each d element must list code,
                            // name, pinyin and parent name in that order.
                            values.put(ProviderContract.City.CITY_CODE, xrp.getAttributeValue(0));
                            values.put(ProviderContract.City.CITY_NAME, xrp.getAttributeValue(1));
                            values.put(ProviderContract.City.PINYIN, xrp.getAttributeValue(2));
                            values.put(ProviderContract.City.FATHER_NAME, xrp.getAttributeValue(3));

                            // Rows go in one at a time with no conflict handling; a failed insert
                            // returns -1 and the loop carries on.
                            db.insert(ProviderContract.City.TABLE_NAME, null, values);
                        }
                    } else if (xrp.getEventType() == XmlResourceParser.END_TAG) {
                        // nothing to do
                    } else {
                        // nothing to do
                    }
                    xrp.next();
                }
            } catch (XmlPullParserException e) {
                // A parse error ends the import. Rows already inserted remain, and the parser is
                // closed in finally either way.
                e.printStackTrace();
            } catch (IOException e) {
                // nothing to do
            } finally {
                xrp.close();
            }
        }

    }
}
