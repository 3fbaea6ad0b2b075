/*
 * Hosts the live-streaming screen: a toolbar title, a three-tab ViewPager of LiveListFragment
 * pages, and an action button whose label and click target depend on the cached user's verified
 * and live-broadcast-apply values. Network calls go through addSubscription, which runs them on
 * the io scheduler, delivers results on the main thread and collects them in one
 * CompositeSubscription that onDestroy unsubscribes. setupViews captures the user, builds the
 * pager and wires the button, and setUserVisibleHint refreshes the user from the server and
 * relabels the button. onStart posts a reflection-based resize of the tab strip, and starting a
 * broadcast requests a live record and passes its ids to StartLiveActivity.
 */
package com.tj.jinzao.fragment;

import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.activity.MyIdentificationLiveActivity;
import com.tj.jinzao.activity.MyIdentificationRealActivity;
import com.tj.jinzao.activity.StartLiveActivity;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.LiveStartBean;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;
import com.tj.jinzao.utils.DisplayUtil;
import com.tj.jinzao.utils.Utils;
import com.tj.jinzao.widgets.ChooseTitleWordDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 功能描述：直播
 */
public class LiveFragment extends BaseFragment {
    /**
     * The four view fields are assigned by LiveFragment_ViewBinding from the inflated layout and
     * set back to null on unbind, so they are null before binding and after unbinding.
     */
    TextView iv_apply;
    ViewPager mViewPaper;
    TabLayout mTabLayout;
    TextView mToolbarTitle;
    /**
     * Created lazily by the first addSubscription call; it holds every request this fragment
     * starts so onDestroy can cancel them together.
     */
    private CompositeSubscription mCompositeSubscription;
    private FragmentPagerAdapter mPagerAdapter;
    /**
     * Page object last passed to setPrimaryItem; together with mPrevPosition, which starts at -1
     * so the first primary page always registers, it records the visible tab.
     */
    private Fragment mCurrentFragment;
    private int mPrevPosition = -1;
    /**
     * Tab selected when the adapter is installed; 0 opens the first tab.
     */
    private int mPosition = 0;
    /**
     * Obtained from the ApiRetrofit singleton at construction, before any view exists.
     */
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    private ChooseTitleWordDialog mDialog;

    public LiveFragment() {
    }

    /**
     * Puts the fragment_live layout id into the arguments under the key layoutResId, the only
     * argument this factory sets.
     */
    public static LiveFragment newInstance() {
        LiveFragment fragment = new LiveFragment();
        Bundle args = new Bundle(1);
        args.putInt("layoutResId", R.layout.fragment_live);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Subscribes immediately: the work runs on Schedulers.io() and the subscriber's callbacks run
     * on the Android main thread, so the callbacks may touch views. The resulting Subscription
     * joins the shared composite, which is created on first use.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * 取消订阅(一般在OnDestroy时进行调用)
     */
    public void onUnsubscribe() {
        // After unsubscribe() the composite stays unsubscribed, and RxJava unsubscribes anything
        // added to it later at once; here it is only called from onDestroy.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public void detachView() {
        onUnsubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests are cancelled after the superclass teardown, so a response arriving later is
        // not delivered to the destroyed fragment.
        detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the user field. Value 2 shows 开播 and any other value shows 申请.
        if (user.getLiveBroadcastApply() != 2) {
            iv_apply.setText("申请");
        } else {
            iv_apply.setText("开播");
        }
    }
    /**
     * Besides onResume and the click handler, the success callback in getStartLive reads this
     * field to fill the user and ecHANEL extras.
     */
    User user;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before the views are bound; the iv_apply check skips the refresh until
        // then, because the callback writes to that view. Every visibility change, shown or
        // hidden, starts a new getUserInfo request keyed by the id UserManager currently holds.
        super.setUserVisibleHint(isVisibleToUser);
        if (iv_apply != null) {
            addSubscription(mApiService.getUserInfo(UserManager.getInstance().getUser().getId()), new SubscriberCallBack<User>(getActivity()) {
                @Override
                protected void onSuccess(User pages) {
                    // A null body leaves both the stored user and the label unchanged.
                    if (pages != null) {
                        // The fetched user is stored through UserManager and in the user field.
                        // The label follows the fetched value.
                        UserManager.saveUserData(pages);
                        user = pages;
                        if (pages.getLiveBroadcastApply() != 2) {
                            iv_apply.setText("申请");
                        } else {
                            iv_apply.setText("开播");
                        }
                    }
                }

                @Override
                protected void onFailure(ResultResponse responseBody) {

                }

                @Override
                protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {

                }

                @Override
                protected boolean isShowProgress() {
                    return false;
                }
            });
        }
    }

