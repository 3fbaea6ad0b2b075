/*
 * Binds LiveBean entries into RecyclerView cards showing the host's avatar and nickname, title,
 * start time, viewer count, cover image and a live-status badge. Image paths from the bean and its
 * web user are appended to a fixed file-host prefix and loaded with Glide. Every text field is set
 * on each bind, so a recycled card shows no stale text; a null bean leaves the card as it was.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseListAdapter;
import com.tj.jinzao.model.LiveBean;
import com.tj.jinzao.widgets.RoundedImageView;

import java.util.concurrent.CopyOnWriteArrayList;

public class LiveListItemAdapter extends BaseListAdapter<LiveBean, LiveListItemAdapter.ViewHolder> {


    public LiveListItemAdapter(Context context, CopyOnWriteArrayList<LiveBean> list) {
        super(context, list);
    }


        @Override

        public ViewHolder onCreateViewHolder (ViewGroup parent,int viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder (ViewHolder holder,int position){
            final LiveBean bean = mData.get(position);
            if (bean != null) {
                // Only the exact string "true" counts as live; any other value selects the second
                // status text. Both branches keep the badge enabled and hide the replay view, so
                // the activated state is the only flag that differs, and state-list resources can
                // react to it.
                if (bean.getLiveStatus().equals("true")) {
                    holder.status.setText("直播中");
                    holder.status.setEnabled(true);
                    holder.status.setActivated(true);
                    holder.replay.setVisibility(View.GONE);
                } else {
                    holder.status.setText("未开始");
                    holder.status.setEnabled(true);
                    holder.status.setActivated(false);
                    holder.replay.setVisibility(View.GONE);
                }
                if (bean.getLiveTime() == null || bean.getLiveTime().equals("")) {
                    holder.time.setText("");
                } else {
                    holder.time.setText(bean.getLiveTime());
                }
                RequestOptions options = new RequestOptions();

                // The placeholder shown while the avatar loads depends on gender: 1 picks the
                // women's default head, and any other value or a missing web user picks the men's.
                options.placeholder((bean.getWebUser() != null && bean.getWebUser().getGender() == 1) ? R.mipmap.default_head_women : R.mipmap.default_head_man);
                if (bean.getWebUser() != null) {
                    Glide.with(mContext).load("https://oss.media.example/files/" + bean.getWebUser().getImgurl()).apply(options).into(holder.head);
                    holder.name.setText(bean.getWebUser().getNickname());
                } else {
                    holder.name.setText("");
                    // With no web user, the women's default head is loaded directly, unlike the
                    // gender-based placeholder above.
                    Glide.with(mContext).load(R.mipmap.default_head_women).into(holder.head);
                }
                String count = bean.getPersonCount();
                // A null count is shown the same as "0". Otherwise the raw string gets the fixed
                // suffix, so "15" displays as 15 followed by that suffix.
                if (count == null || count.equals("0")) {
                    holder.tv_views.setText("0人观看");
                } else {
                    holder.tv_views.setText(count + "人观看");
                }

                holder.title.setText(bean.getTitle());
                Glide.with(mContext).load("https://oss.media.example/files/" + bean.getImgurl()).into(holder.bg);
            }
        }



        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView name, title, time, status, replay,tv_views;
            RoundedImageView head;
            RoundedImageView bg;

            public ViewHolder(View itemView) {
                super(itemView);
                bg = itemView.findViewById(R.id.iv_bg);
                name = itemView.findViewById(R.id.tv_name);
                title = itemView.findViewById(R.id.tv_title);
                time = itemView.findViewById(R.id.tv_time);
                replay = itemView.findViewById(R.id.tv_replay);
                status = itemView.findViewById(R.id.tv_status);
                head = itemView.findViewById(R.id.iv_head);
                tv_views = itemView.findViewById(R.id.tv_views);

            }
        }


}
