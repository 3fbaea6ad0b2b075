/*
 * Binds the signed-in user's comment history to a list built on BaseListAdapter. Each Comment row
 * shows its date, a commented or replied label, the text and the commenter's nickname. Only row 0
 * shows a year header, taken from its comment time. A long press hands the comment id to an
 * optional listener, and only when the comment's author is the signed-in user.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseListAdapter;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.model.Comment;
import com.tj.jinzao.widgets.RoundedImageView;

import java.util.concurrent.CopyOnWriteArrayList;

public class MyCommentListItemAdapter extends BaseListAdapter<Comment, MyCommentListItemAdapter.ViewHolder> {

    private int mAllNumber;
    private boolean mRevert=true;

    public MyCommentListItemAdapter(Context context, CopyOnWriteArrayList data) {
        super(context, data);
    }

    public void setAllNumber(int allNumber) {
        mAllNumber = allNumber;
    }

    public void setRevert(boolean revert) {
        mRevert = revert;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_comment_list, parent, false);
        return new MyCommentListItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Comment comment = mData.get(position);

        // The year header appears on row 0 only and is hidden on the rest, so a recycled holder
        // drops it when reused lower down.
        if (position == 0){
            holder.year.setVisibility(View.VISIBLE);
            holder.year.setText(getYear(comment.getCommentTime()) + "年");
        }else {
            holder.year.setVisibility(View.GONE);
        }

        holder.title_date.setText(getDate(comment.getCommentTime()));
        // A non-zero getCommentId() marks the row as a reply and picks the replied label; zero
        // picks the plain commented label.
        holder.comment.setText(comment.getCommentId() != 0?"回复了":"评论了");
        holder.content.setText(comment.getContent());
        // Rebound per bind; returning false leaves the long press unconsumed.
        holder.content_lay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onLongClickLinstener != null && comment.getUser() != null && comment.getUser().getId() == UserManager.getInstance().getUser().getId()){
                    // The id passes through its decimal string form so parseLong yields a Long,
                    // whatever numeric type getId returns.
                    onLongClickLinstener.onLongClick(Long.parseLong(String.valueOf(comment.getId())));
                }
                return false;
            }
        });

        // A null user or a null nickname both blank the name, so a recycled row never shows the
        // previous commenter.
        if (comment.getUser() != null){
            holder.name.setText(comment.getUser().getNickname() == null ? "":comment.getUser().getNickname());
        }else {
            holder.name.setText("");
        }
    }


    public OnLongClickLinstener onLongClickLinstener;

    public void setOnLongClickLinstener(OnLongClickLinstener onLongClickLinstener) {
        this.onLongClickLinstener = onLongClickLinstener;
    }

    public interface OnLongClickLinstener{
        void onLongClick(Long commentId);
    }

    private String getArticleType(Article article){
        //日记话题视频
        if (article.isVideo()){
            return "视频";
        }else {
            if (article.getType() == 1){
                return "日记";
            }else {
                return "话题";
            }
        }
    }


    /**
     * First four characters of the time string; null or shorter input throws inside the try and
     * leaves the fixed fallback year.
     */
    private String getYear(String releaseTime){
        String result = "2019";
        try {
            result = releaseTime.substring(0,4);
        }catch (Exception e){

        }
        return result;
    }

    /**
     * Splits on spaces, then the first piece on '-'; pieces 1 and 2 become month and day with
     * leading zeros kept. Null input or fewer than three pieces yields an empty string.
     */
    private String getDate(String releaseTime){
        String result = "";
        try {
            String[] time = releaseTime.split(" ")[0].split("-");
            result = time[1] + "月" + time[2] + "日";
        }catch (Exception e){

        }
        return result;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView year;
        TextView title_date;
        TextView comment;
        TextView name;
        TextView content;
        RoundedImageView head;
        LinearLayout imageLayout;
        RelativeLayout content_lay;
        ImageView image1,image2,image;
        ImageView play;

        public ViewHolder(View view) {
            super(view);

            year = (TextView) view.findViewById(R.id.tv_year);
            title_date = (TextView) view.findViewById(R.id.tv_date_title);
            name = (TextView) view.findViewById(R.id.tv_name);
            comment = (TextView) view.findViewById(R.id.tv_comment);
            content = (TextView) view.findViewById(R.id.tv_content);
            content_lay = (RelativeLayout) view.findViewById(R.id.content_lay);
        }
    }
}
