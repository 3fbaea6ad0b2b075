/*
 * Collects a birthday as the third step of a flow hosted by CompleteInfoActivity. Tapping time_lay
 * opens a year-month-day picker whose callback writes a zero-padded "year-MM-dd" string into
 * time_txt, and next() saves that text as "birthday" before asking the activity to advance. Three
 * HorizontalScaleView rulers also update mYear, mMonth and mDay and their own labels. Those three
 * fields are shared by the rulers and the picker callback, so whichever fired last holds them.
 * Only time_txt's text reaches setData, so moving a ruler never changes the saved birthday.
 */
package com.tj.jinzao.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tj.jinzao.R;
import com.tj.jinzao.activity.CompleteInfoActivity;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.widgets.HorizontalScaleView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import butterknife.BindView;
import butterknife.OnClick;

public class CompleteInfoStep3Fragment extends BaseFragment {

    @BindView(R.id.scale_view)
    HorizontalScaleView mScaleView;
    @BindView(R.id.tv_year)
    TextView mYearView;
    @BindView(R.id.month_scale)
    HorizontalScaleView mMonthScaleView;
    @BindView(R.id.tv_month)
    TextView mMonthView;
    @BindView(R.id.day_scale)
    HorizontalScaleView mDayScaleView;
    @BindView(R.id.tv_day)
    TextView mDayView;
    @BindView(R.id.ll_date_layout)
    View mDateLayout;
    @BindView(R.id.iv_head)
    ImageView mHeadView;
    @BindView(R.id.tv_sex)
    TextView mSexView;
    @BindView(R.id.time_lay)
    LinearLayout time_lay;
    @BindView(R.id.time_txt)
    TextView time_txt;
    /**
     * Field defaults are replaced with today's date in setupViews before any ruler or picker can
     * read them.
     */
    private int mYear = 1960;
    private int mMonth = 6;
    private int mDay = 16;
    private TimePickerView pvTime;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_complete_info_step_3;
    }

    @Override
    protected void setupViews(LayoutInflater inflater, View view) {
        super.setupViews(inflater, view);
        // Casts mContext and unboxes getData("gender") without checks, so the host must be
        // CompleteInfoActivity and "gender" must already hold an Integer, or this throws. Only
        // value 1 swaps in the info_male_head image and the sex label text.
        if ((int) ((CompleteInfoActivity) mContext).getData("gender") == 1) {
            mHeadView.setImageResource(R.mipmap.info_male_head);
            mSexView.setText("男");
        }

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so +1 gives 1 to 12, matching the month ruler's range.
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mYear = calendar.get(Calendar.YEAR);
        mYearView.setText(mYear + "年");
        // This prompt text is the sentinel next() compares against to skip saving a birthday.
        time_txt.setText("请选择生日");

        // The year ruler spans 90 years either side of the current year Y, i.e. Y-90 to Y+90.
        mScaleView.setRange(mYear - 90, mYear + 90);
        mScaleView.setOnValueChangeListener(new HorizontalScaleView.OnValueChangeListener() {
            @Override
            public void onValueChanged(float value) {
                // The ruler reports a float; the cast truncates it toward zero to a whole year.
                mYear = (int) value;
                mYearView.setText(mYear + "年");
                String time;
                if (mMonth < 10) {
                    if (mDay < 10) {
                        time = mYear + "-0" + mMonth + "-0" + mDay;
                    } else {
                        time = mYear + "-0" + mMonth + "-" + mDay;
                    }
                } else {
                    if (mDay < 10) {
                        time = mYear + "-" + mMonth + "-0" + mDay;
                    } else {
                        time = mYear + "-" + mMonth + "-" + mDay;
                    }
                }
            }
        });

        // Month and day rulers only update their fields and labels; the day range stays 1 to 31
        // whatever month is chosen.
        mMonthScaleView.setRange(1, 12);
        mMonthScaleView.setOnValueChangeListener(new HorizontalScaleView.OnValueChangeListener() {
            @Override
            public void onValueChanged(float value) {
                mMonth = (int) value;
                mMonthView.setText(mMonth + "月");
            }
        });

        Calendar calendar1 = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        mDayScaleView.setRange(1, 31);
        mDayScaleView.setOnValueChangeListener(new HorizontalScaleView.OnValueChangeListener() {
            @Override
            public void onValueChanged(float value) {
                mDay = (int) value;
                mDayView.setText(mDay + "日");
            }
        });

        // Each click calls getTime(), which builds a new picker rather than reusing pvTime.
        time_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTime();
            }
        });
    }

    /**
     * Builds and shows a picker preselected on today, showing only year, month and day, bounded by
     * startDate and endDate; its callback copies the chosen date into the shared fields and into
     * time_txt.
     */
    private void getTime() {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 is January and month 11 (line below) is
        // December; the time of day stays at the current time.
        startDate.set(1960, 0, 1);
        endDate.set(2100, 11, 31);
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Example: a chosen date in March, day 5, gives MONTH 2, so mMonth 3 and mDay 5.
                mMonth = calendar.get(Calendar.MONTH) + 1;
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
                mYear = calendar.get(Calendar.YEAR);
                String time;
                // Pads month and day to two digits by hand: month 3, day 5 gives "Y-03-05"; month
                // 11, day 20 gives "Y-11-20".
                if (mMonth < 10) {
                    if (mDay < 10) {
                        time = mYear + "-0" + mMonth + "-0" + mDay;
                    } else {
                        time = mYear + "-0" + mMonth + "-" + mDay;
                    }
                } else {
                    if (mDay < 10) {
                        time = mYear + "-" + mMonth + "-0" + mDay;
                    } else {
                        time = mYear + "-" + mMonth + "-" + mDay;
                    }
                }
                // The padded string replaces the prompt, which is what lets next() save it.
                time_txt.setText(time);
                // Only the year label follows the picker; month and day labels and all three
                // rulers keep their old positions.
                mYearView.setText(mYear + "年");
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitColor(Color.GRAY)
                .setCancelColor(Color.GRAY)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "", "", "")
                .build();
        pvTime.show();
    }

    /**
     * The saved birthday is whatever time_txt shows; while it still shows the "请选择生日" prompt,
     * no birthday is saved.
     */
    @OnClick(R.id.bt_next)
    public void next() {
        // With any other host the button does nothing, not even advancing.
        if (mContext instanceof CompleteInfoActivity) {
            if (mYear != 0 || mMonth != 0 || mDay != 0) {
                String time = time_txt.getText().toString();
                if (!"请选择生日".equals(time)) {
                    ((CompleteInfoActivity) mContext).setData("birthday", time);
                }
            }
            ((CompleteInfoActivity) mContext).next();
        }
    }
}
