/*
 * Screen for creating a group: the base activity hosts the fragment returned by createFragment in
 * the activity_group layout, with the title set there and the back_chat image as its left button.
 */
package com.tj.jinzao.activity;

import android.support.v4.app.Fragment;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.fragment.CreateGroupFragment;

public class CreateGroupActivity extends BaseActivity{

    @Override
    protected Fragment createFragment() {
        setTitleText("创建群");
        return CreateGroupFragment.newInstance();
    }

    @Override
    protected void setupView() {
        super.setupView();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_group;
    }

    @Override
    protected int getLeftButtonResId() {
        return R.drawable.back_chat;
    }
}
