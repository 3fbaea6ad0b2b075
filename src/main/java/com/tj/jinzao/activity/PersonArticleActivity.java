/*
 * Shows one user's profile page: a header with avatar, nickname, level, tags and signature, a
 * follow-or-edit button, and a five-tab pager of list fragments. Each onResume picks the user from
 * the "user" intent extra, or the logged-in user, then binds the header and asks the server
 * whether that user is followed. The button either opens PersonInfoActivity for one's own profile
 * or asks the presenter to follow, and onAttentSuccess flips its label. One sort flag, mRevert, is
 * toggled by changeOrder and pushed into the list fragments that exist. Requests go through one
 * CompositeSubscription that onDestroy cancels.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tj.jinzao.R;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.callback.IFallowView;
import com.tj.jinzao.fragment.MyCommentListFragment;
import com.tj.jinzao.fragment.MyLiveListFragment;
import com.tj.jinzao.fragment.PersonArticleListFragment;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.FollowFan;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.FollowFanPresenter;
import com.tj.jinzao.utils.DisplayUtil;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.RoundedImageView;

import java.lang.reflect.Field;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PersonArticleActivity extends BaseActivity<FollowFanPresenter> implements IFallowView<List<FollowFan>> {
    /**
     * Package-visible rather than private because PersonArticleActivity_ViewBinding assigns these
     * views directly from the layout.
     */
    ViewPager mViewPaper;
    TabLayout mTabLayout;
    TextView mOrderView;
    ImageView mArrowView;
    RoundedImageView mHeadView;
    TextView mNickNameView;
    TextView mVipView;
    TextView mIntroView;
    TextView mEditView;
    TextView mLabelView;

    /**
     * Created lazily in getItem and cached here so changeOrder can reach them; each stays null
     * until the pager first asks for its page.
     */
    private PersonArticleListFragment personArticleListFragment1;
    private PersonArticleListFragment personArticleListFragment2;
    private PersonArticleListFragment personArticleListFragment3;

    private MyLiveListFragment myLiveListFragment;
    private MyCommentListFragment myCommentListFragment;

    /**
     * Profile being shown; set in onResume and read by getItem, so it must be set before the pager
     * asks for fragments.
     */
    private User mUser;

    //网络请求
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    private FragmentPagerAdapter mPagerAdapter;
    private Fragment mCurrentFragment;
    /**
     * Starts at -1, a position no page has, so the first setPrimaryItem call always counts as a
     * page change.
     */
    private int mPrevPosition = -1;
    private int mPosition = 0;

    @Override
    public void onRequestSuccess(List<FollowFan> data) {

    }

    @Override
    public void onReload(Object object) {

    }

    @Override
    public void onRequestSuccessPage(int currentPage, int totalPage, int totalRows) {

    }

    @Override
    public void onRequestError(String msg) {

    }

    @Override
    public void onRequestNoData(String msg) {

    }

    /**
     * Cancels every request that was started through addSubscription.
     */
    public void detachView() {
        this.onUnsubscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        detachView();
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_person_layout;
    }

    @Override
    public Activity getContext() {
        return this;
    }


    /**
     * Created on the first addSubscription call and holds every request so they can be cancelled
     * together.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * Work runs on the io scheduler and results arrive on the main thread, so subscriber callbacks
     * may touch views directly.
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
     * Once the composite is unsubscribed, RxJava unsubscribes any later addition at once, so
     * requests started after this never deliver.
     */
    public void onUnsubscribe() {
        if (mCompositeSubscription != null) {
            if (mCompositeSubscription.hasSubscriptions()) {
                mCompositeSubscription.unsubscribe();
            }
        }
    }

    /**
     * True means descending time order, shown with the down arrow; the first changeOrder call
     * makes it false.
     */
    private boolean mRevert = true;


    @Override
    protected FollowFanPresenter createPresenter() {
        return new FollowFanPresenter(this);
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }


    @Override
    protected void setupView() {
        super.setupView();
        setTitleText("");
        this.setAdapter();
    }



    /**
     * Sends the logged-in user's id and the shown user's id; failures are ignored and leave the
     * label that bindDataView set.
     */
    public void getUserFollow() {
        long id = UserManager.getInstance().getUser().getId();
        this.addSubscription(mApiService.getIsFollow(id, mUser.getId()), new SubscriberCallBack<Boolean>(this) {
            @Override
            protected void onSuccess(Boolean data) {
                // On one's own profile the button keeps its edit text, so the follow answer is not
                // shown.
                if (mUser.getId() != UserManager.getInstance().getUser().getId()) {
                    mEditView.setText(data ? "已关注" : "关注");

                }
            }


            @Override
            protected void onFailure(ResultResponse response) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so returning from PersonInfoActivity shows the updated data.
        mUser = (User) getIntent().getSerializableExtra("user");
        // Example: no extra, or an extra whose id equals the logged-in id, both fall back to
        // UserManager's user, so one's own edits show at once.
        if (mUser == null || mUser.getId() == UserManager.getInstance().getUser().getId()) {
            mUser = UserManager.getInstance().getUser();
        }
        getUserFollow();
        // bindDataView sets the label from isHasFollow straight away; the server answer from
        // getUserFollow may replace it later.
        bindDataView();
    }

    /**
     * For another user the outcome comes back through onAttentSuccess or onAttentFailed.
     */
    public void edit() {
        if (mUser.getId() == UserManager.getInstance().getUser().getId()) {
            startActivity(new Intent(this, PersonInfoActivity.class));
        } else {
            mPresenter.followUser(mUser.getId());
        }
    }

    public void changeOrder() {
        // Header arrow and label are updated first, then the new value goes to every fragment
        // created so far; a PersonArticleListFragment created later gets it in setPrimaryItem.
        mRevert = !mRevert;
        if (mRevert) {
            mArrowView.setImageResource(R.mipmap.arrow_green_down);
            mOrderView.setText("时间倒序");
        } else {
            mArrowView.setImageResource(R.mipmap.arrow_green_up);
            mOrderView.setText("时间顺序");
        }

        if (personArticleListFragment1 != null) {
            personArticleListFragment1.setRevert(mRevert);
        }
        if (personArticleListFragment2 != null) {
            personArticleListFragment2.setRevert(mRevert);
        }

        if (personArticleListFragment3 != null) {
            personArticleListFragment3.setRevert(mRevert);
        }

        if (myCommentListFragment != null) {
            myCommentListFragment.setRevert(mRevert);
        }

        if (myLiveListFragment != null) {
            myLiveListFragment.setRevert(mRevert);
        }

    }

    private void bindDataView() {

        // The avatar address is a fixed storage prefix followed by the user's image path.
        Glide.with(this)
                .load("https://oss.storage.example/resources/" + mUser.getImgurl())
                .into(mHeadView);

        mNickNameView.setText(TextUtils.isEmpty(mUser.getNickname()) ? "" : mUser.getNickname());
        // Example: level 3 is shown as "V3".
        mVipView.setText("V" + mUser.getLevel());
        mLabelView.setText(mUser.getTags());
        // On one's own profile the button keeps the text it already has.
        if (mUser.getId() != UserManager.getInstance().getUser().getId()) {
            mEditView.setText(mUser.isHasFollow() ? "已关注" : "关注");
        }
        // An empty signature shows placeholder text instead.
        mIntroView.setText(TextUtils.isEmpty(mUser.getSignature()) ? "一句话介绍…" : mUser.getSignature());
    }

    public void setAdapter() {
        mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pages 0 to 2 share one fragment class and pass the position to tell them apart;
                // page 3 gets the user id, while page 4 is created without it.
                switch (position) {
                    case 0:
                        if (personArticleListFragment1 == null) {
                            personArticleListFragment1 = PersonArticleListFragment.newInstance(mUser.getId(), position);
                        }
                        return personArticleListFragment1;

                    case 1:
                        if (personArticleListFragment2 == null) {
                            personArticleListFragment2 = PersonArticleListFragment.newInstance(mUser.getId(), position);
                        }
                        return personArticleListFragment2;

                    case 2:
                        if (personArticleListFragment3 == null) {
                            personArticleListFragment3 = PersonArticleListFragment.newInstance(mUser.getId(), position);
                        }
                        return personArticleListFragment3;
                    case 3:
                        if (myLiveListFragment == null) {
                            myLiveListFragment = MyLiveListFragment.newInstance(mUser.getId());
                        }
                        return myLiveListFragment;
                    case 4:
                        if (myCommentListFragment == null) {
                            myCommentListFragment = MyCommentListFragment.newInstance();
                        }
                        return myCommentListFragment;

                    default:
                        return null;
                }
            }


            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // The pager calls this many times for the same page; isChange limits the work to a
                // real page change or a missing current fragment.
                super.setPrimaryItem(container, position, object);
                boolean isChange = false;
                if (mPrevPosition != position) {
                    isChange = true;
                } else {
                    if (mCurrentFragment == null) {
                        isChange = true;
                    }
                }
                if (object != null && isChange) {
                    mPrevPosition = position;
                    mCurrentFragment = (Fragment) object;
                    // Only article list pages get the sort flag here; live and comment pages get
                    // it only from changeOrder.
                    if (mCurrentFragment instanceof PersonArticleListFragment) {
                        ((PersonArticleListFragment) mCurrentFragment).setRevert(mRevert);
                    }
                    if (mCurrentFragment == null) {

                    }
                }
            }


            @Override
            public int getCount() {
                // Must match the cases in getItem and the five tabs customised below, since
                // getTabAt(4) needs a fifth tab.
                return 5;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "日记";
                    case 1:
                        return "视频";
                    case 2:
                        return "话题";
                    case 3:
                        return "直播";
                    case 4:
                        return "评论";
                    default:
                        return "";
                }
            }


            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Besides the default detach, the fragment is removed from the manager and its
                // parent-fragment field is cleared by reflection; if the field is missing, both
                // exceptions are swallowed.
                super.destroyItem(container, position, object);
                getSupportFragmentManager().beginTransaction().remove((Fragment) object).commitAllowingStateLoss();
                try {
                    Field mParentFragment = Fragment.class.getDeclaredField("mParentFragment");
                    mParentFragment.setAccessible(true);
                    mParentFragment.set(object, null);
                } catch (NoSuchFieldException e) {
                } catch (IllegalAccessException e) {
                }
            }
        };
        mViewPaper.setAdapter(mPagerAdapter);
        mViewPaper.setCurrentItem(mPosition);
        // With five pages and a limit of 4, paging alone keeps every page attached.
        mViewPaper.setOffscreenPageLimit(4);
        // Builds the tabs from getPageTitle; the getTabAt calls below rely on these tabs existing.
        mTabLayout.setupWithViewPager(mViewPaper);


        // Each tab gets a custom view with 12dp text converted to pixels; only the first keeps the
        // layout's default colour, since page 0 starts selected.
        View dayView = LayoutInflater.from(this).inflate(R.layout.item_person_article, null);
        TextView text1 = (TextView) dayView.findViewById(R.id.txt);
        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(this, 12));
        text1.setText("日记");

        View videoView = LayoutInflater.from(this).inflate(R.layout.item_person_article, null);
        TextView text2 = (TextView) videoView.findViewById(R.id.txt);
        text2.setText("视频");
        text2.setTextColor(getResources().getColor(R.color.live_config_unselect));
        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(this, 12));

        View discuessView = LayoutInflater.from(this).inflate(R.layout.item_person_article, null);
        TextView text3 = (TextView) discuessView.findViewById(R.id.txt);
        text3.setTextColor(getResources().getColor(R.color.live_config_unselect));
        text3.setText("话题");
        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(this, 12));

        View liveView = LayoutInflater.from(this).inflate(R.layout.item_person_article, null);
        TextView text4 = (TextView) liveView.findViewById(R.id.txt);
        text4.setTextColor(getResources().getColor(R.color.live_config_unselect));
        text4.setText("直播");
        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(this, 12));

        View commentView = LayoutInflater.from(this).inflate(R.layout.item_person_article, null);
        TextView text5 = (TextView) commentView.findViewById(R.id.txt);
        text5.setText("评论");
        text5.setTextColor(getResources().getColor(R.color.live_config_unselect));
        text5.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(this, 12));

        mTabLayout.getTabAt(0).setCustomView(dayView);
        mTabLayout.getTabAt(1).setCustomView(videoView);
        mTabLayout.getTabAt(2).setCustomView(discuessView);
        mTabLayout.getTabAt(3).setCustomView(liveView);
        mTabLayout.getTabAt(4).setCustomView(commentView);


        // Recolours the custom text on selection changes; this needs every tab to have a custom
        // view with R.id.txt.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tv_tab = (TextView) tab.getCustomView().findViewById(R.id.txt);
                tv_tab.setTextColor(PersonArticleActivity.this.getResources().getColor(R.color.live_config_select));
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv_tab = (TextView) tab.getCustomView().findViewById(R.id.txt);
                tv_tab.setTextColor(PersonArticleActivity.this.getResources().getColor(R.color.live_config_unselect));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onAttentSuccess(List<FollowFan> list) {
        // Only a one-element list is taken as success; the label then flips from followed to
        // follow or back, so the button acts as a toggle. Other sizes leave it unchanged.
        if (list.size() == 1) {
            String flag = mEditView.getText().toString();
            if (flag.equals("已关注")) {
                mEditView.setText("关注");
            } else {
                mEditView.setText("已关注");

            }
        }
    }

    @Override
    public void onAttentFailed(String msg) {
        // A null message shows no toast.
        if (msg == null) {
            return;
        }
        ToastUtils.showToast(this, msg);
    }
}
