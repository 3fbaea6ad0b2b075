/*
 * Shows a list of images one at a time in an auto-advancing, swipeable ImageSwitcher, loading each
 * through Glide into the hidden one of the two ImageViews that makeView builds. setImages records
 * the list, picks a source type from one element and calls setImage, which does nothing until
 * mWidth and mHeight are known, so onMeasure repeats the load once a size exists and starts the
 * timer through dispatchOnResume. mSwitchImageRunnable reposts itself on mHandler every
 * mSwitchInterval ms, while onTouchEvent turns horizontal swipes into page changes and restarts
 * that timer. onPageSelect keeps the optional dot row, title view and change listener in step with
 * mPos.
 */
package com.tj.jinzao.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bumptech.glide.Glide;
import com.tj.jinzao.R;
import com.tj.jinzao.common.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyImageSwitcher extends ImageSwitcher implements ViewSwitcher.ViewFactory {
	private static final String TAG = "Lib.MyImageSwitcher";
	public static final int IMAGE_SOURCE_TYPE_URI = 0;
	public static final int IMAGE_SOURCE_TYPE_DRAWABLE = 1;
	public static final int IMAGE_SOURCE_TYPE_RESOURCE = 2;
	public static final int IMAGE_SOURCE_TYPE_URL = 3;
	/**
	 * Interval between successive image switches in milliseconds
	 */
	public static final int IMAGE_SWITCH_DELAY_MILLIS = 3000;
	/**
	 * Static, so a setScale call on one switcher changes the height ratio for every instance;
	 * setLayoutParams divides the screen width by it, so with 1.8 a 1080-pixel-wide screen gives a
	 * 600-pixel height.
	 */
	private static float SCALE = 1.8F;

	private int mSwitchInterval = IMAGE_SWITCH_DELAY_MILLIS;
	/**
	 * mForceSetImage makes the next onMeasure reload the current image even when the size is
	 * already known; mStop makes a pending auto-switch return without doing anything.
	 */
	private boolean mForceSetImage = true, mInterceptTouchEvent = true, mShowIndicator = false, mStop;
	private ImageView.ScaleType mScaleType;
	private List<?> mImages;
	private Handler mHandler;
	/**
	 * mWidth and mHeight hold the size from the layout params or the first measure and gate
	 * setImage; a non-zero mNewHeight, set by setHeight, replaces the computed height.
	 */
	private int mPos, mWidth, mHeight, mImageSourceType, mLastX, mLastY, mDotWidth, mDotHeight, mRightMargin,
			mDotRadius, mNewHeight;
	private OnRefreshListener mOnRefreshListener;
	private OnClickListener mOnClickListener;
	private OnConflictListener mOnConflictListener;
	private OnChangeListener mOnChangeListener;
	private float mMoveX, mMoveY;
	private LinearLayout mDotLayout;
	private TextView mTitleTv;
	private ArrayList<String> mTitles;

	public interface OnRefreshListener {
		public void OnRefreshed(boolean refresh);
	}

	public interface OnConflictListener {
		public void OnConflicted(boolean conflict);
	}

	public interface OnChangeListener {
		public void OnPageSelected(int pos);
	}

	public MyImageSwitcher(Context context) {
		this(context, null);
	}

	public MyImageSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyImageSwitcher, 0, 0);
		// Index 0 is the first attribute of the styleable; its integer value is used as an ordinal
		// into ImageView.ScaleType.values().
		int index = a.getInt(0, -1);
		a.recycle();
		if (index >= 0) // -1 is a marker that the attribute wasn't read
			mScaleType = ImageView.ScaleType.values()[index];
		else
			mScaleType = ImageView.ScaleType.FIT_XY;

		setFactory(this);
		mHandler = new Handler();
		// Advances to the next image with wrap-around and reposts itself; a negative interval
		// makes it a single step.
		mSwitchImageRunnable = new Runnable() {

			@Override
			public void run() {
				if (mStop)
					return;
				// A single image never rotates, and a null list leaves nothing to show.
				if (mImages == null || mImages.size() == 1)
					return;
				// Setting -1 lets the pre-increment below land on 0; with 4 images and mPos 3 the
				// next page is 0.
				if (mPos >= mImages.size() - 1)
					mPos = -1;
				setImage(++mPos);
				onPageSelect(mPos);
				if (mSwitchInterval >= 0)
					mHandler.postDelayed(mSwitchImageRunnable, mSwitchInterval);

			}
		};
		mDotRadius = (int) (Constant.SCALE_X * 12);
	}

	public void setImages(List<?> images) {
		// Keeps the current position when the new list is long enough, otherwise starts at 0; a
		// null list is ignored.
		if (images != null)
			setImages(images, mPos < images.size() ? mPos : 0);
	}

	public void setImages(List<?> images, int index) {
		mPos = index;
		mImages = images;
		// The index must be valid for the list, and only the element at index decides how every
		// element is loaded, so the list must hold one kind; any class other than Uri, Drawable or
		// String is read as an Integer resource id.
		Object obj = images.get(index);
		if (obj instanceof Uri)
			mImageSourceType = IMAGE_SOURCE_TYPE_URI;
		else if (obj instanceof Drawable)
			mImageSourceType = IMAGE_SOURCE_TYPE_DRAWABLE;
		else if (obj instanceof String)
			mImageSourceType = IMAGE_SOURCE_TYPE_URL;
		else
			mImageSourceType = IMAGE_SOURCE_TYPE_RESOURCE;
		setImage(index);
		setDot();
		setVisibility(View.VISIBLE);
	}

	private void setDot() {
		if (mDotLayout == null)
			return;
		mDotLayout.removeAllViews();
		// Old dots are removed even when no new ones are drawn, so a single image or a hidden
		// indicator leaves the row empty.
		int count = mImages.size();
		if (mShowIndicator && count > 1)
			for (int i = 0; i < count; i++) {
				View view = new View(getContext());
				LinearLayout.LayoutParams params;
				// Both explicit dot dimensions must be non-zero to be used; otherwise each dot is
				// an mDotRadius square.
				if (mDotWidth != 0 && mDotHeight != 0)
					params = new LinearLayout.LayoutParams(mDotWidth, mDotHeight);
				else
					params = new LinearLayout.LayoutParams(mDotRadius, mDotRadius);
				params.gravity = Gravity.CENTER;
				// The last dot gets no right margin so the row has no trailing gap.
				if (i != count - 1)
					params.rightMargin = mRightMargin != 0 ? mRightMargin : mDotRadius;
				view.setLayoutParams(params);
				view.setBackgroundResource(R.drawable.bg_article_image_point);
				// The activated state marks the dot for the current page, letting its background
				// drawable style it.
				view.setActivated(i == mPos);
				mDotLayout.addView(view);
				view.setTag(i);
			}
	}

	private void onPageSelect(int pos) {
		if (mShowIndicator && mDotLayout != null) {
			int count = mDotLayout.getChildCount();
			for (int i = 0; i < count; i++) {
				mDotLayout.getChildAt(i).setActivated(i == pos);
			}
		}
		// Titles may be fewer than images; pages past the last title keep the previous text.
		if (mTitleTv != null && mTitles != null && pos < mTitles.size())
			mTitleTv.setText(mTitles.get(pos));
		if (mOnChangeListener != null)
			mOnChangeListener.OnPageSelected(pos);
	}

	public void setImages(Uri[] images) {
		setImages(images, 0);
	}

	public void setImages(Uri[] images, int index) {
		setImages(Arrays.asList(images), index);
	}

	public void setDotLayout(LinearLayout layout) {
		mDotLayout = layout;
	}

	public void setShowIndicator(boolean show) {
		mShowIndicator = show;
	}

	public void setAnimations(int in, int out) {
		Context context;
		if ((context = getContext()) != null) {
			setInAnimation(AnimationUtils.loadAnimation(context, in));
			setOutAnimation(AnimationUtils.loadAnimation(context, out));
		}
	}

	public void setOnClickListener(OnClickListener listener) {
		mOnClickListener = listener;
	}

	public void setOnChangeListener(OnChangeListener listener) {
		mOnChangeListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	public void setOnConflictListener(OnConflictListener listener) {
		mOnConflictListener = listener;
	}

	public void setInterceptTouchEvent(boolean intercept) {
		mInterceptTouchEvent = intercept;
	}

	public void setSwitchInterval(int interval) {
		if (interval != mSwitchInterval)
			mSwitchInterval = interval;
	}

	public void dispatchOnResume() {
		// Auto-switching stays off for a negative interval, no list or a single image.
		if (mSwitchInterval < 0 || mImages == null || mImages.size() <= 1)
			return;
		// Without a window token nothing is scheduled; onMeasure calls this again after
		// attachment.
		if (getWindowToken() == null)
			return;
		mStop = false;
		// Removing before posting keeps at most one pending switch, so repeated resumes do not
		// speed up rotation.
		mHandler.removeCallbacks(mSwitchImageRunnable);
		mHandler.postDelayed(mSwitchImageRunnable, mSwitchInterval);
	}

	public void dispatchOnPause() {
		mStop = true;
		mHandler.removeCallbacks(mSwitchImageRunnable);
	}

	private Runnable mSwitchImageRunnable;

	public void setImage(int i) {
		// Before a size is known the call is dropped; onMeasure calls setImage(mPos) again once
		// mWidth and mHeight are set.
		if (mWidth <= 0 || mHeight <= 0)
			return;
		// Any exception, such as an element of the wrong type or an index out of range, is
		// swallowed and the current image stays.
		try {
			switch (mImageSourceType) {
			case IMAGE_SOURCE_TYPE_DRAWABLE:
				Drawable drawable = (Drawable) mImages.get(i);
				// Glide loads into the hidden view from getNextView, and showNext then swaps it in
				// with the current animations.
				Glide.with(getContext()).load(drawable).into((ImageView) getNextView());
				break;
			case IMAGE_SOURCE_TYPE_RESOURCE:
				int resId = (Integer) mImages.get(i);
				Glide.with(getContext()).load(resId).into((ImageView) getNextView());
				break;
			case IMAGE_SOURCE_TYPE_URI:
				Uri uri = (Uri) mImages.get(i);
				String uriStr = uri.toString();
				Glide.with(getContext()).load(uriStr).into((ImageView) getNextView());
				break;
			case IMAGE_SOURCE_TYPE_URL:
				String url = (String) mImages.get(i);
				Glide.with(getContext()).load(url).into((ImageView) getNextView());
				break;
			}
			showNext();
		} catch (Exception e) {

		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		((ImageView) getNextView()).setImageDrawable(drawable);
		showNext();
	}

	@Override
	public View makeView() {
		ImageView view = new ImageView(getContext());
		// Both views fill the switcher and use the scale type read in the constructor.
		view.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		view.setScaleType(mScaleType);
		return view;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Reporting true keeps later events of the gesture coming to this view even when nothing
		// handled the down event.
		super.dispatchTouchEvent(ev);
		return true;

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		final int actionMaskedOld = action & MotionEvent.ACTION_MASK;
		// Saved so the release branch can tell whether a swipe changed the page.
		final int oldPos = mPos;
		boolean consume = false;
		switch (actionMaskedOld) {
		case MotionEvent.ACTION_DOWN:
			if (mOnRefreshListener != null)
				mOnRefreshListener.OnRefreshed(false);
			mMoveX = mMoveY = 0;
			mLastX = (int) ev.getRawX();
			mLastY = (int) ev.getRawY();
			// While intercepting, the parent is told not to take the gesture so horizontal drags
			// reach this view.
			if (mInterceptTouchEvent) {
				try {
					if (mOnConflictListener != null)
						mOnConflictListener.OnConflicted(true);
					getParent().requestDisallowInterceptTouchEvent(true);
				} catch (NullPointerException e) {

				}
			} else
				return super.onTouchEvent(ev);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mOnRefreshListener != null)
				mOnRefreshListener.OnRefreshed(true);
			// A rightward move over 30 raw pixels goes back one page, wrapping from 0 to the last;
			// over 30 leftward goes forward, wrapping past the end to 0.
			if (ev.getRawX() - mLastX > 30) {
				consume = true;
				if (--mPos < 0)
					mPos = mImages.size() - 1;
				onPageSelect(mPos);
			} else if (ev.getRawX() - mLastX < -30) {
				consume = true;
				if (++mPos > mImages.size() - 1)
					mPos = 0;
				onPageSelect(mPos);
			}
			if (!consume) {
				// A release counts as a click only when the last recorded move stayed under 5
				// pixels on both axes.
				if (mMoveY < 5 && mMoveX < 5 && mOnClickListener != null)
					mOnClickListener.onClick(this);
			} else if (mPos != oldPos) {
				// The pending switch is cancelled before the new image loads so the full interval
				// restarts from the swipe.
				mHandler.removeCallbacks(mSwitchImageRunnable);
				setImage(mPos);
				if (mSwitchInterval >= 0)
					mHandler.postDelayed(mSwitchImageRunnable, mSwitchInterval);
			}
			if (mInterceptTouchEvent) {
				try {
					if (mOnConflictListener != null)
						mOnConflictListener.OnConflicted(false);
					// Gives interception back to the parent once the gesture ends.
					getParent().requestDisallowInterceptTouchEvent(false);
				} catch (NullPointerException e) {

				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			mMoveX = Math.abs(ev.getRawX() - mLastX);
			mMoveY = Math.abs(ev.getRawY() - mLastY);
			// A mostly horizontal drag is claimed; a mostly vertical one tells the refresh
			// listener whether it has moved 5 pixels or more.
			if (mMoveX > mMoveY)
				consume = true;
			else if (mOnRefreshListener != null)
				mOnRefreshListener.OnRefreshed(mMoveY >= 5);
			break;

		default:
			break;
		}
		if (mInterceptTouchEvent || consume == true)
			return true;
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (Constant.TRACE)
			Log.d(TAG, "ImageSwitcher attached to window");
		// Makes the next onMeasure reload the image and restart rotation after the view is
		// reattached.
		mForceSetImage = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the timer so the handler no longer switches images on a detached view.
		dispatchOnPause();
		super.onDetachedFromWindow();
	}

	public int getPosition() {
		return mPos;
	}

	/**
	 * 设置宽高比，默认为SCALE=1.8，实际比例为 scale / 400
	 */
	public void setScale(float scale) {
		SCALE = scale / 400;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (Constant.TRACE)
			Log.d(TAG, "ImageSwitcher width: " + getMeasuredWidth() + ", height: " + getMeasuredHeight()
					+ " desired width: " + mWidth + ", desired height: " + mHeight);
		// With a size already set, the reload below runs only when mForceSetImage is set, and it
		// is cleared right after; otherwise missing dimensions come from the measured size.
		if (mWidth > 0 && mHeight > 0) {
			if (!mForceSetImage)
				return;
		} else {
			if (mWidth <= 0)
				mWidth = getMeasuredWidth();
			if (mHeight <= 0)
				mHeight = getMeasuredHeight();
		}
		mForceSetImage = false;
		// This is where the first image appears when setImages ran before the size was known.
		setImage(mPos);
		dispatchOnResume();

	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {

		// A match-parent width gets a height derived from the screen width unless setHeight
		// supplied one.
		if (params.width == -1 && mNewHeight == 0)
			try {
				// A requested height of exactly 100 selects a fixed ratio of 2.05 instead of
				// SCALE; a 1080-pixel screen then gives 526.
				if (params.height != 100) {
					Log.d(TAG, "ImageSwitcher layout params.scale: " + SCALE + ", height: " + mHeight);
					params.height = (int) (getContext().getResources().getDisplayMetrics().widthPixels / SCALE);
				} else {
					Log.d(TAG, "ImageSwitcher layout params.scale: " + SCALE + ", height: " + mHeight);
					params.height = (int) (getContext().getResources().getDisplayMetrics().widthPixels / 2.05F);
				}
			} catch (Exception e) {
			}
		else if (params.width == -1 && mNewHeight != 0) {
			params.height = mNewHeight;
		}
		super.setLayoutParams(params);
		mWidth = params.width;
		// A match-parent width is replaced by Constant.SCREEN_WIDTH rather than kept as -1.
		if (mWidth == -1)
			mWidth = Constant.SCREEN_WIDTH;
		mHeight = params.height;
		if (Constant.TRACE)
			Log.d(TAG, "ImageSwitcher layout params.width: " + mWidth + ", height: " + mHeight);
	}

	public int getCurrentWidth() {
		return mWidth;
	}

	public int getCurrentHeight() {
		return mHeight;
	}

	public void setDotParams(int dotRadius, int rightMargin) {
		mDotRadius = dotRadius;
		mRightMargin = rightMargin;
	}

	public void setDotParams(int dotWidth, int dotHeight, int rightMargin) {
		mDotWidth = dotWidth;
		mDotHeight = dotHeight;
		mRightMargin = rightMargin;
	}

	public void setTitleLayout(TextView tv) {
		mTitleTv = tv;
	}

	/**
	 * Like the two-argument overload, the element at index picks the source type for the whole
	 * list; titles are also stored for onPageSelect.
	 */
	public void setImages(List<?> images, ArrayList<String> title, int index) {
		mPos = index;
		mImages = images;
		mTitles = title;
		Object obj = images.get(index);
		if (obj instanceof Uri)
			mImageSourceType = IMAGE_SOURCE_TYPE_URI;
		else if (obj instanceof Drawable)
			mImageSourceType = IMAGE_SOURCE_TYPE_DRAWABLE;
		else if (obj instanceof String)
			mImageSourceType = IMAGE_SOURCE_TYPE_URL;
		else
			mImageSourceType = IMAGE_SOURCE_TYPE_RESOURCE;
		setImage(index);
		setDot();
		setVisibility(View.VISIBLE);
		// The title at index is shown here, and later titles follow the page in onPageSelect.
		if (mTitleTv != null && mTitles != null && index < mTitles.size())
			mTitleTv.setText(mTitles.get(index));
	}

	public void setHeight(int height) {
		mNewHeight = height;
		// Sets mNewHeight first so setLayoutParams keeps this height instead of computing one from
		// the screen width.
		setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
	}

	public boolean getStopState() {
		return mStop;
	}
}
