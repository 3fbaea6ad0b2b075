/*
 * Binds rows of the city table cursor: the base class hands the cursor to onBindViewHolder, which
 * reads only the city name from its current row.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.base.RecyclerViewCursorAdapter;
import com.tj.jinzao.provider.ProviderContract;

/**
 * City names from the city table cursor. Row taps come from MyRecyclerView.
 */
public class CityItemAdapter extends RecyclerViewCursorAdapter<CityItemAdapter.ViewHolder> {

    public CityItemAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, Cursor cursor) {
        // getColumnIndex returns -1 when the column is missing from the cursor, and getString then
        // fails, so the query behind the cursor must include CITY_NAME.
        holder.name.setText(cursor.getString(cursor.getColumnIndex(ProviderContract.City.CITY_NAME)));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
