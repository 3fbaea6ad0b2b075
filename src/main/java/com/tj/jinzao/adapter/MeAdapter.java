/*
 * Builds a menu-style RecyclerView list from Pair entries, each giving an icon resource and a
 * label, and shows an extra blank view in one fixed row.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseListAdapter;

import java.util.concurrent.CopyOnWriteArrayList;

public class MeAdapter extends BaseListAdapter<Pair, MeAdapter.ViewHolder> {


    public MeAdapter(Context context, CopyOnWriteArrayList<Pair> list) {
        super(context, list);
    }


        @Override

        public ViewHolder onCreateViewHolder (ViewGroup parent,int viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder (ViewHolder holder,int position){
        Pair pair=mData.get(position);
        // The raw Pair forces casts: first must be an Integer drawable id and second a
        // CharSequence, or binding throws ClassCastException.
        holder.icon.setImageResource((int)pair.first);
            holder.name.setText((CharSequence) pair.second);
        // Only the row at index 4, the fifth entry, shows the blank view. Every other row hides it
        // with GONE, so a recycled row does not carry it over.
        if (position==4){
            holder.blank.setVisibility(View.VISIBLE);
        } else {
            holder.blank.setVisibility(View.GONE);
        }

        }



        public class ViewHolder extends RecyclerView.ViewHolder {
           ImageView icon;
           TextView name;
           View blank;

            public ViewHolder(View itemView) {
                super(itemView);

                name = itemView.findViewById(R.id.tv_name);
                icon = itemView.findViewById(R.id.iv_icon);
                blank = itemView.findViewById(R.id.blank);


            }
        }


}
