/*
 * Binds Article posts into RecyclerView rows on top of BaseListAdapter's mData. Each holder sizes
 * its image views from the screen width once, at creation, and wires the avatar to the
 * adapter-wide listener. Binding fills author, tag, counters and body text, and chooses between
 * one wide image and one double-width image depending on the URL list. Items that are null or have
 * getInvid() equal to 1 keep an invisible row, and the avatar carries its position in
 * R.id.position so the listener can look up the article.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseListAdapter;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.utils.Utils;
import com.tj.jinzao.widgets.RoundedImageView;

import java.util.concurrent.CopyOnWriteArrayList;

public class ArticleListItemAdapter extends BaseListAdapter<Article, ArticleListItemAdapter.ViewHolder> {
    private View.OnClickListener mListener;

    public ArticleListItemAdapter(Context context, CopyOnWriteArrayList<Article> data) {
        super(context, data);
    }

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
    public void onBindViewHolder(ViewHolder holder, int position) {
        Article bean = mData.get(position);
        // Same filter as the ListView adapter: content is hidden for null items and for those
        // whose getInvid() is 1.
        if(bean!=null&&bean.getInvid()!=1) {
            holder.content_lay.setVisibility(View.VISIBLE);

            String imageUrls = bean.getImgurls();

            holder.date.setText(bean.getReleaseTime());

            if(TextUtils.isEmpty(imageUrls)){
                holder.imageLayout.setVisibility(View.GONE);
            }else {
                String[] strings = imageUrls.split(",");
                holder.imageLayout.setVisibility(View.VISIBLE);
                // With one URL, or for a video, the first URL goes in the wide view. With several
                // URLs only the first goes into image1 and the rest are unused.
                if(strings.length==1||bean.isVideo()){
                    holder.image1.setVisibility(View.GONE);
                    holder.image.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load("https://storage.example/media/"+strings[0]).into(holder.image);
                }else {
                    holder.image1.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load("https://storage.example/media/"+strings[0]).into(holder.image1);
                    holder.image.setVisibility(View.GONE);
                }

            }

            // The play marker follows isVideo regardless of how many URLs there are.
            holder.play.setVisibility(bean.isVideo()?View.VISIBLE:View.GONE);

            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.default_head_women);
            if (bean.getUser()!=null){
                holder.name.setText(bean.getUser().getNickname());
                holder.vip.setText("V"+bean.getUser().getLevel());
                Glide.with(mContext).load("https://storage.example/media/"+bean.getUser().getImgurl()).apply(options).into(holder.head);
            }else {
                holder.name.setText("");
                holder.vip.setText("V");
                // With no user, the placeholder is set directly on the view instead of through
                // Glide.
                holder.head.setImageResource(R.mipmap.default_head_women);
            }

            // The tag text is shown only when the article also has a user.
            if(bean.getUser()!=null&&bean.getTag()!=null){
                holder.label.setText(bean.getTag());
            }else{
                holder.label.setText("");
            }

            // Paragraph tags and the @jin001zao@ marker are stripped before MoonUtil renders the
            // text into holder.content.
            String content=bean.getContent();
            content=content.replace("<p>", "");
            content=content.replace("</p>", "");
            content=content.replace("@jin001zao@", "");
            MoonUtil.identifyFaceExpression(NimUIKit.getContext(), holder.content,content, 0);

            holder.comments.setText(String.valueOf(bean.getComment()));
            // A bare view count, without the suffix the ListView adapter adds.
            holder.views.setText(String.valueOf(bean.getView()));
            holder.praises.setText(String.valueOf(bean.getLike()));

            // The position the avatar listener reads to find the article.
            holder.head.setTag(R.id.position, position);

        }else{
            holder.content_lay.setVisibility(View.INVISIBLE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name ,date,comments,content,views,vip,label;
        LinearLayout content_lay;
        TextView praises;
        RoundedImageView head;
        LinearLayout imageLayout;
        ImageView image1,image,play;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            content_lay = itemView.findViewById(R.id.content_lay);
            vip = itemView.findViewById(R.id.tv_vip);
            date = itemView.findViewById(R.id.tv_date);
            content = itemView.findViewById(R.id.tv_content);
            label = itemView.findViewById(R.id.tv_label);
            views = itemView.findViewById(R.id.tv_view);
            praises = itemView.findViewById(R.id.tv_praise);
            comments = itemView.findViewById(R.id.tv_comment);
            head = itemView.findViewById(R.id.iv_head);
            imageLayout = itemView.findViewById(R.id.ll_image_layout);
            image1 = itemView.findViewById(R.id.iv_image_1);
            // mContext is the enclosing adapter's context, reachable because ViewHolder is an
            // inner class. The unit is the same half-width as in the ListView adapter, e.g.
            // (1080-222)/2 = 429px when dpToPx(74) is 222.
            int imageWidth = (Constant.SCREEN_WIDTH - Utils.dpToPx(74,mContext.getResources()))/2;
            ViewGroup.LayoutParams layoutParams = image1.getLayoutParams();
            // image1 is twice that unit wide and one unit tall, e.g. 858 by 429, a 2:1 banner.
            layoutParams.width = imageWidth*2;
            layoutParams.height = imageWidth;
            image1.setLayoutParams(layoutParams);
            image = itemView.findViewById(R.id.iv_image);
            layoutParams = image.getLayoutParams();
            // The wide image spans the screen minus 64dp at the same height, e.g. 888 by 429 when
            // dpToPx(64) is 192.
            layoutParams.width = Constant.SCREEN_WIDTH - Utils.dpToPx(64,mContext.getResources());
            layoutParams.height = imageWidth;
            image.setLayoutParams(layoutParams);

            play = itemView.findViewById(R.id.iv_play);

            // mListener is read at creation, so setListener must run before the first rows are
            // built.
            head.setOnClickListener(mListener);
        }
    }
}
