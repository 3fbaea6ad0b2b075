/*
 * Shows goods in a RecyclerView grid as an image, a title and a score with the points label. The
 * item width given to the constructor fixes each image's size, so every cell image has the same
 * dimensions whatever the source picture.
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
import com.tj.jinzao.model.Goods;

import java.util.concurrent.CopyOnWriteArrayList;

public class GoodsListItemAdapter extends BaseListAdapter<Goods, GoodsListItemAdapter.ViewHolder> {

    /**
     * Image width in pixels set by the caller; the ViewHolder constructor reads it, so it must be
     * known before rows are created.
     */
    private int mItemWidth;

    public GoodsListItemAdapter(Context context,CopyOnWriteArrayList<Goods> data,int itemWidth) {
        super(context, data);
        mItemWidth = itemWidth;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_goods_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Goods goods = mData.get(position);
        holder.name.setText(goods.getTitle());
        Glide.with(mContext).load("https://oss.media-store.example/files/" + goods.getImgurl()).into(holder.goods);
        holder.score.setText(goods.getScore() + "积分");
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView score;
        TextView status;
        ImageView goods;

        public ViewHolder(View view) {
            super(view);
            goods = (ImageView) view.findViewById(R.id.iv_goods);
            ViewGroup.LayoutParams lp = goods.getLayoutParams();
            lp.width = mItemWidth;
            // Height keeps a 160:134 width-to-height ratio using integer division, so a width of
            // 320 gives 320 * 134 / 160 = 268.
            lp.height = mItemWidth * 134 / 160;
            goods.setLayoutParams(lp);
            name = (TextView) view.findViewById(R.id.tv_name);
            score = (TextView) view.findViewById(R.id.tv_score);
        }
    }
}
