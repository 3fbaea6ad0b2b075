/*
 * Lets a verified user pick up to five images as proof of occupation, uploads them, and hands
 * their joined URLs to MyIdentificationOccupation2Activity. setupView asks the presenter whether
 * the user passed real-name verification. The answer arrives in onRequestSuccess and sets mIsReal.
 * setupView also fetches any existing job verification and shows its images in the card views.
 * identification, gated by mIsReal, opens the picker, and onActivityResult appends each picked
 * path to list. The confirm button starts uploadFile. onUploadSuccess replaces each path with its
 * URL, counts finished uploads in imgSum, and opens the next step once all have reported.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tj.jinzao.R;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseNetActivity;
import com.tj.jinzao.base.ConstantApp;
import com.tj.jinzao.callback.IUploadView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.Identification;
import com.tj.jinzao.model.Job;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.Target;
import com.tj.jinzao.presenter.IdentifyPresenter;
import com.tj.jinzao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyIdentificationOccupation1Activity extends BaseNetActivity<IdentifyPresenter> implements IUploadView<Identification> {
    /**
     * The five card views in order iv_card_1 to iv_card_5, set by the view binding; view i shows
     * entry i of list.
     */
    List<ImageView> mCardViews;
    /**
     * Picked images in pick order; each entry holds a local file path until its upload succeeds,
     * then the returned URL.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Comma-joined contents of list, rebuilt after every upload and passed on as the "image"
     * extra.
     */
    private String mImageUrl;
    private int imgSum;
    private Job job;
    private boolean mIsReal;
    /**
     * URLs already returned by uploads, so that pressing confirm again skips those entries.
     */
    private List<String> mUploadedUrls = new ArrayList<>();

    @Override
    protected IdentifyPresenter createPresenter() {
        return new IdentifyPresenter(this);
    }

    @Override
    protected void setupView() {
        super.setupView();
        // The answer comes back through onRequestSuccess; until it arrives, mIsReal is false and
        // identification sends the user to real-name verification.
        mPresenter.isRealName();
        addSubscription(mApiService.getJobAuth(UserManager.getInstance().getUser().getId()), new SubscriberCallBack<Job>(this) {
            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {

            }

            @Override
            protected void onSuccess(Job data) {
                job = data;

                // An existing value such as "a,b" yields two names; the loop stops at the shorter
                // of the name count and the five card views, and loads each name after a fixed
                // base address.
                if (!TextUtils.isEmpty(job.getImgurls())) {
                    String[] place = job.getImgurls().split(",");
                    if (place != null && place.length > 0) {
                        int i=0;
                        for (i = 0; i < place.length && i < mCardViews.size(); i++) {
                            mCardViews.get(i).setVisibility(View.VISIBLE);
                            Glide.with(MyIdentificationOccupation1Activity.this).load("https://files.example/images/" + place[i]).into(mCardViews.get(i));

                        }
                    }
                }
                // iv_card is hidden after every successful fetch, whether or not any images came
                // back.
                findViewById(R.id.iv_card).setVisibility(View.INVISIBLE);
            }

            @Override
            protected void onFailure(ResultResponse error) {

            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_identification_occupation;
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    protected CharSequence getRightButtonText() {
        return "确认";
    }

    @Override
    protected void clickRightButton() {
        // A tap that isFastDoubleClick reports as too close to the previous one is dropped, so one
        // batch of uploads is not started twice.
        if (ConstantApp.isFastDoubleClick(1500)) {
            return;
        }

        if (list.size() > 0) {
            uploadFile();
        } else {
            ToastUtils.showToast(this, "至少上传一张图片");
        }
    }

    public void identification() {
        if (mIsReal) {
            // Five matches the number of card views; the picker allows one image per pick, so each
            // pick adds at most one entry.
            if (list.size() >= 5) {
                ToastUtils.showToast(this, "最多选择5张照片");
                return;
            }
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .compress(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            // A user without real-name verification is sent to MyIdentificationRealActivity
            // instead of the picker.
            ToastUtils.showToast(this, "尚未实名认证，请先进行实名认证");
            Intent intent = new Intent();
            intent.setClass(this, MyIdentificationRealActivity.class);
            startActivity(intent);
        }
    }

    private void uploadFile() {
        // imgSum counts finished uploads. It is reset here so onUploadSuccess can tell when every
        // upload in this batch has reported. Entries already uploaded count at once, so a retry
        // only sends the rest.
        imgSum = 0;
        for (int i = 0; i < list.size(); i++) {
            if (mUploadedUrls.contains(list.get(i))) {
                imgSum++;
            } else {
                mPresenter.uploadFile(list.get(i));
            }
        }
        // When every entry was uploaded earlier, no upload callback will follow, so the move to
        // the next step must happen here. For example, three entries that are all in mUploadedUrls
        // give imgSum 3 and proceed at once.
        if (imgSum == list.size()) {
            finish();
            startActivity(new Intent(this, MyIdentificationOccupation2Activity.class).putExtra("image", mImageUrl));
        }
    }

    @Override
    public void onRequestSuccess(Identification data) {
        // The user counts as verified only when the presenter returns a record with a non-zero id.
        mIsReal = data != null && data.getId() != 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : result) {
                // The compressed file is used when the picker produced one, otherwise the original
                // path.
                list.add(media.isCompressed() ? media.getCompressPath() : media.getPath());
                // The new entry's index, list.size()-1, picks the card view, so the views fill up
                // in pick order.
                mCardViews.get(list.size()-1).setVisibility(View.VISIBLE);
                Glide.with(this).load(list.get(list.size() - 1)).into(mCardViews.get(list.size()-1));
                return;
            }
        }
    }

    @Override
    public void onRequestNoData(String error) {

    }

    @Override
    public void onRequestError(String error) {

    }

    @Override
    public void onUploadSuccess(String filePath, String url) {
        // Counts one finished upload of the current batch; uploadFile set the starting count,
        // including entries it skipped.
        imgSum++;
        mImageUrl = "";
        // Only the first entry equal to filePath is swapped for its URL and recorded as uploaded.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i), filePath)) {
                list.set(i, url);
                mUploadedUrls.add(url);
                break;
            }
        }

        // Joins all entries, including paths still waiting for upload: list [u1, p2] gives
        // "u1,p2". When the count check below passes, every entry has been replaced.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                mImageUrl += list.get(0);
            } else {
                mImageUrl += ("," + list.get(i));
            }
        }

        // Proceeds when finished uploads plus skipped entries equal the number of picked images.
        if (imgSum == list.size()) {
            finish();
            startActivity(new Intent(this, MyIdentificationOccupation2Activity.class).putExtra("image", mImageUrl));
        }
    }

    @Override
    public void onCaseSuccess(List<Target> data) {

    }

    @Override
    public void onCaseFailed(String message) {

    }

    @Override
    public Activity getContext() {
        return this;
    }

}
