/*
 * Post-composing screen with text and photos. setupView sets up a sortable nine-photo grid and a
 * separate path list, mImgList, that starts with the "0" add entry. The grid's add cell, any item
 * of the list adapter, and the publish button all open the photo picker once storage and camera
 * permissions are held. Picked photos return through onActivityResult into the grid, while
 * checkUploadResource walks mImgList and uploads the first local path it finds through the
 * presenter. Each onUploadSuccess swaps that local path for the remote one and re-runs
 * checkResource, so uploads go one file per round trip until no local path remains.
 */
package com.tj.jinzao.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.tj.jinzao.R;
import com.tj.jinzao.adapter.ImageListItemAdapter;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.base.ConstantApp;
import com.tj.jinzao.base.RecyclerViewGridAdapter;
import com.tj.jinzao.callback.IUploadView;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.model.Target;
import com.tj.jinzao.presenter.PublicArticlePresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 朋友圈
 */

public class PublicDailyActivityCopy extends BaseActivity<PublicArticlePresenter> implements IUploadView<String>, EasyPermissions.PermissionCallbacks,
        BGASortableNinePhotoLayout.Delegate {

    /**-----------------Start of Field------------------*/

    BGASortableNinePhotoLayout mPhotosSnpl;
    /**
     * Bound to et_content by the view binding; its trimmed text must be non-empty before
     * checkResource goes on to the upload check.
     */
    EditText mContentView;

    /**
     * When true, setData keeps a single entry and checkUploadResource also uploads mVideoPath
     * after the images.
     */
    private boolean mChooseVideo;

    private static final int VIDEO_SIZE = 1;
    private static final int IMAGE_SIZE = 5;

    private String mVideoPath;
    /**
     * Comma-joined non-"0" entries of mImgList, rebuilt on every checkUploadResource call; left as
     * "" when that call stops to upload a file.
     */
    private String mImages;

    private static final int RC_CHOOSE_PHOTO = 1;
    private static final int RC_PHOTO_PREVIEW = 2;
    private static final int PRC_PHOTO_PICKER = 1;

    /**-----------------End of Field------------------*/
    /**-----------------Start of life cycle------------------*/

    @Override
    protected PublicArticlePresenter createPresenter() {
        // setupView later assigns a second presenter to mPresenter, so the one returned here is
        // replaced once the view is set up.
        return new PublicArticlePresenter(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back takes the same path as the toolbar's left button and skips
        // the default finish.
        clickLeftButton();
    }

    @Override
    protected void clickRightButton() {
        // The publish button starts the check-and-upload sequence; onUploadSuccess re-enters the
        // same method after each file.
        checkResource();
    }

    /**-----------------End of life cycle------------------*/
    /**-----------------Start of View Control------------------*/

    @Override
    protected void setupView() {
        mPresenter = new PublicArticlePresenter(this);

        // A CopyOnWriteArrayList lets the for-each in checkUploadResource iterate over a snapshot,
        // so replacing entries in onUploadSuccess never throws ConcurrentModificationException.
        // The single "0" entry is the add-button cell that setData keeps last.
        mImgList = new CopyOnWriteArrayList<>();
        mImgList.add("0");

        // Cell width for four columns: two outer margins and three gaps come off the screen width.
        // For example, if dpToPx gives 48 and 6 on a 1080 px screen, the width is (1080 - 96 - 18)
        // / 4 = 241 with integer division.
        int margin = Utils.dpToPx(16, getResources());
        int gap = Utils.dpToPx(2, getResources());
        mItemWidth = (Constant.SCREEN_WIDTH - margin * 2 - gap * 3) / 4;

        mButtonAdapter = new ImageListItemAdapter(this, mImgList, mItemWidth);
        // Every cell of the list adapter, not only the add entry, opens the picker; position and
        // success are ignored.
        mButtonAdapter.setOnItemClickListener(new ImageListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean success) {
                choicePhotoWrapper();
            }
        });
        // Four-column grid with square cells of mItemWidth and the 16 dp outer and 2 dp inner
        // spacing computed above.
        RecyclerViewGridAdapter adapter = new RecyclerViewGridAdapter(this, 4, mButtonAdapter);
        adapter.setItemSize(mItemWidth, mItemWidth);
        adapter.setMargin(margin, margin, 0, margin, gap);

        // The grid starts empty and allows 9 items, with delete icons, a plus cell and drag
        // sorting; the delegate routes its clicks to the callbacks below.
        mPhotosSnpl.setData(null);
        // 设置拖拽排序控件的代理
        mPhotosSnpl.setDelegate(this);
        mPhotosSnpl.setMaxItemCount(9);
        mPhotosSnpl.setEditable(true);
        mPhotosSnpl.setPlusEnable(true);
        mPhotosSnpl.setSortable(true);
    }

    /**
     * The picker is opened before the text check, and this happens on every call, including each
     * re-entry from onUploadSuccess. When the text is empty, only the toast is shown.
     */
    private void checkResource() {
        choicePhotoWrapper();
        if (TextUtils.isEmpty(mContentView.getText().toString().trim())) {
            ToastUtils.showToast(this, "请写点内容吧");
            return;
        }
        // Because of &&, the double-click check runs only when checkUploadResource reports that
        // nothing is left to upload.
        if (checkUploadResource() && ConstantApp.isFastDoubleClick(1500)) {
        }
    }

    /**
     * 获取上传的图片
     *
     * @return 返回false说明正在上传
     */
    public boolean checkUploadResource() {
        // Scans mImgList in order and skips "0". The first path under SD_ROOT is handed to the
        // presenter, and the method returns false at once. For example, ["r1","r2","0"] gives
        // mImages "r1,r2" and true, while ["r1", SD_ROOT + "b.jpg", "0"] uploads the second entry
        // and returns false.
        mImages = "";
        Log.w("数据接收图片上传", "aaa" + mImgList.toString());
        if (mImgList != null && mImgList.size() > 0) {//本地资源上传
            StringBuilder builder = null;
            for (String file : mImgList) {
                if (TextUtils.equals(file, "0")) {
                    continue;
                }
                if (file.startsWith(Constant.SD_ROOT)) {
                    mPresenter.uploadFile(file);
                    return false;
                }
                if (builder == null) {
                    builder = new StringBuilder();
                } else {
                    builder.append(",");
                }
                builder.append(file);
            }
            // A list that holds only "0" leaves builder null, so mImages is "".
            mImages = builder != null ? builder.toString() : "";

        }
        // Video upload is checked only after every image is remote. mVideoPath must be set
        // whenever mChooseVideo is true, because it is dereferenced here.
        if (mChooseVideo) {//本地资源上传
            if (mVideoPath.startsWith(Constant.SD_ROOT)) {
                mPresenter.uploadFile(mVideoPath);
                return false;
            }
        }

        return true;
    }

    // 添加图片或视频，"0"是添加按钮的占位项
    private void setData(String path) {
        // In video mode the list is replaced by the single path only while it has at most one
        // entry, which drops the "0" add entry.
        if (mChooseVideo) {
            if (mImgList.size() < 2) {
                mImgList.clear();
                mImgList.add(path);
            }
        } else if (mImgList.size() < 6) {
            // Inserting at size() - 1 keeps "0" last, so ["a","0"] becomes ["a","b","0"].
            mImgList.add(mImgList.size() - 1, path);
            // Five real images plus "0" make six entries, so the add entry is removed and the list
            // is left with the five images.
            if (mImgList.size() == 6 && mImgList.contains("0")) {
                mImgList.remove("0");
            }
        }
    }


    // 拖拽排序时，拖拽图片跟随手指移动的回调
    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
    }

    // 点击拍照图标的回调
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }

    // 点击删除图标的回调
    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Only the grid loses the item; mImgList, which checkUploadResource reads, is not touched.
        mPhotosSnpl.removeItem(position);
    }

    // 点击图片的回调
    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Previews the grid's photos starting at the tapped one; the result comes back under
        // RC_PHOTO_PREVIEW and replaces the grid's data.
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models) // 当前预览的图片路径集合
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(mPhotosSnpl.getMaxItemCount()) // 图片选择张数的最大值
                .currentPosition(position) // 当前预览图片的索引
                .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                .build(),
                RC_PHOTO_PREVIEW);
    }

    /**
     * EasyPermissions calls this method again once every permission requested under
     * PRC_PHOTO_PICKER has been granted, so a first call without permissions still ends in the
     * picker.
     */
    @AfterPermissionGranted(PRC_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        // 拍照后照片的存放目录，改成你自己拍照后要存放照片的目录。如果不传递该参数的话就没有拍照功能
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");

            // Limits the pick to the grid's free slots; for example, with 3 photos and a maximum
            // of 9, up to 6 more can be chosen. selectedPhotos(null) opens the picker with nothing
            // preselected.
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount())
                    .selectedPhotos(null)
                    .pauseOnScroll(false)
                    .build();
            startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
        } else {
            // Shows the rationale and requests both permissions; the answer arrives in
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", PRC_PHOTO_PICKER, perms);
        }
    }


    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    protected CharSequence getRightButtonText() {
        return "发布";
    }

    /**
     * 请求权限结果
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to EasyPermissions is what triggers the @AfterPermissionGranted re-run and
        // the granted and denied callbacks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 把结果交给 EasyPermissions 处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because the granted case is handled by the annotated re-run of
     * choicePhotoWrapper.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked photos are appended only on RESULT_OK. The preview branch checks no result code
        // and replaces the grid's whole data set with the preview's selection.
        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
        } else if (requestCode == RC_PHOTO_PREVIEW) {
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
        }
    }

    /**
     * A denial is ignored, so no message appears and the picker stays closed.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }


    /**-----------------End of View Control------------------*/
    //===========================================================================================

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_public_daily;
    }

    @Override
    public void onRequestError(String errorMsg) {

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

    /**
     * Set up in setupView. mImgList holds "0" plus picked paths, with remote paths written in by
     * onUploadSuccess. mItemWidth is the square cell size in pixels.
     */
    private ImageListItemAdapter mButtonAdapter;
    private CopyOnWriteArrayList<String> mImgList;
    private int mItemWidth;

    @Override
    public void onUploadSuccess(String localFile, String remoteFile) {
        // Replaces only the first list entry equal to localFile, and the video path if it matches,
        // then re-runs checkResource to upload the next local file. For example, [L1, L2, "0"]
        // becomes [R1, L2, "0"], and the next round uploads L2.
        if (mImgList != null) {
            for (int i = 0; i < mImgList.size(); i++) {
                if (TextUtils.equals(mImgList.get(i), localFile)) {
                    mImgList.set(i, remoteFile);
                    break;
                }
            }
            if (TextUtils.equals(mVideoPath, localFile)) {
                mVideoPath = remoteFile;
            }
            checkResource();
        }
    }
}
