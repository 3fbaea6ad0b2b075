/*
 * A ViewPager backed by a FragmentPagerAdapter supplies the two lists, and the TabLayout takes its
 * tab labels from TITLES through getPageTitle. The page shown first comes from the intent.
 */
package com.tj.jinzao.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.fragment.CaseListFragment;
import com.tj.jinzao.fragment.HealthReportListFragment;

/**
 * The health reports and the medical cases of the user whose id is in the "userId" extra, as two
 * pages; it opens on the page in the "position" extra (0 reports, 1 cases).
 */
public class MyHealthCaseActivity extends BaseActivity {
    private static final String[] TITLES = {"健康报告", "健康病例"};

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_health_case;
    }

    @Override
    protected void setupView() {
        super.setupView();
        setTitleText("健康档案");
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the report list and any other position is the case list.
                // FragmentPagerAdapter asks for a page only when it has no fragment for that
                // position yet.
                return position == 0 ? HealthReportListFragment.newInstance(0) : CaseListFragment.newInstance();
            }

            @Override
            public int getCount() {
                // The page count follows TITLES, so adding a title also needs a matching branch in
                // getItem.
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        TabLayout tabs = findViewById(R.id.tab_layout);
        tabs.setupWithViewPager(pager);
        // This runs after the tabs are linked, so the matching tab is selected. ViewPager clamps
        // an out-of-range value to a valid page.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }
}
