/*
 * Fills comment rows through BaseQuickAdapter's convert callback with the commenter's name, text
 * and time. It also shows a preview of only the first nested reply and, when there are several, a
 * "view N replies" line. The reply area is registered as a child click target, so the adapter's
 * item-child click listener receives taps on it.
 */
package com.tj.jinzao.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tj.jinzao.R;
import com.tj.jinzao.model.CommentNew;

import java.util.List;

public class ArticleCommentItemAdapter extends BaseQuickAdapter<CommentNew, BaseViewHolder> {
    public ArticleCommentItemAdapter(List<CommentNew> data) {
        super(R.layout.item_article_comment_recycler, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentNew item) {
        helper.setText(R.id.tv_name,item.getNickname())
                .setText(R.id.tv_content,item.getContent())
                .setText(R.id.tv_date_time,item.getCommentTime());

        if (item.getCircleComments()!=null&&item.getCircleComments().size()>0){
            helper.getView(R.id.rv_reply).setVisibility(View.VISIBLE);
            // Only the first reply is previewed; e.g. with 3 replies, reply 0 is shown and the
            // line below reads 查看3条回复 >.
            CommentNew item1 = item.getCircleComments().get(0);
            helper.setText(R.id.tv_replay_name,item1.getNickname()+"："+item1.getContent());

            if(item.getCircleComments().size()>1){
                helper.getView(R.id.tv_read_more).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_read_more,"查看"+item.getCircleComments().size()+"条回复 >");
            }else {
                // Hidden explicitly for a single reply so a recycled row does not keep the link
                // from an earlier item.
                helper.getView(R.id.tv_read_more).setVisibility(View.GONE);
            }

        }else {
            helper.getView(R.id.rv_reply).setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.rv_reply);
    }
}
