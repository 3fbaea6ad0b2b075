/*
 * Binds message notice rows for a RecyclerView list of Article items. Each row shows the sender's
 * avatar and nickname, a fixed phrase picked from the item's type and message type, and its
 * release time. Items come from the mData list held by BaseListAdapter, which is read by position
 * in onBindViewHolder and again inside the click handlers. Tapping the avatar opens
 * PersonArticleActivity for the sender. A long press on the row hands the item's id to whatever
 * listener was set through setOnLongClickLinstener, and that listener is read only when the press
 * happens.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tj.jinzao.R;
import com.tj.jinzao.activity.PersonArticleActivity;
import com.tj.jinzao.base.BaseListAdapter;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.widgets.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.concurrent.CopyOnWriteArrayList;

public class MyMessageListItemAdapter extends BaseListAdapter<Article, MyMessageListItemAdapter.ViewHolder> {
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MM年dd日");

    /**
     * Checked for null on every long press, so rows bound before a listener is set still report to
     * it once one is set.
     */
    public OnLongClickLinstener onLongClickLinstener;

    public MyMessageListItemAdapter(Context context, CopyOnWriteArrayList lists) {
        super(context,lists);

    }

    @Override
    public MyMessageListItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the row keep the layout params from its
        // XML, while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyMessageListItemAdapter.ViewHolder holder, final int position)
    {
        Article article = mData.get(position);
        // Both the user and its image path must be present. Otherwise the bundled default avatar
        // is loaded, so a reused row never keeps a previous sender's picture.
        if (article.getUser() != null && article.getUser().getImgurl() != null){
            Glide.with(mContext)
                    .load("https://oss.assets-host.example/media/"+article.getUser().getImgurl())
                    .into(holder.head);
        }else {
            Glide.with(mContext).load(R.mipmap.default_head_women).into(holder.head);
        }

        if (article.getUser() != null && article.getUser().getNickname() != null){
            holder.name.setText(article.getUser().getNickname());
        }else {
            // Cleared rather than skipped, since the holder may still carry a nickname from an
            // earlier item.
            holder.name.setText("");
        }

        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is fetched again by the bound position when tapped, and its user object
                // is passed as the "user" extra.
                mContext.startActivity(new Intent(mContext, PersonArticleActivity.class).putExtra("user",mData.get(position).getUser()));
            }
        });
        holder.content_lay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongClickLinstener != null){
                    onLongClickLinstener.onLongClick(mData.get(position).getId());
                }
                // Returning false leaves the long press unconsumed, so the framework's own
                // handling of it still runs after the listener.
                return false;
            }
        });
        // Type 1 marks a diary and any other type a topic. Message type 1 is a like, 2 a collect
        // and 3 a follow, and every other value falls to the comment wording; for example, type 2
        // with message type 5 shows "评论了你的话题".
        if (article.getType() == 1) {
            if (article.getMessageType() == 1) {
                holder.content.setText("赞了你的日记");
            } else if (article.getMessageType() == 2) {
                holder.content.setText("收藏了你的日记");
            } else if (article.getMessageType() == 3) {
                holder.content.setText("关注了你的日记");
            }else {
                holder.content.setText("评论了你的日记");
            }
        } else {
            if (article.getMessageType() == 1) {
                holder.content.setText("赞了你的话题");
            } else if (article.getMessageType() == 2) {
                holder.content.setText("收藏了你的话题");
            } else if (article.getMessageType() == 3) {
                holder.content.setText("关注了你的话题");
            }else {
                holder.content.setText("评论了你的话题");
            }
        }
        // The release time is shown exactly as the model returns it.
        holder.time.setText(article.getReleaseTime());
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView name, content, time;
        RoundedImageView head;
        RelativeLayout content_lay;

        public ViewHolder(View view)
        {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
            content = (TextView) view.findViewById(R.id.tv_content);
            time = (TextView) view.findViewById(R.id.tv_time);
            head = (RoundedImageView) view.findViewById(R.id.iv_head);
            content_lay = (RelativeLayout) view.findViewById(R.id.content_lay);

        }
    }

    public void setOnLongClickLinstener(OnLongClickLinstener onLongClickLinstener) {
        this.onLongClickLinstener = onLongClickLinstener;
    }
    public interface OnLongClickLinstener{
        /**
         * Receives the id of the long-pressed item, read from mData at the row's bound position.
         */
        void onLongClick(Long id);
    }
}
