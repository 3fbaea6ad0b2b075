/*
 * Shows MyMessageFragment in the shared fragment host layout, with a back icon on the left.
 */
package com.tj.jinzao.activity;

import android.support.v4.app.Fragment;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.fragment.MyMessageFragment;

/**
 * 系统消息列表
 */
public class MyMessageActivity extends BaseActivity {
    @Override
    protected Fragment createFragment() {
        // Returns a new fragment instance on each call.
        return MyMessageFragment.newInstance();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.base_activity_fragment_layout;
    }

    /**
     * 左side 显示图标
     */
    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }
}
