/*
 * Takes tongue photos from a camera preview and uploads one at a time until the server answers
 * with questions. Three seconds after onCreate, a posted task starts the preview and a pool thread
 * that requests a picture about once a second while mRunning is true. A picture is saved and sent
 * only when no upload is pending. A success opens DetectChooseActivity and ends this screen, while
 * no data or an error frees the next picture for upload.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.easydl.camera.CameraListener;
import com.tj.jinzao.easydl.util.ThreadPoolManager;
import com.tj.jinzao.easydl.view.PreviewView;
import com.tj.jinzao.model.DetectQuestion;
import com.tj.jinzao.presenter.DetectPresenter;
import com.tj.jinzao.utils.Utils;
import com.tj.jinzao.widgets.ChooseConfigDialog;

import java.util.List;

/**
 * 舌苔检测
 */
public class TongueDetectActivity extends BaseActivity implements IBaseView<List<DetectQuestion>> {

    PreviewView mPreviewView;
    ImageView mCircleView;
    ImageView mResultView;
    ImageView mDetectView;
    private DetectPresenter mPresenter;
    /**
     * True while an upload is in flight. The camera callback sets it, and only the no-data and
     * error results clear it.
     */
    private boolean mUpload = false;
    /**
     * Volatile because the pool thread reads it in its loop while onDestroy writes it on the main
     * thread.
     */
    private volatile boolean mRunning = true;
    private ChooseConfigDialog mDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_tongue_detect;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStausBar(getResources().getColor(R.color.black));
        // start() only posts a delayed task, so creating the presenter afterwards works: the task
        // runs on the main thread at least 3000 ms later, after onCreate has returned.
        start();
        mPresenter = new DetectPresenter(this);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        if (animation != null) {
            mCircleView.startAnimation(animation);
        }
    }

    private void dialog(String msg) {
        mDialog = new ChooseConfigDialog(TongueDetectActivity.this, msg);
        mDialog.show();
        mDialog.setOnClickLinstener(new ChooseConfigDialog.OnClickLinstener() {
            @Override
            public void onConfig(String content) {
                mDialog.dismiss();
                // Content "1" leaves the screen. Any other answer only closes the dialog, and
                // capture keeps running.
                if (content.equals("1")) {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is consumed; other keys get the default handling. Back while the dialog is
        // open does nothing. Otherwise back asks for confirmation first.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mDialog!=null&&mDialog.isShowing()){
                    return true;
                }
                dialog("退出，检测流程全部终止");
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void start() {
        mPreviewView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips startup if the activity was destroyed during the 3000 ms delay.
                if (!mRunning) {
                    return;
                }
                Log.i("tongue", "start:");
                mPreviewView.start();
                setAutoTakePictureProcess();
            }
        }, 3000);
    }

    /**
     * 自动拍照，不断识别
     */
    private void setAutoTakePictureProcess() {
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                // Each pass requests one picture and then sleeps 1000 ms. mRunning is checked once
                // per pass, so the loop ends within about a second after onDestroy.
                while (mRunning) {
                    synchronized (this) {
                        mPreviewView.takePicture(new CameraListener.takePictureListener() {
                            @Override
                            public void onTakenPicture(Bitmap bitmap) {
                                // Pictures taken while an upload is pending are dropped. The
                                // timestamp in the file name gives each saved image its own path.
                                if (mUpload == false) {
                                    String path = Constant.SD_TEMP_IMAGE + System.currentTimeMillis() + ".jpg";
                                    Utils.saveBitmap(path, bitmap);
                                    mUpload = true;
                                    mPresenter.uploadTonguePic(path);
                                }
                            }
                        });
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onRequestSuccess(List<DetectQuestion> data) {
        // Success opens the question choice screen and closes this one; onDestroy then stops the
        // capture loop.
        startActivity(new Intent(TongueDetectActivity.this, DetectChooseActivity.class));
        finish();
    }

    @Override
    public void onRequestNoData(String errMsg) {
        // Frees the camera loop to upload its next picture, so detection retries on its own.
        mUpload = false;
    }

    @Override
    public void onRequestError(String errMsg) {
        mUpload = false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the capture loop, then releases the camera preview and detaches the presenter.
        mRunning = false;
        if (mPreviewView != null) {
            mPreviewView.destory();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public Activity getContext() {
        return this;
    }
}
