/*
 * Binds points-exchange records: each row shows the order time and, when the record carries a
 * product, the product's title, its price in points and its picture loaded by Glide. The rows come
 * from BaseListAdapter's mData.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseListAdapter;
import com.tj.jinzao.model.ExchangeRecord;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Exchange-record rows: the product's picture, title and price in points, and the order time.
 * Row taps come from MyRecyclerView.
 */
public class ExchangeRecordListItemAdapter extends BaseListAdapter<ExchangeRecord, ExchangeRecordListItemAdapter.ViewHolder> {

    public ExchangeRecordListItemAdapter(Context context, CopyOnWriteArrayList<ExchangeRecord> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange_record_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ExchangeRecord record = mData.get(position);
        holder.date.setText(record.getCreateTime());
        // A record without a product still shows its time. The other views are blanked so that a
        // recycled row does not keep the previous record's product.
        if (record.getProduct() != null) {
            holder.name.setText(record.getProduct().getTitle());
            // The unit is appended to the score, so a score of 120 shows as "120积分".
            holder.score.setText(record.getProduct().getScore() + "积分");
            // The image url is used as is, like the detail screen does.
            Glide.with(mContext).load(record.getProduct().getImgurl()).into(holder.head);
        } else {
            holder.name.setText("");
            holder.score.setText("");
            // Clearing also cancels a load still pending for this recycled view, so no earlier
            // picture appears later.
            Glide.with(mContext).clear(holder.head);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView head;
        TextView name, score, date;

        public ViewHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.iv_head);
            name = itemView.findViewById(R.id.tv_name);
            score = itemView.findViewById(R.id.tv_score);
            date = itemView.findViewById(R.id.tv_date);
        }
    }
}
