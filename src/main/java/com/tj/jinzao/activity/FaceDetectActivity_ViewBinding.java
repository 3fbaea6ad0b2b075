/*
 * Binds FaceDetectActivity's views: the constructor looks up four required views in the given
 * source, which defaults to the window's decor view, and assigns them to the activity's
 * package-visible fields. unbind clears those fields and drops the target.
 */
package com.tj.jinzao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;
import com.tj.jinzao.easydl.view.PreviewView;

public class FaceDetectActivity_ViewBinding implements Unbinder {
    private FaceDetectActivity target;

    @UiThread
    public FaceDetectActivity_ViewBinding(FaceDetectActivity target) {
        // Without an explicit source, views are searched from the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FaceDetectActivity_ViewBinding(FaceDetectActivity target, View source) {
        this.target = target;

        target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'mPreviewView'", PreviewView.class);
        target.mCircleView = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mCircleView'", ImageView.class);
        target.mResultView = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'mResultView'", ImageView.class);
        target.mDetectView = Utils.findRequiredViewAsType(source, R.id.detect_result, "field 'mDetectView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceDetectActivity target = this.target;
        // A second unbind throws, because the target is cleared after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPreviewView = null;
        target.mCircleView = null;
        target.mResultView = null;
        target.mDetectView = null;
    }
}
