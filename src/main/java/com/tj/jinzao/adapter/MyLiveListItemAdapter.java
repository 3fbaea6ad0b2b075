/*
 * Binds the user's live sessions (LivePersonBean) to a timeline list built on BaseListAdapter.
 * Each row shows a title, the begin date as month and day, and a cover image loaded with Glide.
 * Only row 0 shows a year header. The date helpers read getBeginDate() as a date-time string with
 * a dash-separated date part. When it does not match, they fall back to a fixed year or an empty
 * date.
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
import com.tj.jinzao.model.LivePersonBean;
import com.tj.jinzao.widgets.RoundedImageView;

import java.util.concurrent.CopyOnWriteArrayList;

public class MyLiveListItemAdapter extends BaseListAdapter<LivePersonBean, MyLiveListItemAdapter.ViewHolder> {

    private int mAllNumber;
    private boolean mRevert=true;

    public MyLiveListItemAdapter(Context context, CopyOnWriteArrayList data) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_live_list, parent, false);
        return new MyLiveListItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LivePersonBean comment = mData.get(position);

        // The header is set on row 0 and hidden on every other row, so a recycled holder drops it
        // when reused further down.
        if (position == 0){
            holder.year.setVisibility(View.VISIBLE);
            holder.year.setText(getYear(comment.getBeginDate()) + "年");
        }else {
            holder.year.setVisibility(View.GONE);
        }

        holder.tv_comment.setText(comment.getTitle());

        holder.title_date.setText(getDate(comment.getBeginDate()));

        // The cover path is joined to the fixed file-host prefix; holder.image is reloaded on
        // every bind, replacing the previous row's cover.
        Glide.with(mContext).load("https://oss.media.example/files/" + comment.getImgurl()).into(holder.image);
    }

    /**
     * substring(0,4) throws on null or on strings shorter than four characters; the empty catch
     * keeps the fixed fallback year.
     */
    private String getYear(String releaseTime){
        String result = "2019";
        try {
            result = releaseTime.substring(0,4);
        }catch (Exception e){

        }
        return result;
    }

    private String getDate(String releaseTime){
        String result = "";
        try {
            // A date part shaped like YYYY-MM-DD splits into three pieces; pieces 1 and 2 become
            // month and day with leading zeros kept, and fewer pieces throw inside the try,
            // returning an empty string.
            String[] time = releaseTime.split(" ")[0].split("-");
            result = time[1] + "月" + time[2] + "日";
        }catch (Exception e){

        }
        return result;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView content;
        RoundedImageView head;
        TextView year;
        TextView title_date;
        TextView tv_comment;
        TextView name;
        ImageView image;

        /**
         * Looks up year, title_date, image and tv_comment, the views onBindViewHolder writes.
         */
        public ViewHolder(View view) {
            super(view);

            year = (TextView) view.findViewById(R.id.tv_year);
            title_date = (TextView) view.findViewById(R.id.tv_date_title);
            image = (ImageView) view.findViewById(R.id.image);
            tv_comment = (TextView) view.findViewById(R.id.tv_comment);
        }
    }
}
