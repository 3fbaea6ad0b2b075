/*
 * Shows another user's profile read-only and lets the viewer attach tags to that user. setupView
 * takes the user id from the "id" extra and starts getuser. When that request succeeds it stores
 * mUser, fills the views and asks UserPresenter for that user's case list. Tag editing goes
 * through CompleteInfoActivity under request 103, whose result updates both mUser and the label.
 * The config button then sends uid and tags through addLable. Network calls made by this activity
 * are kept in a CompositeSubscription, which onDestroy unsubscribes along with the presenter.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tj.jinzao.R;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.callback.IUploadView;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.Target;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.UserPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.RoundedImageView;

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

public class PersonInfoOtherActivity extends BaseActivity implements IUploadView<List<User>> {
    @BindView(R.id.iv_head)
    RoundedImageView mHeadView;

    @BindView(R.id.et_name)
    TextView mNameView;

    @BindView(R.id.tv_birthday)
    TextView mBirthDayView;

    @BindView(R.id.tv_gender)
    TextView mGenderView;

    @BindView(R.id.tv_city)
    TextView mCityView;

    @BindView(R.id.tv_intro)
    TextView mIntroView;

    @BindView(R.id.tv_target)
    TextView mTargetView;

    @BindView(R.id.tv_health)
    TextView mHealthView;

    @BindView(R.id.tv_status)
    TextView mStatusView;


    @BindView(R.id.back_lay)
    LinearLayout back_lay;

    @BindView(R.id.tv_case)
    TextView mCaseView;
    @BindView(R.id.config)
    TextView config;

    @BindView(R.id.tv_label)
    TextView tv_label;
    @BindView(R.id.bls_bq)
    RelativeLayout bls_bq;


    /**
     * This stays null until getuser succeeds. The config click and bls_lay check it, but the tag
     * result uses it directly.
     */
    private User mUser;
    /**
     * Created on first use by addSubscription and unsubscribed as a whole in onUnsubscribe.
     */
    private CompositeSubscription mCompositeSubscription;//订阅管理
    private UserPresenter mPresenter;
    private String bls = "";
    /**
     * Taken from the ApiRetrofit singleton when the activity is constructed.
     */
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    /**
     * Read from the "id" intent extra in setupView and passed as is to getUserInfoYunXin.
     */
    String id;

    private void getuser() {
        // No progress is shown; on failure a message is shown, the fields stay empty and mUser
        // stays null.
        addSubscription(mApiService.getUserInfoYunXin(id), new SubscriberCallBack<User>(this) {
            @Override
            protected void onSuccess(User user) {
                mUser = user;
                // mPresenter is assigned in setupView right after getuser is called. This result
                // is delivered through observeOn on the main thread, so it arrives after setupView
                // has returned.
                mPresenter.getBLList(user.getId());
                Glide.with(PersonInfoOtherActivity.this).load("https://files.example/images/" + user.getImgurl()).into(mHeadView);
                mNameView.setText(user.getNickname());
                mBirthDayView.setText(user.getBirthday());
                mGenderView.setText(user.getGender() == 1 ? "男" : "女");
                mCityView.setText(user.getPermanentResidence());
                mIntroView.setText(user.getSignature());
                mTargetView.setText(user.getPersonalGoal());
                mStatusView.setText(user.getPhysicalConditions());
                mHealthView.setText(user.getFamilyHealth());
                // The loaded tags are shown here, and config later sends mUser's tags back.
                tv_label.setText(user.getUserTags());
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {

            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                ToastUtils.showToast(PersonInfoOtherActivity.this, "信息获取失败，请退出重进");
            }
        });
    }

    @OnClick(R.id.bls_lay)
    public void bls_lay() {
        Intent intent = new Intent();
        // Same position extra as the signed-in user's screen, but with the viewed user's id.
        intent.putExtra("position", 1);
        // Requires mUser to be loaded; a tap before the user request succeeds only shows a message.
        if (mUser == null) {
            ToastUtils.showToast(PersonInfoOtherActivity.this, "信息获取失败，请退出重进");
            return;
        }
        intent.putExtra("userId", String.valueOf(mUser.getId()));
        intent.setClass(this, MyHealthCaseActivity.class);
        startActivity(intent);
    }

    @Override
    protected void setupView() {
        super.setupView();
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // The request starts before mPresenter exists; see the note in onSuccess about delivery
        // order.
        getuser();
        mPresenter = new UserPresenter(this);
        bls_bq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // mType 4 selects tag editing. The result is matched under request code 103 and
                // read from the "contentName" extra.
                intent.putExtra("mStep", 7);
                intent.putExtra("mType", 4);
                intent.setClass(PersonInfoOtherActivity.this, CompleteInfoActivity.class);
                startActivityForResult(intent, 103);
            }
        });

        config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mUser == null) {
                    ToastUtils.showToast(PersonInfoOtherActivity.this, "信息获取失败，请退出重进");
                    return;
                }
                // Sends mUser's current tags. These are the edited value after a 103 result, or
                // the tags as loaded if nothing was edited.
                Map<String, Object> map = new HashMap<>();
                map.put("uid", mUser.getId());
                map.put("tags", mUser.getUserTags());
                updateInfo(map);
            }
        });



    }

    /**
     * Cancels this activity's own pending requests; the presenter is detached separately in
     * onDestroy.
     */
    public void detachView() {
        //取消订阅
        onUnsubscribe();
    }

    /**
     * 添加订阅
     *
     * @param observable
     * @param subscriber
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // The request runs on the io scheduler and its callback on the main thread. Keeping it in
        // the composite lets onDestroy cancel it if it is still pending.
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }


    public void onUnsubscribe() {
        // In RxJava 1, once a CompositeSubscription is unsubscribed it cancels anything added
        // later at once. In the shown code this runs only via detachView from onDestroy.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter == null) {
            return;
        }

        // Refreshes the case list only after the user has loaded; the first request is made from
        // getuser's onSuccess.
        if (mUser != null) mPresenter.getBLList(mUser.getId());
    }

    @OnClick(R.id.back_lay)
    public void backLay() {
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Cancels the activity's own subscriptions after the presenter's.
        detachView();
    }

    @Override
    public void onRequestSuccess(List<User> users) {
        ToastUtils.showToast(this, "更新成功");
        // Closes the screen after a successful update reported by the presenter.
        finish();
    }

    @Override
    public void onRequestError(String error) {

    }

    @Override
    public void onRequestNoData(String error) {

    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_me_other_detail;
    }

    @Override
    public void onCaseSuccess(List<Target> data) {
        bls = "";
        // Joins case names with commas; an empty list leaves the view blank.
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                bls += data.get(i).getName();
            } else {
                bls += "," + data.get(i).getName();
            }
        }
        mCaseView.setText(bls);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and only request 103 is matched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103:
                    // Any exception thrown in this block is caught and printed, leaving the label
                    // unchanged.
                    try {
                        String content = data.getStringExtra("contentName");

                        mUser.setUserTags(content);
                        tv_label.setText(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    @Override
    public void onCaseFailed(String error) {
        // Shows a fixed placeholder text when the case request fails.
        mCaseView.setText("暂无病例史");
    }

    /**
     * Sends the tag map through addLable with the progress shown, and closes the screen on
     * success. The failure callback does nothing, so the screen stays open.
     */
    public void updateInfo(Map<String, Object> params) {
        addSubscription(mApiService.addLable(params), new SubscriberCallBack<String>(this) {
            @Override
            protected void onSuccess(String id) {
                // The returned string is not used; success alone triggers the message and finish.
                ToastUtils.showToast(PersonInfoOtherActivity.this, "添加标签成功");
                finish();

            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {

            }

        });
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void onUploadSuccess(String filePath, String imagePath) {

    }

}
