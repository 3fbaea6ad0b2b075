/*
 * Home screen fragment that hosts a draggable panel, a one-page article pager with tabs, and
 * shortcuts to expert chat, face and tongue detection, sign-in, city choice and search. MoveLayout
 * reports each drag position to onMoved, which fades the two halves of the screen against each
 * other and sets the canScroolTop flag; most click handlers check that fade state before acting.
 * Permission-gated actions request permissions with codes 2 and 3, and onRequestPermissionsResult
 * resumes the same action once they are granted. Detection runs getJc, then the presenter's family
 * list, then a chooser dialog, then FaceDetectDemoActivity with the chosen member id saved in
 * settings.
 */
package com.tj.jinzao.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.utilslibrary.util.Event;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.tj.jinzao.App;
import com.tj.jinzao.R;
import com.tj.jinzao.activity.ChatActivity;
import com.tj.jinzao.activity.CityActivity;
import com.tj.jinzao.activity.FaceDetectDemoActivity;
import com.tj.jinzao.activity.RecentActivity;
import com.tj.jinzao.activity.SearchActivity;
import com.tj.jinzao.activity.SignActivity;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.callback.IMainView;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.common.Settings;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.model.FamilyMember;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.MainPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.utils.Utils;
import com.tj.jinzao.widgets.ChoosePeopleDialog;
import com.tj.jinzao.widgets.HealthProgressBar;
import com.tj.jinzao.widgets.MoveLayout;
import com.tj.jinzao.widgets.RippleImageView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainFragment extends BaseFragment<MainPresenter> implements IMainView<List<Article>>, MoveLayout.OnMoveListener {


    @BindView(R.id.viewpaper)
    ViewPager mViewPaper;

    @BindView(R.id.img_down)
    View imgDown;

    @BindView(R.id.tab_top_rl)
    View mTabRlLayout;

    @BindView(R.id.tab_layout_main)
    TabLayout mTabLayout;
    @BindView(R.id.content_layout)
    View mContentLayout;
    @BindView(R.id.move_layout)
    MoveLayout mMoveLayout;
    @BindView(R.id.show_item_layout)
    View mShowItemLayout;
    @BindView(R.id.face_detect_layout)
    View mDetectLayout;
    @BindView(R.id.bg_view)
    View mBgView;

    @BindView(R.id.ripple_image_view)
    RippleImageView rippleImageView;

    @BindView(R.id.guide_view)
    View mGuideView;

    @BindView(R.id.tv_city)
    TextView mCityView;

    @BindView(R.id.ll_chat_layout)
    View ll_chat_layout;

    /**
     * Starts at -1, which matches no real page, so the first setPrimaryItem call always records
     * the page and fragment.
     */
    private int mPrevPosition = -1;
    /**
     * Page index passed to setCurrentItem when the adapter is installed.
     */
    private int mPosition = 1;

    private Fragment mCurrentFragment;

    private FragmentPagerAdapter mPagerAdapter;

    private User mUser;

    /**
     * Created once, when the fragment object is constructed, and used by getJc for the
     * detection-permission request.
     */
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    @BindView(R.id.progress_bar)
    HealthProgressBar mProgressBar;

    private ChoosePeopleDialog mDialog;

    @BindView(R.id.iv_tab_1)
    View iv_tab_1;

    @BindView(R.id.iv_tab_2)
    View iv_tab_2;

    @BindView(R.id.iv_tab_3)
    View iv_tab_3;
    @BindView(R.id.iv_tab_4)
    View iv_tab_4;

    /**
     * Builds the fragment with a one-entry argument bundle that holds the layout resource id under
     * the key "layoutResId".
     */
    public static MainFragment newInstance() {
        MainFragment mainFragment = new MainFragment();
        Bundle args = new Bundle(1);
        args.putInt("layoutResId", R.layout.fragment_main);
        mainFragment.setArguments(args);
        return mainFragment;
    }
    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void setupViews(final LayoutInflater inflater, View view) {
        // The down animation on imgDown starts once here, when the views are set up.
        AnimationSet down = (AnimationSet) AnimationUtils.loadAnimation(getActivity(), R.anim.down_anim);
        imgDown.startAnimation(down);

        // The ripple view's height is three quarters of the screen width; with a 1080 px width it
        // gets 810 px.
        ViewGroup.LayoutParams ll = rippleImageView.getLayoutParams();
        ll.height = Constant.SCREEN_WIDTH * 3 / 4;
        rippleImageView.setLayoutParams(ll);
        rippleImageView.startWaveAnimation();

        mUser = UserManager.getInstance().getUser();
        // These four views start fully transparent and become visible only through the alpha
        // values that onMoved sets.
        mShowItemLayout.setAlpha(0);
        mBgView.setAlpha(0);
        mTabRlLayout.setAlpha(0);
        mViewPaper.setAlpha(0);

        // The presenter resolves the city, and onLocation receives the result.
        mPresenter.getCityByLocation(mContext);

        // Registering the listener before setLocation means the initial placement can already
        // report a position to onMoved.
        mMoveLayout.setMoveListener(this);
        mMoveLayout.setLocation(Constant.SCREEN_HEIGHT);

        // The pager fills the screen width and the screen height minus 75 dp.
        mViewPaper.setLayoutParams(new LinearLayout.LayoutParams(Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT - Utils.dpToPx(75, getResources())));

        iv_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps count only while the item panel is more than half visible, which in onMoved
                // means the drag position is above a quarter of the screen height.
                if (mShowItemLayout.getAlpha() > 0.5) {
                    ToastUtils.showToast(getActivity(), "敬请期待");
                }
            }
        });

        iv_tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShowItemLayout.getAlpha() > 0.5) {
                    ToastUtils.showToast(getActivity(), "敬请期待");
                }
            }
        });

        setAdapter();
    }

    /**
     * Installs a single-page adapter on the pager and links the tab layout to it, so the tab row
     * takes its one title from getPageTitle.
     */
    public void setAdapter() {
        mPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Every position yields the same list fragment, built with TYPE_RECOMMEND.
                return ArticleRecListFragment.newInstance(ArticleRecListFragment.TYPE_RECOMMEND);
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                // Updates the tracked page and fragment only when the primary page changes or
                // nothing has been recorded yet.
                if (object != null && (mPrevPosition != position || mCurrentFragment == null)) {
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
                // commitAllowingStateLoss lets the removal go through even after the host has
                // saved its state, where a plain commit would throw.
                getChildFragmentManager().beginTransaction().remove(((Fragment) object)).commitAllowingStateLoss();
                // Clear the parent reference so the removed fragment does not keep this one alive
                try {
                    Field field = Fragment.class.getDeclaredField("mParentFragment");
                    field.setAccessible(true);
                    // If the field is not found or cannot be written, the exception is swallowed
                    // and the parent reference stays set.
                    field.set(object, null);
                } catch (NoSuchFieldException e) {
                } catch (IllegalAccessException e) {
                }
            }

            @Override
            public int getCount() {
                return 1;
            }

            public CharSequence getPageTitle(int position) {
                return "热点";

            }
        };
        mViewPaper.setAdapter(mPagerAdapter);
        // With a count of 1, the pager clamps this index to page 0.
        mViewPaper.setCurrentItem(mPosition);

        // Called after setAdapter so the tabs are built from the adapter's pages and titles.
        mTabLayout.setupWithViewPager(mViewPaper);

    }
    /**
     * Request code 2 (camera and storage) resumes detection, code 3 (audio and storage) resumes
     * chat, and code 1 reruns the city lookup; each needs the listed results to be granted.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    mPresenter.getCityByLocation(mContext);
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDetect();
                }
                break;
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    chat();
                }
                break;
        }
    }
    /**
     * 连线专家
     */
    @OnClick(R.id.iv_tab_3)
    public void chat() {
        // The permission request goes through mContext, so if either permission is missing the
        // method stops here and the result handler calls chat again with code 3.
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[] { Manifest.permission.RECORD_AUDIO ,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            return;
        }
        User user= UserManager.getInstance().getUser();
        if (
                ActivityCompat.checkSelfPermission(mContext,
                        android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    mContext,
                    new String[] { Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        } else {
            // Users without a counselor get the "expert consultation unavailable" message and go
            // no further.
            if(user==null||user.getCounselor()==null){
                ToastUtils.showToast(getActivity(), "抱歉，您暂时无法进行专家咨询");
                return;
            }
            // Users of type "2" open the recent-sessions screen; all other users open a one-to-one
            // chat with their counselor's account.
            if(user!=null&&user.getType()!=null&&user.getType().equals("2")){
                Intent intent=new Intent();
                intent.setClass(getActivity(),RecentActivity.class);
                startActivity(intent);
            }else{
                if(user==null||user.getCounselorYunxinAccount()==null){
                    ToastUtils.showToast(getActivity(), "未找到咨询师");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("account", user.getCounselorYunxinAccount());
                intent.putExtra("customization",NimUIKitImpl.commonP2PSessionCustomization);
                intent.setClass(mContext, ChatActivity.class);
                // CLEAR_TOP together with SINGLE_TOP reuses an existing ChatActivity instance
                // already on the task stack instead of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }
    }
    /**
     * 连线专家
     */
    @OnClick(R.id.ll_chat_layout)
    public void chatTab() {
        // Ignores taps until a drag has brought the panel above 60 px, and again after it has
        // passed 200 px.
        if(!canScroolTop)
            return;
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[] { Manifest.permission.RECORD_AUDIO ,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            return;
        }
        User user= UserManager.getInstance().getUser();
        if (
                ActivityCompat.checkSelfPermission(mContext,
                        android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    mContext,
                    new String[] { Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        } else {
            // Unlike the other handlers, this gate also lets an alpha of exactly 0.5 through. It
            // runs after the permission check, so a permission prompt can appear even while the
            // panel is faded out.
            if(mShowItemLayout.getAlpha()<0.5){
                return;
            }
            if(user==null||user.getCounselor()==null){
                ToastUtils.showToast(getActivity(), "抱歉，您暂时无法进行专家咨询");
                return;
            }
            if(user!=null&&user.getType()!=null&&user.getType().equals("2")){
                Intent intent=new Intent();
                intent.setClass(getActivity(),RecentActivity.class);
                startActivity(intent);
            }else{
                if(user==null||user.getCounselorYunxinAccount()==null){
                    ToastUtils.showToast(getActivity(), "未找到咨询师");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("account", user.getCounselorYunxinAccount());
                intent.putExtra("customization",NimUIKitImpl.commonP2PSessionCustomization);
                intent.setClass(mContext, ChatActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }
    }
    /**
     * 脸部及舌诊
     */
    @OnClick({R.id.iv_tab_4})
    public void detectTab() {
        // Same gates as chatTab, but the permissions are camera and storage, requested with code
        // 2.
        if(!canScroolTop)
            return;
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[] { android.Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
            return;
        }
        if(mShowItemLayout.getAlpha()<0.5){
            return;
        }
        startDetect();
    }
    /**
     * 脸部及舌诊
     */
    @OnClick({R.id.face_detect_layout})
    public void detect() {
        // Ungated entry to detection from the detect layout; it checks only the camera and storage
        // permissions.
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[] { android.Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
            return;
        }
        startDetect();
    }

    /**
     * 签到
     */
    @OnClick(R.id.btn_sign)
    public void sign() {
        Intent intent=new Intent(mContext,SignActivity.class);
        startActivity(intent);
    }


    /**
     * Delegates to MoveLayout; close animates the panel, while open moves it without the animation
     * call.
     */
    public void close() {
        mMoveLayout.closeByAnim();
    }

    public void open() {
        mMoveLayout.open();
    }

    @Override
    public void onEventBusCome(Event event) {
        super.onEventBusCome(event);
        // Only the event message "CLOSE" is handled here; all other events go only to the base
        // class.
        if (event.getMessage().equals("CLOSE")) {
            close();
        }
    }

    @Override
    protected Boolean isRegisterEventBus() {
        return true;
    }

    @OnClick(R.id.img_eat)
    public void eat() {
        ToastUtils.showToast(getActivity(), "敬请期待");
    }

    @OnClick(R.id.tab_head_2)
    public void food() {
        ToastUtils.showToast(getActivity(), "敬请期待");
    }

    @OnClick(R.id.tv_content_top)
    public void contentTop() {
        ToastUtils.showToast(getActivity(), "敬请期待");
    }

    @OnClick(R.id.tv_city)
    public void chooseCity() {
        if (mShowItemLayout.getAlpha() > 0.5)
            startActivity(new Intent(mContext, CityActivity.class));
    }

    @OnClick(R.id.tab_head_rl)
    public void search() {
        if (mShowItemLayout.getAlpha() > 0.5)
            startActivity(new Intent(mContext, SearchActivity.class));
    }

    /**
     * Detection always starts with the server permission check in getJc; the camera flow opens
     * only after that call succeeds.
     */
    private void startDetect() {
        getJc();
    }

    /**
     * 组件销毁
     */
    public void detachView() {
        onUnsubscribe();
    }
    /**
     * Created lazily by addSubscription and shared by all requests, so onUnsubscribe cancels every
     * pending call at once.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * 订阅数据源，在 io 线程请求，主线程回调
     *
     * @param observable 网络数据源
     * @param subscriber 观察者
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // The request runs on the io scheduler and the subscriber is called back on the main
        // thread, so callbacks can touch views. Once the composite has been unsubscribed, RxJava
        // unsubscribes any later addition straight away.
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }

    /**
     * 解除订阅
     */
    public void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            // Unsubscribing the composite cancels the pending requests so their callbacks do not
            // fire after the fragment is gone.
            mCompositeSubscription.unsubscribe();
        }
    }
    private void getJc() {
        Map<String, Object> params = new HashMap<>();
        // Assumes a signed-in user; the uid is that user's id.
        params.put("uid", UserManager.getInstance().getUser().getId());
        Subscriber subscriber = new SubscriberCallBack<String>(getActivity()) {
            @Override
            protected void onSuccess(String answer) {
                // A literal "true" grants detection and moves on to loading the family list. Any
                // other non-empty text is shown as the message, and a null or empty reply shows
                // the "detection permission not yet obtained" message.
                if ("true".equals(answer)) {
                    mPresenter.getFamilyList();
                } else if(answer!=null&&!answer.equals("")){
                    ToastUtils.showToast(getActivity(), answer);
                }else {
                    ToastUtils.showToast(getActivity(), "尚未获取检测权限");
                }
            }

            @Override
            protected void onFailure(ResultResponse response) {
                ToastUtils.showToast(getActivity(), "检测权限获取失败");
            }

            @Override
            protected boolean isShowProgress() {
                // No progress dialog is shown for this background check.
                return false;
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {

            }
        };
        addSubscription(mApiService.getJC(params), subscriber);
    }

    @Override
    public void onLocation(String location) {
        mCityView.setText("全国城市");

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mPresenter != null) {
            if (mUser == null)
                mUser = UserManager.getInstance().getUser();
            mPresenter.getPersonData(mUser.getId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the stored city's name, if any, each time the fragment comes back to the
        // foreground, and then refreshes the user profile.
        if (App.sCity != null)
            mCityView.setText(App.sCity.getName());
        if (mUser != null)
            mPresenter.getPersonData(mUser.getId());
    }

    @Override
    public void getFamily(List<FamilyMember> members) {
        mDialog = new ChoosePeopleDialog.Builder(mContext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_confirm:
                        // The confirm button carries the typed name of the new member as its plain tag.
                        // addFamily then stores the created member and opens detection.
                        String name = (String) v.getTag();
                        mPresenter.addFamily(name);
                        mDialog.dismiss();
                        break;
                    default:
                        long id = 0;
                        try {
                            // The tag under R.id.data is unboxed as an Integer and widened to
                            // long. A null or non-Integer tag throws, the catch swallows it, and
                            // the id stays 0.
                            id = (int) v.getTag(R.id.data);
                        } catch (Exception e) {

                        }
                        // FaceDetectDemoActivity is started after the id is saved under
                        // "pref_family_id", so that value is in settings by the time it launches.
                        Settings.setLong(mContext, "pref_family_id", id);
                        Intent intent = new Intent(mContext, FaceDetectDemoActivity.class);
                        startActivity(intent);
                        break;
                }
                mDialog.dismiss();
            }
        }).setFamilyList(members).create();
        mDialog.show();
    }

    @Override
    public void addFamily(FamilyMember familyMember) {
        Settings.setLong(mContext, "pref_family_id", familyMember.getId());
        Intent intent = new Intent(mContext, FaceDetectDemoActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRequestSuccess(List<Article> list) {

    }

    @Override
    public void onRequestError(String msg) {
    }

    @Override
    public void onRequestNoData(String msg) {
    }

    @Override
    public void onUserInfoSuccess(User user) {
        // A non-null profile from getPersonData replaces the stored user data.
        if (user != null)
            UserManager.saveUserData(user);
    }

    @Override
    public void onUserInfoFailed(ResultResponse response) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending network requests before the progress bar is released.
        detachView();
        if (mProgressBar != null) {
            mProgressBar.onDestroy();
        }
    }

    /**
     * Defaults to false, so chatTab and detectTab ignore taps until onMoved first reports a
     * position below 60 px.
     */
    private boolean canScroolTop;

    @Override
    public void onMoved(float x, float y) {
        // a1 is 1 at the top (y=0) and 0 at half the screen height. With a 2000 px screen and
        // y=500, a1 is 0.5, so the item panel is half visible and the detect layout is half faded.
        // The integer halving of SCREEN_HEIGHT happens before y is subtracted.
        float a1 = (Constant.SCREEN_HEIGHT / 2 - y) / (Constant.SCREEN_HEIGHT / 2);
        // a2 reaches 0 at three fifths of the screen height and grows as the panel rises. With a
        // 2000 px screen, y=1200 gives 0 and y=400 gives 1.
        float a2 = (Constant.SCREEN_HEIGHT * 3 / 5 - y) / (Constant.SCREEN_HEIGHT / 2.5f);
        // Between 60 and 200 px the flag keeps its last value, so small movements near the
        // threshold do not flip it back and forth.
        if(y>200){
            canScroolTop=false;
        }else if(y<60){
            canScroolTop=true;
        }
        // The detect layout and guide fade out as the item panel and background fade in, because
        // their alphas add up to 1.
        mDetectLayout.setAlpha(1 - a1);
        mGuideView.setAlpha(1 - a1);
        mShowItemLayout.setAlpha(a1);
        mBgView.setAlpha(a1);
        mTabRlLayout.setAlpha(a2);
        mViewPaper.setAlpha(a2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posting defers the call until the tab layout has been through layout and holds its tab
        // views.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 10, 10);
            }
        });
    }

    /**
     * Reads the TabLayout's private "mTabStrip" field through reflection and respaces its tab
     * views. The runtime class must declare that field itself, because getDeclaredField does not
     * search superclasses.
     */
    public static void setIndicator(TabLayout tabs, int leftDp, int rightDp) {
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

        // Margins are converted from dp with the system display metrics; 10 dp at density 3.0
        // gives 30 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDp, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDp, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes all tabs share the strip equally, and the margins then
            // inset each tab on both sides.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

}
