/*
 * Shows one case's name, report time and card images. setupView reads the "id" extra and finishes
 * if it is 0 or absent. It then asks CasePresenter for that case and sizes five image views to the
 * screen width minus 32dp at a 335:190 ratio. The presenter answers through onRequestSuccess,
 * which loads the comma-separated image names into the cards. authorize opens ImageActivity on the
 * tapped card.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.callback.IUploadView;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.model.Case;
import com.tj.jinzao.model.Target;
import com.tj.jinzao.presenter.CasePresenter;
import com.tj.jinzao.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CaseDetailActivity extends BaseActivity implements IUploadView<List<Case>> {

    TextView mNameView;
    TextView mDateView;

    List<ImageView> mCardView;

    private CasePresenter mPresenter;

    private long mId;
    private Case bean;

    @Override
    protected void setupView() {
        super.setupView();

        mId = getIntent().getLongExtra("id", 0L);

        if (mId == 0L) {
            finish();
            return;
        }

        mPresenter = new CasePresenter(this);
        mPresenter.getCaseById(mId);

        int width = Constant.SCREEN_WIDTH - Utils.dpToPx(16 * 2, getResources());
        // E.g. a 1080px screen at density 3 gives width 1080 - 96 = 984 and height 984 * 190 / 335
        // = 558 after integer division.
        int height = width * 190 / 335;

        // Sizes exactly five cards, so mCardView must hold at least five views.
        for (int i = 0; i < 5; i++) {
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(width, height);
            imageParams.topMargin = Utils.dpToPx(15, getResources());
            mCardView.get(i).setLayoutParams(imageParams);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_case_detail;
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void onUploadSuccess(String path, String detailPath) {

    }

    @Override
    public void onRequestNoData(String msg) {

    }

    @Override
    public void onRequestSuccess(List<Case> cases) {
        // Only the first case in the list is shown.
        this.bean = cases.get(0);
        if (bean != null) {
            String[] images = bean.getImgurls().split(",");
            // Stops at whichever runs out first, image names or cards.
            for (int i = 0; i < images.length && i < mCardView.size(); i++) {
                Log.w("数据接收", "" + images[i]);
                mCardView.get(i).setVisibility(View.VISIBLE);
                Glide.with(this).load("https://oss.example/files/" + images[i]).into(mCardView.get(i));
            }

            mNameView.setText(bean.getName());
            mDateView.setText(bean.getReportTime());
        }
    }

    @Override
    public void onRequestError(String msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the presenter keeps its pending request from calling back into the destroyed
        // activity.
        if (mPresenter != null)
            mPresenter.detachView();
    }

    @Override
    public void onCaseSuccess(List<Target> cases) {

    }

    @Override
    public void onCaseFailed(String e) {

    }

    /**
     * Needs bean from onRequestSuccess. Cards 1 to 4 map to index 1 to 4, and any other view id
     * leaves index 0. Every image name becomes a full URL in the list passed to the viewer.
     */
    public void authorize(View view) {
        int index = 0;
        switch (view.getId()) {
            case R.id.iv_card_1:
                index = 1;
                break;
            case R.id.iv_card_2:
                index = 2;
                break;
            case R.id.iv_card_3:
                index = 3;
                break;
            case R.id.iv_card_4:
                index = 4;
                break;
        }

        String[] list = bean.getImgurls().split(",");
        ArrayList<String> images = new ArrayList<>();
        for (String img : list) {
            images.add("https://oss.example/files/" + img);
        }

        ImageActivity.start(this, list[0], images, index, null);
    }
}
