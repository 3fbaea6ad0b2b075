/*
 * Mirrors AddressPresenter: it reads the current user's delivery addresses from mApiService and
 * adds, updates, sets default on, deletes and redeems against them. It also parses the bundled
 * province.json asset. Each network call goes through addSubscription with a SubscriberCallBack,
 * and successes reach the view as a List<Address>. Set-default and delete report a placeholder
 * Address with id -1. Exchange instead shows a toast and finishes the screen. Reading the asset
 * uses the view's Context, so the view must be attached when getCityList runs.
 */
package com.tj.jinzao.presenter;

import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.Address;
import com.tj.jinzao.model.ProvinceCity;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ChatPresenter extends BasePresenter<IBaseView<List<Address>>> {
    public ChatPresenter(IBaseView<List<Address>> view) {
        super(view);
    }

    public void getAddressList() {
        // getUser() is used without a null check, so a logged-in user is required.
        long userId = UserManager.getInstance().getUser().getId();
        // Progress display falls back to SubscriberCallBack's default because isShowProgress is
        // not overridden here.
        addSubscription(mApiService.getAddressList(userId), new SubscriberCallBack<List<Address>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<Address> data) {
                // The view may be null by the time the response arrives, so every callback checks
                // it first.
                if (mView != null) {
                    mView.onRequestSuccess(data);
                }
            }

            @Override
            protected void onFailure(ResultResponse result) {
                if (mView != null) {
                    mView.onRequestError(result.getMessage());
                }
            }
        });
    }


    public void addAddress(String contact,String mobile,String province,String city,
                              String district,String detail) {
        long userId = UserManager.getInstance().getUser().getId();
        addSubscription(mApiService.addAddress(userId,contact,mobile,province,city,district,detail),
                new SubscriberCallBack<Address>(mView.getContext()) {
            @Override
            protected void onSuccess(Address data) {
                // The created address is wrapped in a one-element list for the view's list
                // callback.
                List<Address> lists = new ArrayList<>();
                lists.add(data);
                if (mView != null) {
                    mView.onRequestSuccess(lists);
                }
            }

            @Override
            protected void onFailure(ResultResponse result) {
                if (mView != null) {
                    mView.onRequestError(result.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }


    public void updateAddress(int id,String contact,String mobile,String province,String city,
                              String district,String detail) {
        // The address id identifies the record; no user id is included in the update.
        addSubscription(mApiService.updateAddress(id,contact,mobile,province,city,district,detail),
                new SubscriberCallBack<Address>(mView.getContext()) {
                    @Override
                    protected void onSuccess(Address data) {
                        List<Address> lists = new ArrayList<>();
                        lists.add(data);
                        if (mView != null) {
                            mView.onRequestSuccess(lists);
                        }
                    }

                    @Override
                    protected void onFailure(ResultResponse result) {
                        if (mView != null) {
                            mView.onRequestError(result.getMessage());
                        }
                    }

                    @Override
                    protected boolean isShowProgress() {
                        return true;
                    }
                });
    }

    public void setDefaultAddress(int id) {
        addSubscription(mApiService.setDefaultAddress(id), new SubscriberCallBack<String >(mView.getContext()) {
            @Override
            protected void onSuccess(String data) {
                // The String reply carries no address, so a blank Address with id -1 marks success
                // for the view.
                Address address = new Address();
                address.setId(-1);
                List<Address> lists = new ArrayList<>();
                lists.add(address);
                if (mView != null) {
                    mView.onRequestSuccess(lists);
                }
            }

            @Override
            protected void onFailure(ResultResponse result) {
                if (mView != null) {
                    mView.onRequestError(result.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    public void deleteAddress(int id) {
        addSubscription(mApiService.deleteAddress(id), new SubscriberCallBack<Address>(mView.getContext()) {
            @Override
            protected void onSuccess(Address data) {
                // The deleted Address in the response is not passed on; the id -1 marker is used
                // instead, the same as for set-default.
                Address address = new Address();
                address.setId(-1);
                List<Address> lists = new ArrayList<>();
                lists.add(address);
                if (mView != null) {
                    mView.onRequestSuccess(lists);
                }
            }

            @Override
            protected void onFailure(ResultResponse result) {
                if (mView != null) {
                    mView.onRequestError(result.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    public void exchange(int id,int addressId) {
        long userId = UserManager.getInstance().getUser().getId();
        addSubscription(mApiService.exchange(userId,id,addressId), new SubscriberCallBack<String>(mView.getContext()) {
            @Override
            protected void onSuccess(String data) {
                // On success the view gets a toast and its context is finished instead of an
                // onRequestSuccess call.
                if (mView != null) {
                    ToastUtils.showToast(mView.getContext(),"兑换成功");
                    mView.getContext().finish();
                }
            }

            @Override
            protected void onFailure(ResultResponse result) {
                if (mView != null) {
                    mView.onRequestError(result.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    /**
     * Concatenates the lines of assets/province.json without separators, which leaves the JSON
     * meaning unchanged. An IOException yields whatever was read so far, possibly "", and the
     * reader is closed in finally whenever it was opened.
     */
    private String getJson() {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = mView.getContext().getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open("province.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Any parse or binding error makes this return null instead of a partial list. That includes
     * an empty input, bad JSON, or an element that is not an object. Otherwise each array element
     * becomes one ProvinceCity, in file order.
     */
    public ArrayList<ProvinceCity> getCityList() {
        String json = getJson();
        ArrayList<ProvinceCity> cityList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                ProvinceCity provinceCity = gson.fromJson(jsonArray.optJSONObject(i).toString(),ProvinceCity.class);
                cityList.add(provinceCity);
            }
            return cityList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
