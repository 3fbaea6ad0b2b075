/*
 * Shows up to 30 toggleable option views filled from a list of Target items that the presenter
 * loads, and on the next button joins the selected items into one comma-separated string.
 * setupViews picks which list to request from the fragment argument mType and the host intent's
 * "mType" extra. onRequestSuccess stores the list in mData and reveals one view per item, and
 * clickView flips the flags on those same items. next() reads the flags and either returns the
 * string as the activity result (extra 2, 3 or 4) or passes it to CompleteInfoActivity. Index i of
 * mData always pairs with mTextViews.get(i).
 */
package com.tj.jinzao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.activity.CompleteInfoActivity;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.base.ConstantApp;
import com.tj.jinzao.callback.ICaseView;
import com.tj.jinzao.model.Target;
import com.tj.jinzao.presenter.CompleteInfoPresenter;
import com.tj.jinzao.utils.ToastUtils;

import java.util.List;
import java.util.Random;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

/**
 * Of the ICaseView callbacks, only onRequestSuccess does anything, so a failed or empty load
 * leaves every option view hidden.
 */
public class CompleteInfoStep6Fragment extends BaseFragment<CompleteInfoPresenter> implements ICaseView<List<Target>> {

    private static final String ARG_TYPE = "type";

    /**
     * A type of 0 sends the result to "personalGoal" in next(), and any other value sends it to
     * "physicalConditions"; type 1 also sets its own headings in setupViews.
     */
    public static CompleteInfoStep6Fragment newInstance(int type) {
        CompleteInfoStep6Fragment fragment = new CompleteInfoStep6Fragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt(ARG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.tv_target_1)
    TextView mTarget1View;
    @BindView(R.id.tv_target_2)
    TextView mTarget2View;
    @BindView(R.id.bt_next)
    Button mNextView;

    @BindViews({R.id.tv_text_1, R.id.tv_text_2, R.id.tv_text_3, R.id.tv_text_4, R.id.tv_text_5
            , R.id.tv_text_6, R.id.tv_text_7, R.id.tv_text_8, R.id.tv_text_9, R.id.tv_text_10
            , R.id.tv_text_11, R.id.tv_text_12, R.id.tv_text_13, R.id.tv_text_14, R.id.tv_text_15
            , R.id.tv_text_16, R.id.tv_text_17, R.id.tv_text_18, R.id.tv_text_19, R.id.tv_text_20
            , R.id.tv_text_21, R.id.tv_text_22, R.id.tv_text_23, R.id.tv_text_24, R.id.tv_text_25
            , R.id.tv_text_26, R.id.tv_text_27, R.id.tv_text_28, R.id.tv_text_29, R.id.tv_text_30})
    List<TextView> mTextViews;
    @BindColor(R.color.complete_target_text_1)
    int mCompleteColor1;
    @BindColor(R.color.complete_target_text_2)
    int mCompleteColor2;

    /**
     * Stays null until onRequestSuccess runs; each Target's select flag is the only record of what
     * the user picked.
     */
    private List<Target> mData;
    /**
     * Read from the arguments in setupViews and used again in next().
     */
    private int mType;

    @OnClick(R.id.bt_next)
    public void next() {
        // Returns early when ConstantApp.isFastDoubleClick(2000) reports a repeated tap.
        if (ConstantApp.isFastDoubleClick(2000)) return;
        // Covers clicks made before the list has arrived or when the list came back empty.
        if (mData == null || mData.size() == 0) {
            ToastUtils.showToast(getActivity(), "请选择");
            return;
        }
        // Builds the joined value; a comma goes only before items after the first, so selected
        // items "A" and "C" give "A,C".
        StringBuilder sb = new StringBuilder();
        for (Target target : mData) {
            if (target.isSelect()) {
                if (sb.length() != 0) sb.append(",");
                // An absent "mType" extra reads as 1; with extra 4 tags are joined instead of
                // titles, matching what onRequestSuccess showed.
                if (getActivity().getIntent() != null && getActivity().getIntent().getIntExtra("mType", 1) == 4) {
                    sb.append(target.getTag());
                } else {
                    sb.append(target.getTitle());
                }
            }
        }
        // The list is loaded but no item is selected.
        if (sb.length() == 0) {
            ToastUtils.showToast(getActivity(), "请选择");
            return;
        }
        // Extras 2, 3 and 4 each return the string under a different key and finish the activity;
        // each branch returns, so at most one runs.
        if (getActivity().getIntent() != null && getActivity().getIntent().getIntExtra("mType", 1) == 2) {
            Intent intent = new Intent();
            intent.putExtra("contentTarget", sb.toString());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            return;
        }
        if (getActivity().getIntent() != null && getActivity().getIntent().getIntExtra("mType", 1) == 3) {
            Intent intent = new Intent();
            intent.putExtra("contentBody", sb.toString());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            return;
        }
        if (getActivity().getIntent() != null && getActivity().getIntent().getIntExtra("mType", 1) == 4) {
            Intent intent = new Intent();
            intent.putExtra("contentName", sb.toString());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            return;
        }
        // If the host is not CompleteInfoActivity, nothing happens after the checks above.
        if (mContext instanceof CompleteInfoActivity) {
            // Stores the value for the current step, then advances the host.
            if (mType == 0) {
                if (sb.length() > 0)
                    ((CompleteInfoActivity) mContext).setData("personalGoal", sb.toString());
                ((CompleteInfoActivity) mContext).next();
            } else {
                if (sb.length() > 0)
                    ((CompleteInfoActivity) mContext).setData("physicalConditions", sb.toString());
                ((CompleteInfoActivity) mContext).next();
            }
        }
    }

    @OnClick({R.id.tv_text_1, R.id.tv_text_2, R.id.tv_text_3, R.id.tv_text_4, R.id.tv_text_5
            , R.id.tv_text_6, R.id.tv_text_7, R.id.tv_text_8, R.id.tv_text_9, R.id.tv_text_10
            , R.id.tv_text_11, R.id.tv_text_12, R.id.tv_text_13, R.id.tv_text_14, R.id.tv_text_15
            , R.id.tv_text_16, R.id.tv_text_17, R.id.tv_text_18, R.id.tv_text_19, R.id.tv_text_20
            , R.id.tv_text_21, R.id.tv_text_22, R.id.tv_text_23, R.id.tv_text_24, R.id.tv_text_25
            , R.id.tv_text_26, R.id.tv_text_27, R.id.tv_text_28, R.id.tv_text_29, R.id.tv_text_30})
    public void clickView(View view) {
        // Finds the clicked view by identity; its position in mTextViews is the index into mData,
        // so the third view (position 2) toggles mData.get(2).
        int position = 0;
        for (TextView textView : mTextViews) {
            if (textView == view) {
                boolean isSelect = mData.get(position).isSelect();
                // The view's selected state is set to the same new value as the item's flag, so
                // the two stay in step.
                textView.setSelected(!isSelect);
                mData.get(position).setSelect(!isSelect);
                break;
            }
            position++;
        }
    }

    @Override
    protected void setupViews(LayoutInflater inflater, View view) {
        super.setupViews(inflater, view);
        // All 30 views start invisible and only those with loaded data are shown later.
        for (TextView textView : mTextViews) {
            textView.setVisibility(View.INVISIBLE);
        }
        mType = getArguments().getInt(ARG_TYPE);
        // Type 1 with extra 4 hides both headings and loads the tag list; otherwise it sets its
        // headings, loads physical conditions and relabels the button.
        if (mType == 1) {
            if (getActivity().getIntent() != null && getActivity().getIntent().getIntExtra("mType", 1) == 4) {
                mTarget1View.setText("给用户打标签");
                mTarget2View.setText("让我们更好的知道您的情况");
                mTarget1View.setVisibility(View.GONE);
                mTarget2View.setVisibility(View.GONE);
                mPresenter.getPersonTargetZxs();
            } else {
                mTarget1View.setText("目前身体状况");
                mTarget2View.setText("让我们更好的知道您的情况");
                mPresenter.getPhysicalCondition();
                mNextView.setText("开启尽早之旅");
            }
        } else {
            if (getActivity().getIntent() != null && getActivity().getIntent().getIntExtra("mType", 1) == 4) {
                mTarget1View.setVisibility(View.GONE);
                mTarget2View.setVisibility(View.GONE);
                mPresenter.getPersonTargetZxs();
            } else {
                // For types other than 1, extra 2 or type 0 loads personal targets, and anything
                // else loads physical conditions.
                if ((getActivity().getIntent() != null && getActivity().getIntent().getIntExtra("mType", 1) == 2) || mType == 0) {
                    mPresenter.getPersonTarget();
                } else {
                    mPresenter.getPhysicalCondition();
                }
            }
        }
        // Runs after the branches above, so for extras 2, 3 and 4 it overrides the label set at
        // the type-1 branch.
        if (getActivity().getIntent() != null && (getActivity().getIntent().getIntExtra("mType", 1) == 2
                || getActivity().getIntent().getIntExtra("mType", 1) == 3
                || getActivity().getIntent().getIntExtra("mType", 1) == 4)) {
            mNextView.setText("确认");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_complete_info_step_6;
    }

    @Override
    protected CompleteInfoPresenter createPresenter() {
        return new CompleteInfoPresenter(this);
    }

    @Override
    public void onCaseSuccess(List<Target> ty) {

    }

    @Override
    public void onCaseFailed(String e) {

    }

    @Override
    public void onRequestSuccess(List<Target> target) {
        // Views beyond target.size() stay invisible, so a list of 5 shows tv_text_1 through
        // tv_text_5.
        mData = target;
        Random random = new Random();
        Resources mRes = mContext.getResources();
        if (target != null && target.size() > 0) {
            int size = target.size();
            for (int i = 0; i < size; i++) {
                TextView textView = mTextViews.get(i);
                textView.setVisibility(View.VISIBLE);
                // A random 0 or 1 picks one of two matching background and text-color pairs for
                // each view, so the styling changes on every load.
                int index = random.nextInt(2);
                textView.setBackgroundResource(index == 1 ? R.drawable.bg_complete_target_2 : R.drawable.bg_complete_target_1);
                textView.setTextColor(mRes.getColorStateList(index == 1 ? R.color.complete_target_text_2 : R.color.complete_target_text_1));
                // Shows tags under extra 4 and titles otherwise, the same choice next() makes when
                // joining.
                if (getActivity().getIntent() != null && getActivity().getIntent().getIntExtra("mType", 1) == 4) {
                    textView.setText(target.get(i).getTag());
                } else {
                    textView.setText(target.get(i).getTitle());
                }
            }
        }
    }

    @Override
    public void onRequestError(String message) {

    }

    @Override
    public void onRequestNoData(String message) {

    }
}
