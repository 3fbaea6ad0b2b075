/*
 * Makes the frame take exactly the width and height in the measure specs it receives, whatever
 * their mode, and pins the child with id preview_view to its top-left corner. onMeasure measures
 * children through the normal FrameLayout pass before replacing its own size. onLayout runs the
 * normal child layout first and then overrides the preview's bounds, so the preview's final
 * position comes from this class and not from its layout params.
 */
package com.tj.jinzao.easydl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tj.jinzao.R;

public class PreviewFrameLayout extends FrameLayout {
	private PreviewView mPreviewView;

	public PreviewFrameLayout(Context context) {
		super(context);
	}

	public PreviewFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PreviewFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Because the spec size is used even for AT_MOST, a 1080-pixel AT_MOST width gives a 1080
		// width however small the children are.
		setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// the preview spans the full width and its own actual height
		mPreviewView = (PreviewView) this.findViewById(R.id.preview_view);
		// The layout must contain a PreviewView with id preview_view; if it is missing or of
		// another type, the lookup or cast fails on every layout pass.
		mPreviewView.layout(0, 0, right - left, mPreviewView.getActualHeight());

	}
}
