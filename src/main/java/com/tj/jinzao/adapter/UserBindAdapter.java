/*
 * Shows bound users in a RecyclerView. Each row gets the user's nickname, an optional expiry time,
 * a lock-type label with a matching background, and an avatar that Glide loads from a fixed media
 * base plus the user's image path. Row data comes from mData in BaseListAdapter, and holders
 * receive their views from ButterKnife through the generated binding class.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseListAdapter;
import com.tj.jinzao.model.User;
import com.tj.jinzao.widgets.RoundedImageView;

import java.util.concurrent.CopyOnWriteArrayList;

public class UserBindAdapter extends BaseListAdapter<User, UserBindAdapter
        .ViewHolder> {
    public UserBindAdapter(Context context, CopyOnWriteArrayList data) {
        super(context, data);
    }

    @Override
    public UserBindAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row proper layout parameters, while
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_bind_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserBindAdapter.ViewHolder holder, int position) {
        User user = mData.get(position);
        holder.tvName.setText(user.getNickname());
        // A null or empty lockTime hides the time with INVISIBLE, which still reserves its space
        // in the row.
        if (TextUtils.isEmpty(user.getLockTime())) {
            holder.time.setVisibility(View.INVISIBLE);
        } else {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText("到期时间：" + user.getLockTime());
        }
        // Only the exact string "1" gives the permanent label. Null, empty or any other value
        // falls through to the temporary one, and putting the literal first avoids a null check.
        if ("1".equals(user.getLockType())) {
            holder.btType.setText("永久锁定");
            holder.btType.setBackground(mContext.getResources().getDrawable(R.drawable.user_bind__all_ground));
        } else {
            holder.btType.setText("临时锁定");
            holder.btType.setBackground(mContext.getResources().getDrawable(R.drawable.user_bind_ground));
        }
        Glide.with(mContext).load("https://oss.sample.example/media/" + user.getImgurl()).into(holder.ivHead);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivHead;
        TextView tvName;
        TextView time;
        Button btType;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife assigns the four package-visible fields, which must not be private for
            // the generated binding to set them.
            ButterKnife.bind(this, itemView);
        }
    }
}
