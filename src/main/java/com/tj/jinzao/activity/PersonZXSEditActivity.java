/*
 * Edits the signed-in user's nickname, synopsis, speciality and avatar, then saves only the fields
 * that changed. setupView fills the form from UserManager's user. The confirm button checks that
 * synopsis and speciality are filled in, then calls upload. A chosen local image is sent first
 * through mPresenter.uploadFile. onUploadSuccess stores the returned url and calls upload again,
 * which then adds it as imgurl next to any changed text fields. A successful update shows a toast
 * and closes the screen.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.tj.jinzao.widgets.MaxTextLengthFilter;
import com.tj.jinzao.widgets.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonZXSEditActivity extends BaseActivity implements IUploadView<List<User>> {

    @BindView(R.id.iv_head)
    RoundedImageView mHeadView;
    @BindView(R.id.et_name)
    EditText mNameView;
    @BindView(R.id.synopsis)
    EditText synopsis;
    @BindView(R.id.speciality)
    EditText speciality;

    /**
     * Created in setupView and detached in onDestroy; it also delivers the IUploadView callbacks
     * below.
     */
    private UserPresenter mPresenter;
    /**
     * Stays null until an image is picked. It holds the picked local path at first, then the
     * remote url that onUploadSuccess puts in its place.
     */
    private String mImagePath;
    User user;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before setupView has created the presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }


    @Override
    protected void setupView() {
         user = UserManager.getInstance().getUser();
        mPresenter = new UserPresenter(this);

        Glide.with(this).load("https://oss.app-storage.example/files/" + user.getImgurl()).into(mHeadView);
        mNameView.setText(user.getNickname());
        mPresenter = new UserPresenter(this);
        // Caps the nickname at 12 characters and passes MaxTextLengthFilter the message to show
        // when input goes past the cap.
        mNameView.setFilters(new InputFilter[]{new MaxTextLengthFilter(12, this, "昵称限12字以内")});

        synopsis.setText(user.getSynopsis());
        speciality.setText(user.getSpeciality());

        findViewById(R.id.back_lay).setOnClickListener(new View.OnClickListener() { // 返回键
            @Override
            public void onClick(View v) {
                PersonZXSEditActivity.this.finish();
            }
        });

        findViewById(R.id.config).setOnClickListener(new View.OnClickListener() { // 确定
            @Override
            public void onClick(View v) {

                // Only synopsis and speciality are required here; the nickname can be submitted
                // empty.
                if (TextUtils.isEmpty(synopsis.getText())) {
                    ToastUtils.showToast(PersonZXSEditActivity.this, "请输入个人简介");
                    return;
                }

                if (TextUtils.isEmpty(speciality.getText())) {
                    ToastUtils.showToast(PersonZXSEditActivity.this, "请输入您的擅长");
                    return;
                }
Log.w("数据更新","6666");
                upload();
            }
        });

    }

    /**
     * 选择头像
     */
    @OnClick(R.id.ll_head_layout)
    public void chooseHead() {
        // Opens the gallery for one image, compressed, and returns the result to onActivityResult
        // under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //信息上传
    private void upload() {
        // Reads the stored user again so that each field below is compared with the saved value,
        // not with what is in the form.
        User user = UserManager.getInstance().getUser();

        Map<String, Object> params = new HashMap<>();
        // A path under SD_ROOT is a local file. It is uploaded and this call stops without sending
        // anything; onUploadSuccess swaps in the url and calls upload again, and the url then goes
        // into params as imgurl.
        if (!TextUtils.isEmpty(mImagePath)) {
            if (mImagePath.startsWith(Constant.SD_ROOT)) {
                mPresenter.uploadFile(mImagePath);
                return;
            } else {
                params.put("imgurl", mImagePath);
            }
        }

        String nickname = mNameView.getText().toString().trim();
        // Only changed fields are sent. For example, with the nickname and synopsis unchanged and
        // a new speciality, params holds only speciality.
        if (!TextUtils.equals(nickname, user.getNickname())) {
            params.put("nickname", nickname);
        }
        String sy = synopsis.getText().toString().trim();
        if (!TextUtils.equals(sy, user.getSynopsis())) {
            params.put("synopsis", sy);
        }
        String sp = speciality.getText().toString().trim();
        if (!TextUtils.equals(sp, user.getSpeciality())) {
            params.put("speciality", sp);
        }


        Log.w("用户信息图片上传",""+params.toString());
        // An empty map means nothing changed, so no request is made and control goes to
        // BaseActivity's left-button handling.
        if (params.size() > 0) {
            mPresenter.updateInfo(this, params);
        } else {
            super.clickLeftButton();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves any earlier mImagePath and avatar preview unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : list) {
                // The compressed copy is used when compression was applied; with maxSelectNum(1)
                // the list holds at most one entry.
                String fullPath = media.isCompressed() ? media.getCompressPath() : media.getPath();
                mImagePath = fullPath;
                Glide.with(this).load(mImagePath).into(mHeadView);
            }
        }
    }


    @Override
    public void onRequestSuccess(List<User> result) {
        ToastUtils.showToast(this, "更新成功");
        finish();
    }

    @Override
    public void onRequestNoData(String message) {

    }

    @Override
    public void onRequestError(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void onUploadSuccess(String path, String url) {
        // Because the stored url does not start with SD_ROOT (it is not a local path), the second
        // upload call takes the imgurl branch and does not upload the file again.
        mImagePath = url;
        upload();
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_zxs_edit_message;
    }

    @Override
    public void onCaseSuccess(List<Target> datas) {

    }

    @Override
    public void onCaseFailed(String message) {

    }
}
