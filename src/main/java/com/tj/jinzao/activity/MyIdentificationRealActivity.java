/*
 * Lets the user enter a name and ID number and pick three photos (front, back, hand-held), then
 * submits them for real-name verification through IdentifyPresenter. setupView asks the presenter
 * for any earlier submission to prefill the form. front, behind and hand set mType and open the
 * picker, and onActivityResult stores the picked path in that slot of mImagePath. submit validates
 * the form, and uploadFile uploads each photo whose path starts with Constant.SD_ROOT.
 * onUploadSuccess swaps in the returned values and sends the request once no local path is left.
 * The counter isFirst, shared by the presenter callbacks, tells the prefill reply apart from the
 * submission reply.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.tj.jinzao.model.Identification;
import com.tj.jinzao.model.Target;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.IdentifyPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.MaxTextLengthFilterFH;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 实名认证
 * 状态:已通过(2),审核中(4),1和3可提交
 */
public class MyIdentificationRealActivity extends BaseActivity<IdentifyPresenter> implements IUploadView<Identification> {
    /**
     * All three photo picks share this request code, so onActivityResult relies on mType, not the
     * code, to know which slot the result fills.
     */
    private final static int REQ_CODE_PHOTO = 188;

    EditText mNumberView;

    EditText mNameView;

    Button bt_submit;

    TextView tvTip;

    /**
     * Bound in the order iv_card_1, iv_card_2, iv_card_3, so indices 0, 1 and 2 match mType and
     * the mImagePath slots for front, back and hand-held.
     */
    List<ImageView> mCardViews;

    /**
     * A value starting with Constant.SD_ROOT is treated as a local file still to upload. Any other
     * value, from the prefill or an upload reply, is sent as it is.
     */
    private String[] mImagePath;
    /**
     * Set by front (0), behind (1) or hand (2) just before the picker opens, and read when its
     * result arrives.
     */
    private int mType = 0;
    private int index = 0;
    /**
     * Counts onRequestSuccess calls, and is set to at least 1 once the isRealName() prefill ends
     * in an error or no data. While it is 0 a success is the prefill; any later success is taken
     * as the reply to sendRealName.
     */
    private int isFirst = 0;
    /**
     * front, behind and hand read this without a null check, so they need setupView to have found
     * a logged-in user.
     */
    private User user;

    @Override
    protected void setupView() {
        super.setupView();
        // Allocated before isRealName because the prefill reply writes into these slots.
        mImagePath = new String[3];
        mPresenter.isRealName();
        user = UserManager.getInstance().getUser();
        // With no user, the return skips the button styling and also the name length filter set at
        // the end.
        if (user == null) return;
        // Verified 2 shows a grey "passed" button and hides the tip, and 4 shows a grey "under
        // review" button. Any other value gets the normal submit look, but submit() still acts
        // only on 1 or 3.
        if (user.getVerified() == 2) {
            bt_submit.setText("认证通过");
            bt_submit.setBackgroundResource(R.drawable.bg_login_grey);
            tvTip.setVisibility(View.GONE);
        } else if ((user.getVerified() == 3) || (user.getVerified() == 1)) {
            bt_submit.setBackgroundResource(R.drawable.bg_login_button);
            bt_submit.setText("提交");
        } else if (user.getVerified() == 4) {
            bt_submit.setText("审核中");
            bt_submit.setBackgroundResource(R.drawable.bg_login_grey);
        } else {
            bt_submit.setText("提交");
            bt_submit.setBackgroundResource(R.drawable.bg_login_button);
        }
        // Limits the name to 12 characters and passes the message to show when the limit is hit.
        mNameView .setFilters(new InputFilter[]{ new MaxTextLengthFilterFH(12,this,"名称限12字以内")});
    }
    /**
     * Replaces every filter on editText with one filter. Returning "" drops the whole inserted
     * chunk, and null keeps it unchanged. For example, typing "a" is kept, while pasting "a!" is
     * dropped as a whole because it contains a listed symbol.
     */
    public static void setEditTextInputSpace(EditText editText) {
        String regEx = "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]";
        final Pattern emoji = Pattern.compile(regEx, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                // Compiled on every call, that is, for each edit passed to the filter.
                String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(source.toString());
                // Only a chunk that is exactly one space or one newline is caught here. A longer
                // chunk with spaces passes this test.
                if (source.equals(" ") || source.toString().contentEquals("\n")) {
                    return "";
                }
                if (emojiMatcher.find()) {
                    return "";
                }
                if (m.find()) {
                    return "";
                }
                return null;
            }
        };

        // setFilters replaces the array, so any filter set earlier on this EditText is removed.
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Ignored once verified (2) or under review (4). Otherwise the picker opens for one compressed
     * image, and the result goes to slot 0.
     */
    public void front() {
        if (user.getVerified() == 2 || user.getVerified() == 4) return;
        mType = 0;
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .compress(true)
                .forResult(REQ_CODE_PHOTO);
    }

    public void behind() {
        if (user.getVerified() == 2 || user.getVerified() == 4) return;
        mType = 1;
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .compress(true)
                .forResult(REQ_CODE_PHOTO);
    }

