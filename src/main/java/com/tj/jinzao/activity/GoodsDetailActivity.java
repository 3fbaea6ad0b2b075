/*
 * Shows one goods item passed in the intent and exchanges it for points to a chosen address. Setup
 * fills the views, then asks AddressPresenter for the address list. The first default address in
 * that list is preselected, and chooseAddress can replace it through AddressActivity. exchange
 * sends the goods id and the address id to the presenter.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.model.Address;
import com.tj.jinzao.model.Goods;
import com.tj.jinzao.presenter.AddressPresenter;
import com.tj.jinzao.utils.ToastUtils;

import java.util.List;

public class GoodsDetailActivity extends BaseActivity implements IBaseView<List<Address>> {
    ImageView mImageView;
    TextView mNameView;
    TextView mScoreView;
    TextView mDescView;
    TextView mAddressView;

    private Address mAddress;
    private AddressPresenter mPresenter;
    private Goods mGoods;

    @Override
    protected void setupView() {
        super.setupView();
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        // The image takes half the screen width with a 229:209 height ratio. For a width of 1080,
        // 540 * 229 / 209 gives 591 after integer division.
        params.width = Constant.SCREEN_WIDTH / 2;
        params.height = Constant.SCREEN_WIDTH / 2 * 229 / 209;
        mImageView.setLayoutParams(params);
        mGoods = (Goods) getIntent().getSerializableExtra("goods");
        // Without goods the views stay empty and no presenter is created, which is why onDestroy
        // checks for null.
        if(mGoods == null){
            return;
        }
        mNameView.setText(mGoods.getTitle());
        // The content is HTML and is rendered as styled text.
        mDescView.setText(Html.fromHtml(mGoods.getContent()));
        mScoreView.setText(mGoods.getScore() + "积分");
        Glide.with(this).load("https://oss.shop.example/media/" + mGoods.getImgurl()).into(mImageView);
        mPresenter = new AddressPresenter(this);
        mPresenter.getAddressList();
    }

    void chooseAddress(){
        startActivityForResult(new Intent(this, AddressActivity.class), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // A null data intent throws here; the empty catch absorbs it and keeps the current
            // address.
            try {
                mAddress = (Address) data.getSerializableExtra("address");
                if (mAddress != null) {
                    mAddressView.setText(mAddress.getAddress());
                }
            } catch (Exception e) {

            }
        }
    }

    public void exchange(){
        // An exchange needs an address, either the default from the list or one picked through
        // chooseAddress.
        if(mAddress == null){
            ToastUtils.showToast(this, "请输入地址");
        } else {
            mPresenter.exchange(mGoods.getId(), mAddress.getId());
        }

    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPresenter != null){
            mPresenter.detachView();
        }
    }

    @Override
    public void onRequestSuccess(List<Address> data) {
        // Takes the first address flagged as default. If none is flagged, mAddress stays as it
        // was.
        for(Address address : data){
            if(address.isIsDefault()){
                mAddress = address;
                mAddressView.setText(address.getAddress());
                break;
            }
        }
    }

    @Override
    public void onRequestError(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestNoData(String msg) {

    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_goods_detail;
    }
}
