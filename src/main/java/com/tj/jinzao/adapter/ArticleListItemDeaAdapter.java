/*
 * Binds articles to feed rows for a RecyclerView, showing the author's avatar, name, level and
 * tags, the text with emoji images, view, comment and like counts, and up to two pictures or one
 * video cover. onCreateViewHolder inflates the row, and the inner ViewHolder finds its views and
 * sizes the image slots from the screen width. onBindViewHolder then fills those views from mData
 * for each position. The avatar click listener is shared by all rows: it is stored by setListener
 * and attached when each holder is built, and each bind tags the avatar with its row position.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseList_Adapter;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.utils.Utils;
import com.tj.jinzao.widgets.RoundedImageView;

import java.util.List;

public class ArticleListItemDeaAdapter extends BaseList_Adapter<Article, ArticleListItemDeaAdapter.ViewHolder> {

    public ArticleListItemDeaAdapter(Context context, List<Article> data) {
        super(context, data);
    }

    /**
     * Shared avatar click listener. Each ViewHolder attaches it in its constructor, so setListener
     * must be called before rows are created; holders built earlier keep the value they saw.
     */
    private View.OnClickListener mListener;

    public void setListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_article_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ArticleListItemDeaAdapter.ViewHolder holder, int position) {
        Article article = mData.get(position);
        // A null article, or one whose invid equals 1, is hidden with INVISIBLE, which keeps the
        // row's space, and nothing else in the row is bound.
        if (article != null && article.getInvid() != 1) {
        holder.content_lay.setVisibility(View.VISIBLE);
        String imgurls = article.getImgurls();
        holder.date.setText(article.getReleaseTime());
        // An empty or null image list hides the whole picture area; otherwise the list is split on
        // commas into relative paths under the media host.
        if(TextUtils.isEmpty(imgurls)){
            holder.imageLayout.setVisibility(View.GONE);
        }else {
            String[] split = imgurls.split(",");
            holder.imageLayout.setVisibility(View.VISIBLE);
            // One path, or any video, shows only the first path in the wide single slot. Otherwise
            // the first two paths fill the two square slots and any further paths are not shown,
            // so "a.jpg,b.jpg,c.jpg" shows a and b.
            if(split.length==1||article.isVideo()){
                holder.image1.setVisibility(View.GONE);
                holder.image2.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                Glide.with(mContext).load("https://oss.media-store.example/files/" + split[0]).into(holder.image);
            }else {
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                Glide.with(mContext).load("https://oss.media-store.example/files/" + split[0]).into(holder.image1);
                Glide.with(mContext).load("https://oss.media-store.example/files/" + split[1]).into(holder.image2);
                holder.image.setVisibility(View.GONE);
            }
        }
        holder.play.setVisibility(article.isVideo()?View.VISIBLE:View.GONE);
        // The default head image stands in while the author's avatar loads.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_head_women);
        if (article.getUser() != null) {
            holder.name.setText(article.getUser().getNickname());
            // Level 3 displays as "V3"; with no user the label is just "V".
            holder.vip.setText("V" + article.getUser().getLevel());
            Glide.with(mContext).load("https://oss.media-store.example/files/" + article.getUser().getImgurl()).apply(options).into(holder.head);
        } else {
            holder.name.setText("");
            holder.vip.setText("V");
            holder.head.setImageResource(R.mipmap.default_head_women);
        }
        if (article.getUser() != null && !TextUtils.isEmpty(article.getUser().getTags())) {
            // Tags "run,yoga" become "#run #yoga ", each with a trailing space.
            String[] tags = article.getUser().getTags().split(",");
            StringBuilder labelText = new StringBuilder();
            for (int i = 0; i < tags.length; i++) {
                labelText.append("#").append(tags[i]).append(" ");
            }
            holder.label.setText(labelText.toString());
        } else {
            holder.label.setText("");
        }
        // Removes paragraph tags and the marker string from the content, then the emoji helper
        // sets the text with emoji codes drawn as bottom-aligned images.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(),holder.content, article.getContent().replace("<p>","").replace("</p>","").replace("@jin001zao@",""), ImageSpan.ALIGN_BOTTOM);
        holder.comments.setText(String.valueOf(article.getComment()));
        holder.views.setText(String.valueOf(article.getView()) + "人已看");
        holder.praises.setText(String.valueOf(article.getLike()));
        // Stores the row position on the avatar under R.id.position so the shared listener can
        // tell which row was tapped.
        holder.head.setTag(R.id.position, position);
        } else {
            holder.content_lay.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A non-static inner class, so the constructor can read the adapter's mContext and mListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView vip;
        TextView date;
        TextView content;
        TextView label;
        TextView views;
        TextView praises;
        TextView comments;
        LinearLayout content_lay;
        RoundedImageView head;
        LinearLayout imageLayout;
        ImageView image1;
        ImageView image2;
        ImageView play,image;


        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
            content_lay = (LinearLayout) view.findViewById(R.id.content_lay);
            vip = (TextView) view.findViewById(R.id.tv_vip);
            date = (TextView) view.findViewById(R.id.tv_date);
            content = (TextView) view.findViewById(R.id.tv_content);
            label = (TextView) view.findViewById(R.id.tv_label);
            views = (TextView) view.findViewById(R.id.tv_view);
            praises = (TextView) view.findViewById(R.id.tv_praise);
            comments = (TextView) view.findViewById(R.id.tv_comment);
            head = (RoundedImageView) view.findViewById(R.id.iv_head);
            imageLayout = (LinearLayout)view.findViewById(R.id.ll_image_layout);
            image1 = (ImageView) view.findViewById(R.id.iv_image_1);
            // Side length of each square in the two-image layout: half of the screen width less 74
            // dp. On a 1080 px screen where 74 dp is 222 px, that gives (1080 - 222) / 2 = 429.
            int wh= (Constant.SCREEN_WIDTH-Utils.dpToPx(74, mContext.getResources()))/2;
            ViewGroup.LayoutParams lp1 =image1.getLayoutParams();
            lp1.width=wh;
            lp1.height=wh;
            image1.setLayoutParams(lp1);
            image2 = (ImageView) view.findViewById(R.id.iv_image_2);
            image = (ImageView) view.findViewById(R.id.iv_image);
            ViewGroup.LayoutParams lp=image2.getLayoutParams();
            lp.width=wh;
            lp.height=wh;
            image2.setLayoutParams(lp);
            ViewGroup.LayoutParams lp2=image.getLayoutParams();
            // The single image spans the screen width less 64 dp and keeps the square height, so
            // with 64 dp as 192 px it is 888 by 429.
            lp2.width=Constant.SCREEN_WIDTH- Utils.dpToPx(64, mContext.getResources());
            lp2.height=wh;
            image.setLayoutParams(lp2);
            play=(ImageView)view.findViewById(R.id.iv_play);
            head.setOnClickListener(mListener);
        }

    }
}
