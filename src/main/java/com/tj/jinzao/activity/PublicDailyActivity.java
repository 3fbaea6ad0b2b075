/*
 * Publishes a post with a title, text and either up to five images or one video. mImgList holds
 * the chosen paths for the grid, with "0" as the trailing add tile; the picker's results come back
 * through onActivityResult and go into setData. Publishing checks the input, then checkResource
 * calls checkUploadResource, which uploads the first local file it meets and stops.
 * onUploadSuccess swaps that local path for the remote one and calls checkResource again,
 * repeating until nothing local remains. Then mPresenter.publicDaily receives the comma-joined
 * image paths, the video path and the link checkbox state.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tj.jinzao.R;
import com.tj.jinzao.adapter.ImageListItemAdapter;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.base.ConstantApp;
import com.tj.jinzao.base.RecyclerViewGridAdapter;
import com.tj.jinzao.callback.IUploadView;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.Target;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.PublicArticlePresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.utils.Utils;
import com.tj.jinzao.widgets.MyRecyclerView;
import com.tj.jinzao.widgets.PictureDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 发布动态
 */
public class PublicDailyActivity extends BaseActivity<PublicArticlePresenter> implements IUploadView<String> {
    /**
     * A post holds at most one video or at most five images; the add tile counts as one extra list
     * entry on top of these limits.
     */
    private final static int VIDEO_SIZE = 1;
    private final static int IMAGE_SIZE = 5;

    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText mContentView;
    @BindView(R.id.rv_images)
    MyRecyclerView mRecycleView;
    @BindView(R.id.cbLink)
    CheckBox cbLink;


    private ImageListItemAdapter mButtonAdapter;
    /**
     * The "0" entry is the add tile and always stays last, so the list is full when it holds five
     * images and no tile. Iteration works on a snapshot, so the list can change during a loop
     * without an exception.
     */
    private CopyOnWriteArrayList<String> mImgList;
    /**
     * True while the list shows a video thumbnail; it hides the image option in the picker and
     * switches setData to the video branch.
     */
    private boolean mChooseVideo;
    private int mItemWidth;
    /**
     * Rebuilt on every checkUploadResource pass as the remote image paths joined by commas.
     */
    private String mImages;
    /**
     * The list shows only the video's thumbnail; the video's own path is kept here, first local
     * and then remote after upload.
     */
    private String mVideoPath;

    @Override
    protected PublicArticlePresenter createPresenter() {
        return new PublicArticlePresenter(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_public_daily;
    }

    @Override
    protected CharSequence getRightButtonText() {
        return "发布";
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    public void onBackPressed() {
        // Back presses go through the same handler as the toolbar's left button.
        clickLeftButton();
    }

    @Override
    protected void clickRightButton() {
        checkResource();
    }

    @Override
    protected void setupView() {
        mPresenter = new PublicArticlePresenter(this);

        mImgList = new CopyOnWriteArrayList<>();
        mImgList.add("0");
        int padding = Utils.dpToPx(16, getResources());
        int margin = Utils.dpToPx(2, getResources());
        // Four columns share the screen width minus 16dp padding on each side and three 2dp gaps.
        // For example, with a width of 1080 and dpToPx results of 48 and 6: (1080 - 96 - 18) / 4 =
        // 241 after integer division.
        mItemWidth = (Constant.SCREEN_WIDTH - padding * 2 - margin * 3) / 4;

        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mButtonAdapter = new ImageListItemAdapter(this, mImgList, mItemWidth);
        mButtonAdapter.setOnItemClickListener(new ImageListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isDeleteItem) {
                // After a delete, the add tile comes back when there is room. Removing one of five
                // images leaves four and no tile, so "0" is appended; removing the video thumbnail
                // empties the list, so the tile is added again.
                if (isDeleteItem) {
                    mImgList.remove(position);
                    if (mChooseVideo) {
                        mChooseVideo = false;
                        mVideoPath = null;
                        if (mImgList.size() == 0) {
                            mImgList.add("0");
                        }
                    } else if (mImgList.size() < IMAGE_SIZE && !mImgList.contains("0")) {
                        mImgList.add("0");
                    }
                    mRecycleView.getAdapter().notifyDataSetChanged();
                } else {
                    if (TextUtils.equals(mImgList.get(position), "0")) {
                        PictureDialog dialog = new PictureDialog(PublicDailyActivity.this);
                        // The video option is hidden once at least one image sits in front of the
                        // tile (size above one); the image option is hidden once a video is
                        // chosen.
                        dialog.setMaxNumber(5);
                        if (mChooseVideo) {
                            dialog.setHideImage(true);
                        } else {
                            if (mImgList.size() > 1) {
                                dialog.setHideVideo(true);
                            }
                        }
                        dialog.show();
                    } else {
                        // Placeholders are filtered out before the preview. Because "0" is always
                        // last, a real item's position in mImgList is the same as its index in
                        // imgList.
                        ArrayList<String> imgList = new ArrayList<>();
                        for (String path : mImgList) {
                            if (TextUtils.isEmpty(path) || "0".equals(path)) {
                                continue;
                            }
                            imgList.add(path);
                        }
                        ImageActivity.start(PublicDailyActivity.this, imgList.get(position), imgList, position, null);
                    }
                }
            }
        });
        // Wraps the item adapter in a four-column grid that applies the computed item size and
        // margins.
        RecyclerViewGridAdapter gridAdapter = new RecyclerViewGridAdapter(this, 4, mButtonAdapter);
        gridAdapter.setItemSize(mItemWidth, mItemWidth);
        gridAdapter.setMargin(padding, padding, 0, padding, margin);
        mRecycleView.setAdapter(gridAdapter);

        User user = UserManager.getInstance().getUser();
        // Only users with identity 1 see the link checkbox, and its checked state is sent as the
        // last publicDaily argument.
        if (user.getIdentity() == 1) {
            cbLink.setVisibility(View.VISIBLE);
        } else {
            cbLink.setVisibility(View.GONE);
        }
    }

