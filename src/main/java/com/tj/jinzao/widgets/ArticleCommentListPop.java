/*
 * Shows an article's comments in a full-screen popup, with a box to post a new comment or reply to
 * a tapped one, and serves as the view callback for a comment presenter. articleCommentListPop
 * stores the article, asks for page 1 of its comments and builds the popup, whose child views are
 * wired in getChildView. Tapping a row stores that comment's id, so the next send becomes a reply
 * instead of a top-level comment. After a successful post, onCommentSuccess reloads page 1, and
 * getCommentSuccess refills the list the adapter shares and updates the count and list visibility.
 */
package com.tj.jinzao.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltalix.utilslibrary.CommonPopupWindow;
import com.seltalix.utilslibrary.GlideApp;
import com.seltalix.utilslibrary.util.DisplayUtil;
import com.tj.jinzao.R;
import com.tj.jinzao.activity.ArticleCommentListActivity;
import com.tj.jinzao.adapter.ArticleCommentItemAdapter;
import com.tj.jinzao.callback.ICommentView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.model.Comment;
import com.tj.jinzao.model.CommentNew;
import com.tj.jinzao.model.CommentResult;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.CommentNewPresenter;
import com.tj.jinzao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleCommentListPop implements ICommentView<Article> {

    private Article mArticle;
    private Context context;
    private CommentNewPresenter commentPresenter;
    private ArticleCommentItemAdapter articleCommentItemAdapter;
    /**
     * Stays -1 until a row is tapped. With -1, send posts a top-level comment; any other value is
     * the id of the comment being replied to.
     */
    private int id=-1;
    private CommonPopupWindow popupWindow = null;

    /**
     * The adapter holds this same list object, so it is changed in place and the adapter is then
     * notified, never replaced.
     */
    private List<CommentNew> dataList = new ArrayList<>();
    public CommonPopupWindow articleCommentListPop(Article article, Activity context){
        mArticle = article;
        this.context = context;
        commentPresenter = new CommentNewPresenter(this);
        // The load is requested before the popup exists, while getCommentSuccess uses the adapter
        // and popupWindow, which are set in getChildView and at create.
        commentPresenter.getCommentList(article.getId(),1);
        CommonPopupWindow.Builder builder = new CommonPopupWindow.Builder(context);
        builder.setView(R.layout.view_article_comment_pop);
        builder.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        builder.setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
            @Override
            public void getChildView(View view, int layoutResId) {
                RecyclerView rv = view.findViewById(R.id.rv_comment);
                rv.setLayoutManager(new LinearLayoutManager(context));
                // The list is half the screen height; for example, a 1920 px tall display gives a
                // 960 px list.
                rv.getLayoutParams().height = DisplayUtil.getDisplayheightPixels(context) / 2;
                TextView tv_send = view.findViewById(R.id.tv_send);
                articleCommentItemAdapter = new ArticleCommentItemAdapter(dataList);
                rv.setAdapter(articleCommentItemAdapter);
                EditText et_content = view.findViewById(R.id.et_content);

                articleCommentItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

                        CommentNew comment = dataList.get(position);
                        // The id is kept until another row is tapped. The hint shows whose comment
                        // the next send will answer.
                        id = comment.getId();
                        et_content.setHint("回复"+comment.getNickname());
                    }
                });

                articleCommentItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(context, ArticleCommentListActivity.class);
                        // The tapped comment is passed as a Parcelable extra under the key "list"
                        // to ArticleCommentListActivity.
                        intent.putExtra("list", (Parcelable) dataList.get(position));
                        context.startActivity(intent);
                    }
                });
                et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                    }
                });
                tv_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String content = et_content.getText().toString().trim();
                        // trim() never returns null, so the equals check is what rejects blank or
                        // whitespace-only input, with a toast and the popup left open.
                        if (content == null || content.equals("")){
                            ToastUtils.showToast(getContext(),"请输入内容");
                            return;
                        }
                        // The popup closes before the request is made. The outcome arrives later
                        // through onCommentSuccess or onRequestError.
                        popupWindow.dismiss();
                        send(content, id);
                    }
                });

                //头像
                ImageView iv_head = view.findViewById(R.id.iv_head);
                User user = UserManager.getInstance().getUser();
                GlideApp.with((Activity) context)
                        .load("https://oss.example-cdn.example/assets/" + user.getImgurl())
                        .fitCenter()
                        .into(iv_head);
            }
        });
        builder.setOutsideTouchable(true);
        popupWindow= builder.create();
        return popupWindow;
    }

    /**
     * Returns without a request on empty content. Otherwise, an id of -1 calls comment on the
     * article, and any other id calls reply with that comment's id.
     */
    public void send(String content,  int id) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (id != -1) {
            commentPresenter.reply( mArticle.getId(),  id,content);
        } else {
            commentPresenter.comment(mArticle.getId(), content);
        }
    }

    @Override
    public void onCommentSuccess(Article data) {
        // Reloads page 1 so that the new comment or reply appears in the list.
        commentPresenter.getCommentList(mArticle.getId(),1);
    }

    @Override
    public void getCommentSuccess(CommentResult commentResult) {
        // Clearing and then adding keeps the list object the adapter was built with.
        dataList.clear();
        dataList.addAll(commentResult.getCommentList());
        articleCommentItemAdapter.notifyDataSetChanged();
        // The count and the list follow what was loaded. INVISIBLE still keeps the list's space.
        View view = popupWindow.getContentView();
        ((TextView) view.findViewById(R.id.tv_total_count)).setText("共"+commentResult.getTotalCommentCounts()+"条评论");
        view.findViewById(R.id.rv_comment).setVisibility(dataList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onRequestError(String error) {
        // Request failures are shown as a toast with the stored context.
        ToastUtils.showToast(context,error);
    }

    @Override
    public void onRequestSuccess(Article data) {

    }

    @Override
    public void onRequestNoData(String error) {

    }

    @Override
    public Activity getContext() {
        // The cast holds because articleCommentListPop only accepts an Activity. Before that
        // method runs, the field is null and null is returned.
        return (Activity) context;
    }

}
