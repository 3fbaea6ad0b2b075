/*
 * Collects body weight in kilograms as the fifth step of the CompleteInfoActivity flow. setupViews
 * picks the head image from the stored "gender" and limits the ruler to 10 to 150. Each ruler
 * change truncates the value into mWeight and the label. next() stores it as "bodyWeight" and
 * advances, or shows a toast when it is 0.
 */
package com.tj.jinzao.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.activity.CompleteInfoActivity;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.HorizontalScaleView;

import butterknife.BindView;
import butterknife.OnClick;

public class CompleteInfoStep5Fragment extends BaseFragment {

    @BindView(R.id.scale_view)
    HorizontalScaleView mScaleView;
    @BindView(R.id.tv_weight)
    TextView mWeightView;
    @BindView(R.id.iv_head)
    ImageView mHeadView;
    /**
     * Starts at 80, so next without moving the ruler saves 80.
     */
    private int mWeight = 80;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_complete_info_step_5;
    }

    @Override
    protected void setupViews(LayoutInflater inflater, View view) {
        super.setupViews(inflater, view);

        // Requires the host to be CompleteInfoActivity with "gender" already stored as an Integer,
        // otherwise the cast or unboxing throws; value 1 selects info_male_head.
        if ((int) ((CompleteInfoActivity) mContext).getData("gender") == 1) {
            mHeadView.setImageResource(R.mipmap.info_male_head);
        }

        mScaleView.setRange(10, 150);
        mScaleView.setOnValueChangeListener(new HorizontalScaleView.OnValueChangeListener() {
            @Override
            public void onValueChanged(float value) {
                // A reported 64.9 becomes 64, shown as "64kg".
                mWeight = (int) value;
                mWeightView.setText(mWeight + "kg");
            }
        });

    }

    @OnClick(R.id.bt_next)
    public void next() {
        // With any other host the button does nothing.
        if (mContext instanceof CompleteInfoActivity) {
            if (mWeight != 0) {
                ((CompleteInfoActivity) mContext).setData("bodyWeight", mWeight);
                ((CompleteInfoActivity) mContext).next();
            } else {
                ToastUtils.showToast(getActivity(), "请选择体重");
            }
        }
    }
}