    private void checkResource() {
        String content = mContentView.getText().toString().trim();
        String title = etTitle.getText().toString().trim();
        // Since the tile trails the real entries, "0" in the first slot means nothing has been
        // chosen yet.
        if (mImgList == null || mImgList.isEmpty() || TextUtils.equals(mImgList.get(0), "0")) {
            ToastUtils.showToast(this, "请至少选择一张图片或视频");
            return;
        }
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(this, "请输入标题");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, "请写点内容吧");
            return;
        }

        if (checkUploadResource()) {
            // A repeat press reported by isFastDoubleClick(1500) is dropped so the same post is
            // not submitted twice.
            if (ConstantApp.isFastDoubleClick(1500)) {
                return;
            }
            mPresenter.publicDaily(title, content, mImages, mChooseVideo, mVideoPath, cbLink.isChecked());
        }
    }

    /**
     * 上传前检查图片视频是否都已上传，遇到本地文件则先上传
     */
    public boolean checkUploadResource() {
        // Cleared at the start so that a pass which stops to upload a file does not leave a stale
        // list from an earlier pass.
        mImages = "";
        Log.w("数据接收图片上传",""+"aaa"+mImgList.toString());
        if (mImgList != null && mImgList.size() > 0) {
            StringBuilder stringBuilder = null;
            for (String path : mImgList) {
                if (TextUtils.equals(path, "0")) {
                    continue;
                }
                // Only one file is uploaded per pass. For example, with local images A and B, pass
                // one uploads A and returns false, pass two uploads B, and pass three returns true
                // with mImages set to "urlA,urlB".
                if (path.startsWith(Constant.SD_ROOT)) {
                    mPresenter.uploadFile(path);
                    return false;
                }
                if (stringBuilder == null) {
                    stringBuilder = new StringBuilder();
                } else {
                    stringBuilder.append(",");
                }
                stringBuilder.append(path);
            }
            mImages = stringBuilder == null ? "" : stringBuilder.toString();
        }
        // The video is uploaded only after every list entry is already remote, using the same
        // upload-and-retry loop.
        if (mChooseVideo) {
            if (mVideoPath.startsWith(Constant.SD_ROOT)) {
                mPresenter.uploadFile(mVideoPath);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an explicit cancel is skipped here; every other result code is processed.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : list) {
                // The flag is set from each returned item's media type, so the last item decides
                // whether setData takes the video branch.
                mChooseVideo = media.getPictureType().startsWith("video");
                String fullPath = media.isCompressed() ? media.getCompressPath() : media.getPath();
                if (mChooseVideo) {
                    mVideoPath = fullPath;
                    // For a video, a thumbnail is saved as a jpg under SD_TEMP_IMAGE, named after
                    // the current time. That jpg goes into the grid, while mVideoPath keeps the
                    // video file.
                    Bitmap bitmap = Utils.getVideoThumb(fullPath);
                    fullPath = Constant.SD_TEMP_IMAGE + System.currentTimeMillis() + ".jpg";
                    Utils.saveBitmap(fullPath, bitmap);
                }
                setData(fullPath);
            }
        }
    }

    private void setData(String fullPath) {
        if (mChooseVideo) {
            // A video replaces the list only while it holds at most one entry, that is just the
            // tile or one earlier entry.
            if (mImgList.size() < VIDEO_SIZE + 1) {
                mImgList.clear();
                mImgList.add(fullPath);
            }
        } else {
            // A new image goes in just before the trailing tile. For example, adding e to [a, b,
            // c, d, 0] gives six entries, which equals IMAGE_SIZE + 1, so the tile is removed and
            // five images remain.
            if (mImgList.size() < IMAGE_SIZE + 1 && mImgList.contains("0")) {
                mImgList.add(mImgList.size() - 1, fullPath);
                if (mImgList.size() == IMAGE_SIZE + 1 && mImgList.contains("0")) {
                    mImgList.remove("0");
                }
            }
        }
        // Notifies the grid wrapper adapter that was set on the RecyclerView, not mButtonAdapter
        // directly.
        mRecycleView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onRequestSuccess(String daily) {
    }

    @Override
    public void onRequestNoData(String message) {
    }

    @Override
    public void onRequestError(String message) {
        // An error only shows a toast, so an interrupted upload chain starts again only when
        // publish is pressed again.
        ToastUtils.showToast(this, message);
    }

    @Override
    public void onUploadSuccess(String localPath, String netPath) {
        if (mImgList != null) {
            // Only the first entry that matches is replaced; the video path is checked separately
            // because the list holds only its thumbnail.
            for (int i = 0; i < mImgList.size(); i++) {
                String p = mImgList.get(i);
                if (TextUtils.equals(p, localPath)) {
                    mImgList.set(i, netPath);
                    break;
                }
            }
            if (TextUtils.equals(mVideoPath, localPath)) {
                mVideoPath = netPath;
            }
            // Running checkResource again either uploads the next local file or publishes once
            // every path is remote.
            checkResource();
        }
    }


    @Override
    public Activity getContext() {
        return PublicDailyActivity.this;
    }

    @Override
    public void onCaseSuccess(List<Target> datas) {

    }

    @Override
    public void onCaseFailed(String message) {

    }

}
