/*
 * Drives an article detail screen: it fetches the article and sends comment, reply, like, collect,
 * follow and next-article requests, and it lays out the article body as a column of text and image
 * or video views. Each network method reads the current user's id from UserManager where it needs
 * one, registers an mApiService call through addSubscription, and sends success to a specific
 * IArticleView callback and failure to onRequestError. setShowContentView splits the body on a
 * marker string and pairs the n-th marker with the n-th entry of imagePathsT, using getKeyTime to
 * count markers. getCommentList reorders the article's comments locally so that each root comment
 * is followed by its direct replies.
 */
package com.tj.jinzao.presenter;

import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.tj.jinzao.R;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.IArticleView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.model.Comment;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.video.MyJzvdStd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentPresenter extends BasePresenter<IArticleView<Article>> {

    public CommentPresenter(IArticleView<Article> mView) {
        super(mView);
    }

    /**
     * 获取文章详情
     *
     * @param articleId
     */
    public void getArticleById(long articleId) {
        long userId = UserManager.getInstance().getUser().getId();

        // Fetches the article detail together with the viewer's id. This is the only request in
        // the class whose isShowProgress returns false.
        addSubscription(mApiService.getArticleById(articleId, userId), new SubscriberCallBack<Article>(mView.getContext()) {
            @Override
            protected void onSuccess(Article result) {
                if (mView != null) {
                    mView.onRequestSuccess(result);
                }
            }

            @Override
            protected void onFailure(ResultResponse response) {
                if (mView != null) {
                    mView.onRequestError(response.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }
        });
    }

    /**
     * Rebuilds llPublic in reading order. Each marker becomes an item_public_image view and each
     * stretch of text between markers becomes an item_public_textview view. When isVideo is set,
     * every image slot sets up the video at videoPath and uses its path as the thumbnail. Image
     * views get listener and their slot index under R.id.position, so a click handler can read
     * which image was tapped.
     */
    public void setShowContentView(LayoutInflater layoutInflater, String article, List<String> imagePathsT, boolean isVideo, String videoPath, LinearLayout llPublic, View.OnClickListener listener) {

        // Clearing first means an empty or null article leaves the container empty instead of
        // keeping the previous views.
        llPublic.removeAllViews();

        if (TextUtils.isEmpty(article)) {
            return;
        }
        // Paragraph tags are stripped before splitting, so they never start a segment or become
        // part of one.
        article = article.replace("<p>", "");
        article = article.replace("</p>", "");
        View view = null;
        String item = new String(article);
        // If there is exactly one more path than there are markers, a marker is prepended so the
        // first path gets a slot at the top. Example: with three paths,
        // "A@jin001zao@B@jin001zao@C" has two markers and is prefixed, which gives image 0, A,
        // image 1, B, image 2, C.
        if (imagePathsT != null && getKeyTime(item, "@jin001zao@") == imagePathsT.size() - 1) {
            item = new String("@jin001zao@" + article);
        }
        int imageIndex = 0;
        // Each pass consumes either one leading marker or the text up to the next marker, and the
        // loop ends once item is empty. The body always runs at least once, and that is fine
        // because an empty article already returned.
        do {
            if (item.startsWith("@jin001zao@")) {
                view = layoutInflater.inflate(R.layout.item_public_image, null);
                MyJzvdStd mVideo = view.findViewById(R.id.videoplayer);
                ImageView imageView = view.findViewById(R.id.iv_image);
                view.findViewById(R.id.videoplayer).setVisibility(View.VISIBLE);
                imageView.setOnClickListener(listener);
                imageView.setTag(R.id.position, imageIndex);
                // When there are more markers than paths, the extra slots get a null path instead
                // of reading past the end of imagePathsT.
                String path = (imagePathsT != null && imageIndex < imagePathsT.size()) ? imagePathsT.get(imageIndex) : null;
                if (isVideo) {
                    view.findViewById(R.id.iv_play).setVisibility(View.GONE);
                    mVideo.setVisibility(View.VISIBLE);
                    mVideo.setUp("https://oss.media-host.example/files/" + videoPath, "", 0);
                    String[] split;
                    // A comma-separated path is split, and only its first element is used as the
                    // video thumbnail.
                    if (path != null && path.contains(",")) {
                        split = path.split(",");
                        Glide.with(view.getContext()).load("https://oss.media-host.example/files/" + split[0]).into(mVideo.thumbImageView);
                    } else {
                        Glide.with(view.getContext()).load("https://oss.media-host.example/files/" + path).into(mVideo.thumbImageView);
                    }
                } else {
                    mVideo.setVisibility(View.GONE);
                    // An empty or absent path hides the image view. Glide is still called with the
                    // prefixed path afterwards.
                    if (path == null || path.equals("")) {
                        imageView.setVisibility(View.GONE);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                    }
                    Glide.with(mView.getContext()).load("https://oss.media-host.example/files/" + path).into(imageView);
                }
                view.findViewById(R.id.iv_delete).setVisibility(View.GONE);
                // Drops the consumed marker and moves to the next path index, so the markers and
                // imagePathsT stay aligned.
                item = item.substring("@jin001zao@".length(), item.length());
                imageIndex++;
            } else {
                // The text before the next marker becomes one text view, rendered through
                // MoonUtil.identifyFaceExpression with bottom-aligned image spans.
                int indexBegin = item.indexOf("@jin001zao@");
                view = layoutInflater.inflate(R.layout.item_public_textview, null);
                TextView textView = view.findViewById(R.id.tv_content);
                if (indexBegin != -1) {
                    String text = item.substring(0, indexBegin);
                    text = text.replace("<p>", "");
                    text = text.replace("</p>", "");
                    text = text.replace("@jin001zao@", "");
                    MoonUtil.identifyFaceExpression(NimUIKit.getContext(), textView, text, ImageSpan.ALIGN_BOTTOM);
                    // Keeps the remainder starting at the marker so that the next pass builds the
                    // image view.
                    item = item.substring(indexBegin, item.length());
                } else {
                    String text = new String(item);
                    text = text.replace("<p>", "");
                    text = text.replace("</p>", "");
                    text = text.replace("@jin001zao@", "");
                    MoonUtil.identifyFaceExpression(NimUIKit.getContext(), textView, text, ImageSpan.ALIGN_BOTTOM);
                    // With no marker left, the rest is the final text block, and emptying item
                    // ends the loop.
                    item = "";
                }
            }
            if (view != null) {
                llPublic.addView(view);
            }
        } while (item.length() > 0);
    }

    /**
     * 判断传入的 key 在 originStr出现的次数
     *
     * @param originStr  源字符串
     * @param specialStr 要查找的 字符
     * @return
     */
    public static int getKeyTime(String originStr, String specialStr) {
        // Counts non-overlapping matches by restarting each search just past the previous hit. For
        // "aXaXa" and "X", the hits at 1 and 3 give 2. For "aaa" and "aa", the search resumes at
        // 2, so the result is 1.
        int count = 0;
        int index = 0;
        while (true) {
            index = originStr.indexOf(specialStr, index);
            if (index != -1) {
                index = index + specialStr.length();
                count++;
            } else
                return count;
        }
    }

    /**
     * 文章评论
     *
     * @param articleId
     * @param comment
     */
    public void comment(long articleId, String comment) {
        // Same request as CommentNewPresenter.comment, with the third replyArticle argument fixed
        // at 0, but success goes to IArticleView.onCommentSuccess.
        long userId = UserManager.getInstance().getUser().getId();
        addSubscription(mApiService.replyArticle(userId, articleId, 0, comment), new SubscriberCallBack<Article>(mView.getContext()) {
            @Override
            protected void onSuccess(Article result) {
                if (mView != null) {
                    mView.onCommentSuccess(result);
                }
            }

            @Override
            protected void onFailure(ResultResponse response) {
                if (mView != null) {
                    mView.onRequestError(response.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    /**
     * 回复评论
     *
     * @param articleId
     * @param commentId
     * @param replyContent
     */
    public void reply(long articleId, int commentId, String replyContent) {
        long userId = UserManager.getInstance().getUser().getId();
        // commentId fills both the fourth and the fifth replyComment argument, and success is
        // reported the same way as a new comment.
        addSubscription(mApiService.replyComment(userId, articleId, commentId, commentId, replyContent), new SubscriberCallBack<Article>(mView.getContext()) {
            @Override
            protected void onSuccess(Article result) {
                if (mView != null) {
                    mView.onCommentSuccess(result);
                }
            }

            @Override
            protected void onFailure(ResultResponse response) {
                if (mView != null) {
                    mView.onRequestError(response.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    /**
     * 处理下本地的评论相关显示
     *
     * @param article
     */
    public List<Comment> getCommentList(Article article) {
        // Works in two passes. The first splits the comments into roots (commentId 0) and replies
        // grouped by the commentId they point to. The second emits each root followed by its
        // replies. Example: [A id1 root, B to 1, C id3 root, D to 3, E to 1] becomes [A, B, E, C,
        // D]. Replies pointing at an id that is not a root are not emitted.
        HashMap<Integer, List<Comment>> pairs = new HashMap<>();
        List<Comment> rootComments = new ArrayList<>();
        List<Comment> comments = article.getComments();
        // A null or empty list is returned unchanged, so a caller can receive null.
        if (comments == null || comments.size() == 0) {
            return comments;
        }
        for (Comment comment : comments) {
            if (comment.getCommentId() == 0) {
                rootComments.add(comment);
            } else {
                List<Comment> cList;
                // Appending to the existing group keeps replies in their original relative order.
                if (pairs.containsKey(comment.getCommentId())) {
                    cList = pairs.get(comment.getCommentId());
                } else {
                    cList = new ArrayList<>();
                }
                cList.add(comment);
                pairs.put(comment.getCommentId(), cList);
            }
        }
        // Builds a new list, so the article's own comment list keeps its order.
        comments = new ArrayList<>();
        for (Comment rootComment : rootComments) {
            comments.add(rootComment);
            if (pairs.containsKey(rootComment.getId())) {
                for (Comment comment : pairs.get(rootComment.getId())) {
                    comments.add(comment);
                }
            }
        }
        return comments;
    }

    /**
     * 点赞
     *
     * @param articleId
     */
    public void praise(long articleId) {
        long userId = UserManager.getInstance().getUser().getId();
        // Like and collect both call the praise endpoint. The third argument is 1 here and 2 in
        // collect, and only the success callback differs between them.
        addSubscription(mApiService.praise(userId, articleId, 1), new SubscriberCallBack<String>(mView.getContext()) {
            @Override
            protected void onSuccess(String result) {
                if (mView != null) {
                    mView.onPraiseSuccess();
                }
            }

            @Override
            protected void onFailure(ResultResponse response) {
                if (mView != null) {
                    mView.onRequestError(response.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    /**
     * 收藏
     *
     * @param articleId
     */
    public void collect(long articleId) {
        long userId = UserManager.getInstance().getUser().getId();
        addSubscription(mApiService.praise(userId, articleId, 2), new SubscriberCallBack<String>(mView.getContext()) {
            @Override
            protected void onSuccess(String result) {
                if (mView != null) {
                    mView.onCollectSuccess();
                }
            }

            @Override
            protected void onFailure(ResultResponse response) {
                if (mView != null) {
                    mView.onRequestError(response.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    /**
     * 关注
     *
     * @param userId
     */
    public void followArticle(long userId) {
        long myId = UserManager.getInstance().getUser().getId();
        // The logged-in user's id goes first and the passed userId goes second. Success reaches
        // onFollowSuccess.
        addSubscription(mApiService.followUser(myId, userId), new SubscriberCallBack<String>(mView.getContext()) {
            @Override
            protected void onSuccess(String result) {
                if (mView != null) {
                    mView.onFollowSuccess();
                }
            }

            @Override
            protected void onFailure(ResultResponse response) {
                if (mView != null) {
                    mView.onRequestError(response.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    /**
     * 下一个文章
     *
     * @param articleId
     * @param tagId
     */
    public void next(long articleId, int tagId) {
        // Asks for the article after articleId within tagId and reports it through
        // onRequestSuccess, the same callback as getArticleById, so the view handles it like a
        // freshly loaded article.
        addSubscription(mApiService.getNextArticle(articleId, tagId), new SubscriberCallBack<Article>(mView.getContext()) {

            @Override
            protected void onSuccess(Article resultT) {
                if (mView != null) {
                    mView.onRequestSuccess(resultT);
                }
            }

            @Override
            protected void onFailure(ResultResponse response) {
                if (mView != null) {
                    mView.onRequestError(response.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }
}
