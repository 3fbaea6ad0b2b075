/*
 * Runs a seven-step profile wizard that shows one fragment per step and collects all answers in
 * one map through setData and getData. next moves forward and, once past step 7, sends the whole
 * map through CompleteInfoPresenter; a successful reply opens MainActivity. switchFragment hides
 * the current fragment and shows the one for mStep, adding each fragment only on its first visit
 * so earlier steps keep their state. An mStep intent extra can start the wizard at a later step.
 * An mType extra of 2, 3 or 4 sets a fixed title and makes the back button close the screen.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.callback.ICaseView;
import com.tj.jinzao.fragment.CompleteInfoStep1Fragment;
import com.tj.jinzao.fragment.CompleteInfoStep2Fragment;
import com.tj.jinzao.fragment.CompleteInfoStep3Fragment;
import com.tj.jinzao.fragment.CompleteInfoStep4Fragment;
import com.tj.jinzao.fragment.CompleteInfoStep5Fragment;
import com.tj.jinzao.fragment.CompleteInfoStep6Fragment;
import com.tj.jinzao.model.Target;
import com.tj.jinzao.presenter.CompleteInfoPresenter;
import com.tj.jinzao.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class CompleteInfoActivity extends BaseActivity implements ICaseView<List<Target>> {

    /**
     * Normally 1 to 7. next can raise it above 7, which sends the data instead of switching pages.
     */
    private int mStep = 1;
    private Fragment mInfoStep1Fragment;
    private Fragment mInfoStep2Fragment;
    private Fragment mInfoStep3Fragment;
    private Fragment mInfoStep4Fragment;
    private Fragment mInfoStep5Fragment;
    private Fragment mInfoStep6Fragment;
    /**
     * Steps 6 and 7 both use CompleteInfoStep6Fragment, created with argument 0 and argument 1.
     */
    private Fragment mInfoStep7Fragment;
    private Fragment mCurrentFragment;
    /**
     * One map shared by every step and sent whole by updateInfo at the end.
     */
    private HashMap<String, Object> mData;
    private CompleteInfoPresenter mPresenter;

    @Override
    protected void setupView() {
        super.setupView();
        mData = new HashMap<>();
        mPresenter = new CompleteInfoPresenter(this);
        // The map and presenter must exist before the first step is shown.
        switchFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    public void setData(String key, Object value) {
        mData.put(key, value);
    }

    public Object getData(String key) {
        return mData.get(key);
    }

    @Override
    protected void clickLeftButton() {
        // mType defaults to 1 when the extra is absent. For 2, 3 or 4 the back button finishes the
        // screen; otherwise it goes back one step and does nothing on step 1.
        if (getIntent() != null && (getIntent().getIntExtra("mType", 1) == 2 || getIntent().getIntExtra("mType", 1) == 3 || getIntent().getIntExtra("mType", 1) == 4)) {
            finish();
        } else {
            if (mStep > 1) {
                mStep -= 1;
                switchFragment();
            }
        }
    }

    @Override
    protected int getLeftButtonResId() {
        if (getIntent() != null && (getIntent().getIntExtra("mType", 1) == 2 || getIntent().getIntExtra("mType", 1) == 3 || getIntent().getIntExtra("mType", 1) == 4)) {
            return R.mipmap.ic_back;
        }
        return super.getLeftButtonResId();
    }

    public void next() {
        mStep += 1;
        Log.w("用户信息接口","wwww"+mStep);
        // Example: at step 7, next makes mStep 8 and sends mData. mStep is never reset, so another
        // next makes it 9 and sends again.
        if (mStep > 7) {
            mPresenter.updateInfo(mData);
        } else {
            switchFragment();
        }
    }

    public void switchFragment() {
        // The extra only replaces mStep while mStep is 1. Example: with extra mStep 6 the first
        // call jumps to step 6. Stepping back down to 1 with clickLeftButton lands here again, so
        // the wizard jumps forward to the extra's step instead of showing step 1.
        if (getIntent() != null && getIntent().getIntExtra("mStep", 1) > 1 && mStep == 1) {
            mStep = getIntent().getIntExtra("mStep", 1);
        }
        // For mType 2, 3 or 4 the step-count title is overwritten just below.
        setTitleText("完善资料" + mStep + "/7");
        if (getIntent() != null && getIntent().getIntExtra("mType", 1) == 2) {
            setTitleText("个人目标");
        }else if(getIntent() != null && getIntent().getIntExtra("mType", 1) == 3){
            setTitleText("身体状况");
        }else if(getIntent() != null && getIntent().getIntExtra("mType", 1) == 4){
            setTitleText("给用户打标签");
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The old fragment is hidden, not removed, so its views and input survive a later return.
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        // A step outside 1 to 7 matches no case, so mCurrentFragment keeps its previous value
        // (null on the first call) and that same fragment is shown again.
        switch (mStep) {
            case 1:
                if (mInfoStep1Fragment == null) {
                    mInfoStep1Fragment = new CompleteInfoStep1Fragment();
                }
                mCurrentFragment = mInfoStep1Fragment;
                break;
            case 2:
                if (mInfoStep2Fragment == null) {
                    mInfoStep2Fragment = new CompleteInfoStep2Fragment();
                }
                mCurrentFragment = mInfoStep2Fragment;
                break;
            case 3:
                if (mInfoStep3Fragment == null) {
                    mInfoStep3Fragment = new CompleteInfoStep3Fragment();
                }
                mCurrentFragment = mInfoStep3Fragment;
                break;
            case 4:
                if (mInfoStep4Fragment == null) {
                    mInfoStep4Fragment = new CompleteInfoStep4Fragment();
                }
                mCurrentFragment = mInfoStep4Fragment;
                break;
            case 5:
                if (mInfoStep5Fragment == null) {
                    mInfoStep5Fragment = new CompleteInfoStep5Fragment();
                }
                mCurrentFragment = mInfoStep5Fragment;
                break;
            case 6:
                if (mInfoStep6Fragment == null) {
                    mInfoStep6Fragment = CompleteInfoStep6Fragment.newInstance(0);
                }
                mCurrentFragment = mInfoStep6Fragment;
                break;
            case 7:
                if (mInfoStep7Fragment == null) {
                    mInfoStep7Fragment = CompleteInfoStep6Fragment.newInstance(1);
                }
                mCurrentFragment = mInfoStep7Fragment;
                break;
        }
        try {
            if (mCurrentFragment != null) {
                // A fragment is added to the container only on its first visit; later visits only
                // show it.
                if (!mCurrentFragment.isAdded()) {
                    transaction.add(R.id.fragment_container, mCurrentFragment);
                }
                // commitAllowingStateLoss lets the switch commit even after the activity state is
                // saved, and any exception thrown here is caught and ignored.
                transaction.show(mCurrentFragment).commitAllowingStateLoss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCaseFailed(String msg) {

    }

    @Override
    public void onCaseSuccess(List<Target> list) {

    }

    @Override
    public void onRequestSuccess(List<Target> list) {
        // Runs when updateInfo succeeds: the wizard closes and the main screen opens.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onRequestNoData(String msg) {

    }

    @Override
    public void onRequestError(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.base_activity_fragment_layout;
    }
}
