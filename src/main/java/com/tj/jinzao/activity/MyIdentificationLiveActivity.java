/*
 * A form to apply for a live broadcast: a cover picked from the gallery, a theme, a start time
 * within the next year and an optional password. submit checks the fields. A local cover is
 * uploaded through LiveConfigPresenter first, and the flow continues in onUploadSuccess; a cover
 * already held as a server value is sent at once. On success the user's apply state becomes 1 and
 * is saved, which locks the form on later visits.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.base.ConstantApp;
import com.tj.jinzao.callback.IUploadView;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.CreateLiveBean;
import com.tj.jinzao.model.Target;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.LiveConfigPresenter;
import com.tj.jinzao.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 直播申请
 * A live room's cover, theme, start time and optional password. The cover is uploaded first, then
 * the application goes out through LiveConfigPresenter. 状态:审核中(1),已通过(2)
 */
public class MyIdentificationLiveActivity extends BaseActivity<LiveConfigPresenter> implements IUploadView<CreateLiveBean> {
    private final static int REQ_CODE_PHOTO = 188;

    EditText passWord;

    Button bt_submit;

    ImageView iv_card_1;

    EditText theme;

    RelativeLayout rl_live_time_layout;

    TextView time;

    RelativeLayout rl_identification_card_layout;

    /** A local path under Constant.SD_ROOT until uploaded, then the server's value. */
    private String mImagePath;
    /**
     * The signed-in user, read once in setupView. Its apply state gates every action, and it is
     * updated after a successful submit.
     */
    private User user;

    @Override
    protected void setupView() {
        super.setupView();
        user = UserManager.getInstance().getUser();
        // State 1 means an application is pending: the button is relabelled and greyed, and cover
        // and submit return early.
        if (user.getLiveBroadcastApply() == 1) {
            bt_submit.setText("审核中");
            bt_submit.setBackgroundResource(R.drawable.bg_login_grey);
        }
        rl_identification_card_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cover();
            }
        });
        rl_live_time_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseTime();
            }
        });
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public void cover() {
        // No picture can be picked while an application is pending.
        if (user.getLiveBroadcastApply() == 1) return;
        // Allows a single compressed image. The result comes back in onActivityResult under
        // REQ_CODE_PHOTO.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .compress(true)
                .forResult(REQ_CODE_PHOTO);
    }

    private void chooseTime() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 1);
        // The picker lets the user choose year, month, day, hour and minute, with seconds hidden,
        // from now up to one year ahead.
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // sendLive sends this displayed text as liveTime, so changing the pattern changes
                // what is sent.
                time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setRangDate(startDate, endDate)
                .build()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_CODE_PHOTO) {
            List<LocalMedia> listPic = PictureSelector.obtainMultipleResult(data);
            // With maxSelectNum 1 the loop runs once; if several pictures came back, the last one
            // would win.
            for (LocalMedia pic : listPic) {
                // The compressed copy is preferred. Whether this path lies under Constant.SD_ROOT
                // later decides whether submit uploads it.
                mImagePath = pic.isCompressed() ? pic.getCompressPath() : pic.getPath();
                Glide.with(this).load(mImagePath).into(iv_card_1);
            }
        }
    }

    public void submit() {
        if (user.getLiveBroadcastApply() == 1) {
            return;
        }
        // The checks run in form order (theme, time, cover), so only the first missing field is
        // reported.
        if (TextUtils.isEmpty(theme.getText().toString().trim())) {
            ToastUtils.showToast(this, "请输入直播主题");
            return;
        }
        if (TextUtils.isEmpty(time.getText())) {
            ToastUtils.showToast(this, "请选择直播时间");
            return;
        }
        if (TextUtils.isEmpty(mImagePath)) {
            ToastUtils.showToast(this, "请上传直播封面");
            return;
        }
        //快速点击
        if (ConstantApp.isFastDoubleClick(1500)) {
            return;
        }
        // A path under Constant.SD_ROOT is still a local file, so it is uploaded first and
        // sendLive runs from onUploadSuccess. Any other value is taken as already uploaded, for
        // example after an upload that succeeded but whose send then failed.
        if (mImagePath.startsWith(Constant.SD_ROOT)) {
            mPresenter.uploadFile(mImagePath);
        } else {
            sendLive();
        }
    }

    private void sendLive() {
        HashMap<String, Object> params = new HashMap<>();
        // Every field is read at send time, so edits made while the upload was running are
        // included.
        params.put("uid", user.getId());
        params.put("title", theme.getText().toString().trim());
        params.put("liveTime", time.getText().toString());
        // An empty password is sent as an empty string, not left out.
        params.put("password", passWord.getText().toString().trim());
        params.put("imgurl", mImagePath);
        mPresenter.sendLive(params);
    }

    @Override
    public void onUploadSuccess(String localPath, String url) {
        // Replacing the local path means a retry after a failed send skips the upload.
        mImagePath = url;
        sendLive();
    }

    @Override
    public void onRequestSuccess(CreateLiveBean data) {
        // Marks the application as pending and saves it, so reopening the screen shows the locked
        // state.
        user.setLiveBroadcastApply(1);
        UserManager.saveUserData(user);
        ToastUtils.showToast(this, "直播申请已提交");
        finish();
    }

    @Override
    public void onRequestError(String msg) {
        // The form keeps its values, so the user can submit again.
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
    protected LiveConfigPresenter createPresenter() {
        return new LiveConfigPresenter(this);
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_identification_live;
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }
}
