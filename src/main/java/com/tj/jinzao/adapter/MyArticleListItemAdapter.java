/*
 * Binds a user's own articles into a timeline list built on BaseListAdapter, whose mData and
 * mContext it reads. Each row shows a year header on row 0 only, an ordinal counter with a diary,
 * topic or video label, one wide image or two square images, the tag line, author details and
 * counters. The counter counts down from the total given to setAllNumber while mRevert is true
 * (the default), or up from 1 otherwise. setAllNumber therefore needs the full count before rows
 * are bound in that mode. A long press reports the article id only when the author is the
 * signed-in user.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseListAdapter;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.utils.Utils;
import com.tj.jinzao.widgets.RoundedImageView;

import java.util.concurrent.CopyOnWriteArrayList;

public class MyArticleListItemAdapter extends BaseListAdapter<Article, MyArticleListItemAdapter.ViewHolder> {

    /**
     * Total article count, used only for the descending counter; left at 0, row 0 reads 0 and row
     * 1 reads -1.
     */
    private int mAllNumber;
    private boolean mRevert=true;

    public MyArticleListItemAdapter(Context context, CopyOnWriteArrayList data) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_daily_list, parent, false);
        return new MyArticleListItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Article article = mData.get(position);
        String imgurls = article.getImgurls();

        // Only row 0 gets the year header, taken from the first four characters of its release
        // time; all other rows hide it.
        if (position == 0){
            holder.year.setVisibility(View.VISIBLE);
            holder.year.setText(getYear(article.getReleaseTime()) + "年");
        }else {
            holder.year.setVisibility(View.GONE);
        }

        // Rebound on every bind so recycled rows never keep another article's handler. Returning
        // false leaves the long press unconsumed.
        holder.lay_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onLongClickLinstener != null && article.getUser() != null && article.getUser().getId() == UserManager.getInstance().getUser().getId()){
                    onLongClickLinstener.onLongClick(article.getId());
                }
                return false;
            }
        });

        holder.title_date.setText(article.getReleaseTime());
        // Example: mAllNumber 10, position 3, a video article gives number 7 followed by the video
        // label; with mRevert false the same row is number 4.
        holder.number.setText("第" + (mRevert?(mAllNumber-position):(position+1)) + "篇" + getArticleType(article));

        // imgurls is a comma-separated list; null or empty hides the whole image area.
        if (TextUtils.isEmpty(imgurls)){
            holder.imageLayout.setVisibility(View.GONE);
        }else {
            String[] urls = imgurls.split(",");
            holder.imageLayout.setVisibility(View.VISIBLE);
            // One URL, or any video, uses the wide single image with the play overlay shown only
            // for video; only the first entry is loaded, so a video's cover comes from it.
            if (urls.length == 1 || article.isVideo()){
                holder.image1.setVisibility(View.GONE);
                holder.image2.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                holder.play.setVisibility(article.isVideo() ? View.VISIBLE : View.GONE);
                // Entries containing "http" load as full URLs; anything else is joined to the
                // fixed file-host prefix.
                if (urls[0].contains("http")){
                    Glide.with(mContext).load(urls[0]).into(holder.image);
                }else {
                    Glide.with(mContext).load("https://oss.media.example/files/" + urls[0]).into(holder.image);
                }
            }else {
                // Two or more URLs fill the two square tiles with the first two entries; later
                // entries are ignored, and the first entry alone decides whether both get the host
                // prefix.
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                if (urls[0].contains("http")){
                    Glide.with(mContext).load(urls[0]).into(holder.image1);
                    Glide.with(mContext).load(urls[1]).into(holder.image2);
                }else {
                    Glide.with(mContext).load("https://oss.media.example/files/" + urls[0]).into(holder.image1);
                    Glide.with(mContext).load("https://oss.media.example/files/" + urls[1]).into(holder.image2);
                }

                // The wide image and play icon are hidden here because a recycled holder may have
                // shown them for a single-image row.
                holder.image.setVisibility(View.GONE);
                holder.play.setVisibility(View.GONE);
            }
        }

        // The tag is shown when it is not empty. The parts are rejoined with commas under
        // a single leading '#'. For example, "a,b," gives "#a,b", since split drops trailing empty
        // parts.
        if (article != null && !TextUtils.isEmpty(article.getTag()) ){
            String labels = null;
            String[] split = article.getTag().split(",");
            for (int i = 0; i < split.length; i++) {
                if (i == 0){
                    labels = split[i];
                }else {
                    labels = labels + "," + split[i];
                }
            }
            holder.label.setText("#"+labels);
        }else {
            holder.label.setText("");
        }

        // Precondition: getUser() must be non-null here, since it is dereferenced without a check.
        holder.name.setText(article.getUser().getNickname());
        holder.vip.setText("V" + article.getUser().getLevel());

        RequestOptions options = new RequestOptions();
        // Gender code 1 selects default_head_women as the placeholder; any other value selects
        // default_head_man.
        options.placeholder(article.getUser().getGender() == 1? R.mipmap.default_head_women : R.mipmap.default_head_man);
        Glide.with(mContext).load("https://oss.media.example/files/" + article.getUser().getImgurl()).apply(options).into(holder.head);
        // Strips a fixed marker string and paragraph tags from the content, then hands the text to
        // MoonUtil.identifyFaceExpression, which sets it on holder.content.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(),holder.content,article.getContent().replace("@jin001zao@","").replace("<p>","").replace("</p>","") ,0);
        holder.comments.setText(String.valueOf(article.getComment()));
        // Shows only month and day; the year is carried by the header on row 0.
        holder.date.setText(getDate(article.getReleaseTime()));
        holder.views.setText(String.valueOf(article.getView()) + "人已看");
        holder.praises.setText(String.valueOf(article.getLike()));
    }


    public OnLongClickLinstener onLongClickLinstener;

    public void setOnLongClickLinstener(OnLongClickLinstener onLongClickLinstener) {
        this.onLongClickLinstener = onLongClickLinstener;
    }

    public interface OnLongClickLinstener{
        void onLongClick(Long articleId);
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
     * Takes the first four characters of the timestamp; a null or shorter string throws inside the
     * try, and the fixed fallback year is returned.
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
     * Splits on spaces, keeps the first piece, then splits it on '-'. Pieces 1 and 2 become month
     * and day with their leading zeros kept. Null input, or fewer than three pieces, throws inside
     * the try and returns an empty string.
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
        TextView number;
        TextView label;
        RoundedImageView head;
        TextView name,vip,follow,date;
        TextView content,views,praises,comments;
        LinearLayout imageLayout;
        ImageView image1,image2,image;
        ImageView play;
        RelativeLayout lay_content;

        public ViewHolder(View view) {
            super(view);

            year = (TextView) view.findViewById(R.id.tv_year);
            title_date = (TextView) view.findViewById(R.id.tv_date_title);
            number = (TextView) view.findViewById(R.id.tv_number);
            label = (TextView) view.findViewById(R.id.tv_label);

            head = (RoundedImageView) view.findViewById(R.id.iv_head);
            name = (TextView) view.findViewById(R.id.tv_name);
            vip = (TextView) view.findViewById(R.id.tv_vip);
            follow = (TextView) view.findViewById(R.id.tv_follow);
            date = (TextView) view.findViewById(R.id.tv_date);
            content = (TextView) view.findViewById(R.id.tv_content);
            views = (TextView) view.findViewById(R.id.tv_view);
            praises = (TextView) view.findViewById(R.id.tv_praise);
            comments = (TextView) view.findViewById(R.id.tv_comment);

            imageLayout = (LinearLayout) view.findViewById(R.id.ll_image_layout);
            image1 = (ImageView) view.findViewById(R.id.iv_image_1);
            play = (ImageView) view.findViewById(R.id.iv_play);
            lay_content = (RelativeLayout) view.findViewById(R.id.lay_content);
            // Constant.SCREEN_WIDTH must already hold the screen width in pixels. Tiles are
            // squares of (width − 74dp) / 2, and the wide image is (width − 64dp) at that height.
            // Example: 1080px at density 3 makes 74dp 222px, so tiles are 429px square and the
            // wide image is 888 by 429.
            int wh = (Constant.SCREEN_WIDTH - Utils.dpToPx(74,mContext.getResources())) / 2;
            ViewGroup.LayoutParams params = image1.getLayoutParams();
            params.width = wh;
            params.height = wh;
            image1.setLayoutParams(params);
            image2 = (ImageView) view.findViewById(R.id.iv_image_2);
            image = (ImageView) view.findViewById(R.id.iv_image);
            ViewGroup.LayoutParams params1 = image2.getLayoutParams();
            params1.width = wh;
            params1.height = wh;
            image2.setLayoutParams(params1);
            ViewGroup.LayoutParams params2 = image.getLayoutParams();
            params2.width = Constant.SCREEN_WIDTH - Utils.dpToPx(64,mContext.getResources());
            params2.height = wh;
            image.setLayoutParams(params2);
        }
    }
}
