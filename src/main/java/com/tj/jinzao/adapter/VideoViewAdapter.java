/*
 * Binds each user's live SurfaceView into a fixed-size FrameLayout tile of a RecyclerView. The
 * constructor stores the context, the excepted uid and the listener before it calls
 * customizedInit, so subclasses can read them there. customizedInit and notifyUiChanged fill
 * mUsers and the tile size. Each bind moves the user's surface into its tile and wires a gesture
 * detector that reports taps.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tj.jinzao.callback.VideoViewEventListener;
import com.tj.jinzao.model.VideoStatusData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Video tiles of a live room, one per {@link VideoStatusData} in mUsers, each mItemWidth ×
 * mItemHeight. Subclasses fill mUsers and the size in customizedInit. A tap and a double tap on
 * a tile go to the {@link VideoViewEventListener}. The item id is the tile's uid.
 */
public abstract class VideoViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context mContext;
    protected int exceptedUid;
    protected final ArrayList<VideoStatusData> mUsers = new ArrayList<>();
    protected int mItemWidth;
    protected int mItemHeight;
    private final VideoViewEventListener mListener;

    public VideoViewAdapter(Context context, int exceptedUid, HashMap<Integer, SurfaceView> uids, VideoViewEventListener listener) {
        mContext = context;
        this.exceptedUid = exceptedUid;
        mListener = listener;
        // customizedInit runs from the base constructor, before any field initializers of the
        // subclass have run.
        customizedInit(uids, false);
    }

    protected abstract void customizedInit(HashMap<Integer, SurfaceView> uids, boolean force);

    public abstract void notifyUiChanged(HashMap<Integer, SurfaceView> uids, int excludedUid, HashMap<Integer, Integer> status, HashMap<Integer, Integer> volume);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout tile = new FrameLayout(mContext);
        // The tile takes mItemWidth × mItemHeight as they are when the holder is created, and
        // holders made earlier keep their old size.
        tile.setLayoutParams(new RecyclerView.LayoutParams(mItemWidth, mItemHeight));
        return new RecyclerView.ViewHolder(tile) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final VideoStatusData user = mUsers.get(position);
        FrameLayout tile = (FrameLayout) holder.itemView;
        SurfaceView surface = user.mView;
        // A SurfaceView can have only one parent, so a surface sitting elsewhere is first detached
        // and the tile emptied. A surface already in this tile is left in place on rebind.
        if (surface.getParent() != tile) {
            tile.removeAllViews();
            if (surface.getParent() instanceof ViewGroup) {
                ((ViewGroup) surface.getParent()).removeView(surface);
            }
            // Media-overlay Z order puts this surface above a regular SurfaceView beneath it.
            surface.setZOrderMediaOverlay(true);
            tile.addView(surface, new FrameLayout.LayoutParams(mItemWidth, mItemHeight));
        }
        final GestureDetector detector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // The confirmed single tap waits until a double tap is ruled out, so a double tap does
            // not also report a click.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mListener != null) {
                    mListener.onItemClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) {
                    mListener.onItemDoubleClick(holder.itemView, user);
                }
                return true;
            }
        });
        tile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    @Override
    public long getItemId(int position) {
        return mUsers.get(position).mUid;
    }
}
