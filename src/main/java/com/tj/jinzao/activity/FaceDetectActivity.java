/*
 * Captures camera frames and uploads one as a face photo, then moves to the next detection step
 * once the server accepts it. About 3 seconds after creation the preview starts, and a pool thread
 * asks it for a picture every 3 seconds while mRunning is true. Each bitmap goes through the
 * main-thread handler, which saves it under the temp image directory and starts an upload through
 * the presenter only while mUpload is false. mUpload works as a single-upload gate: it is set
 * before each upload and cleared by the no-data and error callbacks so a later frame is tried,
 * while success opens the demo screen at step 1. onDestroy clears mRunning and releases the
 * preview and the presenter.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.tj.jinzao.easydl.view.model.DetectResultModel;
import com.tj.jinzao.model.DetectQuestion;
import com.tj.jinzao.model.FaceResult;
import com.tj.jinzao.presenter.DetectPresenter;
import com.tj.jinzao.utils.ImageUtils;
import com.tj.jinzao.utils.Utils;
import com.tj.jinzao.widgets.ChooseConfigDialog;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class FaceDetectActivity extends BaseActivity implements IBaseView<List<DetectQuestion>> {

    @BindView(R.id.preview_view)
    PreviewView mPreviewView;
    @BindView(R.id.iv_circle)
    ImageView mCircleView;
    @BindView(R.id.iv_result)
    ImageView mResultView;
    @BindView(R.id.detect_result)
    ImageView mDetectView;

    private ChooseConfigDialog mDialog;

    private DetectPresenter mPresenter;

    /**
     * Face id counter. onDetectBitmap copies it for each face and advances it only when the face
     * box is accepted, so ids keep growing across calls.
     */
    private int Id = 0;

    /**
     * True from the moment an upload starts until the presenter reports no data or an error. Both
     * the handler and onDetectBitmap check it, so at most one upload runs at a time.
     */
    private boolean mUpload = false;

    /**
     * Volatile because onDestroy writes it on the main thread, while the capture loop reads it on
     * a pool thread.
     */
    private volatile boolean mRunning = true;

    private ArrayList<Bitmap> facesBitmap;

    /**
     * Any button dismisses the dialog, and only a click reported as "1" also finishes the
     * activity.
     */
    private void dialog(String content) {
        mDialog = new ChooseConfigDialog(this, content);
        mDialog.show();
        mDialog.setOnClickLinstener(new ChooseConfigDialog.OnClickLinstener() {
            @Override
            public void onConfig(String position) {
                mDialog.dismiss();
                if (position.equals("1")) {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. If a dialog is already showing, nothing happens;
        // otherwise the exit confirmation appears, so back never closes this screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDialog != null && mDialog.isShowing()) {
                return true;
            } else {
                dialog("退出，检测流程全部终止");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStausBar(getResources().getColor(R.color.black));
        // start() only posts a delayed task. mPresenter is assigned just after, on the same main
        // thread, so it exists before any captured frame reaches the handler.
        start();
        mPresenter = new DetectPresenter(this);

        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        if (rotate != null) {
            mCircleView.startAnimation(rotate);
        }
    }

    private void start() {
        // The 3000 ms delay runs before the camera starts. mRunning is checked because the
        // activity may already have been destroyed by then.
        mPreviewView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mRunning) {
                    return;
                }
                mPreviewView.start();
                setAutoTakePictureProcess();
            }
        }, 3000);
    }

    /**
     * Runs Android's FaceDetector on an RGB_565 copy, the format findFaces accepts. For an
     * accepted face it saves the whole frame, not the crop, and uploads it if no upload is
     * pending. The list it returns gets no entries here, and any exception makes it return null.
     */
    public List<DetectResultModel> onDetectBitmap(Bitmap input) {
        Bitmap bitmap = input.copy(Bitmap.Config.RGB_565, true);
        List<DetectResultModel> resultModel = new ArrayList<>();
        try {
            // The detector is sized to the bitmap and finds at most 10 faces. Slots it does not
            // fill stay null, which is why each entry is checked.
            FaceDetector detector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 10);
            FaceDetector.Face[] faces = new FaceDetector.Face[10];
            detector.findFaces(bitmap, faces);
            for (int i = 0; i < faces.length; i++) {
                if (faces[i] != null) {
                    PointF pointF = new PointF();
                    faces[i].getMidPoint(pointF);
                    float eyesDistance = faces[i].eyesDistance();
                    //置信度
                    float confidence = faces[i].confidence();
                    //三维空间旋转的参数
                    float pose = faces[i].pose(FaceDetector.Face.EULER_Y);
                    int id = Id;
                    // The box is built around the midpoint between the eyes, scaled by eye
                    // distance. For a midpoint (100,120) and distance 40, it runs from 52 to 148
                    // horizontally and from 98 to 194 vertically.
                    float k1 = 1.2f;
                    float k2 = 0.55f;
                    float k3 = 1.85f;
                    Rect rect = new Rect((int) (pointF.x - eyesDistance * k1), (int) (pointF.y - eyesDistance * k2), (int
                            ) (pointF
                            .x
                            + eyesDistance * k1),
                            (int) (pointF.y + eyesDistance * k3));
                    //判断人脸矩形框是否合法
                    if (rect.height() * rect.width() > 0) {
                        if (id == Id) {
                            Id++;
                        }
                        FaceResult faceResult = new FaceResult();
                        faceResult.setFace(id, pointF, eyesDistance, confidence, pose, System
                                .currentTimeMillis());
                        // The crop only has to succeed, since the full frame is what gets saved.
                        Bitmap face = ImageUtils.cropFace(faceResult, bitmap, 0);
                        if (face != null) {
                            if (!mUpload) {
                                // The file name is the current time in milliseconds, so frames
                                // saved at different milliseconds do not overwrite each other.
                                String filePath = Constant.SD_TEMP_IMAGE + System.currentTimeMillis() + ".jpg";
                                Utils.saveBitmap(filePath, bitmap);
                                mUpload = true;
                                mPresenter.uploadFacePic(filePath);
                            }
                        }
                    }
                }
            }
            return resultModel;
        } catch (Exception e) {
            //พบข้อผิดพลาด
        }
        return null;
    }

    /**
     * Each pass requests one picture and then sleeps for 3 seconds. The callback may arrive on
     * another thread, so the bitmap is forwarded to the handler, and saving and uploading happen
     * on the main thread.
     */
    private void setAutoTakePictureProcess() {
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                while (mRunning) {
                    synchronized (this) {
                        mPreviewView.takePicture(new CameraListener.takePictureListener() {
                            @Override
                            public void onTakenPicture(Bitmap bitmap) {
                                Message message = Message.obtain();
                                message.obj = bitmap;
                                handler.sendMessage(message);
                            }
                        });
                    }
                    try {
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * This field is initialised while the activity is constructed on the main thread, so the
     * handler uses the main looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap bitmap = (Bitmap) msg.obj;
            // The same gate as in onDetectBitmap: frames that arrive while an upload is pending
            // are dropped.
            if (!mUpload) {
                String filePath = Constant.SD_TEMP_IMAGE + System.currentTimeMillis() + ".jpg";
                Utils.saveBitmap(filePath, bitmap);
                mUpload = true;
                mPresenter.uploadFacePic(filePath);
            }
        }
    };

    /**
     * Returns onDetectBitmap's result unchanged, including null.
     */
    private List<DetectResultModel> resolveDetectResult(Bitmap originBitmap) {
        List<DetectResultModel> resultModels = onDetectBitmap(originBitmap);
        if (resultModels == null) {
            return null;
        }
        return resultModels;

    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_face_detect;
    }


    @Override
    public void onRequestSuccess(List<DetectQuestion> detectQuestions) {
         // The returned questions are not used. Step 1 makes the demo screen show the tongue
         // stage.
         startActivity(new Intent(this, FaceDetectDemoActivity.class).putExtra("step", 1));
        finish();
    }

    @Override
    public void onRequestNoData(String message) {
        // Reopens the gate so the next captured frame is uploaded.
        mUpload = false;
    }

    @Override
    public void onRequestError(String errorResp) {
        // Reopens the gate after a failed upload, so capture retries with the next frame.
        mUpload = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the capture loop and any start task still pending before the preview is destroyed.
        mRunning = false;
        if (mPreviewView != null) {
            mPreviewView.destory();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
