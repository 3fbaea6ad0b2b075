/*
 * Hosts ChooseOccupationFragment in the shared fragment layout, with a back button on the left.
 * onActivityResult acts only on RESULT_OK with request code 188, where it reads the picker result
 * through PictureSelector but does not keep it, so the hosted fragment is not given the selection
 * from here.
 */
package com.tj.jinzao.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.luck.picture.lib.PictureSelector;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.fragment.ChooseOccupationFragment;

public class ChooseOccupationActivity extends BaseActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片、视频、音频选择结果回调
                    PictureSelector.obtainMultipleResult(data);
                    Log.i("wjy", "test");
                    break;
            }
        }
    }

    @Override
    protected Fragment createFragment() {
        return ChooseOccupationFragment.newInstance();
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
