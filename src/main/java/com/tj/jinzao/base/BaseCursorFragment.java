/*
 * Base fragment that loads one Cursor through the support LoaderManager. onCreate reads the loader
 * id from the arguments. The subclass starts loading with initLoader and supplies the loader in
 * createLoader. Results reach loadFinish, and resets reach loadReset.
 */
package com.tj.jinzao.base;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

public abstract class BaseCursorFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final String ARG_LOADER_ID = "loaderId";
    protected int mLoaderId;
    protected Cursor mCursor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be set, or this throws. A missing key gives loader id 0.
        mLoaderId = getArguments().getInt(ARG_LOADER_ID);
    }

    protected void initLoader() {
        getLoaderManager().initLoader(mLoaderId, null, this);
    }

    public void restartLoader() {
        try {
            // Restarting drops the current loader's data and queries again. Any exception here is
            // printed and ignored.
            getLoaderManager().restartLoader(mLoaderId, null, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // createLoader must return a CursorLoader or null, since any other Loader type fails this
        // cast.
        CursorLoader cursorLoader = (CursorLoader) createLoader(id, args);
        if (cursorLoader != null) {
            // Limits reloads caused by content changes to at most one every 300 ms.
            cursorLoader.setUpdateThrottle(300);
        }

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null cursor is ignored, so mCursor keeps the previous result.
        if (cursor != null) {
            mCursor = cursor;
            loadFinish(cursor);
        }
    }

    protected abstract void loadFinish(Cursor cursor);

    protected abstract void loadReset();

    protected abstract Loader<Cursor> createLoader(int id, Bundle args);

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Forwarded so the subclass can drop its references to the old cursor.
        loadReset();
    }
}