    public void hand() {
        if (user.getVerified() == 2 || user.getVerified() == 4) return;
        mType = 2;
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .compress(true)
                .forResult(REQ_CODE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the slots unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_CODE_PHOTO) {
            List<LocalMedia> listPic = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia pic : listPic) {
                // Uses the compressed file when compression produced one. Each returned item
                // writes the same slot, so the last one wins.
                mImagePath[mType] = pic.isCompressed() ? pic.getCompressPath() : pic.getPath();
                Glide.with(this).load(mImagePath[mType]).into(mCardViews.get(mType));
            }
        }
    }

    /**
     * Works only for a user in state 1 or 3. The checks run in order (name, ID number, then all
     * three photos), and each failure shows its own toast and stops.
     */
    public void submit() {
        if (user == null || (user.getVerified() != 3 && user.getVerified() != 1)) {
            return;
        }
        String name = mNameView.getText().toString().trim();
        String number = mNumberView.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(number)) {
            ToastUtils.showToast(this, "请输入身份证号");
            return;
        }
        // TextUtils.isEmpty is also true for null, so a photo missing from any slot stops here.
        for (String path : mImagePath) {
            if (TextUtils.isEmpty(path)) {
                ToastUtils.showToast(this, "请上传照片");
                return;
            }
        }

        //快速点击
        if (ConstantApp.isFastDoubleClick(1500)) {
            return;
        }
        // Reset for a new submission and counted up by each upload reply.
        index = 0;
        if(mImagePath[0] != null && mImagePath[1] != null && mImagePath[2] != null ) {
            uploadFile();
        }
        else{
            ToastUtils.showToast(this,"请上传3张照片");
        }
    }
    /**
     * If any slot is still local, each local path is uploaded separately, and sending waits for
     * onUploadSuccess. If all slots came from the prefill, the request goes out at once. For
     * example, with only slot 0 local, one upload runs, and its reply triggers the send.
     */
    private void uploadFile(){
        if (mImagePath[0].startsWith(Constant.SD_ROOT) || mImagePath[1].startsWith(Constant.SD_ROOT) || mImagePath[2].startsWith(Constant.SD_ROOT)) {
            if (mImagePath[0] != null && mImagePath[0].startsWith(Constant.SD_ROOT))
                mPresenter.uploadFile(mImagePath[0]);
            if (mImagePath[1] != null && mImagePath[1].startsWith(Constant.SD_ROOT))
                mPresenter.uploadFile(mImagePath[1]);
            if (mImagePath[2] != null && mImagePath[2].startsWith(Constant.SD_ROOT))
                mPresenter.uploadFile(mImagePath[2]);
        } else {
            String name = mNameView.getText().toString().trim();
            String number = mNumberView.getText().toString().trim();
            mPresenter.sendRealName(this, name, number, mImagePath[0], mImagePath[1], mImagePath[2]);
        }

    }
    @Override
    protected IdentifyPresenter createPresenter() {
        return new IdentifyPresenter(this);
    }

    @Override
    public void onUploadSuccess(String val, String result) {
        index++;
        for (int i = 0; i < mImagePath.length; i++) {
            if (TextUtils.equals(mImagePath[i], val)) {
                mImagePath[i] = result;
                break;
            }
        }
        // The request is sent once no slot still starts with SD_ROOT. With three uploads, that
        // happens on the third reply.
        if (!mImagePath[0].startsWith(Constant.SD_ROOT) && !mImagePath[1].startsWith(Constant.SD_ROOT) && !mImagePath[2].startsWith(Constant.SD_ROOT))
        {
            String name = mNameView.getText().toString().trim();
            String number = mNumberView.getText().toString().trim();
            mPresenter.sendRealName(this, name, number, mImagePath[0], mImagePath[1], mImagePath[2]);
        }
    }

    @Override
    public void onRequestSuccess(Identification data) {
        if (data != null) {
            // Name and ID number are filled only when a front image exists.
            if(data.getFrontSideImgurl() != null ) {
                mNameView.setText(data.getRealName());
                mNumberView.setText(data.getIdCard());
                mImagePath[0] = data.getFrontSideImgurl();
                // The stored value stays relative, with the media base URL added only for display.
                // That lets uploadFile send prefilled slots unchanged.
                Glide.with(this).load("https://media.example/files/" + mImagePath[0]).into(mCardViews.get(0));
            }
            if(data.getBackSideImgurl() != null) {
                mImagePath[1] = data.getBackSideImgurl();
                Glide.with(this).load("https://media.example/files/" + mImagePath[1]).into(mCardViews.get(1));
            }
            if(data.getHandHeldImgurl() != null) {
                mImagePath[2] = data.getHandHeldImgurl();
                Glide.with(this).load("https://media.example/files/" + mImagePath[2]).into(mCardViews.get(2));
            }
        }
        // A success after any earlier callback is taken as the submission reply. The user is saved
        // locally as under review (4) and the screen closes. For example, prefill success moves
        // isFirst from 0 to 1, and the next success finishes the activity.
        if (isFirst > 0) {
            user.setVerified(4);
            UserManager.saveUserData(user);
            ToastUtils.showToast(this, "实名认证申请已提交");
            finish();
        }
        isFirst++;
    }

    @Override
    public void onRequestError(String msg) {
        // Ensures that a later success counts as the submission reply even when the prefill
        // failed. The message is shown for both kinds of request.
        if (isFirst == 0) isFirst = 1;
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestNoData(String msg) {
        // Same as an error for isFirst, but no message is shown.
        if (isFirst == 0) isFirst = 1;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_identification_real;
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void onCaseSuccess(List<Target> data) {

    }

    @Override
    public void onCaseFailed(String msg) {

    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }
}
