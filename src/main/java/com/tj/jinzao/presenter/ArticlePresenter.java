/*
 * Fetches article lists for an IListView: general, filtered, followed, collected and search
 * results. It also follows users. The map-based queries take a caller's HashMap and write loginUid
 * and other keys into it before sending, so the caller's map keeps those entries afterwards. Only
 * getArticleOldList and getArticleList forward page totals through onRequestSuccessPage. All list
 * requests hide the progress indicator, and only followUser shows one.
 */
package com.tj.jinzao.presenter;

import android.text.TextUtils;

import com.tj.jinzao.App;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.IListView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.model.ResultResponse;

import java.util.HashMap;
import java.util.List;

public class ArticlePresenter extends BasePresenter<IListView<List<Article>>> {
    public ArticlePresenter(IListView<List<Article>> view) {
        super(view);
    }

    /**
     * The caller's map is changed in place. loginUid is always overwritten, order defaults to desc,
     * and city is written only when isfilter is true.
     */
    public void getArticleOldList(HashMap<String, Object> map,boolean isfilter) {
        map.put("loginUid", UserManager.getInstance().getUser().getId());
        if (!map.containsKey("order")) map.put("order","desc");
        if (isfilter) {
            // A real city name is sent only when sCity is non-null, its name is non-empty, and it
            // is not the "全国城市" entry. In every other case city is set to "". For example, when
            // sCity is named "全国城市", the request carries city="".
            if (App.sCity != null && !TextUtils.equals(App.sCity.getName(),"全国城市") && !TextUtils.isEmpty(App.sCity.getName())) {
                map.put("city",App.sCity.getName());
            } else {
                map.put("city","");
            }
        }
        addSubscription(mApiService.getArticleOldList(map), new SubscriberCallBack<List<Article>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<Article> data) {
                if (mView != null) {
                    mView.onRequestSuccess(data);
                }
            }

            @Override
            protected void onFailure(ResultResponse result) {
                if (mView != null) {
                    mView.onRequestError(result.getMessage());
                }
            }

            // The page counters arrive separately from the list data and are passed on unchanged.
            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {
                if (mView != null) {
                    mView.onRequestSuccessPage(pageNo, totalPage, totalCount);
                }
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }
        });
    }


    /**
     * Unlike getArticleOldList, order is always forced to desc, which replaces any order the
     * caller put in the map, and no city key is ever written.
     */
    public void getArticleList(HashMap<String, Object> map) {
        map.put("loginUid", UserManager.getInstance().getUser().getId());
        map.put("order","desc");
        addSubscription(mApiService.getArticleList(map), new SubscriberCallBack<List<Article>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<Article> data) {
                if (mView != null) {
                    mView.onRequestSuccess(data);
                }
            }

            @Override
            protected void onFailure(ResultResponse result) {
                if (mView != null) {
                    mView.onRequestError(result.getMessage());
                }
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {
                if (mView != null) {
                    mView.onRequestSuccessPage(pageNo, totalPage, totalCount);
                }
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }
        });
    }

    /**
     * Followed articles are requested by page number and user id; no page totals reach the view
     * for this list.
     */
    public void getMyFollowArticleList(int page) {
        long userId = UserManager.getInstance().getUser().getId();
        addSubscription(mApiService.getMyFollowArticleList(page,userId), new SubscriberCallBack<List<Article>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<Article> data) {
                if (mView != null) {
                    mView.onRequestSuccess(data);
                }
            }

            @Override
            protected void onFailure(ResultResponse result) {
                if (mView != null) {
                    mView.onRequestError(result.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }
        });
    }

    public void followUser(long uid) {
        long userId = UserManager.getInstance().getUser().getId();
        // Following reuses the praise endpoint with action value 3 and the target uid. On success
        // the view gets onReload with that uid instead of a list.
        addSubscription(mApiService.praise(userId,uid,3), new SubscriberCallBack<String>(mView.getContext()) {
            @Override
            protected void onSuccess(String data) {
                if (mView != null) {
                    mView.onReload(uid);
                }
            }

            @Override
            protected void onFailure(ResultResponse result) {
                if (mView != null) {
                    mView.onRequestError(result.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }


    public void getMyCollectArticleList(HashMap<String, Object> map) {
        map.put("loginUid", UserManager.getInstance().getUser().getId());
        // Collected articles go through getRecentMessageList with the filled map. loginUid is
        // overwritten, but no order is added.
        addSubscription(mApiService.getRecentMessageList(map), new SubscriberCallBack<List<Article>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<Article> data) {
                if (mView != null) {
                    mView.onRequestSuccess(data);
                }
            }

            @Override
            protected void onFailure(ResultResponse result) {
                if (mView != null) {
                    mView.onRequestError(result.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }
        });
    }

    /**
     * The page and keyword are sent directly, with no user id and no map.
     */
    public void searchArticle(int page,String keyword) {
        addSubscription(mApiService.searchArticle(page,keyword), new SubscriberCallBack<List<Article>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<Article> data) {
                if (mView != null) {
                    mView.onRequestSuccess(data);
                }
            }

            @Override
            protected void onFailure(ResultResponse result) {
                if (mView != null) {
                    mView.onRequestError(result.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }
        });
    }

}
