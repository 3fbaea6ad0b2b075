/*
 * Hosts a FamilyListFragment for the "type" extra, default 0, and titles type 1 as member reports.
 * mType is set in createFragment, so setupView's title check depends on the base class calling
 * createFragment first.
 */
package com.tj.jinzao.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.fragment.FamilyListFragment;

public class FamilyMemberInfoActivity extends BaseActivity {

    private int mType = 0;

    /**
     * The type goes straight into the intent extra that createFragment reads back.
     */
    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, FamilyMemberInfoActivity.class).putExtra("type", type));
    }

    @Override
    protected void setupView() {
        super.setupView();
        if (mType == 1) {
            setTitleText("成员报告");
        }
    }

    @Override
    protected Fragment createFragment() {
        mType = getIntent().getIntExtra("type", 0);
        return FamilyListFragment.newInstance(mType);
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
