/*
 * Binds FaceDetectingActivity's ring image and progress bar from the given source, or from the
 * window's decor view. unbind nulls both fields and throws if called again.
 */
package com.tj.jinzao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class FaceDetectingActivity_ViewBinding implements Unbinder {
    private FaceDetectingActivity target;

    @UiThread
    public FaceDetectingActivity_ViewBinding(FaceDetectingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FaceDetectingActivity_ViewBinding(FaceDetectingActivity target, View source) {
        this.target = target;

        target.mCircleView = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mCircleView'", ImageView.class);
        // The lookup fails if pb_detecting is missing or is not a ProgressBar.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_detecting, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceDetectingActivity target = this.target;
        // The target is cleared once, so a repeated unbind is reported as an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCircleView = null;
        target.mProgressBar = null;
    }
}
