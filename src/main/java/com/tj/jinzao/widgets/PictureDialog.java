/*
 * Builds the sheet's three rows in code in the constructor. The maximum count and the hide flags
 * are only stored and applied in show, so they must be set before show, which also stretches the
 * window to the screen width at the bottom. A tap on any row dismisses the dialog; the picture and
 * video rows first start PictureSelector from the activity.
 */
package com.tj.jinzao.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.tj.jinzao.utils.Utils;

/**
 * Bottom sheet for adding media to a post: "图片" opens the gallery for pictures (up to the
 * maximum number), "视频" for one video. The picker answers the activity in onActivityResult with
 * request code {@link PictureConfig#CHOOSE_REQUEST}.
 */
public class PictureDialog extends Dialog implements View.OnClickListener {

    /**
     * The picker is started from this activity, which receives the result.
     */
    private final Activity mActivity;
    /**
     * Maximum count for pictures only; the video picker always allows one.
     */
    private int mMaxNumber = 9;
    private boolean mHideImage;
    private boolean mHideVideo;
    private TextView mImageView;
    private TextView mVideoView;
    private TextView mCancelView;

    public PictureDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        Window window = getWindow();
        if (window != null) {
            // requestFeature must come before content is set, and setContentView follows below.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        mImageView = addItem(layout, "图片");
        mVideoView = addItem(layout, "视频");
        mCancelView = addItem(layout, "取消");
        setContentView(layout);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Each row is full width and 50dp high, and its taps go to this dialog's onClick.
     */
    private TextView addItem(LinearLayout layout, String text) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextSize(16f);
        item.setTextColor(Color.parseColor("#333333"));
        item.setGravity(Gravity.CENTER);
        item.setOnClickListener(this);
        layout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Utils.dpToPx(50, getContext().getResources())));
        return item;
    }

    public void setMaxNumber(int maxNumber) {
        mMaxNumber = maxNumber;
    }

    public void setHideImage(boolean hideImage) {
        mHideImage = hideImage;
    }

    public void setHideVideo(boolean hideVideo) {
        mHideVideo = hideVideo;
    }

    @Override
    public void show() {
        // Visibility is applied on every show, so flags changed between shows take effect.
        mImageView.setVisibility(mHideImage ? View.GONE : View.VISIBLE);
        mVideoView.setVisibility(mHideVideo ? View.GONE : View.VISIBLE);
        super.show();
        Window window = getWindow();
        if (window != null) {
            // The window is given the full screen width and bottom gravity after super.show().
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = mActivity.getResources().getDisplayMetrics().widthPixels;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mImageView) {
            PictureSelector.create(mActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(mMaxNumber)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else if (v == mVideoView) {
            PictureSelector.create(mActivity)
                    .openGallery(PictureMimeType.ofVideo())
                    .maxSelectNum(1)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
        // Reached for all three rows, so the cancel row only closes the dialog.
        dismiss();
    }
}
