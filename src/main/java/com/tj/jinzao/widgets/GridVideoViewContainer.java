/*
 * Keeps the shown users as a list of VideoStatusData inside the inner adapter. initViewContainer
 * rebuilds that list from scratch, picks the column count and attaches the adapter the first time.
 * Each bind sizes its cell from the container's own size, moves that user's SurfaceView into the
 * cell's frame and installs a gesture detector for taps. getItem reads the same list, so positions
 * match the screen as of the latest initViewContainer.
 */
package com.tj.jinzao.widgets;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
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
import java.util.List;
import java.util.Map;

/**
 * The live room's main video area: the given video views share it as a grid, one column for up
 * to two views (stacked), two columns for more. The local user's view comes first. A tap on a
 * view and a double tap are reported to the {@link VideoViewEventListener}.
 */
public class GridVideoViewContainer extends RecyclerView {

    private final GridAdapter mAdapter = new GridAdapter();
    /**
     * May be null; taps are then still consumed but not reported.
     */
    private VideoViewEventListener mEventListener;

    public GridVideoViewContainer(Context context) {
        super(context);
    }

    public GridVideoViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridVideoViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setItemEventHandler(VideoViewEventListener listener) {
        mEventListener = listener;
    }

    /**
     * Shows the views of the map; the one of localUid first, the others in map order.
     */
    public void initViewContainer(Context context, int localUid, HashMap<Integer, SurfaceView> uids) {
        // Later entries follow HashMap iteration order, which is not insertion order. A localUid
        // missing from the map is simply left out.
        List<VideoStatusData> users = new ArrayList<>();
        SurfaceView local = uids.get(localUid);
        if (local != null) {
            users.add(new VideoStatusData(localUid, local, 0, 0));
        }
        for (Map.Entry<Integer, SurfaceView> entry : uids.entrySet()) {
            // getKey() is unboxed for the comparison with the int, so values are compared, not
            // Integer identities.
            if (entry.getKey() != localUid) {
                users.add(new VideoStatusData(entry.getKey(), entry.getValue(), 0, 0));
            }
        }
        for (VideoStatusData user : users) {
            // Clears both Z-order requests on every surface, so none is placed above the window or
            // as a media overlay.
            user.mView.setZOrderOnTop(false);
            user.mView.setZOrderMediaOverlay(false);
        }
        mAdapter.mUsers = users;
        // For example, 2 users give 1 column with two stacked rows, and 3 users give 2 columns.
        // onBindViewHolder repeats this rule, so the two places must change together.
        int columns = users.size() <= 2 ? 1 : 2;
        setLayoutManager(new GridLayoutManager(context, columns, VERTICAL, false));
        // The adapter is attached only once; later calls swap the list and notify.
        if (getAdapter() != mAdapter) {
            setAdapter(mAdapter);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Indexes the current list; a position out of range throws IndexOutOfBoundsException.
     */
    public VideoStatusData getItem(int position) {
        return mAdapter.mUsers.get(position);
    }

    private class GridAdapter extends Adapter<ViewHolder> {
        List<VideoStatusData> mUsers = new ArrayList<>();

        @Override
        public int getItemCount() {
            return mUsers.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The class body is empty because RecyclerView.ViewHolder is abstract.
            return new ViewHolder(frame) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final VideoStatusData user = mUsers.get(position);
            FrameLayout frame = (FrameLayout) holder.itemView;
            int count = mUsers.size();
            int columns = count <= 2 ? 1 : 2;
            // Rows come from ceiling division: 3 users in 2 columns give (3+1)/2 = 2 rows, and 5
            // users give 3 rows.
            int rows = (count + columns - 1) / columns;
            // Before the container has been laid out its size is 0, so the display size is used
            // instead.
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
            ViewGroup.LayoutParams lp = frame.getLayoutParams();
            lp.width = width / columns;
            // Each cell gets an equal share; for example, 1080x1920 with 3 users gives 540x960
            // cells. Math.max keeps the divisor at least 1.
            lp.height = height / Math.max(1, rows);
            frame.setLayoutParams(lp);

            SurfaceView surface = user.mView;
            // A view can have only one parent, so the surface is detached from any earlier frame
            // first. It is left alone if it already sits in this frame, because removing a
            // SurfaceView destroys its surface.
            if (surface.getParent() != frame) {
                // Clears a recycled frame of the surface it held for another user.
                frame.removeAllViews();
                if (surface.getParent() instanceof ViewGroup) {
                    ((ViewGroup) surface.getParent()).removeView(surface);
                }
                frame.addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // A new detector is built on every bind and captures this position's user and holder,
            // so a recycled frame reports the user it now shows.
            final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (mEventListener != null) {
                        mEventListener.onItemClick();
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (mEventListener != null) {
                        mEventListener.onItemDoubleClick(holder.itemView, user);
                    }
                    return true;
                }
            });
            frame.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return detector.onTouchEvent(event);
                }
            });
        }
    }
}
