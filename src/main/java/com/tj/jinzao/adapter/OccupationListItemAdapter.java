/*
 * Shows one text row per occupation item in a RecyclerView: the base list adapter holds the items
 * in mData, each row is inflated from item_occupation_list, and binding writes the item's name
 * into the row's tv_name view.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseListAdapter;
import com.tj.jinzao.model.Occupation;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Occupation names of the selected group. Row taps come from MyRecyclerView.
 */
public class OccupationListItemAdapter extends BaseListAdapter<Occupation.ItemsBean, OccupationListItemAdapter.ViewHolder> {

    public OccupationListItemAdapter(Context context, CopyOnWriteArrayList<Occupation.ItemsBean> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView, while the RecyclerView itself does the attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_occupation_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(mData.get(position).getItemName());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
