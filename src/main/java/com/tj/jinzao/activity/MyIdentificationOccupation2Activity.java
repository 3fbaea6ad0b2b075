/*
 * Second step of occupation verification. The user picks a job title in ChooseOccupationActivity,
 * writes a description of up to 300 characters, and submits both with the image URLs from the
 * "image" extra. setupView sets the submit button's label and background from the stored user's
 * authentication value. submit ignores taps when that value is 2 or 4. The activity keeps its own
 * Rx subscriptions: requests run on the io scheduler and deliver results on the main thread.
 */
package com.tj.jinzao.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.MessageAuthBean;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.MaxTextLengthFilterIH;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyIdentificationOccupation2Activity extends BaseActivity {
    /**
     * Starts as prompt text, so it is never empty; submit therefore also checks name, which only
     * the chooser fills in.
     */
    private String title = "请选择认证职称";
    private Button bt_submit;
    private TextView tv_occupation;

    private User user;

    /**
     * Stays empty until ChooseOccupationActivity returns a result, which blocks submit until then.
     */
    private String name = "";

    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();

    private CompositeSubscription mCompositeSubscription;
    EditText et_desc;
    private TextView tv_number;

    /**
     * Set just before the request and cleared only on failure; on success the activity finishes,
     * so at most one submission is in flight.
     */
    private boolean mSubmitting = false;

    public void submit() {
        if (mSubmitting) {
            return;
        }
        // 2 and 4 are the values that setupView labels as approved and under review; taps in these
        // states return without a message.
        if (user.getAuthentication() == 2 || user.getAuthentication() == 4) {
            return;
        }
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "请选择认证职称");
            return;
        }
        if (TextUtils.isEmpty(et_desc.getText())) {
            ToastUtils.showToast(this, "请输入描述说明");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", UserManager.getInstance().getUser().getId());
        params.put("job", title);
        params.put("jobItem", name);
        // The comma-joined image URLs passed from the first step.
        params.put("imgurls", getIntent().getStringExtra("image"));
        params.put("description", et_desc.getText().toString());
        mSubmitting = true;
        addSubscription(mApiService.submitJobAuth(params), new SubscriberCallBack<MessageAuthBean>(MyIdentificationOccupation2Activity.this) {

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {

            }

            @Override
            protected void onSuccess(MessageAuthBean message) {
                // Marks the stored user as under review (4) and saves it, so this screen shows
                // that state when opened again.
                user.setAuthentication(4);
                UserManager.saveUserData(user);
                ToastUtils.showToast(MyIdentificationOccupation2Activity.this, "技能认证已提交");
                finish();
            }

            @Override
            protected void onFailure(ResultResponse error) {
                // Clearing the flag lets the user retry after a failed submission.
                mSubmitting = false;
                ToastUtils.showToast(MyIdentificationOccupation2Activity.this, error.getMessage());
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }
        });
    }

    @Override
    protected void setupView() {
        super.setupView();
        bt_submit = (Button) findViewById(R.id.bt_submit);
        tv_occupation = (TextView) findViewById(R.id.tv_occupation);
        tv_number = (TextView) findViewById(R.id.tv_number);
        user = UserManager.getInstance().getUser();
        et_desc = (EditText) findViewById(R.id.et_desc);
        // The 300 limit here matches the denominator of the counter text set below.
        et_desc.setFilters(new InputFilter[]{new MaxTextLengthFilterIH(300, this, "内容限300字以内")});
        et_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against the limit, for example "12/300" after twelve
                // characters.
                if (!TextUtils.isEmpty(et_desc.getText())) {
                    tv_number.setText(et_desc.getText().toString().length() + "/300");
                } else {
                    tv_number.setText("0/300");
                }

            }
        });
        // Values 2 and 4 get a grey button with a status label; any other value gets the active
        // submit style.
        if (user.getAuthentication() == 2) {
            bt_submit.setText("认证通过");
            bt_submit.setBackgroundResource(R.drawable.bg_login_grey);
        } else if (user.getAuthentication() == 4) {
            bt_submit.setText("审核中");
            bt_submit.setBackgroundResource(R.drawable.bg_login_grey);
        } else {
            bt_submit.setText("提交");
            bt_submit.setBackgroundResource(R.drawable.bg_login_button);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code chooseOccupation uses; the result carries the chosen title and
        // name as extras.
        if (resultCode == RESULT_OK && requestCode == 101) {
            title = data.getStringExtra("title");
            name = data.getStringExtra("name");
            tv_occupation.setText(name);
        }
    }

    public void chooseOccupation() {
        Intent intent = new Intent();
        intent.setClass(this, ChooseOccupationActivity.class);
        startActivityForResult(intent, 101);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_identification_occupation_2;
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    /**
     * Subscribes on the io scheduler and observes on the main thread, so callbacks can update
     * views; each subscription joins one shared set that onUnsubscribe cancels.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * Cancels every request still pending; nothing happens if none was ever added.
     */
    public void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            this.mCompositeSubscription.unsubscribe();
        }
    }
}
