/*
 * Builds the whole waiting card in code in the constructor and keeps no fields, so a caller only
 * creates the dialog and calls show and dismiss.
 */
package com.tj.jinzao.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tj.jinzao.utils.Utils;

/**
 * Waiting dialog shown while a request runs: a spinner with "加载中..." on a dark rounded card.
 * The back key closes it; a touch outside does not.
 */
public class CustomWaitDialog extends Dialog {

    public CustomWaitDialog(Context context) {
        super(context);
        // getWindow can return null; then the title removal, transparent background and zero dim
        // are all skipped.
        Window window = getWindow();
        if (window != null) {
            // Android requires requestFeature to run before any content is set, so this must stay
            // ahead of setContentView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A dim amount of 0 leaves the screen behind the card undimmed.
            window.setDimAmount(0f);
        }
        // The label's top gap is half of this value, using integer division. For example, 60 px of
        // padding gives the label 30 px.
        int padding = Utils.dpToPx(20, context.getResources());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // The alpha byte CC (204 of 255) makes the black card about 80% opaque.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(Utils.dpToPx(8, context.getResources()));
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);
        TextView textView = new TextView(context);
        textView.setText("加载中...");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14f);
        textView.setPadding(0, padding / 2, 0, 0);
        layout.addView(textView);

        setContentView(layout);
        // Only outside touches are blocked; the dialog stays cancelable, so back still closes it.
        setCanceledOnTouchOutside(false);
    }
}
