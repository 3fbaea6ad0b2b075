/*
 * Collects height in centimetres as the fourth step of the CompleteInfoActivity flow. A
 * HorizontalScaleView limited to 100 to 250 writes each reported value, truncated to an int, into
 * mHeight and the label. next() stores mHeight as "height" and advances, or shows a toast when it
 * is 0.
 */
package com.tj.jinzao.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.activity.CompleteInfoActivity;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.HorizontalScaleView;

import butterknife.BindView;
import butterknife.OnClick;

public class CompleteInfoStep4Fragment extends BaseFragment {

    @BindView(R.id.scale_view)
    HorizontalScaleView mScaleView;
    @BindView(R.id.tv_height)
    TextView mHeightView;
    /**
     * Starts at 175, so pressing next without touching the ruler saves 175.
     */
    private int mHeight = 175;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_complete_info_step_4;
    }

    @Override
    protected void setupViews(LayoutInflater inflater, View view) {
        super.setupViews(inflater, view);

        mScaleView.setRange(100, 250);
        mScaleView.setOnValueChangeListener(new HorizontalScaleView.OnValueChangeListener() {
            @Override
            public void onValueChanged(float value) {
                // A reported 172.6 is truncated to 172, which is both stored and shown as "172cm".
                mHeight = (int) value;
                mHeightView.setText(mHeight + "cm");
            }
        });

    }

    @OnClick(R.id.bt_next)
    public void next() {
        if (mContext instanceof CompleteInfoActivity) {
            // Only this branch advances the flow; the toast branch keeps the user on this step.
            if (mHeight != 0) {
                ((CompleteInfoActivity) mContext).setData("height", mHeight);
                ((CompleteInfoActivity) mContext).next();
            } else {
                ToastUtils.showToast(getActivity(), "请选择身高");
            }
        }
    }
}
