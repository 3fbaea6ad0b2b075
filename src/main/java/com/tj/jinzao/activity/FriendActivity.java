/*
 * Hosts FriendFragment under a title bar with a back row and an add-friend button, both routed
 * through onClick.
 */
package com.tj.jinzao.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.fragment.FriendFragment;

public class FriendActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back_lay;
    private TextView addFriend;
    @Override
    protected Fragment createFragment() {
        return FriendFragment.newInstance();
    }
    @Override
    protected void findId() {
        back_lay = (LinearLayout) findViewById(R.id.back_lay);
        addFriend= (TextView) findViewById(R.id.addFriend);
    }
    @Override
    protected void setupView() {
        back_lay.setOnClickListener(this);
        addFriend.setOnClickListener(this);

    }
    @Override
    public int getLayoutResource() {
        return R.layout.activity_friend;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: the back row closes the screen, and the add button opens
        // SearchFriendActivity.
        switch (v.getId()) {
            case R.id.back_lay:
                finish();
                break;
            case R.id.addFriend:
                Intent intent=new Intent();
                // The type is passed as the string "1", not an int, so the receiver must read it
                // with getStringExtra.
                intent.putExtra("type","1");
                intent.setClass(this, SearchFriendActivity.class);
                startActivity(intent);
                break;
        }
    }
}
