/*
 * Screen that shows the talk search fragment under a back bar; tapping the bar closes the
 * activity.
 */
package com.tj.jinzao.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.fragment.SearchTalkFragment;

public class TalkActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back_lay;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_talk;
    }

    /**
     * Supplies a new SearchTalkFragment each time the base class asks for one.
     */
    @Override
    protected Fragment createFragment() {
        return SearchTalkFragment.newInstance();
    }

    @Override
    protected void findId() {
        back_lay = findViewById(R.id.back_lay);
    }

    @Override
    protected void setupView() {
        back_lay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // back_lay is the only view registered with this listener, and tapping it finishes the
        // screen.
        switch (v.getId()) {
            case R.id.back_lay:
                finish();
                break;
            default:
                break;
        }
    }
}
