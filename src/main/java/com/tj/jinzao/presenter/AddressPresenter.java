/*
 * Loads and edits the signed-in user's delivery addresses through mApiService, redeems an item
 * against a chosen address, and parses a province list bundled in the app assets. Each network
 * method registers a SubscriberCallBack with addSubscription. Results go to the view's single
 * onRequestSuccess(List<Address>) callback, so single records are wrapped in a one-element list.
 * Set-default and delete send a placeholder Address with id -1 instead of server data. Exchange
 * does not call onRequestSuccess; it shows a toast and closes the screen. getCityList depends on
 * getJson, which reads through the view's Context, so the view must still be attached.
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

public class AddressPresenter extends BasePresenter<IBaseView<List<Address>>> {
    public AddressPresenter(IBaseView<List<Address>> view) {
        super(view);
    }
    public void getAddressList() {
        // The id comes from UserManager's current user; getUser() is dereferenced directly, so a
        // user must be logged in before this is called.
        long userId = UserManager.getInstance().getUser().getId();
        // No isShowProgress override here, so whether a progress indicator appears is left to
        // SubscriberCallBack's default.
        addSubscription(mApiService.getAddressList(userId), new SubscriberCallBack<List<Address>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<Address> data) {
                // The null check covers a view that has been cleared before the response arrives,
                // since the callback runs after the request completes.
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
                // The one Address returned by the server is wrapped in a one-element list to fit
                // the view's List<Address> callback.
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
        // Update is keyed by the address id alone; unlike addAddress, no user id is sent.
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
        // This endpoint answers with a String, so there is no Address to pass on.
        addSubscription(mApiService.setDefaultAddress(id), new SubscriberCallBack<String >(mView.getContext()) {
            @Override
            protected void onSuccess(String data) {
                // A blank Address with id -1 serves as a success marker; a view can check for id
                // -1 and reload instead of showing this object.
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
                // The Address in the response is ignored and the same id -1 marker as
                // setDefaultAddress is sent, so the view handles both operations the same way.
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
        // Success here skips onRequestSuccess entirely; failure still goes to onRequestError like
        // the other calls.
        addSubscription(mApiService.exchange(userId,id,addressId), new SubscriberCallBack<String>(mView.getContext()) {
            @Override
            protected void onSuccess(String data) {
                if (mView != null) {
                    ToastUtils.showToast(mView.getContext(),"兑换成功");
                    // finish() is called on the view's context, so the screen closes right after
                    // the toast is posted.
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
     * Reads assets/province.json line by line into one string. Dropping the line breaks does not
     * change the JSON, because newlines are only whitespace between tokens. On an IOException the
     * text read so far, possibly empty, is returned, and the reader is closed in finally in every
     * case.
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
     * Parses the asset text as a JSON array and maps each element to ProvinceCity with Gson. Any
     * failure returns null rather than a partial list, and callers must check for it. Failures
     * include an empty string from getJson, malformed JSON, or a non-object element that makes
     * optJSONObject return null.
     */
    public ArrayList<ProvinceCity> getCityList() {
        String json = getJson();
        ArrayList<ProvinceCity> cityList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is turned back into text so Gson can bind it; a file holding three
                // objects yields a three-entry list in file order.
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
