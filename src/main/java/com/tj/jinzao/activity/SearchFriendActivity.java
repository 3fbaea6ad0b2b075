/*
 * Hosts SearchFriendFragment for choosing friends and wires the confirm (config) and back buttons.
 * When the launching intent's "type" is "2", confirm returns the selected ids under RESULT_DATA
 * and the photos under friendListPhoto with RESULT_OK, then finishes. Any other type calls
 * getList("1"), ignores its return value and keeps the screen open.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.fragment.SearchFriendFragment;

public class SearchFriendActivity extends BaseActivity {
    /**
     * Set in createFragment; the confirm handler checks it for null and does nothing until the
     * fragment exists.
     */
    private SearchFriendFragment searchFriendFragment;
    private String type;

    @Override
    protected Fragment createFragment() {
        searchFriendFragment = SearchFriendFragment.newInstance();
        return searchFriendFragment;
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    protected void setupView() {
        findViewById(R.id.config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchFriendFragment != null) {
                    // The launching intent must carry a "type" extra, because the extra is
                    // dereferenced directly before it is compared with "2".
                    if (getIntent().getStringExtra("type").equals("2")) {
                        Intent intent = new Intent();
                        // The selected list and the photo list are put into the same result
                        // intent, so the caller reads both from one RESULT_OK result.
                        intent.putStringArrayListExtra("RESULT_DATA", searchFriendFragment.getList("2"));
                        intent.putStringArrayListExtra("friendListPhoto", searchFriendFragment.getListPhoto());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        searchFriendFragment.getList("1");
                    }
                }
            }
        });

        findViewById(R.id.back_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_add_friend;
    }
}
