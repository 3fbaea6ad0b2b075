/*
 * Shows the signed-in user's profile as an editable form and saves only the fields that changed.
 * setupView fills the views from the User cached in UserManager. Pickers, dialogs and
 * CompleteInfoActivity results then change the form, and upload compares each field with the
 * cached user before sending the changed keys through UserPresenter.updateInfo. A head image still
 * on local storage is first sent through uploadFile, and onUploadSuccess calls upload again with
 * the returned path. Each onResume asks the presenter for the case list, which comes back through
 * onCaseSuccess or onCaseFailed.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.callback.IUploadView;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.Target;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.UserPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.ChooseBottomDialog;
import com.tj.jinzao.widgets.MaxTextLengthFilter;
import com.tj.jinzao.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

public class PersonInfoActivity extends BaseActivity implements IUploadView<List<User>> {

    @BindView(R.id.iv_head)
    RoundedImageView mHeadView;

    @BindView(R.id.et_name)
    EditText mNameView;

    @BindView(R.id.tv_birthday)
    TextView mBirthDayView;

    @BindView(R.id.tv_gender)
    TextView mGenderView;

    @BindView(R.id.et_city)
    EditText mCityView;

    @BindView(R.id.et_intro)
    EditText mIntroView;

    @BindView(R.id.tv_target)
    TextView mTargetView;

    @BindView(R.id.tv_health)
    EditText mHealthView;

    @BindView(R.id.tv_status)
    TextView mStatusView;
    @BindView(R.id.tv_case)
    TextView mCaseView;
    @BindView(R.id.back_lay)
    LinearLayout back_lay;
    @BindView(R.id.config)
    TextView config;

    @BindView(R.id.target_lay)
    RelativeLayout target_lay;
    @BindView(R.id.body_lay)
    RelativeLayout body_lay;
    @BindView(R.id.bls_lay)
    RelativeLayout bls_lay;

    private UserPresenter mPresenter;
    /**
     * Null until the picker returns. It then holds a local file path, and after onUploadSuccess it
     * holds the path returned by the upload.
     */
    private String mImagePath;
    /**
     * Comma-joined case names, rebuilt from empty on every onCaseSuccess.
     */
    private String bls = "";

    /**
     * Snapshot taken in setupView and used by bls_lay for the user id. upload reads UserManager
     * again rather than this field.
     */
    User user;

    @Override
    protected void setupView() {
        super.setupView();
        user = UserManager.getInstance().getUser();

        Glide.with(this).load("https://files.example/images/" + user.getImgurl()).into(mHeadView);
        mNameView.setText(user.getNickname());
        mBirthDayView.setText(user.getBirthday());
        // Gender 1 shows the first label and any other value shows the second. upload maps the
        // label back to 1 or 2.
        mGenderView.setText(user.getGender() == 1 ? "男" : "女");
        mCityView.setText(user.getPermanentResidence());
        mIntroView.setText(user.getSignature());
        mTargetView.setText(user.getPersonalGoal());
        mStatusView.setText(user.getPhysicalConditions());
        mHealthView.setText(user.getFamilyHealth());

        // Created only after the form is filled, so onResume skips its request while this is still
        // null.
        mPresenter = new UserPresenter(this);

        // setFilters replaces any filters the fields already had, here limiting nickname to 12 and
        // signature to 20 with the given messages.
        mNameView.setFilters(new InputFilter[]{new MaxTextLengthFilter(12, PersonInfoActivity.this, "昵称限12字以内")});
        mIntroView.setFilters(new InputFilter[]{new MaxTextLengthFilter(20, PersonInfoActivity.this, "个性签名限20字以内")});
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter == null) {
            return;
        }

        // Runs on every resume, so coming back from MyHealthCaseActivity refreshes mCaseView
        // without a result callback.
        mPresenter.getBLList();
    }

    @OnClick(R.id.back_lay)
    public void backLay() {
        finish();

    }

    @OnClick(R.id.config)
    public void config() {
        upload();
    }

    @OnClick(R.id.target_lay)
    public void target_lay() {
        Intent intent = new Intent();
        // Request code 101 is matched in onActivityResult, which reads the "contentTarget" extra
        // into mTargetView.
        intent.putExtra("mStep", 6);
        intent.putExtra("mType", 2);
        intent.setClass(PersonInfoActivity.this, CompleteInfoActivity.class);
        startActivityForResult(intent, 101);
    }

    @OnClick(R.id.body_lay)
    public void body_lay() {
        Intent intent = new Intent();
        // Request code 102 is matched in onActivityResult, which reads the "contentBody" extra
        // into mStatusView.
        intent.putExtra("mStep", 7);
        intent.putExtra("mType", 3);
        intent.setClass(PersonInfoActivity.this, CompleteInfoActivity.class);
        startActivityForResult(intent, 102);
    }

    @OnClick(R.id.bls_lay)
    public void bls_lay() {
        Intent intent = new Intent();
        // Started without a result code; the case list is refreshed by onResume instead.
        intent.putExtra("position", 1);
        intent.putExtra("userId",String.valueOf(user.getId()));
        intent.setClass(this, MyHealthCaseActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_head_layout)
    public void chooseHead() {
        // One image at most, compressed; the result comes back to onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(1).compress(true).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @OnClick(R.id.rl_gender_layout)
    public void chooseGender() {
        ChooseBottomDialog dialog = new ChooseBottomDialog(this);
        List<String> content = new ArrayList<>();
        content.add("男");
        content.add("女");
        // Only the first wheel gets data, and the current label is passed as its preselected
        // value.
        dialog.setData(content, null, null, mGenderView.getText().toString().trim(), null, null);
        dialog.setValueListener(new ChooseBottomDialog.OnWheelValueListener() {
            @Override
            public void onValueChanging(int oldValue, int newValue) {

            }

            @Override
            public void onValueChanged(String value, String value2, String value3) {
                mGenderView.setText(value);
            }
        });
        dialog.show();
    }

    @OnClick(R.id.rl_birthday_layout)
    public void chooseBirthDay() {
        ChooseBottomDialog dialog = new ChooseBottomDialog(this);

        Calendar calendar = Calendar.getInstance();
        List<String> years = new ArrayList<>();

        // Years run from 1900 to the current year plus one inclusive, so the list has current year
        // − 1900 + 2 entries.
        for (int i = 1900; i <= (calendar.get(Calendar.YEAR) + 1); i++) {
            years.add(String.valueOf(i));
        }
        List<String> months = new ArrayList<>();

        for (int i = 1; i < 13; i++) {
            months.add(String.valueOf(i));
        }
        List<String> days = new ArrayList<>();

        // Every month gets days 1 to 31; the day list does not depend on the chosen month.
        for (int i = 1; i < 32; i++) {
            days.add(String.valueOf(i));
        }

        dialog.setValueListener(new ChooseBottomDialog.OnWheelValueListener() {
            @Override
            public void onValueChanging(int wheel, int value) {

            }

            @Override
            public void onValueChanged(String year, String month, String day) {
                // Parts are joined as given with no zero padding, so a one-digit month or day
                // stays one digit.
                mBirthDayView.setText(year + "-" + month + "-" + day);
            }
        });

        // The dialog opens on the date already shown, falling back to these defaults when the text
        // is empty.
        String birthDay = mBirthDayView.getText().toString().trim();
        String year = "2000";
        String month = "0";
        String day = "1";
        // Text with fewer than three dash parts throws an index exception that is caught. Parts
        // read before the throw are kept, so two parts set year and month but leave day at its
        // default.
        try {
            if (!TextUtils.isEmpty(birthDay)) {
                String[] arrays = birthDay.split("-");
                year = arrays[0];
                month = arrays[1];
                day = arrays[2];

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setData(years, months, days, year, month, day);
        dialog.show();
    }

    /**
     * Builds a map holding only the changed fields and sends it in one update call. It may first
     * divert into a file upload, in which case it runs again from onUploadSuccess.
     */
    private void upload() {
        // Fetched again so the diff uses the cached user as it stands at save time.
        User user = UserManager.getInstance().getUser();
        Map<String, Object> params = new HashMap<>();

        if (!TextUtils.isEmpty(mImagePath)) {
            // A path under Constant.SD_ROOT is a local file. The file is uploaded first and
            // nothing else is sent now, because the whole save reruns from onUploadSuccess.
            if (mImagePath.startsWith(Constant.SD_ROOT)) {
                mPresenter.uploadFile(mImagePath);
                return;
            } else {
                // Any other non-empty path counts as already uploaded and is sent as imgurl.
                params.put("imgurl", mImagePath);
            }
        }

        String name = mNameView.getText().toString().trim();
        if (!TextUtils.equals(name, user.getNickname())) {
            params.put("nickname", name);
        }
        String birthDay = mBirthDayView.getText().toString().trim();
        if (!TextUtils.equals(birthDay, user.getBirthday())) {
            params.put("birthday", birthDay);
        }
        String gender = mGenderView.getText().toString().trim();
        // Any text other than the first label maps to 2.
        int sex = TextUtils.equals(gender, "男") ? 1 : 2;
        if (sex != user.getGender()) {
            params.put("gender", sex);
        }
        String city = mCityView.getText().toString().trim();
        if (!TextUtils.equals(city, user.getPermanentResidence())) {
            params.put("permanentResidence", city);
        }
        String intro = mIntroView.getText().toString().trim();
        if (!TextUtils.equals(intro, user.getSignature())) {
            params.put("signature", intro);
        }

        String target = mTargetView.getText().toString().trim();
        if (!TextUtils.equals(target, user.getPersonalGoal())) {
            params.put("personalGoal", target);
        }

        String status = mStatusView.getText().toString().trim();
        if (!TextUtils.equals(status, user.getPhysicalConditions())) {
            params.put("physicalConditions", status);
        }
        // Empty text is never sent, and unlike the other fields this value is compared and sent
        // without trimming.
        if (!TextUtils.isEmpty(mHealthView.getText()) && !TextUtils.equals(mHealthView.getText().toString(), user.getFamilyHealth())) {
            params.put("familyHealth", mHealthView.getText().toString());
        }

        Log.w("用户信息图片上传", "" + params.toString());
        // With no changes nothing is sent and the base class's left-button handling runs instead.
        // Otherwise the result arrives in onRequestSuccess or onRequestError.
        if (params.size() > 0) {
            mPresenter.updateInfo(this, params);
        } else {
            super.clickLeftButton();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void onUploadSuccess(String filePath, String imagePath) {
        // On the second pass, a path that no longer starts with Constant.SD_ROOT goes into params
        // as imgurl along with the other changed fields.
        mImagePath = imagePath;
        upload();
    }

    @Override
    public void onRequestSuccess(List<User> users) {
        ToastUtils.showToast(this, "更新成功");
        // Closes the screen after a successful profile update.
        finish();
    }

    @Override
    public void onRequestError(String error) {
        ToastUtils.showToast(this, error);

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
        return R.layout.activity_me_detail;
    }

    @Override
    public void onCaseSuccess(List<Target> data) {
        bls = "";
        // For names A, B and C this yields "A,B,C"; an empty list leaves the view blank.
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                bls += data.get(i).getName();
            }else {
                bls+=","+data.get(i).getName();
            }
        }
        mCaseView.setText(bls);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // maxSelectNum is 1, so at most one item arrives. The compressed copy is
                    // preferred, and its path is shown right away but is only uploaded when the
                    // user saves.
                    for (LocalMedia media : selectList) {
                        mImagePath = media.isCompressed() ? media.getCompressPath() : media.getPath();
                        Glide.with(this).load(mImagePath).into(mHeadView);
                    }
                    break;
                case 101:
                    // Any exception here, such as a null data Intent, is caught and printed,
                    // leaving the view unchanged.
                    try {
                        String content = data.getStringExtra("contentTarget");

                        mTargetView.setText(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 102:
                    try {
                        String content = data.getStringExtra("contentBody");

                        mStatusView.setText(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    @Override
    public void onCaseFailed(String error) {
        mCaseView.setText("暂无病例史");
    }
}
