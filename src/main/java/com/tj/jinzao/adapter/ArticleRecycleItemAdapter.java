/*
 * Binds articles into item_article_recycler cells through BaseQuickAdapter's convert callback: the
 * text with emoji images, a half-width cover image, the like count and a liked or unliked icon.
 * The author's nickname and avatar path come from fields on the article itself, and the like count
 * from getLikeCount. Taps on the like icon and the like count are passed to the adapter's item
 * child click listener.
 */
package com.tj.jinzao.adapter;

import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltalix.utilslibrary.GlideApp;
import com.seltalix.utilslibrary.util.DisplayUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.tj.jinzao.R;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.widgets.RoundedImageView;

import java.util.List;

public class ArticleRecycleItemAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {
    public ArticleRecycleItemAdapter(List<Article> data) {
        super(R.layout.item_article_recycler,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Article item) {
        if (item != null && item.getInvid() != 1) {
            ImageView ivImages = holder.getView(R.id.iv_image);
            ImageView ivLike = holder.getView(R.id.iv_like);
            RoundedImageView ivHead = holder.getView(R.id.iv_head);
            TextView tvNickName = holder.getView(R.id.tv_name);
            TextView tvLevel = holder.getView(R.id.tv_vip);
            TextView tvLikeCount = holder.getView(R.id.tv_praise);
            holder.getView(R.id.ll_image_layout);
            // The play icon follows getIsVideo alone; the cover choice also accepts isVideo.
            holder.setVisible(R.id.iv_play,item.getIsVideo());
            //content
            MoonUtil.identifyFaceExpression(NimUIKit.getContext(), holder.<TextView>getView(R.id.tv_content), item.getContent().replace("<p>", "").replace("</p>", "").replace("@jin001zao@", ""), ImageSpan.ALIGN_BOTTOM);

            //width
            int width = DisplayUtil.getDisplayWidthPixels(mContext)/2;
            // Cover width is half the display width in pixels, so 1080 px gives 540; the height
            // comes from the layout.
            ivImages.getLayoutParams().width = width;

            //head
            tvNickName.setText(item.getNickname());
            // The avatar path from the article is appended to the media host prefix with no null
            // check or placeholder.
            Glide.with(mContext).load("https://oss.media-store.example/files/" + item.getAvaterUrl()).into(ivHead);

           String imgurls = item.getImgurls();
            if (!TextUtils.isEmpty(imgurls)){

                // A video uses the whole imgurls string as one path; pictures use only the text
                // before the first comma.
                if (item.isVideo() || item.getIsVideo()) {
                        GlideApp.with(mContext).load("https://oss.media-store.example/files/"+imgurls).into(ivImages);
                } else {
                    String[] split = imgurls.split(",");
                    GlideApp.with(mContext).load("https://oss.media-store.example/files/"+split[0]).into(ivImages);
                }
            } else {
                // Cancels any pending load for this reused view and blanks it so the previous
                // item's cover is not shown.
                GlideApp.with(mContext).clear(ivImages);
                ivImages.setImageDrawable(null);
            }
            tvLikeCount.setText(String.valueOf(item.getLikeCount()));
            if (item.isHasLike()){
                ivLike.setImageResource(R.mipmap.ic_like_1);
            }else {
                ivLike.setImageResource(R.mipmap.ic_like_g);
            }
            // Taps on these two views reach the adapter's item child click listener.
            holder.addOnClickListener(R.id.iv_like)
                .addOnClickListener(R.id.tv_praise);

        }
    }
}
