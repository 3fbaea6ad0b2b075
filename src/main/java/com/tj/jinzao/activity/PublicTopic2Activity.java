/*
 * Second step of creating a topic: an editor whose layout holds text blocks (LinearLayout children
 * containing et_content) and media blocks (other children). getContent flattens the layout into
 * one string, with "@jin001zao@" in place of each media block, and the presenter rebuilds the
 * layout from that string and mImageList. Media come from PictureSelector, and a video is shown
 * through a saved thumbnail. "下一步" builds an Article and opens PublicTopic3Activity.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.callback.IUploadView;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.model.Target;
import com.tj.jinzao.presenter.PublicArticlePresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.utils.Utils;
import com.tj.jinzao.widgets.PictureDialog;

import java.util.ArrayList;
import java.util.List;

public class PublicTopic2Activity extends BaseActivity<PublicArticlePresenter> implements IUploadView<String>,
        View.OnClickListener, IEmoticonSelectedListener, View.OnTouchListener {

    /**
     * Its children are read in order by getContent and onClick, so media block n always matches
     * mImageList entry n.
     */
    LinearLayout mContentLayout;

    private String mTitle;
    private String mContent;
    /**
     * Paths in the order of the media blocks; for a video the entry is the thumbnail file, not the
     * video.
     */
    private List<String> mImageList;
    private boolean mChooseVideo;
    /**
     * Path of the chosen video itself, set when a video is picked and cleared once the last media
     * block is deleted.
     */
    private String mVideoPath;

    ImageView mAddView;
    EmoticonPickerView mPickerView;

    @Override
    protected PublicArticlePresenter createPresenter() {
        return new PublicArticlePresenter(this);
    }

    @Override
    protected void clickRightButton() {
        // Re-reads the layout first so that the text typed last is included in mContent.
        getContent();
        if (TextUtils.isEmpty(mContent)) {
            ToastUtils.showToast(this, "请输入内容");
            return;
        }
        Article article = new Article();
        article.setTitle(mTitle);
        article.setContent(mContent);
        article.setVideo(mChooseVideo);
        article.setVideoUrl(mVideoPath);
        // Image paths are comma-joined; for example, [a, b] gives "a,b".
        if (mImageList != null && mImageList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String s : mImageList) {
                if (builder.length() != 0) {
                    builder.append(",");
                }
                builder.append(s);
            }
            article.setImgurls(builder.toString());
        }
        // At least one media entry is needed to go on; a video counts through its thumbnail.
        if (mImageList != null && mImageList.size() != 0) {
            startActivity(new Intent(this, PublicTopic3Activity.class)
                    .putExtra("article", article));
            finish();
        } else {
            ToastUtils.showToast(this, "请至少选择一张图片");
        }
    }

    @Override
    protected void setupView() {
        mImageList = new ArrayList<>();
        // The title comes from PublicTopic1Activity; refresh then lets the presenter build the
        // initial layout from the current content.
        mTitle = getIntent().getStringExtra("title");
        refresh();
    }

    private void refresh() {
        getContent();
        setContent();
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    protected CharSequence getRightButtonText() {
        return "下一步";
    }

    //选择添加图文文章或视频文章
    void addPic() {
        // At most one hide flag is set: the image one in video mode, otherwise the video one once
        // any image exists; with an empty list neither is set.
        PictureDialog pictureDialog = new PictureDialog(this);
        if (mChooseVideo) {
            pictureDialog.setHideImage(true);
        } else if (mImageList.size() > 0) {
            pictureDialog.setHideVideo(true);
        }
        pictureDialog.show();
    }

    //选择表情
    void chooseEmo() {
        // Toggles the emoticon picker and hides the soft keyboard when showing it, so the two do
        // not overlap.
        if (mPickerView.getVisibility() == View.VISIBLE) {
            mPickerView.setVisibility(View.GONE);
        } else {
            mPickerView.setVisibility(View.VISIBLE);
            Utils.hideSoftInput(this, getWindow().getDecorView());
            mPickerView.show(this);
        }
    }

    //添加图片或视频
    private void addImage(String path) {
        mImageList.add(path);
        // The add view is hidden after any video item or once a fifth image is added (size 5 > 4).
        if (mImageList.size() > 0 && mChooseVideo) {
            mAddView.setVisibility(View.GONE);
        } else if (mImageList.size() > 4) {
            mAddView.setVisibility(View.GONE);
        }
        getContent();
        // Appending a marker after the current text gives the rebuilt layout one more media
        // position, at the end.
        mContent += "@jin001zao@";//识别标志
        setContent();
    }

    /**
     * Text blocks contribute their trimmed text and every other child a marker; for example, "hi",
     * an image, then "yo" give "hi@jin001zao@yo".
     */
    private void getContent() {
        StringBuilder content = new StringBuilder();
        int childCount = mContentLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mContentLayout.getChildAt(i);
            if (childAt instanceof LinearLayout) {
                EditText editText = childAt.findViewById(R.id.et_content);
                content.append(editText.getText().toString().trim());
            } else {
                content.append("@jin001zao@");//识别标志
            }
        }
        mContent = content.toString();
    }

    private void setContent() {
        // The presenter rebuilds the children, so touch listeners are attached again to every text
        // box to hide the emoticon picker on touch.
        mPresenter.setContentView(getLayoutInflater(), mContent, mImageList, mChooseVideo, mContentLayout, this);
        for (int i = 0; i < mContentLayout.getChildCount(); i++) {
            View childAt = mContentLayout.getChildAt(i);
            if (childAt instanceof LinearLayout) {
                EditText editText = childAt.findViewById(R.id.et_content);
                editText.setOnTouchListener(this);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing.
        if (resultCode == RESULT_CANCELED) return;
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {//选择上传
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : images) {
                // The flag is set per item from the media type prefix, so with several items the
                // last one decides the mode.
                mChooseVideo = media.getPictureType().startsWith("video");//判断是图片还是视频
                String path;
                // The compressed file is used when the selector produced one.
                if (media.isCompressed())
                    path = media.getCompressPath();
                else
                    path = media.getPath();
                String tempFile;
                if (mChooseVideo) {
                    mVideoPath = path;
                    // A video's thumbnail is saved as a jpg named by the current time, and that
                    // file, not the video, becomes the media entry.
                    Bitmap videoThumb = Utils.getVideoThumb(path);
                    tempFile = Constant.SD_TEMP_IMAGE + System.currentTimeMillis() + ".jpg";
                    Utils.saveBitmap(tempFile, videoThumb);
                } else {
                    tempFile = path;
                }
                addImage(tempFile);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_delete) {
            String data = (String) v.getTag(R.id.data);
            // The tag holds the entry's path; its index, taken before removal, is the position of
            // the media block to delete. Only RelativeLayout children are counted, so for [a, b],
            // deleting b skips the first media block and removes the second.
            int pos = mImageList.indexOf(data);
            mImageList.remove(data);
            int childCount = mContentLayout.getChildCount();
            int index = 0;
            for (int i = 0; i < childCount; i++) {
                //按顺序找到对应的要删除的图片布局
                View item = mContentLayout.getChildAt(i);
                if (item instanceof RelativeLayout) {
                    if (pos == index) {
                        mContentLayout.removeView(item);
                        break;
                    }
                    index++;
                }
            }
            // Deleting the last entry leaves video mode and shows the add button again.
            if (mImageList.size() == 0) {
                mChooseVideo = false;
                mVideoPath = null;
                mAddView.setVisibility(View.VISIBLE);
            }
            // Re-serializes the layout, now one marker shorter, and has the presenter rebuild it.
            refresh();
        }
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_public_topic_2;
    }

    @Override
    public void onRequestError(String msg) {

    }

    @Override
    public void onRequestNoData(String msg) {

    }

    @Override
    public void onRequestSuccess(String msg) {

    }

    @Override
    public void onCaseSuccess(List<Target> list) {

    }

    @Override
    public void onCaseFailed(String msg) {

    }

    @Override
    public void onUploadSuccess(String oldPath, String newPath) {

    }

    @Override
    public void onEmojiSelected(String key) {
        int childCount = mContentLayout.getChildCount();
        // The search starts at childCount, which getChildAt answers with null, and that fails
        // instanceof. It then walks backwards, so the emoticon goes into the last text block.
        for (int i = childCount; i > -1; i--) {
            View childAt = mContentLayout.getChildAt(i);
            if (childAt instanceof LinearLayout) {
                EditText editText = childAt.findViewById(R.id.et_content);
                String old = editText.getText().toString().trim();
                String content = old + key;
                // The key is appended to the trimmed text, and MoonUtil renders the whole string
                // with emoticon spans; the cursor then moves to the end.
                MoonUtil.identifyFaceExpression(NimUIKit.getContext(), editText, content, ImageSpan.ALIGN_BOTTOM);
                editText.setSelection(content.length());
                break;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the text box still handle the touch as usual after the picker is
        // hidden.
        mPickerView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {

    }
}
