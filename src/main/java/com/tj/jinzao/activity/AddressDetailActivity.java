/*
 * Form for adding or editing a delivery address. An Address passed in the intent under "address"
 * prefills the fields; without one, a blank Address is used. A three-wheel ChooseBottomDialog
 * picks province, city and area from the presenter's city list, and mIndex1 to mIndex3 track the
 * selected positions so each wheel's options follow the one above it. The save button validates
 * the fields, splits the area label back into three names and calls the presenter to update
 * (non-zero id) or add; success closes the screen.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.model.Address;
import com.tj.jinzao.model.ProvinceCity;
import com.tj.jinzao.presenter.AddressPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.ChooseBottomDialog;

import java.util.ArrayList;
import java.util.List;

public class AddressDetailActivity extends BaseActivity implements IBaseView<List<Address>>, ChooseBottomDialog.OnWheelValueListener {

    EditText mNameView;

    EditText mPhoneView;

    TextView mAreaView;

    EditText mAddressView;

    private AddressPresenter mPresenter;
    private Address mAddress;
    private List<ProvinceCity> mCityList;
    private ChooseBottomDialog mDialog;

    /**
     * Positions in mCityList of the selected province, its city and that city's area, kept in step
     * with the dialog's wheels.
     */
    private int mIndex1;
    private int mIndex2;
    private int mIndex3;

    @Override
    protected void setupView() {
        super.setupView();
        mPresenter = new AddressPresenter(this);
        mAddress = (Address) getIntent().getSerializableExtra("address");
        if (mAddress == null) {
            mAddress = new Address();
        } else {
            mNameView.setText(mAddress.getName());
            // Overwritten two lines later by the full province、city、area label, which the save
            // step depends on.
            mAreaView.setText(mAddress.getArea());
            String area = mAddress.getProvince() + "、" + mAddress.getCity() + "、" + mAddress.getArea();
            mAreaView.setText(area);
            mPhoneView.setText(mAddress.getMobile());
            mAddressView.setText(mAddress.getDetail());
        }
        // Must run after mAddress is set, since the starting indices come from its names.
        initList();
    }

    private void initList() {
        mCityList = mPresenter.getCityList();
        mIndex1 = getIndex1();
        mIndex2 = getIndex2();
        mIndex3 = getIndex3();
    }

    public void chooseCity() {
        mDialog = new ChooseBottomDialog(this);
        mDialog.setValueListener(AddressDetailActivity.this);
        // Opens with the province list, the cities of the current province and the areas of the
        // current city, and uses the address's names as the initial selection.
        mDialog.setData(getProvince(), getCityList(mIndex1), getAreaList(mIndex1,mIndex2), mAddress.getProvince(), mAddress.getCity(), mAddress.getArea());
        mDialog.show();
    }

    private int getIndex1() {
        String province = mAddress.getProvince();
        int index = 0;
        // A linear search by name. An empty name or no match gives 0, so the wheel starts on the
        // first province; for example, a province equal to the third entry's name returns 2.
        if (!TextUtils.isEmpty(province)) {
            for (ProvinceCity provinceCity : mCityList) {
                if (TextUtils.equals(provinceCity.getName(), province)) {
                    return index;
                }
                index++;
            }
        }
        return 0;
    }

    private int getIndex2() {
        String city = mAddress.getCity();
        int index = 0;
        if (!TextUtils.isEmpty(city)) {
            // Searches only the cities of the province that getIndex1 finds, so a city name under
            // another province is not matched.
            List<ProvinceCity.CityBean> cityList = mCityList.get(getIndex1()).getCityList();
            for (ProvinceCity.CityBean cityBean : cityList) {
                if (TextUtils.equals(cityBean.getName(), city)) {
                    return index;
                }
                index++;
            }
        }
        return 0;
    }

    private int getIndex3() {
        String area = mAddress.getArea();
        int index = 0;
        if (!TextUtils.isEmpty(area)) {
            List<String> areaList = mCityList.get(getIndex1()).getCityList().get(getIndex2()).getArea();
            for (String areas : areaList) {
                if (TextUtils.equals(areas, area)) {
                    return index;
                }
                index++;
            }
        }
        return 0;
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_address_detail;
    }

    @Override
    protected CharSequence getRightButtonText() {
        return "保存";
    }

    @Override
    protected void clickRightButton() {
        String name = mNameView.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "请输入收件人");
            return;
        }
        String phone = mPhoneView.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "请输入手机号");
            return;
        }
        String area = mAreaView.getText().toString().trim();
        if (TextUtils.isEmpty(area)) {
            ToastUtils.showToast(this, "请选择城市");
            return;
        }
        String address = mAddressView.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast(this, "请输入详细地址");
            return;
        }
        // The label is built only by joining three names with 、 (in setupView and onValueChanged),
        // so the split gives province, city and county in that order.
        String[] areaNames = area.split("、");
        String province = areaNames[0];
        String city = areaNames[1];
        String county = areaNames[2];
        // A non-zero id means an existing address to update; an id of 0 goes to addAddress.
        if (mAddress.getId() != 0) {
            mPresenter.updateAddress(mAddress.getId(), name, phone, province, city, county, address);
        } else {
            mPresenter.addAddress(name, phone, province, city, county, address);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onValueChanged(String province, String city, String area) {
        // Keeps mAddress's names matching the picked values and rebuilds the label in the format
        // the save step splits.
        mAddress.setProvince(province);
        mAddress.setCity(city);
        mAddress.setArea(area);
        String cityName = mAddress.getProvince() + "、" + mAddress.getCity() + "、" + mAddress.getArea();
        mAreaView.setText(cityName);
    }

    // flag: 0 = province wheel, 1 = city wheel, 2 = area wheel
    @Override
    public void onValueChanging(int value, int flag) {
        if (flag == 0) {
            // A new province invalidates the lower wheels: both are reloaded for the first city of
            // that province and their indices reset. For example, moving from 0 to 3 shows
            // province 3's cities and the areas of its city 0.
            if (value != mIndex1) {
                mDialog.refreshData(1, getCityList(value), "");
                mDialog.refreshData(2, getAreaList(value,0), "");
                mIndex2 = 0;
                mIndex3 = 0;
            }
            mIndex1 = value;
        } else if (flag == 1) {
            // A new city reloads only the area wheel, using the current province index.
            if (value != mIndex2) {
                mDialog.refreshData(2, getAreaList(mIndex1,value), "");
            }
            mIndex2 = value;
        } else if (flag == 2) {
            mIndex3 = value;
        }
    }

    private List<String> getCityList(int index) {
        // Maps the province's CityBean entries to their names in order, so wheel positions match
        // indices into the model list.
        List<ProvinceCity.CityBean> list = mCityList.get(index).getCityList();
        List<String> cityList = new ArrayList<>();
        for (ProvinceCity.CityBean cityBean : list) {
            cityList.add(cityBean.getName());
        }
        return cityList;
    }

    private List<String> getAreaList(int index1, int index2) {
        return mCityList.get(index1).getCityList().get(index2).getArea();
    }

    private List<String> getProvince() {
        List<String> provinceList = new ArrayList<>();
        for (ProvinceCity provinceCity : mCityList) {
            provinceList.add(provinceCity.getName());
        }
        return provinceList;
    }

    @Override
    public void onRequestSuccess(List<Address> list) {
        // Any successful save response closes the form; the returned list is not used.
        ToastUtils.showToast(this, "保存成功！");
        finish();
    }

    @Override
    public void onRequestError(String message) {

    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void onRequestNoData(String message) {

    }
}
