/*
 * Shows one exchange record passed in the launching intent: setupView calls bindData, which reads
 * the serialized record and copies its product image, title and score, recipient, phone, address,
 * order number, date and courier details into the bound views.
 */
package com.tj.jinzao.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.model.ExchangeRecord;

public class ExchangeRecordDetailActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView mHeadView;

    @BindView(R.id.tv_name)
    TextView mGoodNameView;//标题
    @BindView(R.id.tv_score)
    TextView mScoreView;//积分

    @BindView(R.id.tv_user)
    TextView mUserView;//收件人
    @BindView(R.id.tv_phone)
    TextView mPhoneView;//收件人电话
    @BindView(R.id.tv_address)
    TextView mAddressView;//收件地址

    @BindView(R.id.tv_order)
    TextView mOrderView;//订单号
    @BindView(R.id.tv_date)
    TextView mDateView;//创建日期
    @BindView(R.id.tv_info)
    TextView mInfoView;//物流
    @BindView(R.id.tv_express)
    TextView mExpressView;//快递订单号

    private ExchangeRecord mRecord;
    @Override
    protected void setupView() {
        super.setupView();
        bindData();
    }

    public void bindData(){
        // The caller must put a Serializable ExchangeRecord under the key "record"; if none is
        // there the result is null and every view keeps its layout text.
        mRecord = (ExchangeRecord) getIntent().getSerializableExtra("record");

        if (mRecord !=null){

            // Glide fetches the product image and puts it into mHeadView once it has loaded.
            Glide.with(this).load(mRecord.getProduct().getImgurl()).into(mHeadView);
            mGoodNameView.setText(mRecord.getProduct().getTitle());
            // The score gets the points label appended, e.g. a score of 200 shows as 200积分.
            mScoreView.setText(mRecord.getProduct().getScore()+"积分");
            mUserView.setText(mRecord.getName());
            // String.valueOf turns the mobile value into text, so a numeric value is never taken
            // by setText as a resource id.
            mPhoneView.setText(String.valueOf(mRecord.getMobile()));
            mAddressView.setText(mRecord.getAddress());
            mOrderView.setText(mRecord.getOrdernum());
            mDateView.setText(mRecord.getCreateTime());
            mInfoView.setText(mRecord.getExpressName());
            mExpressView.setText(mRecord.getExpressNo());

        }
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_exchange_record_detail;
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }
}
