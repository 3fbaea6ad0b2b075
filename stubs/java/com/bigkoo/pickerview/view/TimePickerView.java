// Small working replacement for Android-PickerView 4.x TimePickerView (not served at this API): a
// bottom dialog with "取消"/"确定" and one NumberPicker per shown field (year, month, day, hour, minute,
// second), kept inside the range date; "确定" hands the picked date to OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {

    private final TimePickerBuilder mOptions;
    private final Dialog mDialog;
    private final NumberPicker[] mPickers = new NumberPicker[6];
    private final Calendar mStart;
    private final Calendar mEnd;

    public TimePickerView(TimePickerBuilder options) {
        this.mOptions = options;
        Context context = options.context;
        mStart = options.startDate != null ? options.startDate : rangeYear(1900, Calendar.JANUARY, 1);
        mEnd = options.endDate != null ? options.endDate : rangeYear(2100, Calendar.DECEMBER, 31);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = button(context, "取消", options.textColorCancel);
        TextView submit = button(context, "确定", options.textColorConfirm);
        View space = new View(context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        for (int i = 0; i < 6; i++) {
            mPickers[i] = new NumberPicker(context);
            mPickers[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            mPickers[i].setOnValueChangedListener(onChange);
            if (options.type != null && i < options.type.length && options.type[i]) {
                wheels.addView(mPickers[i]);
                TextView label = new TextView(context);
                label.setText(options.labels[i]);
                wheels.addView(label);
            }
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Calendar date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        if (date.before(mStart)) {
            date = (Calendar) mStart.clone();
        } else if (date.after(mEnd)) {
            date = (Calendar) mEnd.clone();
        }
        mPickers[0].setMinValue(mStart.get(Calendar.YEAR));
        mPickers[0].setMaxValue(mEnd.get(Calendar.YEAR));
        mPickers[0].setValue(date.get(Calendar.YEAR));
        mPickers[1].setMinValue(1);
        mPickers[1].setMaxValue(12);
        mPickers[1].setValue(date.get(Calendar.MONTH) + 1);
        mPickers[2].setMinValue(1);
        mPickers[2].setMaxValue(31);
        mPickers[2].setValue(date.get(Calendar.DAY_OF_MONTH));
        mPickers[3].setMaxValue(23);
        mPickers[3].setValue(date.get(Calendar.HOUR_OF_DAY));
        mPickers[4].setMaxValue(59);
        mPickers[4].setValue(date.get(Calendar.MINUTE));
        mPickers[5].setMaxValue(59);
        mPickers[5].setValue(date.get(Calendar.SECOND));
        updateRanges();

        // The picker is always shown in a Dialog at the bottom of the screen. The library by
        // default adds the picker to the activity's decor view and uses a dialog only when set up
        // as one.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = context.getResources().getDisplayMetrics().widthPixels;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOptions.timeSelectListener != null) {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(mPickers[0].getValue(), mPickers[1].getValue() - 1, mPickers[2].getValue(),
                            mPickers[3].getValue(), mPickers[4].getValue(), mPickers[5].getValue());
                    mOptions.timeSelectListener.onTimeSelect(picked.getTime(), null);
                }
                dismiss();
            }
        });
    }

    private static Calendar rangeYear(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar;
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        int padding = dp(context, 16);
        view.setPadding(padding, 0, padding, 0);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Keeps month and day inside the range date and the month's length. */
    private void updateRanges() {
        int year = mPickers[0].getValue();
        boolean startYear = year == mStart.get(Calendar.YEAR);
        boolean endYear = year == mEnd.get(Calendar.YEAR);
        mPickers[1].setMinValue(startYear ? mStart.get(Calendar.MONTH) + 1 : 1);
        mPickers[1].setMaxValue(endYear ? mEnd.get(Calendar.MONTH) + 1 : 12);

        int month = mPickers[1].getValue();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int maxDay = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (endYear && month == mEnd.get(Calendar.MONTH) + 1) {
            maxDay = Math.min(maxDay, mEnd.get(Calendar.DAY_OF_MONTH));
        }
        mPickers[2].setMinValue(startYear && month == mStart.get(Calendar.MONTH) + 1 ? mStart.get(Calendar.DAY_OF_MONTH) : 1);
        mPickers[2].setMaxValue(maxDay);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
