/*
 * Binds FaceDetectDemoActivity's head image, scan image and title views from the given source, or
 * from the window's decor view. unbind nulls them and clears the target.
 */
package com.tj.jinzao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class FaceDetectDemoActivity_ViewBinding implements Unbinder {
    private FaceDetectDemoActivity target;

    @UiThread
    public FaceDetectDemoActivity_ViewBinding(FaceDetectDemoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FaceDetectDemoActivity_ViewBinding(FaceDetectDemoActivity target, View source) {
        this.target = target;

        // Each lookup fails if the view is missing or of the wrong type, naming the field in the
        // message.
        target.mHeadView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadView'", ImageView.class);
        target.mScanView = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'mScanView'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceDetectDemoActivity target = this.target;
        // Calling unbind twice throws, because the target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadView = null;
        target.mScanView = null;
        target.title = null;
    }
}
