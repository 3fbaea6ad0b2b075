/*
 * Renders Article items through BaseQuickAdapter's convert callback into rows with a title, a
 * plain-text excerpt, the first image and a view count. Rows for null articles, or for articles
 * whose getInvid is 1, are kept but hidden.
 */
package com.tj.jinzao.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tj.jinzao.R;
import com.tj.jinzao.model.Article;

import java.util.List;

public class HotListItemAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {

    public HotListItemAdapter(List<Article> data) {
        super(R.layout.item_hot_list, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, Article item) {

        TextView title = holder.getView(R.id.tv_title);
        TextView views = holder.getView(R.id.tv_views);
        TextView content = holder.getView(R.id.tv_content);
        ImageView image = holder.getView(R.id.iv_image);
        RelativeLayout relativeLayout = holder.getView(R.id.content_lay);
        if (item == null || item.getInvid() == 1) {
            // INVISIBLE rather than GONE keeps the row's space, so these entries still take up a
            // slot in the list.
            relativeLayout.setVisibility(View.INVISIBLE);

        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            title.setText(item.getTitle());
            try {
                // A fixed marker token and paragraph tags are stripped. Any exception here, such
                // as from a null content, leaves the excerpt empty instead of failing the bind.
                String contentStr=item.getContent().replace("@jin001zao@","").replace("<p>","").replace("</p>","");
                content.setText(contentStr);
            } catch (Exception e) {
                e.printStackTrace();
                content.setText("");
            }
            String imgUrls=item.getImgurls();
            if (!TextUtils.isEmpty(imgUrls)){
                // Only the first comma-separated entry is shown, so "a.jpg,b.jpg" loads the prefix
                // plus "a.jpg".
                String url=imgUrls.split(",")[0];
                Glide.with(mContext).load("https://oss.media.example/files/"+url).into(image);
            } else {
                // Loading a null model clears the target, so a recycled row does not keep the
                // previous article's picture.
                Glide.with(mContext).load((String) null).into(image);
            }
            views.setText(String.valueOf(item.getView()));
        }

    }
}
