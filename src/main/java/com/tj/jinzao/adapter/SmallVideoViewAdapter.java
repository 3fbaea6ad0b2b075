/*
 * Keeps the list of small video tiles for a call, built from a map of user id to SurfaceView with
 * one id left out. The base VideoViewAdapter calls customizedInit to fill mUsers and size the
 * tiles. notifyUiChanged rebuilds mUsers from a fresh map and refreshes the list.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.tj.jinzao.callback.VideoViewEventListener;
import com.tj.jinzao.model.VideoStatusData;

import java.util.HashMap;
import java.util.Map;

public class SmallVideoViewAdapter extends VideoViewAdapter {

    public SmallVideoViewAdapter(Context context, int exceptedUid, HashMap<Integer, SurfaceView> uids, VideoViewEventListener listener) {
        super(context, exceptedUid, uids, listener);
    }

    @Override
    protected void customizedInit(HashMap<Integer, SurfaceView> uids, boolean force) {
        for (Map.Entry<Integer, SurfaceView> uid : uids.entrySet()) {
            // The Integer key is unboxed against the int, so ids are compared by value rather than
            // by reference.
            if (uid.getKey() != exceptedUid) {
                // Appended to whatever mUsers already holds. Both numeric fields start at 0.
                mUsers.add(new VideoStatusData(uid.getKey(), uid.getValue(), 0, 0));
            }
        }
        // The size is measured only when forced or not yet set. Each tile is a quarter of the
        // screen in each direction; for example, 1080×1920 gives 270×480.
        if (force || mItemWidth == 0 || mItemHeight == 0) {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            mItemWidth = outMetrics.widthPixels / 4;
            mItemHeight = outMetrics.heightPixels / 4;
        }
    }

    @Override
    public void notifyUiChanged(final HashMap<Integer, SurfaceView> uids, int excludedUid, final HashMap<Integer, Integer> status, final HashMap<Integer, Integer> volume) {
        // Cleared first because this call replaces the whole set of tiles.
        mUsers.clear();
        for (Map.Entry<Integer, SurfaceView> uid : uids.entrySet()) {
            // Media-overlay z-order is turned off on every surface, including the one that is then
            // left out.
            uid.getValue().setZOrderMediaOverlay(false);
            if (uid.getKey() != excludedUid) {
                mUsers.add(new VideoStatusData(uid.getKey(), uid.getValue(), 0, 0));
            }
        }
        notifyDataSetChanged();
    }

    public int getExceptedUid() {
        return exceptedUid;
    }
}
