/*
 * Binds articles into item_article_recycler cells through BaseQuickAdapter, which calls convert
 * for each item. Each cell shows the text with emoji images, the author's nickname and avatar from
 * the nested user, one cover image at half the display width, the like count, and a like icon
 * chosen by isHasLike. Taps on the like icon and the like count go to the adapter's item child
 * click listener instead of being handled here.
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

public class ArticleRecRecycleItemAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {
    public ArticleRecRecycleItemAdapter(List<Article> data) {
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
            // The play icon follows getIsVideo alone, while the cover choice below also accepts
            // isVideo.
            holder.setVisible(R.id.iv_play,item.getIsVideo());
            //content
            MoonUtil.identifyFaceExpression(NimUIKit.getContext(), holder.<TextView>getView(R.id.tv_content), item.getContent().replace("<p>", "").replace("</p>", "").replace("@jin001zao@", ""), ImageSpan.ALIGN_BOTTOM);

            //width
            int width = DisplayUtil.getDisplayWidthPixels(mContext)/2;
            // Only the width is forced, to half the display width (1080 px gives 540); the height
            // is left to the layout.
            ivImages.getLayoutParams().width = width;

            //head
            if(item.getUser()!=null){
                tvNickName.setText(item.getUser().getNickname());
                Glide.with(mContext).load("https://oss.media-store.example/files/" + item.getUser().getImgurl()).into(ivHead);
            } else {
                // Without a user, the pending avatar load is cancelled and the drawable cleared,
                // so a reused cell does not keep the previous author's face.
                tvNickName.setText(null);
                Glide.with(mContext).clear(ivHead);
                ivHead.setImageDrawable(null);
            }

            String imgurls = item.getImgurls();
            if (!TextUtils.isEmpty(imgurls)){
                // For a video, the whole imgurls string is used as one path without splitting; for
                // pictures only the first comma-separated path is loaded.
                if (item.isVideo() || item.getIsVideo()) {
                    GlideApp.with(mContext).load("https://oss.media-store.example/files/"+imgurls).into(ivImages);
                } else {
                    String[] split = imgurls.split(",");
                    GlideApp.with(mContext).load("https://oss.media-store.example/files/"+split[0]).into(ivImages);
                }
            } else {
                // Cancels any load still pending for this reused ImageView, then blanks it so an
                // image from an earlier item cannot appear.
                GlideApp.with(mContext).clear(ivImages);
                ivImages.setImageDrawable(null);
            }
            tvLikeCount.setText(String.valueOf(item.getLike()));

            if (item.isHasLike()){
                ivLike.setImageResource(R.mipmap.ic_like_1);
            }else {
                ivLike.setImageResource(R.mipmap.ic_like_g);
            }
            // Registers both views so that taps on them reach the adapter's item child click
            // listener.
            holder.addOnClickListener(R.id.iv_like)
                .addOnClickListener(R.id.tv_praise);

        }
    }
}
