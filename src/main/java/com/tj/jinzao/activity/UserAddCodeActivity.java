/*
 * Hosts UserAddCodeFragment in the shared fragment-container layout with the top bar hidden.
 */
package com.tj.jinzao.activity;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.fragment.UserAddCodeFragment;

public class UserAddCodeActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.top)
    LinearLayout top;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @Override
    protected Fragment createFragment() {
        // Hides the top bar before returning the fragment; top must already be bound when the base
        // class calls this.
        top.setVisibility(View.GONE);
        return new UserAddCodeFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.base_activity_fragment_layout;
    }
}
