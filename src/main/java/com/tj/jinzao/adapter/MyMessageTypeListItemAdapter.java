/*
 * Binds notice rows for one category of messages, fixed by the type string given at construction.
 * For type "2", a row shows one hint that joins the sender's nickname to a collect or like phrase,
 * and the comment text is hidden. For any other type, the row shows the nickname, a fixed
 * "commented on you" hint and the comment text. Every row also loads the sender's avatar, the
 * article's first image and its release time, and gets the same avatar tap and row long press as
 * the plain message adapter. Rows read their Article from BaseListAdapter's mData by position,
 * both when bound and when tapped.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tj.jinzao.R;
import com.tj.jinzao.activity.PersonArticleActivity;
import com.tj.jinzao.base.BaseListAdapter;
import com.tj.jinzao.common.JZUtils;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.widgets.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.concurrent.CopyOnWriteArrayList;

public class MyMessageTypeListItemAdapter extends BaseListAdapter<Article, MyMessageTypeListItemAdapter.ViewHolder> {
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MM年dd日");
    /**
     * Compared with equals on every bind, so it must not be null. It is set once in the
     * constructor and never changed.
     */
    private String mType;

    public OnLongClickLinstener onLongClickLinstener;

    public MyMessageTypeListItemAdapter(Context context, CopyOnWriteArrayList lists, String type) {
        super(context,lists);
        mType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_message_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        // A null entry skips all binding, so the row's views keep whatever they showed before.
        Article article = mData.get(position);
        if (article != null){
            // Made visible first, so only the "2" branch has to hide it again.
            holder.content.setVisibility(View.VISIBLE);
            // For "2", a collect notice (message type 2) gets collect wording and any other a like,
            // and article type 1 means diary while any other type means topic. The sender's
            // nickname is put inside the hint, with a fixed prefix when it is missing.
            if (mType.equals("2")){
                if (article.getType() == 1){
                    if (article.getMessageType() == 2){
                        if (article.getUser() != null && article.getUser().getNickname() != null){
                            holder.hint.setText(article.getUser().getNickname()+"收藏了你的日记");
                        }else {
                            holder.hint.setText("xx收藏了你的日记");
                        }

                    }else {
                        if (article.getUser() != null && article.getUser().getNickname() != null){
                            holder.hint.setText(article.getUser().getNickname()+"赞了你的日记");
                        }else {
                            holder.hint.setText("xx赞了你的日记");
                        }

                    }
                }else {
                    if (article.getMessageType() == 2){
                        if (article.getUser() != null && article.getUser().getNickname() != null){
                            holder.hint.setText(article.getUser().getNickname()+"收藏了你的话题");
                        }else {
                            holder.hint.setText("xx收藏了你的话题");
                        }

                    }else {
                        if (article.getUser() != null && article.getUser().getNickname() != null){
                            holder.hint.setText(article.getUser().getNickname()+"赞了你的话题");
                        }else {
                            holder.hint.setText("xx赞了你的话题");
                        }

                    }
                }
                // The name line is blanked because the nickname already sits inside the hint.
                holder.name.setText("");
                holder.content.setVisibility(View.GONE);
            }else {
                holder.content.setVisibility(View.VISIBLE);
                // Set on every bind, because a recycled holder may still hold collect or like
                // wording from a type "2" adapter's row layout.
                holder.hint.setText("评论了你");
                // Cleared when missing, so an earlier comment does not stay on a reused row.
                if (article.getComment_content() != null) {
                    holder.content.setText(article.getComment_content());
                }else {
                    holder.content.setText("");
                }

                if (article.getUser() != null && article.getUser().getNickname() != null){
                    holder.name.setText(article.getUser().getNickname());
                }else {
                    holder.name.setText("");
                }
            }
            // Same rule as for the hint: the user and its image path must both be present, or the
            // bundled default avatar is loaded.
            if (article.getUser() != null && article.getUser().getImgurl() != null){
                Glide.with(mContext)
                        .load("https://oss.assets-host.example/media/"+article.getUser().getImgurl())
                        .into(holder.head);
            }else {
                Glide.with(mContext).load(R.mipmap.default_head_women).into(holder.head);
            }
            // Unlike the avatar, the article image has no fallback resource. Its first file is appended
            // to the media base.
            Glide.with(mContext)
                    .load("https://oss.assets-host.example/media/"+JZUtils.getFirstImage(article.getImgurls()))
                    .into(holder.url);
            holder.time.setText(article.getReleaseTime());
            holder.head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the sender's article page, passing the user of the item at the bound
                    // position as "user".
                    mContext.startActivity(new Intent(mContext, PersonArticleActivity.class).putExtra("user",mData.get(position).getUser()));
                }
            });
            holder.content_lay.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onLongClickLinstener != null){
                        onLongClickLinstener.onLongClick(mData.get(position).getId());
                    }
                    // The long press is not consumed, which matches the plain message adapter.
                    return false;
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * hint carries the action phrase, and content carries the comment text, which only non-"2"
         * rows show.
         */
        TextView name, content, time, hint;
        RoundedImageView head;
        ImageView url;
        LinearLayout content_lay;

        public ViewHolder(View view)
        {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
            content = (TextView) view.findViewById(R.id.tv_content);
            hint = (TextView) view.findViewById(R.id.tv_hint);
            time = (TextView) view.findViewById(R.id.tv_time);
            head = (RoundedImageView) view.findViewById(R.id.iv_head);
            url = (ImageView) view.findViewById(R.id.iv_url);
            content_lay = (LinearLayout) view.findViewById(R.id.content_lay);
        }
    }

    public void setOnLongClickLinstener(OnLongClickLinstener onLongClickLinstener) {
        this.onLongClickLinstener = onLongClickLinstener;
    }
    public interface OnLongClickLinstener{
        void onLongClick(Long id);
    }
}
