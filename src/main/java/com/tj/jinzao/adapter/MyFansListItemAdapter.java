/*
 * Binds a follow/fan list. Each FollowFan row shows the followed user's avatar, nickname, diary
 * count and fan count, plus a follow button. The button text depends on the tag given to the
 * constructor. Tapping the button passes getFollowUid() to the listener set with setListener. The
 * adapter changes no data itself, so the caller updates the list and refreshes after a tap.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseListAdapter;
import com.tj.jinzao.model.FollowFan;
import com.tj.jinzao.widgets.RoundedImageView;

import java.util.concurrent.CopyOnWriteArrayList;

public class MyFansListItemAdapter extends BaseListAdapter<FollowFan, MyFansListItemAdapter.ViewHolder> {

    /**
     * Must be non-null, since equals is called on it for every bound row; "2" makes every row read
     * as followed.
     */
    private String mTag;

    public MyFansListItemAdapter(Context context, CopyOnWriteArrayList data, String tag) {
        super(context, data);
        mTag = tag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fans_list, parent, false);
        return new MyFansListItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FollowFan user = mData.get(position);
        // Rows without a follow user fall back to a blank name, zero counts and a default avatar,
        // overwriting whatever a recycled holder showed.
        if (user != null && user.getFollowUser() != null){
            holder.name.setText(user.getFollowUser().getNickname());
            holder.number.setText(user.getFollowUser().getCircleCount() + "篇日记 " + user.getFollowUser().getFans() + "个粉丝");
            // The avatar path is joined to the fixed file-host prefix before Glide loads it.
            Glide.with(mContext).load("https://oss.media.example/files/" + user.getFollowUser().getImgurl()).into(holder.head);
        }else {
            holder.name.setText("");
            holder.number.setText("0篇日记0个粉丝");
            Glide.with(mContext).load(R.mipmap.default_head_women).into(holder.head);
        }

        if (mTag.equals("2")){
            holder.follow.setText("已关注");
        }else {
            // For any tag other than "2", the followed text appears only for mutual fans; a null
            // row reads as not followed.
            if (user != null && user.isMutualFans()){
                holder.follow.setText("已关注");
            }else {
                holder.follow.setText("关注");
            }
        }
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // user is captured per bind, so the tap reports the row bound last; a null row
                // never calls the listener.
                if (mListener != null && user != null){
                    mListener.onClickAttent(user.getFollowUid());
                }
            }
        });
        // Stores the bound position under R.id.position and refreshes it on every bind, so code
        // reading the button's tags finds the current row.
        holder.follow.setTag(R.id.position,position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView head;
        TextView name;
        TextView number;
        TextView follow;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
            number = (TextView) view.findViewById(R.id.tv_number);
            follow = (TextView) view.findViewById(R.id.tv_follow);
            head = (RoundedImageView) view.findViewById(R.id.iv_head);
        }
    }

    private MyFansListItemAdapter.onClickLinstener mListener;
    public void setListener(MyFansListItemAdapter.onClickLinstener linstener) {
        this.mListener = linstener;
    }

    public interface onClickLinstener{
        void onClickAttent(long id);
    }
}