    @Override
    protected void setupViews(LayoutInflater inflater, final View v) {
        super.setupViews(inflater, v);
        // Captured here and replaced when a fresh user is fetched. The click handler and onResume
        // read this copy.
        user = UserManager.getInstance().getUser();
        mToolbarTitle.setText("直播");
        // The pager is built here, after binding, because setAdapter configures the tabs through
        // mViewPaper and mTabLayout.
        setAdapter();
        iv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order. A verified value other than 2 opens
                // MyIdentificationRealActivity, then an apply value other than 2 opens
                // MyIdentificationLiveActivity, and only when both are 2 does a broadcast start.
                // For example, verified 2 with apply 1 opens MyIdentificationLiveActivity.
                if (user.getVerified() != 2) {
                    startActivity(new Intent(getActivity(), MyIdentificationRealActivity.class));
                } else if (user.getLiveBroadcastApply() != 2) {
                    startActivity(new Intent(getActivity(), MyIdentificationLiveActivity.class));
                } else {
                    getStartLive();
                }
            }
        });

    }

    //开始直播
    private void getStartLive() {
        Map<String, Object> params = new HashMap<>();
        // The uid is read from UserManager rather than from the user field.
        params.put("uid", UserManager.getInstance().getUser().getId());
        addSubscription(mApiService.getStartLive(params), new SubscriberCallBack<LiveStartBean>(getActivity()) {
            @Override
            protected void onSuccess(LiveStartBean pages) {
                // C_Role 1 and chatType false differ from the 2 and true that LiveListFragment
                // sends when joining another room. bid and idlive take the returned record's live
                // id and id, and ecHANEL carries this user's id as a string.
                Intent intent = new Intent(getActivity(), StartLiveActivity.class);
                intent.putExtra("C_Role", 1);
                intent.putExtra("user", user);
                intent.putExtra("bid", pages.getLiveId());
                intent.putExtra("idlive", pages.getId());
                intent.putExtra("ecHANEL", String.valueOf(user.getId()));
                intent.putExtra("chatType", false);
                startActivity(intent);
            }

            @Override
            protected void onFailure(ResultResponse responseBody) {

            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {

            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }
        });
    }

    public void setAdapter() {
        // getChildFragmentManager scopes the pages to this fragment, so they share its lifecycle.
        mPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Each position becomes the page's tag: 0, 1 and 2 select the three request
                // branches in LiveListFragment.requestData.
                return LiveListFragment.newInstance(position);
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                // The record is updated only when a non-null page becomes primary at a new
                // position, or when none has been recorded yet; repeated calls for the same page
                // are ignored.
                if (null != object && (mPrevPosition != position || null == mCurrentFragment)) {
                    mPrevPosition = position;
                    mCurrentFragment = (Fragment) object;
                    if (null == mCurrentFragment) {
                    }
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // After the adapter's usual detach, the page is also removed from the child
                // manager with commitAllowingStateLoss, which does not throw once state has been
                // saved. When the page returns, getItem creates a fresh instance.
                super.destroyItem(container, position, object);

                getChildFragmentManager().beginTransaction().remove((Fragment) object).commitAllowingStateLoss();

                // Clear the removed fragment's parent reference
                Field mParentFragmentField = null;
                try {
                    // The field is looked up by its private name through reflection. If it is
                    // absent or access is denied, the exception is swallowed and the page keeps
                    // its reference.
                    mParentFragmentField = Fragment.class.getDeclaredField("mParentFragment");
                    mParentFragmentField.setAccessible(true);
                    mParentFragmentField.set(object, null);
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    // ignored
                }
            }

            @Override
            public int getCount() {
                // This count must match the three titles below and the three custom views set
                // through getTabAt(0..2) in setAdapter.
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "关注";
                    case 1:
                        return "推荐";
                    case 2:
                        return "广场";
                    default:
                        return "";
                }
            }
        };
        // Order matters here. The adapter is installed and the current item chosen before
        // setupWithViewPager, which creates one tab per page from getPageTitle, and only after
        // that do getTabAt(0..2) return tabs to customize.
        mViewPaper.setAdapter(mPagerAdapter);
        mViewPaper.setCurrentItem(mPosition);
        mTabLayout.setupWithViewPager(mViewPaper);

        RelativeLayout.LayoutParams para;
        // The cast expects the TabLayout's parent to be a RelativeLayout; 40dp margins on each
        // side are converted to pixels.
        para = (RelativeLayout.LayoutParams) mTabLayout.getLayoutParams();
        para.setMargins(Utils.dpToPx(40.0f, getResources()), 0, Utils.dpToPx(40.0f, getResources()), 0);
        mTabLayout.setLayoutParams(para);

        // Each tab gets its own inflated item_person_article view. Its 14dp text size is converted
        // to pixels and set with COMPLEX_UNIT_PX, so the size is not scaled a second time.
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_person_article, null);
        TextView txt1 = view1.findViewById(R.id.txt);
        txt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity(), 14));
        txt1.setText("关注");
        txt1.setTextColor(getResources().getColor(R.color.global_set));
        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.item_person_article, null);
        TextView txt2 = view2.findViewById(R.id.txt);
        txt2.setText("推荐");
        txt2.setTextColor(getResources().getColor(R.color.global_set));
        txt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity(), 14));

        View view3 = LayoutInflater.from(getActivity()).inflate(R.layout.item_person_article, null);
        TextView txt3 = view3.findViewById(R.id.txt);
        txt3.setTextColor(getResources().getColor(R.color.global_set));
        txt3.setText("广场");
        txt3.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity(), 14));
        mTabLayout.getTabAt(0).setCustomView(view1);
        mTabLayout.getTabAt(1).setCustomView(view2);
        mTabLayout.getTabAt(2).setCustomView(view3);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Posting to the view's queue runs the change after pending layout work, and it runs again
        // on every onStart.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 26, 26);//通过代码方式设置
            }
        });
    }

    /**
     * Reaches TabLayout's private mTabStrip through reflection, then gives every tab view equal
     * weight, zero padding and the given side margins in dp. For example, leftDip 26 on a display
     * with density 2.0 gives 52px on each side.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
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

        // The conversion uses the system display metrics, not the activity's, and the int cast
        // truncates: 26dp at density 1.5 is 39.0, which becomes 39.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 shares the strip equally among the tabs; the margins then
            // narrow each tab view by left plus right pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

}
