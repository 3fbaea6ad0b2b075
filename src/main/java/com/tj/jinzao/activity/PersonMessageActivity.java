/*
 * Screen that hands BaseActivity a PersonMangerFragment from newInstance() together with the
 * activity_person_message layout, and that wires the back_lay view to finish the activity when
 * tapped. Nothing else is set up here.
 */
package com.tj.jinzao.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.fragment.PersonMangerFragment;

public class PersonMessageActivity extends BaseActivity {

    @Override
    protected Fragment createFragment() {
        return PersonMangerFragment.newInstance();
    }

    @Override
    protected void setupView() {

        findViewById(R.id.back_lay).setOnClickListener(new View.OnClickListener() { // 返回键
            @Override
            public void onClick(View v) {
                PersonMessageActivity.this.finish();
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_person_message;
    }
}
