/*
 * startWaveAnimation runs an endless linear animation from 0 to 1 every 3 seconds; each frame
 * stores the value in mProgress and redraws. onDraw paints three filled circles whose phases are a
 * third apart, each growing and fading. Detaching cancels the animator and drops it, so nothing is
 * drawn until the animation is started again.
 */
package com.tj.jinzao.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Water-wave background of the home page: rings grow out of the centre and fade, one after
 * another, once {@link #startWaveAnimation()} is called.
 */
public class RippleImageView extends View {

    private static final int WAVE_COUNT = 3;
    private static final long WAVE_DURATION = 3000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mProgress;

    public RippleImageView(Context context) {
        this(context, null);
    }

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#2BB5A0"));
    }

    public void startWaveAnimation() {
        // A call while the animation runs is ignored, so no second animator is made.
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(WAVE_DURATION);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No circles before the animation starts or after detaching.
        if (mAnimator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the shorter side keeps the largest circle inside the view.
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < WAVE_COUNT; i++) {
            // Example at progress 0.5: fractions 0.5, 0.833 and 0.167 give alphas 45, 15 and 75;
            // radius goes from 30% to 100% of maxRadius as the fraction grows.
            float fraction = (mProgress + (float) i / WAVE_COUNT) % 1f;
            mPaint.setAlpha((int) (90 * (1f - fraction)));
            canvas.drawCircle(cx, cy, maxRadius * (0.3f + 0.7f * fraction), mPaint);
        }
    }
}
