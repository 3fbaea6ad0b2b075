package com.tj.jinzao.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.fragment.CommunityFragment;
import com.tj.jinzao.fragment.LiveFragment;
import com.tj.jinzao.fragment.MainFragment;
import com.tj.jinzao.fragment.MeFragment;

/**
 * The main screen: the top-level pages in fragment_container and a bottom bar to switch between
 * them; the middle button opens the publish chooser. Permission answers go on to the home page,
 * which asks for them through this activity.
 */
public class MainActivity extends BaseActivity {
    private final Fragment[] mPages = new Fragment[4];
    private final int[] mTabs = {R.id.tab_home, R.id.tab_community, R.id.tab_me, R.id.tab_live};
    private int mCurrent = -1;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void setupView() {
        super.setupView();
        for (int i = 0; i < mTabs.length; i++) {
            final int page = i;
            findViewById(mTabs[i]).setOnClickListener(v -> showPage(page));
        }
        findViewById(R.id.tab_publish).setOnClickListener(v -> startActivity(new Intent(this, PublishMaskActivity.class)));
        // Pages restored after a recreation are dropped, so showPage adds each page once.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page.getId() == R.id.fragment_container) {
                restored.remove(page);
            }
        }
        restored.commitNowAllowingStateLoss();
        showPage(0);
    }

    private Fragment createPage(int page) {
        switch (page) {
            case 1:
                return CommunityFragment.newInstance();
            case 2:
                return new MeFragment();
            case 3:
                return LiveFragment.newInstance();
            default:
                return MainFragment.newInstance();
        }
    }

    /**
     * A tap on the page already shown: on the home page it opens the panel with the hot feed.
     */
    private void showPage(int page) {
        if (page == mCurrent) {
            if (page == 0) {
                ((MainFragment) mPages[0]).open();
            }
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent >= 0) {
            transaction.hide(mPages[mCurrent]);
            findViewById(mTabs[mCurrent]).setSelected(false);
        }
        if (mPages[page] == null) {
            mPages[page] = createPage(page);
            transaction.add(R.id.fragment_container, mPages[page]);
        } else {
            transaction.show(mPages[page]);
        }
        transaction.commitAllowingStateLoss();
        findViewById(mTabs[page]).setSelected(true);
        mCurrent = page;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPages[0] != null) {
            mPages[0].onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
