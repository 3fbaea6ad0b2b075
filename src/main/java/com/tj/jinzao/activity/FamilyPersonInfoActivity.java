/*
 * Edits one family member's profile, or creates a new one when no id is passed. Setup either asks
 * FamilyPresenter for the member or starts from an empty FamilyMember. When the member arrives,
 * onRequestSuccess fills the views through bindData. The choose methods open wheel dialogs, the
 * gallery picker or a status screen, and write each pick straight into its view. Saving runs
 * upload, which compares every view with mMember and sends only the fields that changed. A locally
 * picked head image is uploaded first, and onUploadSuccess then re-enters upload with the remote
 * path.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.callback.IFamilyView;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.model.FamilyMember;
import com.tj.jinzao.presenter.FamilyPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.utils.Utils;
import com.tj.jinzao.widgets.ChooseBottomDialog;
import com.tj.jinzao.widgets.MaxTextLengthFilter;
import com.tj.jinzao.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter callbacks deliver member lists, upload results and add confirmations. The view fields
 * are assigned by FamilyPersonInfoActivity_ViewBinding.
 */
public class FamilyPersonInfoActivity extends BaseActivity implements IFamilyView<List<FamilyMember>> {

    RoundedImageView mHeadView;
    EditText mNameView;
    TextView mBirthDayView;
    TextView mGenderView;
    TextView mWeightView;
    TextView mHeightView;
    EditText mHealthView;
    EditText mContactView;
    TextView mStatusView;
    RelativeLayout rl_status_layout;

    /**
     * Click target of the status row. Opens CompleteInfoActivity with step 6 and type 2 extras
     * under request code 101; onActivityResult copies that result into mStatusView.
     */
    public void rl_status_layout() {
        Intent intent = new Intent();
        intent.putExtra("mStep", 6);
        intent.putExtra("mType", 2);
        intent.setClass(this, CompleteInfoActivity.class);
        startActivityForResult(intent, 101);
    }

    /**
     * Baseline that upload diffs against. It is a blank FamilyMember in create mode, or the
     * fetched member in edit mode. It stays null until that fetch returns, and while it is null
     * upload does nothing.
     */
    private FamilyMember mMember;
    /**
     * Server id from the launching intent. A value of 0 means create mode, which makes upload call
     * addFamily and run the required-field checks.
     */
    private long mId;
    private FamilyPresenter mPresenter;
    /**
     * Head image path: a local file from the picker, or the server path after an upload. When
     * empty, no image is sent.
     */
    private String mImagePath;

    /**
     * Launches this screen for the given member id; passing 0 opens it in create mode.
     */
    public static void start(Context context, long id) {
        context.startActivity(new Intent(context, FamilyPersonInfoActivity.class).putExtra("id", id));
    }

    @Override
    protected void setupView() {
        super.setupView();
        // A missing extra also reads as 0, so the screen then opens in create mode.
        mId = getIntent().getLongExtra("id", 0);
        mPresenter = new FamilyPresenter(this);
        if (mId != 0) {
            mPresenter.getFamilyMember(mId);
        } else {
            mMember = new FamilyMember();
        }
        // Caps the name at 12 characters; MaxTextLengthFilter is given the message to show when
        // input goes over.
        mNameView.setFilters(new InputFilter[]{new MaxTextLengthFilter(12, this, "昵称限12字以内")});
    }

    /**
     * Copies mMember into the views. The catch swallows any exception, so a failure part-way
     * leaves the later views unfilled.
     */
    private void bindData() {
        try {
            // The stored image name is appended to a fixed media base URL.
            String url = "https://oss.shop.example/media/" + mMember.getImgurl();
            Glide.with(this).load(url).into(mHeadView);
            mNameView.setText(mMember.getName());
            mNameView.setClickable(false);
            mStatusView.setText(mMember.getPhysicalConditions());
            mHealthView.setText(mMember.getFamilyHealth());
            mBirthDayView.setText(mMember.getBirthday());
            // Gender 0 shows "男" and any other value shows "女", the reverse of the mapping upload
            // applies.
            mGenderView.setText(mMember.getGender() == 0 ? "男" : "女");
            // A stored weight or height of 0 leaves that view untouched instead of showing "0".
            if (mMember.getWeight() != 0) {
                mWeightView.setText(String.valueOf(mMember.getWeight()));
            }
            if (mMember.getHeight() != 0) {
                mHeightView.setText(String.valueOf(mMember.getHeight()));
            }
            mContactView.setText(mMember.getRelationship());
        } catch (Exception e) {
        }

    }

