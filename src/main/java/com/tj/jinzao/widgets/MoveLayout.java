/*
 * A NestedScrollView that is dragged vertically by changing its translationY between a resting
 * offset and -mHideY. Drags follow the finger until the hidden offset is reached, or, going down,
 * only while the content is near the top; otherwise the gesture falls back to normal scrolling.
 * Release animates the view to one end. While release or open() animations run, a handler loop
 * reports the translation to OnMoveListener every 5 ms.
 */
package com.tj.jinzao.widgets;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;

/**
 * Scroll view that can be dragged vertically between its raw location and a hidden offset.
 */
public class MoveLayout extends NestedScrollView implements Animator
        .AnimatorListener {

    private OnMoveListener mListener;
    /**
     * Resting translation, captured on attach or set by setLocation, and the target whenever the
     * view closes.
     */
    private int mRawLocation;
    /**
     * Finger raw Y minus translation at touch down: down at 500 with translation -100 gives 600,
     * so a move to 450 sets the translation to -150.
     */
    private float mStartY;
    private boolean mMove = true;
    private float mDownY;
    private int mHideY;
    private float mLastY;

    /**
     * Reposts itself every 5 ms until onAnimationEnd or onAnimationCancel removes message 1, and
     * stops at once if no listener is set.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mListener != null) {
                mListener.onMoved(getTranslationX(), getTranslationY());
                mHandler.sendEmptyMessageDelayed(1, 5);
            }
            return true;
        }
    });

    public MoveLayout(Context context) {
        super(context);
    }

    public MoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mRawLocation = (int) getTranslationY();
    }

    public void setMove(boolean move) {
        mMove = move;
    }

    public void setLocation(int rawLocation) {
        setTranslationY(rawLocation);
        mRawLocation = rawLocation;
    }

    public void setHideY(int hideY) {

        mHideY = hideY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mMove) {
            return super.onTouchEvent(ev);
        }

        float translationY = getTranslationY();

        float scrollY = getScrollY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                mStartY = ev.getRawY() - getTranslationY();
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float move = (ev.getRawY() - mStartY);

                boolean isUp = mLastY > ev.getRawY();
                mLastY = ev.getRawY();
                // Moves within 40 px of touch down are consumed without dragging or scrolling.
                if (Math.abs(mLastY - mDownY) < 40) {
                    return true;
                }
                if (isUp) {
                    // Upward drags follow the finger until the translation reaches -mHideY, then
                    // clamp there and pass the event on so the content scrolls.
                    if (translationY > -mHideY) {
                        setTranslationY(move);
                    } else {
                        setTranslationY(-mHideY);
                        return super.onTouchEvent(ev);
                    }
                } else {
                    // Downward drags first scroll the content back while it is scrolled more than
                    // 20 px, and move the view only once it is near the top.
                    if (scrollY > 20) {
                        return super.onTouchEvent(ev);
                    }
                    setTranslationY(move);
                }
                if (mListener != null) {
                    mListener.onMoved(getTranslationX(), getTranslationY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (scrollY > 20) {
                    return super.onTouchEvent(ev);
                }
                // Net finger travel since touch down picks the end: down at 300 and up at 360
                // gives 60, so the view returns to rest; zero or negative travel hides it.
                float startY = ev.getRawY() - mDownY;
                ViewPropertyAnimator animate = animate();
                animate.setListener(this);
                if (startY > 0) {
                    animate.translationY(mRawLocation);
                } else {
                    animate.translationY(-mHideY);
                }
                break;
        }

        return true;
    }

    public void close() {
        // Cancels any running animation first so it cannot overwrite the jump back to rest.
        animate().cancel();
        setTranslationY(mRawLocation);
    }

    public void closeByAnim() {
        animate().translationY(mRawLocation);
    }

    public void open() {

        animate().translationY(-mHideY);
        if (mHandler != null) {
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mMove) {
            return super.onInterceptTouchEvent(ev);
        }
        // Records touch down here too, because a child that consumes ACTION_DOWN keeps it from
        // reaching onTouchEvent, which would otherwise compute moves from stale values.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getRawY();
            mStartY = ev.getRawY() - getTranslationY();
            mLastY = ev.getRawY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        if (mHandler != null) {
            mHandler.removeMessages(1);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (mHandler != null) {
            mHandler.removeMessages(1);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public void setMoveListener(OnMoveListener listener) {
        mListener = listener;
    }

    public interface OnMoveListener {
        void onMoved(float x, float y);
    }
}
