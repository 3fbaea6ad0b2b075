/*
 * Runs a question-by-question choice quiz before face detection. setupView creates a
 * DetectPresenter and asks it for the questions, and onRequestSuccess stores them and shows the
 * first one through switchQuestion, which fills up to ten option rows. Tapping a row calls select,
 * which records the choice in that question's select array. next checks that something is chosen
 * and moves mCurrentIndex on; past the last question it hands every question to the presenter and
 * opens FaceDetectingActivity. Back and the left title button step back one question, or at the
 * first question ask whether to quit.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.model.DetectQuestion;
import com.tj.jinzao.presenter.DetectPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.ChooseConfigDialog;

import java.util.List;

/**
 * 面部检查选择题
 */

public class DetectChooseActivity extends BaseActivity implements IBaseView<List<DetectQuestion>>{

    @BindView(R.id.btn_next)
    Button mNextView;
    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.tv_answer_index)
    TextView mIndexView;

    /**
     * The three ten-element lists share one order, so position i in each is the row, check mark
     * and text of option i, and select uses that same i to index the question's select array.
     */
    @BindViews({R.id.ll_choose_1,R.id.ll_choose_2,R.id.ll_choose_3,R.id.ll_choose_4,R.id.ll_choose_5,
                    R.id.ll_choose_6,R.id.ll_choose_7,R.id.ll_choose_8,R.id.ll_choose_9,R.id.ll_choose_10})
    List<View> mAnswerLayouts;

    @BindViews({R.id.iv_choose_1,R.id.iv_choose_2,R.id.iv_choose_3,R.id.iv_choose_4,R.id.iv_choose_5,
                    R.id.iv_choose_6,R.id.iv_choose_7,R.id.iv_choose_8,R.id.iv_choose_9,R.id.iv_choose_10})
    List<ImageView> mAnswerSelectViews;

    @BindViews({R.id.tv_choose_1,R.id.tv_choose_2,R.id.tv_choose_3,R.id.tv_choose_4,R.id.tv_choose_5,
            R.id.tv_choose_6,R.id.tv_choose_7,R.id.tv_choose_8,R.id.tv_choose_9,R.id.tv_choose_10})

    List<TextView> mAnswerViews;
    private DetectPresenter mPresenter;
    private List<DetectQuestion> mQuestions;

    /**
     * Index of the question on screen; it equals mQuestions.size() only briefly, inside next, just
     * before the answers are submitted.
     */
    private int mCurrentIndex;
    private ChooseConfigDialog mDialog;
    /**
     * Original text of the next button, saved when the button switches to the submit label so that
     * switchQuestion can put it back.
     */
    private CharSequence mNextLabel;

    @Override
    protected void setupView() {
        super.setupView();

        mPresenter = new DetectPresenter(this);
        mPresenter.getQuestionList();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @OnClick({R.id.ll_choose_1,R.id.ll_choose_2,R.id.ll_choose_3,R.id.ll_choose_4,R.id.ll_choose_5,
            R.id.ll_choose_6,R.id.ll_choose_7,R.id.ll_choose_8,R.id.ll_choose_9,R.id.ll_choose_10})
    public void select(View iv){
        for (int i = 0 ;i<mAnswerLayouts.size();i++){
            View view = mAnswerLayouts.get(i);
            // Rows are matched by identity, because the click handler passes the same row view
            // object that mAnswerLayouts holds.
            if (view == iv){
                // Covers taps before the list arrives or when the index is already past the last question.
                if (mQuestions == null || mCurrentIndex >= mQuestions.size()){
                    ToastUtils.showToast(this,"请稍后确认");
                    return;
                }
                DetectQuestion question = mQuestions.get(mCurrentIndex);
                // For a single-choice question every check mark and flag is cleared first, so the
                // toggle below always turns option i on, and a second tap keeps it selected.
                if (!question.isMultiple()){
                    int index = 0;
                    for (ImageView iview : mAnswerSelectViews) {
                        iview.setSelected(false);
                        if (index < question.getSelect().length) {
                            question.getSelect()[index++] = false;
                        }
                    }
                }

                // For a multiple-choice question a tap just flips option i, e.g. tapping options
                // 1, 3, then 1 again leaves only option 3 chosen.
                boolean select = question.getSelect()[i];

                ImageView selectView = mAnswerSelectViews.get(i);
                selectView.setSelected(!select);
                question.getSelect()[i] = !select;
                break;
            }
        }
    }
    @OnClick(R.id.btn_next)
    public void next(){
        if (!checkAnswerOk()){
            ToastUtils.showToast(DetectChooseActivity.this, "请答题");
            return;
        }
        mCurrentIndex++;
        // With five questions, going from index 3 to 4 reaches the last one and relabels the
        // button; the next press moves to 5, equal to the size, and submits.
        if (mCurrentIndex == mQuestions.size()-1){
            mNextLabel = mNextView.getText();
            mNextView.setText("提交");
        }else if (mCurrentIndex == mQuestions.size()){
            // The whole list, carrying every question's select flags, goes to the presenter before
            // the detection screen opens and this one closes.
            mPresenter.dealChoose(mQuestions);
            startActivity(new Intent(DetectChooseActivity.this, FaceDetectingActivity.class));
            finish();
            return;
        }
        switchQuestion();
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    protected void clickLeftButton() {
        // At the first question there is nothing to go back to, so the user is asked whether to
        // leave.
        if (mCurrentIndex ==0){
            dialog("退出，检测流程全部终止");
        }else {
            mCurrentIndex--;
            switchQuestion();
        }

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_choose_question;
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void onRequestSuccess(List<DetectQuestion> list) {
        mQuestions = list;
        if (mQuestions != null){
            mCurrentIndex = 0;
            switchQuestion();
        }
    }

    @Override
    public void onRequestError(String msg) {

    }

    @Override
    public void onRequestNoData(String msg) {

    }

    /**
     * 检查是否选择了
     * @return true:已答题 false:未答题
     */
    private boolean checkAnswerOk() {
        if (mQuestions == null || mCurrentIndex >= mQuestions.size()) {
            return false;
        }
        DetectQuestion question = mQuestions.get(mCurrentIndex);
        boolean[] selects = question.getSelect();
        for (boolean anInt : selects) {
            if (anInt) {
                return true;
            }
        }
        return false;
    }

    /** 数据与视图绑定 */
    public void switchQuestion(){
        // Needs mQuestions loaded and mCurrentIndex in range; i walks the option rows in step with
        // the answers.
        int  i = 0;
        DetectQuestion question = mQuestions.get(mCurrentIndex);
        List<String> answers = question.getOptions();
        mTitleView.setText(question.getLabel());
        // The saved label returns only when the shown question is before the last, i.e. after
        // stepping back from the submit step.
        if (mNextLabel != null && mCurrentIndex < mQuestions.size()-1){
            mNextView.setText(mNextLabel);
        }
        // Rows beyond the question's option count are hidden, e.g. three options leave rows 4 to
        // 10 gone.
        for (int j = answers.size();j<mAnswerLayouts.size();j++){
            View view = mAnswerLayouts.get(j);
            view.setVisibility(View.GONE);
        }
        for (String answer : answers) {
            // The select array is created only on first display, so choices made earlier reappear
            // when the user steps back to a question.
            if (question.getSelect() == null){
                question.setSelect();
            }
            mAnswerLayouts.get(i).setVisibility(View.VISIBLE);
            mAnswerViews.get(i).setText(answer);
            mAnswerSelectViews.get(i).setSelected(question.getSelect()[i++]);
        }
        // Progress counter, e.g. index 2 of five questions shows 3/5.
        mIndexView.setText((mCurrentIndex +1)+"/"+ mQuestions.size());
    }

    private void dialog(String msg){
        mDialog = new ChooseConfigDialog(this, msg);
        mDialog.show();
        mDialog.setOnClickLinstener(new ChooseConfigDialog.OnClickLinstener() {
            @Override
            public void onConfig(String string) {
                mDialog.dismiss();
                // Only the value "1" closes the screen; any other value just dismisses the dialog.
                if (string.equals("1")){
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // While the quit dialog is open, Back is consumed and does nothing.
            if(mDialog != null && mDialog.isShowing()){
                return true;
            }else {
                if (mCurrentIndex ==0){
                    dialog("退出，检测流程全部终止");
                }else {
                    mCurrentIndex--;
                    switchQuestion();
                }
            }
            return true;
        }
        // Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
