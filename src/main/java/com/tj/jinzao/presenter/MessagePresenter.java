/*
 * Fetches several kinds of message and circle feeds and hands them to a view as a List<Article>.
 * Three of the requests receive wrapper items and flatten them: each item's inner circle object
 * gets the wrapper's user plus either its type or its comment content. It is then collected into
 * the shared list field, which is cleared and refilled on every success. getWMessageList passes
 * the server's list through unchanged. None of the requests shows a progress indicator, and
 * failures go to onRequestError with the server message.
 */
package com.tj.jinzao.presenter;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.model.Circle;
import com.tj.jinzao.model.CommentMessageBean;
import com.tj.jinzao.model.Message;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessagePresenter extends BasePresenter<IBaseView<List<Article>>> {

    /**
     * One list instance is reused by all three flattening requests and handed to the view each
     * time, so the next successful response clears and refills the very list an earlier callback
     * delivered.
     */
    private List<Article> list = new ArrayList<>();

    public MessagePresenter(IBaseView<List<Article>> iBaseView) {
        super(iBaseView);
    }

    /**
     * 获取回复列表
     */
    public void getReplyMessageList(HashMap<String, Object> params) {
        addSubscription(mApiService.getMessageList(params), new SubscriberCallBack<List<Circle>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<Circle> o) {
                // Clearing first means the view gets only this response's items, not an
                // accumulated feed; an empty response delivers an empty list.
                list.clear();
                for (int i = 0; i < o.size(); i++) {
                    // Every wrapper needs a non-null inner circle; a null one throws here before
                    // the view is notified.
                    o.get(i).getCircle().setUser(o.get(i).getUser());
                    o.get(i).getCircle().setMessageType(o.get(i).getType());
                    list.add(o.get(i).getCircle());
                }
                if (mView != null) mView.onRequestSuccess(list);
            }

            @Override
            protected void onFailure(ResultResponse response) {
                if(mView!=null)
                    mView.onRequestError(response.getMessage());
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }
        });
    }

    /***
     * 获取关注动态圈信息
     */
    public void getAttentColAll(HashMap<String, Object> params) {
        addSubscription(mApiService.getAttentColAll(params), new SubscriberCallBack<List<Circle>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<Circle> o) {
                list.clear();
                for (int i = 0; i < o.size(); i++) {
                    o.get(i).getCircle().setUser(o.get(i).getUser());
                    o.get(i).getCircle().setMessageType(o.get(i).getType());
                    list.add(o.get(i).getCircle());
                }
                if (mView != null) mView.onRequestSuccess(list);
            }

            @Override
            protected void onFailure(ResultResponse response) {
                if (mView != null)
                    mView.onRequestError(response.getMessage());
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }
        });
    }

    /**
     * 获取关于我的数据
     */
    public void getWMAboutMe(HashMap<String, Object> params) {
        addSubscription(mApiService.getWMAboutMe(params), new SubscriberCallBack<List<CommentMessageBean>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<CommentMessageBean> o) {
                list.clear();
                for (int i = 0; i < o.size(); i++) {
                    o.get(i).getCircle().setUser(o.get(i).getUser());
                    // Here the comment text, not a type, is copied onto the inner object, so views
                    // of this feed read the comment content from each item.
                    o.get(i).getCircle().setComment_content(o.get(i).getContent());
                    list.add(o.get(i).getCircle());
                }
                if (mView != null) mView.onRequestSuccess(list);
            }

            @Override
            protected void onFailure(ResultResponse response) {
                if (mView != null)
                    mView.onRequestError(response.getMessage());
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }
        });
    }

    /**
     * 获取和我相关动态圈的数据
     */
    public void getWMessageList(HashMap<String, Object> params) {
        // The server's article list reaches the view as it is, without touching the shared list
        // field.
        addSubscription(mApiService.getWMessageList(params), new SubscriberCallBack<List<Article>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<Article> o) {
                if (mView != null) mView.onRequestSuccess(o);
            }

            @Override
            protected void onFailure(ResultResponse response) {
                if (mView != null)
                    mView.onRequestError(response.getMessage());
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }
        });
    }
    public void getPraiseCollectMessageList() {
        List<Message> list = new ArrayList<>();
        User user = new User();
        user.setNickname("张三");
        user.setImgurl("http://g.hiphotos.baidu.com/image/s%3D550%3Bc%3Dwantu" +
                "%2C8%2C95/sign=fec0811dd62a283447a6360e6b8eaad7/d6ca7bcb0a46f21f2090cf53f4246b600c33ae0e.jpg" +
                "?referer=fba1a8e7932397dd8f6ead340a04");
        Message m1 = new Message();
        // The L on 1000 makes the last multiplication long: 30*24*3600 is 2,592,000 in int, and
        // times 1000 gives 2,592,000,000, above the int maximum of 2,147,483,647.
        m1.setTime(System.currentTimeMillis() - 30 * 24 * 3600 * 1000L);
        m1.setType(3);
        m1.setHint("赞了你的日记");
        m1.setImageUrl("http://b.hiphotos.baidu.com/image/s%3D550%3Bc%3Dwantu%2C8%2C95/" +
                "sign=a1736326770e0cf3a4f74efe3a7d9122/908fa0ec08fa513d17b6a2ea386d55fbb2fbd9e2.jpg" +
                "?referer=321aa0b1ccea15ce18f9d53927a0");
        m1.setUser(user);
        Message m2 = new Message();
        m2.setTime(System.currentTimeMillis());
        m2.setType(4);
        m2.setUser(user);
        m2.setHint("收藏了你的视频");
        m2.setImageUrl("http://a.hiphotos.baidu.com/image/s%3D550%3Bc%3Dwantu%2C8%2C95/sign=6d46e4b2d739b60049ce0fb2d96b5617/0d338744ebf81a4c29870b98d52a6059252da62e.jpg" +
                "?referer=a82ade9533adcbef58234a3602e4");
        list.add(m1);
    }


}
