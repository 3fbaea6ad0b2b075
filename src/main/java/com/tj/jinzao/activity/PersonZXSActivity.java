/*
 * Screen that hands BaseActivity a PersonZXSFragment from newInstance() together with the
 * activity_zxs_message layout, and that wires back_lay to finish the activity when tapped. Nothing
 * else is set up here.
 */
package com.tj.jinzao.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.fragment.PersonZXSFragment;

public class PersonZXSActivity extends BaseActivity {

    @Override
    protected Fragment createFragment() {
        return PersonZXSFragment.newInstance();
    }

    @Override
    protected void setupView() {

        findViewById(R.id.back_lay).setOnClickListener(new View.OnClickListener() { // 返回键
            @Override
            public void onClick(View v) {
                PersonZXSActivity.this.finish();
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_zxs_message;
    }
}
