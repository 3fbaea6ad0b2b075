/*
 * Hosts a four-tab pager of article lists, where each page is
 * ArticleListFragment.newInstance(position), titled by getPageTitle and linked to a TabLayout.
 * setupViews builds the adapter after the base setup, which needs the bound views. onStart posts a
 * pass that gives the tabs equal widths and 30dp side margins by reaching the TabLayout's private
 * tab strip through reflection. The adapter tracks the primary page in mPrevPosition and
 * mCurrentFragment, and it removes the pages it destroys instead of only detaching them.
 */
package com.tj.jinzao.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseFragment;

import java.lang.reflect.Field;

public class CommunityFragment extends BaseFragment {

    TabLayout mTabLayout;
    TextView mToolbarTitle;
    ViewPager mViewPaper;

    /**
     * Last page recorded by setPrimaryItem; -1 matches no position, so the first call with a page
     * records it.
     */
    private int mPrevPosition = -1;
    /**
     * Page selected when the adapter is attached; it is never changed here, so the first tab
     * opens.
     */
    private int mPosition = 0;
    private Fragment mCurrentFragment;
    private FragmentPagerAdapter mPagerAdapter;

    public static CommunityFragment newInstance() {

        CommunityFragment fragment = new CommunityFragment();

        Bundle args = new Bundle(1);
        args.putInt("layoutResId", R.layout.fragment_community);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void setupViews(LayoutInflater inflater, View contentView) {
        super.setupViews(inflater, contentView);

        setAdapter();

    }

    public void setAdapter() {

        mPagerAdapter =
                new FragmentPagerAdapter(getChildFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {

                        // Because destroyItem removes pages, a page that leaves the pager's kept
                        // range is rebuilt here when it comes back.
                        return ArticleListFragment.newInstance(position);
                    }

                    @Override
                    public void setPrimaryItem(ViewGroup container, int position, Object object) {
                        super.setPrimaryItem(container, position, object);
                        // The tracked page is updated only when a page is given and it either
                        // differs from the last one or no page is tracked yet.
                        if (object != null
                                && (mPrevPosition != position || mCurrentFragment == null)) {
                            mPrevPosition = position;
                            mCurrentFragment = (Fragment) object;
                            if (mCurrentFragment == null) {
                                return;
                            }
                        }
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        super.destroyItem(container, position, object);

                        // The base destroyItem only detaches the fragment, so this removes it from
                        // the child manager entirely; commitAllowingStateLoss lets the removal go
                        // through even after state has been saved.
                        getChildFragmentManager()
                                .beginTransaction()
                                .remove((Fragment) object)
                                .commitAllowingStateLoss();

                        // detach the destroyed fragment from its parent via reflection
                        try {
                            // mParentFragment is a private field of the support Fragment class; if
                            // the field is absent or not writable, the exceptions are swallowed
                            // and the removal above still stands.
                            Field f = Fragment.class.getDeclaredField("mParentFragment");
                            f.setAccessible(true);
                            f.set(object, null);

                        } catch (NoSuchFieldException e) {
                        } catch (IllegalAccessException e) {
                        }
                    }

                    @Override
                    public int getCount() {
                        // Four pages, which matches the four titled cases in getPageTitle; any
                        // other position would get an empty title.
                        return 4;
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {

                        switch (position) {
                            case 0:
                                return "关注";
                            case 1:
                                return "推荐";
                            case 2:
                                return "热点";
                            case 3:
                                return "视频";
                        }
                        return "";
                    }
                };

        mViewPaper.setAdapter(mPagerAdapter);
        mViewPaper.setCurrentItem(mPosition);
        // setupWithViewPager needs the adapter already set, because it builds one tab per adapter
        // page using getPageTitle.
        mTabLayout.setupWithViewPager(mViewPaper);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Posted to the view's queue so that the tab views created by setupWithViewPager exist
        // before they are resized.
        mTabLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        setIndicator(mTabLayout, 30, 30);
                    }
                });
    }

    /**
     * Sets every tab view to an equal share of the strip (width 0, weight 1), removes its padding
     * and applies leftDip and rightDip as margins.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Reads the private strip view that holds one child per tab.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dips to pixels with the system display metrics; for example, 30dip at density
        // 2.0 gives 60 pixels.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip,
                Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip,
                Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip evenly; with four tabs, each gets a quarter
            // of the width left after the margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
