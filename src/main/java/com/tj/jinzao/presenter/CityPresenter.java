/*
 * Reads the distinct father_name values from the city content provider, ordered by city_code, and
 * returns them as a list of strings. The query runs synchronously through the view's
 * ContentResolver. The method returns null when no rows match or any exception occurs, and the
 * cursor is always closed.
 */
package com.tj.jinzao.presenter;

import android.database.Cursor;

import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.model.City;
import com.tj.jinzao.provider.ProviderContract;

import java.util.ArrayList;
import java.util.List;

public class CityPresenter extends BasePresenter<IBaseView<List<City>>> {
    public CityPresenter(IBaseView<List<City>> view) {
        super(view);
    }

    public List<String> getCityList() {
        Cursor cursor = null;
        try {
            String[] projection = new String[]{
                    "father_name"
            };
            // The always-true selection carries a group by clause so that, once placed in the
            // query's WHERE text, rows collapse to one per father_name.
            String selection = "0=0 group by father_name";
            String sortOrder = "city_code ASC";
            cursor = mView.getContext().getContentResolver().query(ProviderContract.City.CONTENT_URI,
                    projection,
                    selection,
                    null,
                    sortOrder);
            // An empty or null cursor falls through to return null, not an empty list. The
            // do-while reads column 0 from the first row onward until moveToNext returns false.
            if (cursor != null && cursor.getCount() > 0) {
                List<String> cityList = new ArrayList<>();
                cursor.moveToFirst();
                do {
                    String name = cursor.getString(0);
                    cityList.add(name);
                } while (cursor.moveToNext());
                return cityList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on the success, empty and exception paths
            // alike.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
