/*
 * Lets the user name a medical case, pick up to five images from the gallery, preview them, upload
 * them, and submit the case once every image has a remote URL. identification opens the picker,
 * and onActivityResult appends each chosen path to list and shows it in the next card slot.
 * clickRightButton validates the name and count and then calls uploadFile, which asks the
 * presenter to upload each path not yet uploaded. Each onUploadSuccess swaps a local path for its
 * remote URL, rebuilds the comma-joined mImageUrl and bumps imgSum. When imgSum reaches
 * list.size(), addCase is sent and onRequestSuccess closes the screen.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.base.ConstantApp;
import com.tj.jinzao.callback.IUploadView;
import com.tj.jinzao.model.Case;
import com.tj.jinzao.model.Target;
import com.tj.jinzao.presenter.CasePresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.MaxTextLengthFilter;

import java.util.ArrayList;
import java.util.List;

public class UploadCaseActivity extends BaseActivity<CasePresenter> implements IUploadView<List<Case>> {
    @BindView(R.id.et_name)
    EditText mNameView;
    @BindViews({R.id.iv_card_1, R.id.iv_card_2, R.id.iv_card_3, R.id.iv_card_4, R.id.iv_card_5})
    List<ImageView> mCardViews;

    /**
     * Image paths in selection order; entries start as local paths and are replaced in place by
     * remote URLs as uploads finish.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Comma-joined contents of list, rebuilt after every upload; only sent to addCase once all
     * entries are remote.
     */
    private String mImageUrl;
    /**
     * Number of images counted as uploaded in the current round; compared against list.size() to
     * decide when to submit.
     */
    private int imgSum;
    /**
     * Remote URLs already returned by uploads, so a repeated submit skips re-uploading those
     * images.
     */
    private List<String> mUploadedUrls = new ArrayList<>();

    @Override
    protected CasePresenter createPresenter() {
        return new CasePresenter(this);
    }

    @Override
    protected void setupView() {
        super.setupView();
        // Caps the case name at 20 characters; the filter is given this activity and a message
        // about the 20-character limit.
        mNameView.setFilters(new InputFilter[]{new MaxTextLengthFilter(20, this, "病例名称限20字以内")});
    }

    @Override
    protected CharSequence getRightButtonText() {
        return "上传";
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    protected void clickRightButton() {
        // Ignores a tap when isFastDoubleClick(1500) returns true, so a quick second press does
        // not start a second round of uploads.
        if (ConstantApp.isFastDoubleClick(1500)) {
            return;
        }
        String name = mNameView.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "请输入病历名称");
            return;
        }
        // Submitting needs at least one picked image.
        if (list.size() <= 0) {
            ToastUtils.showToast(this, "至少上传一张病历照片");
            return;
        }
        uploadFile();
    }

    /**
     * iv_card_5 is both the picker button and the fifth preview slot.
     */
    @OnClick({R.id.iv_card_5})
    public void identification() {
        if (list.size() >= 5) {
            ToastUtils.showToast(this, "最多选择5张照片");
            return;
        }
        // Limits the picker to the free slots, e.g. with 2 images held it allows 3 more, so list
        // never grows past the 5 card views.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(5 - list.size())// 最大图片选择数量 int
                .compress(true)// 是否压缩 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void uploadFile() {
        // Restarts the success count for this round, counting entries already uploaded, so addCase
        // fires only after the remaining uploads.
        imgSum = 0;
        // Entries whose value is already in mUploadedUrls are remote URLs from an earlier round
        // and count as done; the rest start an upload whose result arrives in onUploadSuccess.
        for (int i = 0; i < list.size(); i++) {
            if (mUploadedUrls.contains(list.get(i))) {
                imgSum++;
            } else {
                mPresenter.uploadFile(list.get(i));
            }
        }
        // True only when nothing needed uploading, e.g. a repeat submit after every image went up;
        // mImageUrl then still holds the string built by the last onUploadSuccess.
        if (imgSum == list.size()) {
            mPresenter.addCase(mNameView.getText().toString().trim(), mImageUrl);
        }
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void onCaseSuccess(List<Target> targets) {

    }

    @Override
    public void onCaseFailed(String message) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles a successful return from the picker started in identification.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                String url;
                // Prefers the compressed copy, since the picker was asked to compress.
                if (media.isCompressed()) {
                    url = media.getCompressPath();
                    list.add(url);
                } else {
                    url = media.getPath();
                    list.add(url);
                }
                // The newest image goes into the card at the same index, e.g. the third picked
                // image fills iv_card_3.
                mCardViews.get(list.size() - 1).setVisibility(View.VISIBLE);
                Glide.with(this).load(list.get(list.size() - 1)).into(mCardViews.get(list.size() - 1));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.detachView();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_upload_case;
    }

    @Override
    public void onRequestSuccess(List<Case> cases) {
        ToastUtils.showToast(this, "上传成功");
        finish();
    }

    @Override
    public void onRequestNoData(String errorMessage) {

    }

    @Override
    public void onRequestError(String errorMessage) {
        ToastUtils.showToast(this, errorMessage);
    }

    @Override
    public void onUploadSuccess(String oldUrl, String newUrl) {
        // Counts this upload toward the current round before deciding whether to submit.
        imgSum++;
        mImageUrl = "";
        // Finds the first entry still holding the local path and replaces it with the returned
        // URL, recording the URL so later rounds skip it.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i), oldUrl)) {
                list.set(i, newUrl);
                mUploadedUrls.add(newUrl);
                break;
            }
        }
        // Rebuilds the joined string from scratch, e.g. list [a, B, c] gives "a,B,c"; local paths
        // remain until their own uploads finish.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                mImageUrl += list.get(0);
            } else {
                mImageUrl += ("," + list.get(i));
            }
        }
        // Submits only after the last outstanding upload, e.g. with 3 images the third success
        // brings imgSum to 3 and sends addCase.
        if (imgSum == list.size()) {
            mPresenter.addCase(mNameView.getText().toString().trim(), mImageUrl);
        }
    }
}