    /**
     * Opens the gallery for one compressed image. The pick returns to onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    public void chooseHead() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public void chooseGender() {
        ChooseBottomDialog dialog = new ChooseBottomDialog(this);
        List<String> content = new ArrayList<>();
        content.add("男");
        content.add("女");
        String string = mGenderView.getText().toString().trim();
        // The current gender text becomes the wheel's starting value.
        dialog.setData(content, null, null, string, null, null);
        dialog.setValueListener(new ChooseBottomDialog.OnWheelValueListener() {

            @Override
            public void onValueChanging(int oldValue, int newValue) {

            }

            @Override
            public void onValueChanged(String value, String value2, String value3) {
                mGenderView.setText(value);
                // Swaps in the default head for the chosen gender only when there is no member or
                // the member has no stored image URL.
                if (mMember == null || TextUtils.isEmpty(mMember.getImgurl())) {
                    if (value.equals("男")) {
                        mHeadView.setImageResource(R.mipmap.default_head_man);
                    } else {
                        mHeadView.setImageResource(R.mipmap.default_head_women);
                    }
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored, so the views keep their values.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Uses the compressed file when compression ran. With maxSelectNum(1) the list
                    // holds one item; a longer list would leave the last path in mImagePath.
                    for (LocalMedia media : selectList) {
                        if (media.isCompressed()) {
                            mImagePath = media.getCompressPath();
                        } else {
                            mImagePath = media.getPath();
                        }
                        Glide.with(this).load(mImagePath).into(mHeadView);
                    }
                    break;
                case 101:
                    // The catch covers a null data intent and leaves mStatusView as it was.
                    try {
                        String mContentTarget = data.getStringExtra("contentTarget");
                        mStatusView.setText(mContentTarget);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Builds a three-wheel date picker: years from 1900 to the current year, months 1 to 12 and
     * days 1 to 31.
     */
    public void chooseBirthDay() {
        ChooseBottomDialog dialog = new ChooseBottomDialog(this);
        Calendar calendar = Calendar.getInstance();
        List<String> yearContent = new ArrayList<>();
        for (int i = 1900; i <= calendar.get(Calendar.YEAR); i++) {
            yearContent.add(String.valueOf(i));
        }
        List<String> monthsContent = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            monthsContent.add(String.valueOf(i));
        }
        List<String> daysContent = new ArrayList<>();
        for (int i = 1; i < 32; i++) {
            daysContent.add(String.valueOf(i));
        }
        dialog.setValueListener(new ChooseBottomDialog.OnWheelValueListener() {

            @Override
            public void onValueChanging(int oldValue, int newValue) {

            }

            @Override
            public void onValueChanged(String value1, String value2, String value3) {
                // Joins the picks without zero padding; for example, 1985, 3 and 7 give
                // "1985-3-7".
                mBirthDayView.setText(value1 + "-" + value2 + "-" + value3);
            }
        });
        // Starts the wheels at 1980 with today's month and day. Calendar.MONTH is zero-based,
        // hence the +1.
        dialog.setData(yearContent, monthsContent, daysContent, "1980", String.valueOf(calendar.get(Calendar.MONTH) + 1), String.valueOf(calendar.get(Calendar.DATE)));
        dialog.show();
    }

    public void chooseHealth() {

    }


    public void chooseStatus() {

    }


    /**
     * Offers heights 100 to 249 and starts at the current value, or at 160 when the view is empty.
     */
    public void chooseHeight() {
        ChooseBottomDialog dialog = new ChooseBottomDialog(this);
        List<String> content = new ArrayList<>();
        for (int i = 100; i < 250; i++) {
            content.add(String.valueOf(i));
        }
        String string = mHeightView.getText().toString().trim();
        dialog.setData(content, null, null, TextUtils.isEmpty(string) ? "160" : string, null, null);
        dialog.setValueListener(new ChooseBottomDialog.OnWheelValueListener() {

            @Override
            public void onValueChanging(int oldValue, int newValue) {

            }

            @Override
            public void onValueChanged(String value, String value2, String value3) {
                mHeightView.setText(value);
            }
        });
        dialog.show();
    }

    /**
     * Offers weights 30 to 99 and starts at the value already shown when there is one.
     */
    public void chooseWeight() {
        ChooseBottomDialog dialog = new ChooseBottomDialog(this);
        List<String> content = new ArrayList<>();
        for (int i = 30; i < 100; i++) {
            content.add(String.valueOf(i));
        }
        String string = mWeightView.getText().toString().trim();
        dialog.setData(content, null, null, TextUtils.isEmpty(string) ? "160" : string, null, null);
        dialog.setValueListener(new ChooseBottomDialog.OnWheelValueListener() {

            @Override
            public void onValueChanging(int oldValue, int newValue) {

            }

            @Override
            public void onValueChanged(String value, String value2, String value3) {
                mWeightView.setText(value);
            }
        });
        dialog.show();
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    protected void clickRightButton() {
        // The title bar's save button runs the same diff-and-send path as any other save.
        upload();
    }

    /**
     * Builds a map holding only the fields whose view text differs from mMember. For example, with
     * a stored height of 170 and the view showing "175", it puts height=175; a name equal to the
     * stored name adds no key.
     */
    private void upload() {
        if (mMember == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        if (!TextUtils.isEmpty(mImagePath)) {
            // a local file is uploaded first; upload() runs again with the remote path
            if (mImagePath.startsWith(Constant.SD_ROOT)) {
                mPresenter.uploadFile(mImagePath);
                return;
            } else {
                // A path outside Constant.SD_ROOT is taken as already remote and sent as imgurl.
                param.put("imgurl", mImagePath);
            }
        }
        String name = mNameView.getText().toString().trim();
        if (!TextUtils.equals(name, mMember.getName())) {
            param.put("name", name);
        }
        String birthday = mBirthDayView.getText().toString().trim();
        if (!TextUtils.equals(birthday, mMember.getBirthday())) {
            param.put("birthday", birthday);
        }
        // Only the exact text "男" maps to 0; any other text, including empty, maps to 1.
        int gender = !TextUtils.equals(mGenderView.getText().toString().trim(), "男") ? 1 : 0;
        if (gender != mMember.getGender()) {
            param.put("gender", gender);
        }
        // Weight and height go through Utils.parseInt before being compared with the stored ints.
        int weight = Utils.parseInt(mWeightView.getText().toString().trim());
        if (weight != mMember.getWeight()) {
            param.put("weight", weight);
        }
        int height = Utils.parseInt(mHeightView.getText().toString().trim());
        if (height != mMember.getHeight()) {
            param.put("height", height);
        }
        String contact = mContactView.getText().toString().trim();
        if (!TextUtils.equals(contact, mMember.getRelationship())) {
            param.put("relationship", contact);
        }
        String status = mStatusView.getText().toString().trim();
        if (!TextUtils.equals(status, mMember.getPhysicalConditions())) {
            param.put("physicalConditions", status);
        }
        String health = mHealthView.getText().toString().trim();
        if (!TextUtils.equals(health, mMember.getFamilyHealth())) {
            param.put("familyHealth", health);
        }
        // The required-field checks run only when something changed and only in create mode. The
        // first empty field shows a toast and stops the save.
        if (param.size() > 0) {
            if (mId == 0) {
                if (TextUtils.isEmpty(mNameView.getText())) {
                    ToastUtils.showToast(this, "请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(mBirthDayView.getText())) {
                    ToastUtils.showToast(this, "请输入出生年月");
                    return;
                }
                if (TextUtils.isEmpty(mHeightView.getText())) {
                    ToastUtils.showToast(this, "请输入身高");
                    return;
                }
                if (TextUtils.isEmpty(mWeightView.getText())) {
                    ToastUtils.showToast(this, "请输入体重");
                    return;
                }
                if (TextUtils.isEmpty(mGenderView.getText())) {
                    ToastUtils.showToast(this, "请选择性别");
                    return;
                }
                mPresenter.addFamily(param);
            } else {
                // Edit mode sends only the changed keys for this member id.
                mPresenter.updateFamily(mId, param);

            }
        } else {
            // Nothing changed, so saving behaves like the back button.
            super.clickLeftButton();
        }
    }

    @Override
    protected CharSequence getRightButtonText() {
        return "保存";
    }

    @Override
    public void onRequestSuccess(List<FamilyMember> data) {
        // The first member becomes the new baseline. Its type then decides the outcome: 2 or 3
        // shows a toast and closes, and any other value binds the fetched data.
        mMember = data.get(0);
        if (data.get(0).getType() == 2) {
            ToastUtils.showToast(this, "添加成员成功");
            finish();
        } else if (data.get(0).getType() == 3) {
            ToastUtils.showToast(this, "成员信息更新成功");
            finish();
        } else {
            bindData();
        }
    }

    @Override
    public void onUploadSuccess(String fileName, String path) {
        // Stores the server path and re-runs upload, which re-reads every view and continues the
        // save.
        mImagePath = path;
        upload();
    }

    @Override
    public void onAddFamily(FamilyMember member) {
        // The toast text depends only on mId; 0 selects the add message.
        ToastUtils.showToast(this, mId == 0 ? "添加成功" : "更新成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is created in setupView, hence the null check before detaching it.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public Activity getContext() {
        return this;
    }


    @Override
    public void onRequestError(String msg) {

    }

    @Override
    public void onRequestNoData(String msg) {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_family_detail;
    }
}
