/*
 * Binds Article posts into ListView rows, reusing views through convertView and a ViewHolder kept
 * in the view's tag. The first time a row view is built, its image views are sized from the screen
 * width; later binds only reuse the holder. Each bind shows or hides the author, image grid, video
 * marker, tag and counters for the Article, and strips markup from the body before passing it to
 * MoonUtil for emoji rendering. Items that are null or whose getInvid() is 1 keep their row, but
 * content_lay is made invisible.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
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
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.utils.Utils;
import com.tj.jinzao.widgets.RoundedImageView;

import java.util.List;

public class ArticleDeaAdapter extends Base_Adapter {

    @SuppressWarnings("unchecked")
	public ArticleDeaAdapter(Context context, List list, boolean entriesUpdateAble) {
		super(context, list, entriesUpdateAble);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh view is inflated and sized; a recycled convertView already carries its
		// holder in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_article_list_bot, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.content_lay = (LinearLayout) convertView.findViewById(R.id.content_lay);
            holder.vip = (TextView) convertView.findViewById(R.id.tv_vip);
			holder.date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.label = (TextView) convertView.findViewById(R.id.tv_label);
            holder.views = (TextView) convertView.findViewById(R.id.tv_view);
            holder.praises = (TextView) convertView.findViewById(R.id.tv_praise);
            holder.comments = (TextView) convertView.findViewById(R.id.tv_comment);
            holder.head = (RoundedImageView) convertView.findViewById(R.id.iv_head);
            holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.ll_image_layout);
            holder.image1 = (ImageView) convertView.findViewById(R.id.iv_image_1);
            // Two square thumbnails share the width left after 74dp of margins; e.g. on a 1080px
            // screen where dpToPx(74) gives 222, each side is (1080-222)/2 = 429px.
            int imageWidth = (Constant.SCREEN_WIDTH - Utils.dpToPx(74,context.getResources()))/2;
            ViewGroup.LayoutParams layoutParams = holder.image1.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageWidth;
            holder.image1.setLayoutParams(layoutParams);
            holder.image2 = (ImageView) convertView.findViewById(R.id.iv_image_2);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            layoutParams = holder.image2.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageWidth;
            holder.image2.setLayoutParams(layoutParams);
            layoutParams = holder.image.getLayoutParams();
            // The single image spans the screen minus 64dp but keeps the thumbnail height, e.g.
            // 1080-192 = 888 by 429 when dpToPx(64) is 192.
            layoutParams.width = Constant.SCREEN_WIDTH - Utils.dpToPx(64,context.getResources());
            layoutParams.height = imageWidth;
            holder.image.setLayoutParams(layoutParams);

            holder.play = (ImageView) convertView.findViewById(R.id.iv_play);
			// The holder is stored on the view so the else branch can retrieve it when the view is
			// reused.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        Article bean = (Article) getItem(position);
        if(bean!=null&&bean.getInvid()!=1){
            holder.content_lay.setVisibility(View.VISIBLE);

            String imageUrls = bean.getImgurls();

            holder.date.setText(bean.getReleaseTime());

            // A null or empty URL list hides the whole image area.
            if(TextUtils.isEmpty(imageUrls)){
                holder.imageLayout.setVisibility(View.GONE);
            }else {
                String[] strings = imageUrls.split(",");
                holder.imageLayout.setVisibility(View.VISIBLE);
                // A video, like a single image, shows only its first URL in the wide view.
                // Otherwise only the first two URLs are loaded and any later ones are ignored.
                if(strings.length==1||bean.isVideo()){
                    holder.image1.setVisibility(View.GONE);
                    holder.image2.setVisibility(View.GONE);
                    holder.image.setVisibility(View.VISIBLE);
                    // Each comma-separated file name is appended to a fixed media base URL.
                    Glide.with(context).load("https://storage.example/media/"+strings[0]).into(holder.image);
                }else {
                    holder.image1.setVisibility(View.VISIBLE);
                    holder.image2.setVisibility(View.VISIBLE);
                    Glide.with(context).load("https://storage.example/media/"+strings[0]).into(holder.image1);
                    Glide.with(context).load("https://storage.example/media/"+strings[1]).into(holder.image2);
                    holder.image.setVisibility(View.GONE);
                }

            }

            // Every visibility is set on both branches, so a recycled row cannot keep state from a
            // previous article.
            holder.play.setVisibility(bean.isVideo()?View.VISIBLE:View.GONE);

            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.default_head_women);
            if (bean.getUser()!=null){
                holder.name.setText(bean.getUser().getNickname());
                holder.vip.setText("V"+bean.getUser().getLevel());
                Glide.with(context).load("https://storage.example/media/"+bean.getUser().getImgurl()).apply(options).into(holder.head);
            }else {
                holder.name.setText("");
                holder.vip.setText("V");
                // Loading the placeholder through Glide also replaces any avatar request Glide
                // still had pending on this recycled view.
                Glide.with(context).load(R.mipmap.default_head_women).into(holder.head);
            }

            if(bean.getUser()!=null&&bean.getTag()!=null){
                holder.label.setText(bean.getTag());
            }else{
                holder.label.setText("");
            }

            // The three replace calls strip paragraph tags and the @jin001zao@ marker before emoji
            // rendering.
            String content=bean.getContent();
            content=content.replace("<p>", "");
            content=content.replace("</p>", "");
            content=content.replace("@jin001zao@", "");
            MoonUtil.identifyFaceExpression(NimUIKit.getContext(), holder.content,content, 0);

            holder.comments.setText(String.valueOf(bean.getComment()));
            // Unlike the RecyclerView adapter, this view count carries the 人已看 suffix.
            holder.views.setText(String.valueOf(bean.getView())+"人已看");
            holder.praises.setText(String.valueOf(bean.getLike()));

            // The position tag lets a click handler on the avatar find the article.
            holder.head.setTag(R.id.position, position);

        }else{
            // INVISIBLE rather than GONE, so the row keeps its height.
            holder.content_lay.setVisibility(View.INVISIBLE);
        }
		return convertView;
	}

	class ViewHolder {
		TextView name ,date,comments,content,views,vip,label;
		LinearLayout content_lay;
		TextView praises;
		RoundedImageView head;
		LinearLayout imageLayout;
		ImageView image1,image2,image,play;
	}

}
