/*
 * Publishes diary and topic posts through the API and builds the editable and read-only views of a
 * post's body. Both publish methods build a key-value request map from their arguments, the
 * signed-in user's id and an optional saved city, and send it with publicArticle. On success they
 * toast and finish the view's activity. The two layout methods split the body text at a fixed
 * marker string. Each marker becomes an image row, filled in order from the images list, and the
 * text between markers becomes text rows; all rows go into the given LinearLayout after it is
 * cleared. Upload results from the base presenter are passed straight to the view.
 */
package com.tj.jinzao.presenter;

import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.tj.jinzao.R;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.IUploadView;
import com.tj.jinzao.common.Settings;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class PublicArticlePresenter extends BasePresenter<IUploadView<String>> {

    public PublicArticlePresenter(IUploadView<String> view) {
        super(view);
    }

    /**
     * Sends a post with type 1. A null videoUrl is replaced by an empty string, so the map always
     * holds a string under that key. The city is read from settings with an empty default and is
     * only added when non-empty.
     */
    public void publicDaily(String title, String content, String imgurls, boolean isVideo, String videoUrl, boolean jumpHome) {
        if (videoUrl == null) {
            videoUrl = "";
        }

        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("uid", UserManager.getInstance().getUser().getId());
        objectHashMap.put("content", content);
        objectHashMap.put("title", title);
        objectHashMap.put("imgurls", imgurls);
        objectHashMap.put("type", 1);
        objectHashMap.put("video", isVideo);
        objectHashMap.put("videoUrl", videoUrl);
        objectHashMap.put("jumpHome", jumpHome);
        String city = Settings.getString(mView.getContext(), "prefs_city", "");
        if(!TextUtils.isEmpty(city)){
            objectHashMap.put("city", city);
        }

        // The callback shows a progress indicator because isShowProgress returns true. On success
        // it toasts and finishes the activity only when a non-null Article came back and mView is
        // still set. On failure the server message goes to onRequestError.
        addSubscription(mApiService.publicArticle(objectHashMap), new SubscriberCallBack<Article>(mView.getContext()) {
            @Override
            protected void onSuccess(Article obj) {
                if (obj != null && mView != null) {
                    ToastUtils.showToast(mView.getContext(), "日记发布成功");
                    mView.getContext().finish();
                }
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    /**
     * Builds the same request as publicDaily, but with type 2 and an extra tag entry; the
     * null-videoUrl and city rules are the same.
     */
    public void publicTopic(String title, String content, String tag, String imgurls, boolean isVideo, String videoUrl, boolean jumpHome) {
        if (videoUrl == null) {
            videoUrl = "";
        }


        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("uid", UserManager.getInstance().getUser().getId());
        objectHashMap.put("content", content);
        objectHashMap.put("imgurls", imgurls);
        objectHashMap.put("title", title);
        objectHashMap.put("tag", tag);
        objectHashMap.put("type", 2);
        objectHashMap.put("video", isVideo);
        objectHashMap.put("videoUrl", videoUrl);
        objectHashMap.put("jumpHome", jumpHome);
        String city = Settings.getString(mView.getContext(), "prefs_city", "");
        if(!TextUtils.isEmpty(city)){
            objectHashMap.put("city", city);
        }
        Log.w("数据请求","ssscccc"+objectHashMap.toString());
        addSubscription(mApiService.publicArticle(objectHashMap), new SubscriberCallBack<Article>(mView.getContext()) {
            @Override
            protected void onSuccess(Article obj) {
                if (obj != null && mView != null) {
                    ToastUtils.showToast(mView.getContext(), "发布成功");
                    mView.getContext().finish();
                }
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    /**
     * Rebuilds the editor body; empty or null content yields one hinted edit-text row and nothing
     * else. Otherwise take content "ab", then the marker, then "cd", with one image. Pass one
     * finds the marker at index 2 and adds a text row for "ab". Pass two starts with the marker
     * and adds an image row for images[0]. Pass three finds no marker, adds a text row for "cd"
     * and empties remain.
     */
    public void setContentView(LayoutInflater inflater, String content, List<String> images, boolean isVideo, LinearLayout contentView, View.OnClickListener onClickListener) {
        contentView.removeAllViews();
        if (TextUtils.isEmpty(content)) {
            View edittextItem = inflater.inflate(R.layout.item_public_edittext, null);
            EditText editText = edittextItem.findViewById(R.id.et_content);
            editText.setHint("输入文字和图片…");
            contentView.addView(edittextItem);
            return;
        }

        String str2 = "@jin001zao@";
        String remain = new String(content);
        int imageIndex = 0;
        do {
            View itemView = null;

            if (remain.startsWith(str2)) {
                itemView = inflater.inflate(R.layout.item_public_image, null);
                if (isVideo) {
                    View play = itemView.findViewById(R.id.iv_play);
                    play.setVisibility(View.VISIBLE);
                }

                ImageView imageView = itemView.findViewById(R.id.iv_image);
                // Images are used in order, one per marker. A marker past the end of the list gets
                // a null path, which is still passed to Glide and stored as the tag.
                String path = imageIndex < images.size() ? images.get(imageIndex) : null;
                Glide.with(this.mView.getContext()).load(path).into(imageView);

                View deleteView = itemView.findViewById(R.id.iv_delete);
                // The path is stored under R.id.data on both the delete button and the image, so
                // the shared click listener can read which image a click belongs to.
                deleteView.setTag(R.id.data, path);
                deleteView.setOnClickListener(onClickListener);

                imageView.setTag(R.id.data, path);
                imageView.setOnClickListener(onClickListener);

                // Drops exactly one marker, so consecutive markers produce consecutive image rows.
                remain = remain.substring(str2.length(), remain.length());
                imageIndex++;
            } else {
                // tind is never 0 here, because that case took the startsWith branch. Every pass
                // therefore shortens remain, and the loop ends.
                int tind = remain.indexOf(str2);
                itemView = inflater.inflate(R.layout.item_public_edittext, null);
                EditText edittext = itemView.findViewById(R.id.et_content);
                if (tind != -1) {
                    String temp = remain.substring(0, tind);
                    // Text before a marker goes through MoonUtil so emoji codes render as image
                    // spans, and the cursor is placed at its end. Text after the last marker is
                    // set as plain text instead.
                    MoonUtil.identifyFaceExpression(NimUIKit.getContext(), edittext, temp, ImageSpan.ALIGN_BOTTOM);
                    edittext.setSelection(temp.length());

                    remain = remain.substring(tind, remain.length());
                } else {
                    edittext.setText(new String(remain));

                    remain = "";
                }
            }

            if (itemView != null) {
                contentView.addView(itemView);
            }
            // When the row just added is a RelativeLayout and nothing remains, an empty edit-text
            // row is appended after it.
            if (itemView instanceof RelativeLayout && TextUtils.isEmpty(remain)) {
                View edittextItem2 = inflater.inflate(R.layout.item_public_edittext, null);
                contentView.addView(edittextItem2);
            }
        } while (remain.length() > 0);
    }

    /**
     * Read-only twin of setContentView: empty content leaves the layout empty, and every text
     * segment goes into a TextView with emoji conversion. Image rows hide the delete button and
     * get no tag or click listener, though the play icon still shows for video.
     */
    public void setShowContentView(LayoutInflater inflater, String content, List<String> images, boolean isVideo, LinearLayout contentView, View.OnClickListener onClickListener) {
        contentView.removeAllViews();
        if (TextUtils.isEmpty(content)) {
            return;
        }

        String str2 = "@jin001zao@";
        String remain = new String(content);
        int imageIndex = 0;
        do {
            View itemView = null;

            if (remain.startsWith(str2)) {
                itemView = inflater.inflate(R.layout.item_public_image, null);
                if (isVideo) {
                    View play = itemView.findViewById(R.id.iv_play);
                    play.setVisibility(View.VISIBLE);
                }

                ImageView imageView = itemView.findViewById(R.id.iv_image);
                String path = imageIndex < images.size() ? images.get(imageIndex) : null;
                Glide.with(this.mView.getContext()).load(path).into(imageView);

                View deleteView = itemView.findViewById(R.id.iv_delete);
                deleteView.setVisibility(View.GONE);

                remain = remain.substring(str2.length(), remain.length());
                imageIndex++;
            } else {
                int tind = remain.indexOf(str2);
                itemView = inflater.inflate(R.layout.item_public_textview, null);
                TextView edittext = itemView.findViewById(R.id.tv_content);
                if (tind != -1) {
                    String temp = remain.substring(0, tind);
                    MoonUtil.identifyFaceExpression(NimUIKit.getContext(), edittext, temp, ImageSpan.ALIGN_BOTTOM);

                    remain = remain.substring(tind, remain.length());
                } else {
                    String temp = new String(remain);
                    MoonUtil.identifyFaceExpression(NimUIKit.getContext(), edittext, temp, ImageSpan.ALIGN_BOTTOM);

                    remain = "";
                }
            }

            if (itemView != null) {
                contentView.addView(itemView);
            }
        } while (remain.length() > 0);
    }

    /**
     * Both upload callbacks forward to the view and are skipped once mView is null.
     */
    @Override
    protected void onUploadSuccess(String optType, String url) {
        if (mView != null) {
            mView.onUploadSuccess(optType, url);
        }
    }

    @Override
    protected void onUploadFailed(String optType, ResultResponse response) {
        if (mView != null) {
            mView.onRequestError(response.getMessage());
        }
    }
}
