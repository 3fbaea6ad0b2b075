// Small working replacement for tandong BottomView (not served): the given layout shown in a
// full-width dialog at the bottom of the screen.
package com.tandong.bottomview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Each call to showBottomView builds a new Dialog around the single inflated view, first detaching
 * that view from its earlier parent. dismissBottomView closes only the latest dialog.
 */
public class BottomView {

    private final Context mContext;
    private final int mTheme;
    private final View mConvertView;
    private int mAnimationStyle;
    private Dialog mDialog;

    public BottomView(Context context, int theme, int resource) {
        this.mContext = context;
        this.mTheme = theme;
        this.mConvertView = View.inflate(context, resource, null);
    }

    public void setAnimation(int animationStyle) {
        this.mAnimationStyle = animationStyle;
    }

    public View getView() {
        return mConvertView;
    }

    public void showBottomView(boolean canceledOnTouchOutside) {
        mDialog = mTheme == 0 ? new Dialog(mContext) : new Dialog(mContext, mTheme);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (mConvertView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mConvertView.getParent()).removeView(mConvertView);
        }
        mDialog.setContentView(mConvertView);
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = mContext.getResources().getDisplayMetrics().widthPixels;
            params.gravity = Gravity.BOTTOM;
            if (mAnimationStyle != 0) {
                window.setWindowAnimations(mAnimationStyle);
            }
            window.setAttributes(params);
        }
        mDialog.show();
    }

    public void dismissBottomView() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
