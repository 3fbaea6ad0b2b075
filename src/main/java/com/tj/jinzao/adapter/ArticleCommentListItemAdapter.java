/*
 * Lists comments with the same row layout as the preview adapter, but the reply area is always
 * hidden. Every row except the first gets a flat bg_color background, and the first row keeps
 * whatever background the layout gave view p.
 */
package com.tj.jinzao.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tj.jinzao.R;
import com.tj.jinzao.model.CommentNew;

import java.util.List;

public class ArticleCommentListItemAdapter extends BaseQuickAdapter<CommentNew, BaseViewHolder> {
    public ArticleCommentListItemAdapter(List<CommentNew> data) {
        super(R.layout.item_article_comment_recycler, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentNew item) {
        helper.setText(R.id.tv_name,item.getNickname())
                .setText(R.id.tv_content,item.getContent())
                .setText(R.id.tv_date_time,item.getCommentTime());
        helper.getView(R.id.rv_reply).setVisibility(View.GONE);

        View p = helper.getView(R.id.p);
        // On the first bind of this view its layout background is saved. Wrapping it in an array
        // lets a null background be stored while still marking the capture as done.
        if (p.getTag(R.id.p) == null) {
            p.setTag(R.id.p, new Object[]{p.getBackground()});
        }
        if (helper.getAdapterPosition()!=0){
            helper.setBackgroundColor(R.id.p,mContext.getResources().getColor(R.color.bg_color));
        } else {
            // A recycled view may have been recoloured at another position, so row 0 restores the
            // saved background.
            p.setBackgroundDrawable((Drawable) ((Object[]) p.getTag(R.id.p))[0]);
        }
    }
}
