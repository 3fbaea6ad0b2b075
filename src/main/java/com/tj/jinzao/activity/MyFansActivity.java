/*
 * Hosts MyFansFragment for the list chosen by the "tag" extra and titles the screen to match.
 */
package com.tj.jinzao.activity;

import android.support.v4.app.Fragment;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.fragment.MyFansFragment;

/**
 * Hosts MyFansFragment: 参数tag 1:我的粉丝 其他:我的关注
 */
public class MyFansActivity extends BaseActivity {
    private int mTag;

    @Override
    protected void setupView() {
        super.setupView();
        setTitleText(mTag == 1 ? "我的粉丝" : "我的关注");
    }

    @Override
    protected Fragment createFragment() {
        // A missing extra falls back to 1, the fans list; any other value shows the follow list
        // and its title.
        mTag = getIntent().getIntExtra("tag", 1);
        return MyFansFragment.newInstance(mTag);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.base_activity_fragment_layout;
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }
}
