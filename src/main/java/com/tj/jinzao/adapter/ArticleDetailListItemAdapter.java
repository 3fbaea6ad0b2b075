/*
 * Shows an article's comments and replies in one RecyclerView, switching between two layouts
 * inside the same row view for each entry. A Comment with a non-zero commentId is treated as a
 * reply, and only its author name and text are shown. Otherwise the full comment block is shown
 * with avatar, name, text and time. Taps on the comment block go to the listener from setListener,
 * which must be set before holders are created; avatar taps go to the OnHeadCLickLinstener with
 * the comment's User.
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
import com.tj.jinzao.model.Comment;
import com.tj.jinzao.model.User;
import com.tj.jinzao.widgets.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.concurrent.CopyOnWriteArrayList;

public class ArticleDetailListItemAdapter extends BaseListAdapter<Comment, ArticleDetailListItemAdapter.ViewHolder> {
    private View.OnClickListener mListener;
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MM月dd日");
    /**
     * Optional; avatar taps are ignored while it is null.
     */
    OnHeadCLickLinstener onHeadCLickLinstener;

    public void setOnHeadCLickLinstener(OnHeadCLickLinstener onHeadCLickLinstener) {
        this.onHeadCLickLinstener = onHeadCLickLinstener;
    }

    public ArticleDetailListItemAdapter(Context context, CopyOnWriteArrayList<Comment> data) {
        super(context, data);
    }

    public void setListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final Comment comment = mData.get(position);
        // Reply and top-level layouts are toggled both ways because row views are recycled across
        // both kinds.
        if(comment.getCommentId()!=0){
            holder.comment_layout.setVisibility(View.GONE);
            holder.reply_layout.setVisibility(View.VISIBLE);
            if (comment.getUser()!=null){
                // Reply rows show the name followed by a full-width colon, e.g. nickname Ann
                // becomes Ann：.
                holder.replay_name.setText(comment.getUser().getNickname()+"："); //reply name
            }else {
                holder.replay_name.setText("");
            }

            holder.reply_content.setText(comment.getContent()); //reply content
        }else{
            holder.comment_layout.setVisibility(View.VISIBLE);
            // Stores the comment id on the block so the shared click listener can tell which
            // comment was tapped.
            holder.comment_layout.setTag(R.id.data,comment.getId());
            holder.reply_layout.setVisibility(View.GONE);
            if (comment.getUser()!=null){
                holder.name.setText(comment.getUser().getNickname());
            }else {
                holder.name.setText("");
            }

            holder.content.setText(comment.getContent());
            holder.time.setText(comment.getCommentTime());

            if (comment.getUser()!=null){
                Glide.with(mContext).load("https://storage.example/media/"+comment.getUser().getImgurl()).into(holder.head);
            }else {
                Glide.with(mContext).load(R.mipmap.default_head_man).into(holder.head);
            }
            // A new listener is attached on every bind so the click uses this row's comment; the
            // User it passes on may be null.
            holder.head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onHeadCLickLinstener != null) {
                        onHeadCLickLinstener.onHeadClick(comment.getUser());
                    }
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        RoundedImageView head;
        TextView content;
        TextView time;
        TextView replay_name;
        TextView reply_content;
        View reply_layout;
        View comment_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            content = itemView.findViewById(R.id.tv_content);
            replay_name = itemView.findViewById(R.id.tv_reply_name);
            reply_content = itemView.findViewById(R.id.tv_reply_content);
            time = itemView.findViewById(R.id.tv_date);
            head = itemView.findViewById(R.id.iv_head);
            reply_layout = itemView.findViewById(R.id.rl_reply_layout);
            comment_layout = itemView.findViewById(R.id.rl_comment_layout);
            // The listener is captured once here, so later setListener calls do not reach holders
            // that already exist.
            comment_layout.setOnClickListener(mListener);

        }
    }

    /**
     * Callback for taps on a top-level comment's avatar.
     */
    public interface OnHeadCLickLinstener {
        void onHeadClick(User user);
    }
}
