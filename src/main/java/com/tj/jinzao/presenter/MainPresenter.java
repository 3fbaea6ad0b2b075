/*
 * Loads the user's profile and family members, adds a family member, and resolves the device's
 * city from network location, reporting each result to an IMainView. getCityByLocation stores the
 * application context and a Geocoder in static fields that the location listener later reuses. It
 * takes the last known network fix at once and then asks for updates. Each fix is turned into a
 * city name on a background AsyncTask, which also saves the city and coordinates through Settings
 * before posting the name to the view. detachView removes the listener through the stored context
 * before the base class detaches.
 */
package com.tj.jinzao.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.IMainView;
import com.tj.jinzao.common.Settings;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.model.FamilyMember;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;

import java.util.List;
import java.util.Locale;

public class MainPresenter extends BasePresenter<IMainView<List<Article>>> {
    /**
     * Static, so the stored context and geocoder are shared by every MainPresenter instance and
     * the most recent getCityByLocation call wins; sContext holds the application context, not the
     * caller's.
     */
    public static Context sContext;
    public static Geocoder sGeocoder;

    public MainPresenter(IMainView<List<Article>> iView) {
        super(iView);
    }

    public void getPersonData(long accid) {
        addSubscription(mApiService.getUserInfo(accid), new  SubscriberCallBack<User>(mView.getContext()) {
            @Override
            protected void onSuccess(User o) {
                if (mView != null) {
                    mView.onUserInfoSuccess(o);
                }
            }

            @Override
            protected void onFailure(ResultResponse response) {
                if (mView != null)
                    mView.onUserInfoFailed(response);
            }

            // A paged reply is routed to onUserInfoFailed with null, so the view's failure handler
            // must accept a null response.
            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {
                if (mView != null)
                    mView.onUserInfoFailed(null);
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }
        });
    }

    public void getFamilyList(){
        // The owner id comes from UserManager, so it must hold a user; a null user throws here
        // before any request is sent.
        long userId=  UserManager.getInstance().getUser().getId();
        addSubscription(mApiService.getFamilyMemberList(userId), new SubscriberCallBack<List<FamilyMember> >(mView.getContext()) {
            @Override
            protected void onSuccess(List<FamilyMember> o) {
                if (mView != null) {
                    mView.getFamily(o);
                }
            }

            @Override
            protected void onFailure(ResultResponse response) {
                if (mView != null)
                    mView.onRequestError(response.getMessage());
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    public void addFamily(String name){
        long userId=  UserManager.getInstance().getUser().getId();
        addSubscription(mApiService.addFamilyMember(userId,name), new SubscriberCallBack<FamilyMember>(mView.getContext()) {
            @Override
            protected void onSuccess(FamilyMember o) {
                if (mView != null) {
                    mView.addFamily(o);
                }
            }

            @Override
            protected void onFailure(ResultResponse response) {
                if (mView != null)
                    mView.onRequestError(response.getMessage());
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }
    public void getCityByLocation(Context context) {
        sContext = context.getApplicationContext();
        sGeocoder = new Geocoder(context, Locale.getDefault());
        Location location;
        LocationManager locationManager;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // 获取GPS信息
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Both coarse and fine permission must be granted; a null last fix still runs the
            // task, where cityName then stays null and the view is not told.
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            new GetCityNameByGeocoder(context, sGeocoder).execute(location);
            // The 300000 ms (five minutes) and 500 metre values are the minimum time and distance
            // hints between updates, each delivered to sLocationListener.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 300000, 500, sLocationListener);
        } else {
            // Without both permissions the user is asked for them with request code 1 and no
            // location work starts; this cast needs the passed context to be an Activity.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
    }

    @Override
    public void detachView() {
        if (sContext != null) {
            ((LocationManager) sContext.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(sLocationListener);
        }
        super.detachView();
    }

    /**
     * A per-instance listener, so detachView removes only this presenter's registration; each fix
     * starts a new lookup task with the static context and geocoder.
     */
    private final LocationListener sLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            new GetCityNameByGeocoder(sContext, sGeocoder).execute(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };
    /**
     * 通过Location获取城市名
     */
    public class GetCityNameByGeocoder extends AsyncTask<Location, Void, String> {
        private Geocoder geocoder;
        private Context context;
        private RecyclerView weatherrecycler;

        public GetCityNameByGeocoder(Context context, Geocoder geocoder) {
            this.context = context;
            this.geocoder = geocoder;
        }

        @Override
        protected String doInBackground(Location... params) {
            // Runs on a background thread, so the geocoder lookup and the Settings write in
            // getCityName stay off the main thread; only the first location passed to execute is
            // used.
            return getCityName(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Null comes only from a null location and skips the view; a real fix with no address
            // keeps the starting "" and that empty string is still delivered.
            if (result != null) {
                 if(mView!=null) mView.onLocation(result);
            }
        }

        private String getCityName(Location location) {
            String cityName = null;
            List<Address> addresses = null;
            double latitude = 0, longitude = 0;
            if (null != location) {
                cityName = "";
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
            // Any exception from the geocoder is printed and leaves addresses null, which keeps
            // the earlier cityName.
            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != addresses && addresses.size() > 0) {
                Address address = addresses.get(0);
                String subLocality = address.getSubLocality(); // 区
                cityName = address.getLocality();
            }
            // 上面方法得到的城市名会有市这个后缀，简单处理省略掉
            if (!TextUtils.isEmpty(cityName) && cityName.length() > 0) {
                // The last character is dropped whatever it is: a three-character locality becomes
                // its first two characters, and a one-character one becomes "".
                cityName = cityName.substring(0, cityName.length() - 1);
            }
            if(mView!=null) Settings.saveCity(mView.getContext(),cityName, latitude, longitude);
            return cityName;
        }
    }


}
