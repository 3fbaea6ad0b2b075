/*
 * Binds each medical case row to its name, its report date and a thumbnail taken from the first
 * entry of the case's picture list. The rows and the context come from BaseListAdapter through
 * mData and mContext. A row hides its image when the case has no usable picture name.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseListAdapter;
import com.tj.jinzao.model.Case;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Medical case rows: the first picture of the case, its name and report date. Row taps come from
 * MyRecyclerView.
 */
public class CaseListItemAdapter extends BaseListAdapter<Case, CaseListItemAdapter.ViewHolder> {

    public CaseListItemAdapter(Context context, CopyOnWriteArrayList<Case> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Case item = mData.get(position);
        holder.name.setText(item.getName());
        holder.date.setText(item.getReportTime());
        // imgurls holds comma-separated file names; the row shows the first one.
        String images = item.getImgurls();
        // split keeps a leading empty piece, so ",a.jpg" gives an empty first name, and the row
        // hides its image just as it does for null or empty input.
        String first = TextUtils.isEmpty(images) ? null : images.split(",")[0];
        if (TextUtils.isEmpty(first)) {
            // Clearing cancels any load still running for this recycled view, so an old picture
            // cannot land in the hidden image.
            Glide.with(mContext).clear(holder.image);
            holder.image.setVisibility(View.GONE);
        } else {
            // Visibility is reset on every bind because a holder may be reused from a row that hid
            // its image.
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(mContext).load("https://oss.example/files/" + first).into(holder.image);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name, date;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            name = itemView.findViewById(R.id.tv_name);
            date = itemView.findViewById(R.id.tv_date);
        }
    }
}
