/*
 * Final step of publishing a topic: shows the Article passed in the intent, lets the user pick
 * labels, then publishes through PublicArticlePresenter. Pressing the right button runs
 * checkUploadResource. If an image or the video is still a local path under Constant.SD_ROOT, that
 * one file is uploaded and publishing stops. onUploadSuccess swaps the local path for the returned
 * URI and presses the button again, so files upload one at a time until none are local, and then
 * publicTopic is sent.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.base.ConstantApp;
import com.tj.jinzao.callback.IUploadView;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.model.Target;
import com.tj.jinzao.presenter.PublicArticlePresenter;
import com.tj.jinzao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PublicTopic3Activity extends BaseActivity<PublicArticlePresenter> implements IUploadView<String> {
    /**
     * Filled by PublicTopic3Activity_ViewBinding together with mTitleView, tag_view and cbLink.
     * These are null before binding and after unbind.
     */
    LinearLayout mContentLayout;

    TextView mTitleView;
    private Article mArticle;
    /**
     * Comma-joined labels from the label screen. It is null until a label result arrives, and an
     * empty string is sent in that case.
     */
    private String tag;
    private String mContent;

    TextView tag_view;


    /**
     * Image paths split from the article's imgurls. Local entries are replaced in place by their
     * uploaded URIs, and entries equal to "0" are skipped when building imgurls.
     */
    private List<String> mImageList;
    private ArrayList<String> list = new ArrayList<String>();

    CheckBox cbLink;
    private boolean mChooseVideo;

    @Override
    protected PublicArticlePresenter createPresenter() {
        return new PublicArticlePresenter(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_public_topic_3;
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    protected CharSequence getRightButtonText() {
        return "发布";
    }

    @Override
    protected void clickRightButton() {
        // Publishing proceeds only when no local file is left. Otherwise an upload has been
        // started, and onUploadSuccess calls back here. A call that
        // ConstantApp.isFastDoubleClick(1500) flags as a fast repeat sends nothing.
        if (checkUploadResource()) {
            if (!ConstantApp.isFastDoubleClick(1500)) {
                mPresenter.publicTopic(mArticle.getTitle(), mContent, tag == null ? "" : tag, mArticle.getImgurls(), mArticle.isVideo(), mArticle.getVideoUrl(), cbLink.isChecked());
            }
        }

    }

    public boolean checkUploadResource() {
        if (mImageList != null && mImageList.size() > 0) {
            StringBuilder builder = null;
            for (String filePath : mImageList) {
                if (TextUtils.equals(filePath, "0")) {
                    continue;
                }
                // Only the first local file met is uploaded per call. The next call rescans from
                // the start once its entry holds the remote URI.
                if (filePath.startsWith(Constant.SD_ROOT)) {
                    mPresenter.uploadFile(filePath);
                    return false;
                }
                // Creating the builder on the first kept entry puts commas only between entries.
                // If every entry is "0", imgurls becomes an empty string.
                if (builder == null) {
                    builder = new StringBuilder();
                } else {
                    builder.append(",");
                }
                builder.append(filePath);
            }
            String resource = builder == null ? "" : builder.toString();
            mArticle.setImgurls(resource);
        }
        // The video is checked only after no local image remains, so images upload first. The
        // video URL must be non-null whenever mChooseVideo is true.
        if (mChooseVideo && mArticle.getVideoUrl().startsWith(Constant.SD_ROOT)) {
            mPresenter.uploadFile(mArticle.getVideoUrl());
            return false;
        }
        return true;
    }

    @Override
    protected void setupView() {
        // Starts empty so later size checks work when the article has no images or reading it
        // fails.
        mImageList = new ArrayList<>();
        try {
            // Any exception in this block, including a missing article extra, is caught and
            // ignored, and the steps after the failing one are skipped.
            mArticle = (Article) getIntent().getSerializableExtra("article");
            String imgurls = mArticle.getImgurls();
            if (!TextUtils.isEmpty(imgurls)) {
                // Arrays.asList returns a fixed-size list backed by the array. The set call in
                // onUploadSuccess works on it, but adding or removing would throw.
                mImageList = Arrays.asList(imgurls.split(","));
            }
            mContent = mArticle.getContent();
            mChooseVideo = mArticle.isVideo();
            setContent();
            // The link checkbox is visible only when the user's identity equals 1.
            if (UserManager.getInstance().getUser().getIdentity() == 1) {
                cbLink.setVisibility(View.VISIBLE);
            } else {
                cbLink.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    public void chooseLabel() {
        // Uses request code 100. onActivityResult matches on result code 100 from the label
        // screen, not on this request code.
        startActivityForResult(new Intent(PublicTopic3Activity.this, LabelActivity.class), 100);
    }

    private void setContent() {
        mTitleView.setText("标题：" + mArticle.getTitle());
        mPresenter.setShowContentView(getLayoutInflater(), mContent, mImageList, mChooseVideo, mContentLayout, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: labels ["a","b","c"] give tag "a,b,c". An empty list leaves tag null, so the
        // label text keeps its old value and an empty tag is published.
        if (resultCode == 100) {
            try {
                tag = null;
                // Replaces the field list. A null intent throws here, and the catch ignores it.
                list = data.getStringArrayListExtra("label");
                for (int i = 0; i < list.size(); i++) {
                    if (i == 0) tag = list.get(i);
                    else tag += "," + list.get(i);
                }
                if (tag != null) {
                    tag_view.setText(tag);
                }
            } catch (Exception e) {
            }

        }
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void onRequestSuccess(String result) {

    }

    @Override
    public void onRequestError(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestNoData(String msg) {

    }

    @Override
    public void onCaseSuccess(List<Target> list) {

    }

    @Override
    public void onCaseFailed(String msg) {

    }

    @Override
    public void onUploadSuccess(String oldUri, String newUri) {
        // Only the first entry equal to oldUri is replaced. The video URL is compared as well, and
        // clickRightButton then repeats the check: it uploads the next local file or publishes
        // once none remain.
        if (mImageList != null) {
            for (int i = 0; i < mImageList.size(); i++) {
                String image = mImageList.get(i);
                if (TextUtils.equals(image, oldUri)) {
                    mImageList.set(i, newUri);
                    break;
                }
            }
        }
        if (TextUtils.equals(mArticle.getVideoUrl(), oldUri)) {
            mArticle.setVideoUrl(newUri);
        }
        clickRightButton();
    }
}
