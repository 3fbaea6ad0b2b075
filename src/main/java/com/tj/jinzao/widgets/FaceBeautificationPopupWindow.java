/*
 * Rebuilds its content on every show call: a switch and three sliders are created, seeded from
 * ConstantApp and wired to the handler kept in mHandler. The panel never writes ConstantApp
 * itself, so a reopened panel shows whatever ConstantApp holds at that moment. Slider positions
 * convert between the 0..1 levels and integer progress through SLIDER_MAX. The listeners look up
 * mHandler each time they fire rather than capturing it.
 */
package com.tj.jinzao.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.tj.jinzao.base.ConstantApp;
import com.tj.jinzao.utils.Utils;

/**
 * Beauty filter panel of the live room host: a switch for the filter and sliders for
 * lightening, smoothness and redness (each 0..1), starting from the current settings in
 * {@link ConstantApp}. Every change is handed to the {@link UserEventHandler}.
 */
public class FaceBeautificationPopupWindow extends PopupWindow {

    /**
     * Sets the integer steps of each SeekBar. For example, a level of 0.375 is shown as progress
     * 37 (the cast truncates), and progress 37 is reported back as 0.37, so levels finer than 0.01
     * are lost.
     */
    private static final int SLIDER_MAX = 100;

    public interface UserEventHandler {
        void onFBSwitch(boolean checked);

        void onLightnessSet(float lightness);

        void onSmoothnessSet(float smoothness);

        void onRednessSet(float redness);
    }

    private final Context mContext;
    /**
     * Replaced on each show. A null handler makes the switch and sliders drop their events
     * silently.
     */
    private UserEventHandler mHandler;

    public FaceBeautificationPopupWindow(Context context) {
        super(context);
        mContext = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));
        // A touch outside the panel dismisses it, and being focusable lets the back key close it
        // too.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * Creates a fresh layout on every call and shows it at the bottom of the window that anchor
     * belongs to; anchor only identifies that window.
     */
    public void show(View anchor, UserEventHandler handler) {
        mHandler = handler;
        int padding = Utils.dpToPx(16, mContext.getResources());
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        Switch switchView = new Switch(mContext);
        switchView.setText("美颜");
        switchView.setTextColor(Color.WHITE);
        // The initial state is set before the listener is attached, so seeding does not fire
        // onFBSwitch.
        switchView.setChecked(ConstantApp.BEAUTY_EFFECT_ENABLED);
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mHandler != null) {
                    mHandler.onFBSwitch(isChecked);
                }
            }
        });
        layout.addView(switchView);

        // The last argument picks the handler method inside the slider listener: 0 is lightness, 1
        // is smoothness, and any other value is redness.
        addSlider(layout, "美白", ConstantApp.BEAUTY_OPTIONS.lighteningLevel, 0);
        addSlider(layout, "磨皮", ConstantApp.BEAUTY_OPTIONS.smoothnessLevel, 1);
        addSlider(layout, "红润", ConstantApp.BEAUTY_OPTIONS.rednessLevel, 2);

        setContentView(layout);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void addSlider(LinearLayout layout, String title, float value, final int which) {
        TextView label = new TextView(mContext);
        label.setText(title);
        label.setTextColor(Color.WHITE);
        label.setPadding(0, Utils.dpToPx(10, mContext.getResources()), 0, 0);
        layout.addView(label);

        SeekBar seekBar = new SeekBar(mContext);
        seekBar.setMax(SLIDER_MAX);
        // Converts level to progress, so 0.5 becomes 50. It is set before the listener exists, so
        // it causes no callback.
        seekBar.setProgress((int) (value * SLIDER_MAX));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user are forwarded; programmatic progress changes stop here.
                if (!fromUser || mHandler == null) {
                    return;
                }
                // Converts progress to level, so 73 becomes 0.73. Because progress runs
                // 0..SLIDER_MAX, the level stays within 0..1.
                float level = (float) progress / SLIDER_MAX;
                if (which == 0) {
                    mHandler.onLightnessSet(level);
                } else if (which == 1) {
                    mHandler.onSmoothnessSet(level);
                } else {
                    mHandler.onRednessSet(level);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout.addView(seekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
