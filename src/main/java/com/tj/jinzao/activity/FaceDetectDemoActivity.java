/*
 * Intro screen shown before a capture step. It runs an endless scan-line animation and, after 5
 * seconds, opens the capture activity chosen by the "step" extra and finishes. Step 0, the
 * default, keeps the face title and leads to FaceDetectActivity. Step 1 switches the title and
 * image to the tongue stage, and any non-zero step leads to TongueDetectActivity. Setting mOver in
 * onDestroy stops the delayed hop if the screen was left first.
 */
package com.tj.jinzao.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.widgets.ChooseConfigDialog;

import butterknife.BindView;

public class FaceDetectDemoActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView mHeadView;
    @BindView(R.id.iv_scan)
    ImageView mScanView;
    @BindView(R.id.title)
    TextView title;

    private ChooseConfigDialog mDialog;

    private int mType;

    /**
     * Set once the activity is destroyed, so the pending 5-second runnable does nothing.
     */
    private boolean mOver = false;

    private ObjectAnimator mScanAnimator;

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
    protected void setupView() {
        super.setupView();
        setStausBar(getResources().getColor(R.color.white));

        // The missing extra defaults to 0, the face stage.
        mType = getIntent().getIntExtra("step", 0);

        title.setText("面诊1/3");

        if (mType == 1) {
            title.setText("舌诊2/3");
            mHeadView.setImageResource(R.mipmap.face_tongue);
        }


        final Runnable mainRunnable = new Runnable() {
            @Override
            public void run() {
                if (!mOver) {
                    // Every non-zero step goes to the tongue capture, not only step 1.
                    Class clz = mType == 0 ? FaceDetectActivity.class : TongueDetectActivity.class;
                    startActivity(new Intent(FaceDetectDemoActivity.this, clz));
                    finish();
                }
            }
        };

        findViewById(R.id.back_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The scan line moves from half a screen width above its position to half below and back
        // again. With a width of 1080 that is -540 to 540.
        ObjectAnimator back_animator = ObjectAnimator.ofFloat(mScanView, "translationY", new float[]{-Constant
                .SCREEN_WIDTH / 2, Constant.SCREEN_WIDTH / 2, -Constant.SCREEN_WIDTH / 2});
        back_animator.setDuration(5000);
        // A repeat count of -1 is infinite, so the animator must be cancelled in onDestroy.
        back_animator.setRepeatCount(-1);
        back_animator.start();
        mScanAnimator = back_animator;

        // The delay matches one 5000 ms sweep of the scan animation.
        mHeadView.postDelayed(mainRunnable, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The posted runnable is not removed; this flag makes it skip the launch when it runs.
        mOver = true;
        if (mScanAnimator != null) {
            mScanAnimator.cancel();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_face_detect_demo;
    }
}
