/*
 * Shows picked image paths as square thumbnails with a delete badge, where an entry equal to "0"
 * stands for the add-picture slot. On bind, both views of a row record their adapter position as a
 * tag. The single onClick handler reads that tag back and tells the registered listener which
 * entry was tapped and whether the tap hit the delete badge.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseListAdapter;

import java.util.concurrent.CopyOnWriteArrayList;

public class ImageListItemAdapter extends BaseListAdapter<String, ImageListItemAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Side length in pixels, applied to each thumbnail in the holder constructor so that every
     * cell is square.
     */
    private int mItemWidth;
    public ImageListItemAdapter(Context context, CopyOnWriteArrayList<String> list, int itemWidth) {
        super(context, list);
        this.mItemWidth = itemWidth;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_public_daily, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String s = mData.get(position);
        //记录position属性到view的tag
        holder.image.setTag(R.id.position, position);
        holder.delete.setTag(R.id.position, position);
        // The add slot hides the delete badge, so only its image can be tapped, and its clicks
        // always report isDelete as false.
        if (TextUtils.equals(s, "0")) {
            holder.delete.setVisibility(View.GONE);
            holder.image.setImageResource(R.mipmap.add_pic);
            holder.image.setOnClickListener(this);
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            holder.image.setOnClickListener(this);
            // Empty strings and the literal "null" clear the image instead of being passed to
            // Glide.
            if (!TextUtils.isEmpty(s)&&!s.equals("null")) {
                Glide.with(mContext).load(s).into(holder.image);
            } else {
                holder.image.setImageDrawable(null);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image,delete;
        public ViewHolder(View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.iv_image);
            delete=itemView.findViewById(R.id.iv_delete);
            image.setOnClickListener(ImageListItemAdapter.this);
            delete.setOnClickListener(ImageListItemAdapter.this);
            ViewGroup.LayoutParams lp = image.getLayoutParams();
            lp.width = mItemWidth;
            lp.height = mItemWidth;
            image.setLayoutParams(lp);
        }
    }

    private OnItemClickListener mClickListener;
    @Override
    public void onClick(View v) {
        // The tag is rewritten on every bind, so it gives the row's current position even after
        // recycling. For example, tapping the badge of entry 2 calls onItemClick(2, true).
        int position = (int) v.getTag(R.id.position);
        if (null != mClickListener) {
            mClickListener.onItemClick(position, v.getId() == R.id.iv_delete ? true : false);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, boolean isDelete);
    }
}
