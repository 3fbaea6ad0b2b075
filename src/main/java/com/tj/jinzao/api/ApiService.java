/*
 * Declares the HTTP calls the client makes to its backend as a Retrofit interface. The calls cover
 * login and SMS codes, profile and account binding, friends and follows, circle posts and
 * comments, live rooms, check-ins and score orders, addresses, family members, health reports,
 * cases and help pages. Retrofit turns each annotated method into one request whose relative path
 * is resolved against the base URL set on the Retrofit builder. It wraps the decoded
 * ResultResponse payload in an RxJava 1 Observable, so an RxJava call adapter must be registered
 * there. Nothing is sent until the Observable is subscribed, and each new subscription sends the
 * request again. Several methods share one endpoint and differ only in how they name, pass or read
 * the same data.
 */
package com.tj.jinzao.api;

import com.tj.jinzao.manager.ExitBind;
import com.tj.jinzao.model.Address;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.model.Broadcast;
import com.tj.jinzao.model.MessageAuthBean;
import com.tj.jinzao.model.Case;
import com.tj.jinzao.model.Circle;
import com.tj.jinzao.model.Comment;
import com.tj.jinzao.model.CommentBean;
import com.tj.jinzao.model.CommentMessageBean;
import com.tj.jinzao.model.CommentResult;
import com.tj.jinzao.model.CreateLiveBean;
import com.tj.jinzao.model.DeleteMessage;
import com.tj.jinzao.model.DetectQuestion;
import com.tj.jinzao.model.ExchangeRecord;
import com.tj.jinzao.model.FamilyMember;
import com.tj.jinzao.model.FollowFan;
import com.tj.jinzao.model.FriendBean;
import com.tj.jinzao.model.GiftBean;
import com.tj.jinzao.model.Goods;
import com.tj.jinzao.model.GroupBean;
import com.tj.jinzao.model.Health;
import com.tj.jinzao.model.HealthReport;
import com.tj.jinzao.model.Identification;
import com.tj.jinzao.model.InviteCode;
import com.tj.jinzao.model.Job;
import com.tj.jinzao.model.Label;
import com.tj.jinzao.model.LiveBean;
import com.tj.jinzao.model.LivePersonBean;
import com.tj.jinzao.model.LiveStartBean;
import com.tj.jinzao.model.LiveUserBean;
import com.tj.jinzao.model.Message;
import com.tj.jinzao.model.NewTask;
import com.tj.jinzao.model.Occupation;
import com.tj.jinzao.model.QuestionModelBean;
import com.tj.jinzao.model.ReportBean;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.Sign;
import com.tj.jinzao.model.StartPage;
import com.tj.jinzao.model.Target;
import com.tj.jinzao.model.User;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {
    //登录
    @POST("api/WebUser/Login/SmsCode")
    @FormUrlEncoded
    Observable<ResultResponse<User>> loginBySmsCode(@Field("mobile") String mobile,
                                                    @Field("smsCode") String smsCode);

    /**
     * Plain GET with no parameters for circle tags, decoded into a list of Label.
     */
    @GET("api/Circle/tag")
    Observable<ResultResponse<List<Label>>> getArticleLabel();

    //登录
    @POST("api/WebUser/Login")
    @FormUrlEncoded
    Observable<ResultResponse<User>> loginByPassword(@Field("mobile") String mobile,
                                                     @Field("password") String password);

    //微信登录
    @POST("api/WebUser/appLoginWithWechat")
    Observable<ResultResponse<User>> appLoginWithWechat(@QueryMap Map<String,Object> map);

    //发送验证码
    @GET("api/WebUser/Sms")
    Observable<ResultResponse<Object>> sendCode(@Query("mobile") String mobile,
                                                @Query("type") String type);

    /**
     * 拉取启动页
     */
    @GET("api/WebUser/startupPage")
    Observable<ResultResponse<StartPage>> startupPage();

    /**
     * 获取用户信息
     */
    @GET("api/WebUser/{id}")
    Observable<ResultResponse<User>> getUserInfo(@Path("id") long uid);

    /**
     * The account is URL-encoded as a single path segment, so a slash inside it is sent as %2F
     * instead of splitting the path. A null account fails the call before any request goes out.
     */
    @GET("api/WebUser/yunxin-account/{yunxinAccount}")
    Observable<ResultResponse<User>> getYunXinById(@Path("yunxinAccount") String uid);

    /**
     * Same request and result type as getYunXinById; the two differ only in name and parameter
     * name, so a change to this endpoint has to be made in both.
     */
    @GET("api/WebUser/yunxin-account/{yunxinAccount}")
    Observable<ResultResponse<User>> getUserInfoYunXin(@Path("yunxinAccount") String id);

    /**
     * The openid goes in the query string. A null openid drops the parameter entirely instead of
     * sending an empty value.
     */
    @GET("api/WebUser/OpenId")
    Observable<ResultResponse<User>> getUserByOpenId(@Query("openid") String uid);

    /**
     * Each map entry becomes one query parameter, written as key=value via toString. For example,
     * a map {uid=5} yields ?uid=5.
     */
    @GET("api/WebUser/getRequestCode")
    Observable<ResultResponse<InviteCode>> getRequestCode(@QueryMap Map<String,Object> map);

    //通过邀请码获取用户
    @GET("api/WebUser/RequestCode/{requestCode}")
    Observable<ResultResponse<User>> getUserByRequestCode(@Path("requestCode") String requestCode);

    //绑定邀请码
    @POST("api/WebUser/RequestCode/{requestCode}")
    @FormUrlEncoded
    Observable<ResultResponse<String>> bindRequestCode(@Field("uid") long uid,
                                                       @Path("requestCode") String requestCode);

    /**
     * All four values travel form-encoded in the PUT body. The token is one more form field, not a
     * header, so a null token is simply left out of the form.
     */
    @PUT("api/WebUser/ReSetPassword")
    @FormUrlEncoded
    Observable<ResultResponse<Boolean>> resetPassword(@Field("token") String token,
                                                      @Field("mobile") String mobile,
                                                      @Field("smsCode") String smsCode,
                                                      @Field("password") String password);

    /**
     * Shares this GET path with getHealthReportId. The declared type decides how the payload is
     * read: as a list of articles here, as a single HealthReport there. The server's response shape has
     * to match the method you call.
     */
    @GET("api/report/{report_id}")
    Observable<ResultResponse<List<Article>>> getReportDetail(@Path("report_id") long report_id);

    /**
     * Same request as getReportDetail, read as one HealthReport instead of a list.
     */
    @GET("api/report/{report_id}")
    Observable<ResultResponse<HealthReport>> getHealthReportId(@Path("report_id") long report_id);

    @POST("api/reported")
    Observable<ResultResponse<ReportBean>> getReport(@QueryMap Map<String,Object> map);

    /**
     * Posts an evaluation even though the name starts with get. As with getReport, the data rides
     * in the query string, so long text values end up in the URL.
     */
    @POST("api/user-eva")
    Observable<ResultResponse<CommentBean>> getComment(@QueryMap Map<String,Object> map);

    /**
     * Query-string POST that returns the added friend record.
     */
    @POST("api/user-friend")
    Observable<ResultResponse<FriendBean>> getAddFriend(@QueryMap Map<String,Object> map);

    /**
     * Decodes into the same ReportBean payload type as getReport but posts to a different
     * endpoint, so both responses share one model.
     */
    @POST("api/user-lose-interest")
    Observable<ResultResponse<ReportBean>> getInterest(@QueryMap Map<String,Object> map);

    /**
     * The map keys are not fixed by this declaration. A misspelled key is sent as-is, with no
     * compile-time check.
     */
    @GET("api/Circle/commet-like-me")
    Observable<ResultResponse<List<Circle>>> getAttentColAll(@QueryMap Map<String,Object> map);

    /**
     * Decodes into List<FriendBean>, like getFriendList below, but reads from user-friend/list
     * rather than WebUser/find-user.
     */
    @GET("api/user-friend/list")
    Observable<ResultResponse<List<FriendBean>>> getFriendListMM(@QueryMap Map<String,Object> map);

    /**
     * Same List<FriendBean> result as getFriendListMM, so both lookups share one model type even
     * though the endpoints differ.
     */
    @GET("api/WebUser/find-user")
    Observable<ResultResponse<List<FriendBean>>> getFriendList(@QueryMap Map<String,Object> map);

    /**
     * No parameters; the payload is read as a list of plain strings.
     */
    @GET("api/search-history/list")
    Observable<ResultResponse<List<String>>> getHistoryList();

    //搜索文章
    @GET("api/search")
    Observable<ResultResponse<List<Article>>> searchArticle(@Query("currentPage") int currentPage,
                                                            @Query("keyWord") String keyWord);

    /**
     * PUT with a form body holding mobile and smsCode. Unlike resetPassword, the result is read as
     * a String rather than a Boolean.
     */
    @PUT("api/WebUser/validateSmsCode")
    @FormUrlEncoded
    Observable<ResultResponse<String>> validateCode(@Field("mobile") String mobile,
                                                      @Field("smsCode") String smsCode);

    /**
     * The id fills the path and each map entry becomes a query parameter, so the map keys choose
     * which fields change. With an empty map, the PUT goes out with only the id and an empty body.
     */
    @PUT("api/WebUser/{id}")
    Observable<ResultResponse<User>> updateUserInfo(@Path("id") long id,
                                                    @QueryMap Map<String, Object> params);

    /**
     * Named-field form of the phone-binding call. A null mobile, smsCode or password is left out
     * of the form rather than sent empty.
     */
    @PUT("api/WebUser/BindingMobile/{id}")
    @FormUrlEncoded
    Observable<ResultResponse<User>> bindPhone(@Path("id") long id,
                                               @Field("mobile") String mobile,
                                               @Field("smsCode") String smsCode,
                                               @Field("password") String password);

    /**
     * Same endpoint as the form-encoded bindPhone, with the fields taken from a map. Java picks the
     * overload by argument types: (long, Map) lands here and (long, String, String, String) lands
     * on the named-field version.
     */
    @PUT("api/WebUser/BindingMobile/{id}")
    @FormUrlEncoded
    Observable<ResultResponse<User>> bindPhone(@Path("id") long id,
                                               @FieldMap Map<String, Object> params);

    //更换手机号
    @POST("api/WebUser/Wechat/appChangePhoneNum")
    @FormUrlEncoded
    Observable<ResultResponse<User>> appChangePhoneNum(@Field("uid") Long uid,
                                                       @Field("mobile") String mobile,
                                                       @Field("smsCode") String smsCode);

    /**
     * PUT whose parameters travel only in the query string. ExitBind, from the manager package, is
     * the payload type it shares with getExitBind.
     */
    @PUT("api/WebUser/bind-weixin")
    Observable<ResultResponse<ExitBind>> getBindWX(@QueryMap Map<String,Object> map);

    /**
     * Same query-only PUT shape and ExitBind payload as getBindWX, sent to the cancel/external
     * endpoint.
     */
    @PUT("api/WebUser/cancel/external")
    Observable<ResultResponse<ExitBind>> getExitBind(@QueryMap Map<String,Object> map);

    /**
     * Same request as the map overload of bindPhone: same path, method, encoding and result type.
     * Because the name differs, no overload choice is involved, and the two calls are
     * interchangeable.
     */
    @PUT("api/WebUser/BindingMobile/{id}")
    @FormUrlEncoded
    Observable<ResultResponse<User>> getBindPhone(@Path("id") long id,
                                                  @FieldMap Map<String, Object> params);

    /**
     * Form-encoded like ReSetPassword, so the password goes in the body, not the request URL.
     */
    @PUT("api/WebUser/SetPassword/{id}")
    @FormUrlEncoded
    Observable<ResultResponse<Boolean>> setPassword(@Path("id") long id,
            @FieldMap Map<String, Object> params);


    /**
     * 拉取职业列表
     */
    @GET("api/Job/List")
    Observable<ResultResponse<List<Occupation>>> getJobList();

    /**
     * Group settings go in the query string of a bodyless POST, and the response decodes into a
     * GroupBean.
     */
    @POST("api/ChatGroup")
    Observable<ResultResponse<GroupBean>> createGroup(@QueryMap Map<String, Object> params);

    /**
     * The uid is a primitive long placed in the path, so it can never be null. A uid of 7 requests
     * api/UserCheckIn/Task/7.
     */
    @GET("api/UserCheckIn/Task/{uid}")
    Observable<ResultResponse<NewTask>> getMissionList(@Path("uid") long uid);

    /**
     * No parameters; decoded into a list of DetectQuestion.
     */
    @GET("api/questions")
    Observable<ResultResponse<List<DetectQuestion>>> getQuestionList();

    /**
     * Retrofit applies no converter to a RequestBody parameter and passes it through unchanged.
     * The media type and bytes the server sees are exactly what the caller built.
     */
    @POST("api/examinations")
    Observable<ResultResponse<String>> examinations(@Body RequestBody body);

    @POST("file/file")
    Observable<ResultResponse<String>> uploadFile(@Body RequestBody requestBody);

    /**
     * Same raw-body pattern as uploadFile, sent to the AI shetou endpoint, with the answer read as
     * a String.
     */
    @POST("api/AI/shetou")
    Observable<ResultResponse<String>> checkTongue(@Body RequestBody requestBody);

    /**
     * Map overload of addHealthReport. Java chooses the overload by argument types: a single Map
     * lands here, while (long, String, long) goes to the named-field version further down. Both
     * post form bodies to api/HealthReport.
     */
    @POST("api/HealthReport")
    @FormUrlEncoded
    Observable<ResultResponse<HealthReport>> addHealthReport(@FieldMap Map<String, Object> hashMap);

    /**
     * 申请开播
     */
    @POST("api/LiveBroadcast")
    @FormUrlEncoded
    Observable<ResultResponse<Broadcast>> applyLiveBroadcast(@Field("uid") long uid,
                                                             @Field("liveTime") String liveTime,
                                                             @Field("title") String title,
                                                             @Field("password") String password,
                                                             @Field("imgurl") String imgurl);

    /**
     * 签到
     */
    @POST("api/UserCheckIn")
    @FormUrlEncoded
    Observable<ResultResponse<Sign>> sign(@Field("uid") long uid,
                                          @Field("checkDay") String checkDay);

    /**
     * 签到列表
     */
    @GET("api/UserCheckIn/List")
    Observable<ResultResponse<List<Sign>>> getSignList(@Query("uid") long uid,
                                                       @Query("month") String month);

    /**
     * 获取积分列表
     */
    @GET("api/ScoreProduct/List")
    Observable<ResultResponse<List<Goods>>> getGoodsList();

    /**
     * 获取兑换列表
     */
    @GET("api/ScoreOrder/List")
    Observable<ResultResponse<List<ExchangeRecord>>> getExchangeList(@Query("uid") long uid);

    /**
     * 兑换
     */
    @POST("api/ScoreOrder")
    @FormUrlEncoded
    Observable<ResultResponse<String>> exchange(@Field("uid") long uid,
                                                @Field("productId") int productId,
                                                @Field("addressId") int addressId);

    /**
     * 获取地址列表
     */
    @GET("api/UserAddress/List")
    Observable<ResultResponse<List<Address>>> getAddressList(@Query("uid") long uid);

    /**
     * 设置默认地址
     */
    @POST("api/UserAddress/SetDefault")
    @FormUrlEncoded
    Observable<ResultResponse<String>> setDefaultAddress(@Field("id") int id);

    /**
     * 修改地址
     */
    @PUT("api/UserAddress/{id}")
    @FormUrlEncoded
    Observable<ResultResponse<Address>> updateAddress(@Path("id") int id,
                                                      @Field("name") String name,
                                                      @Field("mobile") String mobile,
                                                      @Field("province") String province,
                                                      @Field("city") String city,
                                                      @Field("area") String area,
                                                      @Field("detail") String detail);

    /**
     * 增加地址
     */
    @POST("api/UserAddress")
    @FormUrlEncoded
    Observable<ResultResponse<Address>> addAddress(@Field("uid") long uid,
                                                   @Field("name") String name,
                                                   @Field("mobile") String mobile,
                                                   @Field("province") String province,
                                                   @Field("city") String city,
                                                   @Field("area") String area,
                                                   @Field("detail") String detail);

    /**
     * 删除地址
     */
    @DELETE("api/UserAddress/{id}")
    Observable<ResultResponse<Address>> deleteAddress(@Path("id") int id);

    /**
     * 获取关注列表
     */
    @GET("api/UserFollow/Page")
    Observable<ResultResponse<List<FollowFan>>> getUserFollow(@Query("currentPage") int currentPage,
                                                              @Query("uid") long uid);

    /**
     * 获取粉丝列表
     */
    @GET("api/UserFollow/Page")
    Observable<ResultResponse<List<FollowFan>>> getUserFans(@Query("currentPage") int currentPage,
                                                            @Query("followUid") long followUid);

    /**
     * 是否在关注列表中
     */
    @GET("api/UserFollow/has-follow")
    Observable<ResultResponse<Boolean>> getIsFollow(@Query("uid") long uid,
                                                    @Query("followUid") long followUid);

    /**
     * 关注用户
     */
    @POST("api/UserFollow")
    @FormUrlEncoded
    Observable<ResultResponse<String>> followUser(@Field("uid") long uid,
                                                  @Field("followUid") long followUid);

    /**
     * 拉取关注文章
     */
    @GET("api/Circle/My/FollowPage")
    Observable<ResultResponse<List<Article>>> getMyFollowArticleList(@Query("currentPage") int currentPage,
                                                                     @Query("loginUid") long loginUid);

    /**
     * 拉取我的收藏
     */
    @GET("api/Circle/My/FollowPage")
    Observable<ResultResponse<List<Article>>> getMyCollectArticleList(@QueryMap Map<String,Object> map);

    /**
     * 拉取我的喜欢
     */
    @GET("api/Circle/My/LikePage")
    Observable<ResultResponse<List<Article>>> getRecentMessageList(@QueryMap Map<String,Object> map);

    /**
     * 拉取最新文章
     */
    @GET("api/Circle/communityPage")
    Observable<ResultResponse<List<Article>>> getArticleList(@QueryMap Map<String,Object> map);

    /**
     * 拉取推荐文章
     */
    @GET("api/Circle/recommond")
    Observable<ResultResponse<List<Article>>> getArticleListTJ(@QueryMap Map<String,Object> map);

    /**
     * 拉取文章列表
     */
    @GET("api/Circle/List")
    Observable<ResultResponse<List<Article>>> getArticleOldList(@QueryMap Map<String,Object> map);

    /**
     * 获取消息列表
     */
    @GET("api/Circle/LikeAndCollection")
    Observable<ResultResponse<List<Circle>>> getMessageList(@QueryMap Map<String,Object> map);

    /**
     * 拉取职业列表
     */
    @GET("api/Job/List")
    Observable<ResultResponse<List<Occupation>>> getOccupationList();

    /**
     * 职业认证
     */
    @POST("api/WebUser/Job")
    @FormUrlEncoded
    Observable<ResultResponse<Object>> sendJobAuth(@Field("uid") long uid,
                                                   @Field("job") String job,
                                                   @Field("jobItem") String jobItem,
                                                   @Field("imgurls") String imgurls);

    /**
     * 获取职业认证信息
     */
    @GET("api/WebUser/Job")
    Observable<ResultResponse<Job>> getJobAuth(@Query("uid") long uid);

    /**
     * 拉取实名认证信息
     */
    @GET("api/WebUser/RealAuth")
    Observable<ResultResponse<Identification>> getRealAuth(@Query("uid") long uid);

    /**
     * 拉取实名认证信息
     */
    @GET("api/WebUser/RealAuth")
    Observable<ResultResponse<Identification>> getIdentification(@QueryMap Map<String,Object> map);

    /**
     * 实名认证
     */
    @POST("api/WebUser/RealAuth")
    @FormUrlEncoded
    Observable<ResultResponse<Identification>> sendRealAuth(@Field("uid") long uid,
                                                            @Field("realName") String realName,
                                                            @Field("idCard") String idCard,
                                                            @Field("frontSideImgurl") String frontSideImgurl,
                                                            @Field("backSideImgurl") String backSideImgurl,
                                                            @Field("handHeldImgurl") String handHeldImgurl);

    /**
     * 获取指定文章
     */
    @GET("api/Circle/{id}")
    Observable<ResultResponse<Article>> getArticleById(@Path("id") long id,
                                                       @Query("loginUid") long loginUid);

    /**
     * 回复文章
     */
    @POST("api/Circle/Comment")
    @FormUrlEncoded
    Observable<ResultResponse<Article>> replyArticle(@Field("uid") long uid,
                                                     @Field("circleId") long circleId,
                                                     @Field("tag") int tag,
                                                     @Field("content") String content);

    /**
     * 回复评论
     */
    @POST("api/Circle/Comment")
    @FormUrlEncoded
    Observable<ResultResponse<Article>> replyComment(@Field("uid") long uid,
                                                     @Field("circleId") long circleId,
                                                     @Field("commentId") int commentId,
                                                     @Field("tag") int tag,
                                                     @Field("content") String content);

    /**
     * 点赞
     */
    @POST("api/Circle/Like")
    @FormUrlEncoded
    Observable<ResultResponse<String>> praise(@Field("uid") long uid,
                                               @Field("circleId") long circleId,
                                               @Field("type") int type);

    /**
     * 拉取评论列表
     */
    @GET("api/CircleComment/getCommentList")
    Observable<ResultResponse<CommentResult>> getCommentList(@Query("id") long id,
                                                             @Query("currentPage") int currentPage);

    /**
     * 拉取上下篇
     */
    @GET("api/Circle/next")
    Observable<ResultResponse<Article>> getNextArticle(@Query("id") long id,
                                                       @Query("type") int type);

    /**
     * 发布文章
     */
    @POST("api/Circle")
    @FormUrlEncoded
    Observable<ResultResponse<Article>> publicArticle(@FieldMap Map<String,Object> map);

    /**
     * 开始直播
     */
    @POST("api/live")
    Observable<ResultResponse<LiveStartBean>> getStartLive(@QueryMap Map<String,Object> map);

    /**
     * 直播进入
     */
    @POST("api/live/in")
    Observable<ResultResponse<LiveBean>> goLive(@QueryMap Map<String,Object> map);

    /**
     * 拉取关注直播
     */
    @GET("api/live/follow/page")
    Observable<ResultResponse<List<LiveBean>>> getRecomedList(@QueryMap Map<String,Object> map);

    /**
     * 拉取所有直播
     */
    @GET("api/live/page")
    Observable<ResultResponse<List<LiveBean>>> getLive(@QueryMap Map<String,Object> map);

    /**
     * 拉取直播用户列表
     */
    @GET("api/live/user/list")
    Observable<ResultResponse<List<LiveUserBean>>> getLiveUser(@QueryMap Map<String,Object> map);

    /**
     * 创建直播
     */
    @POST("api/live/application")
    Observable<ResultResponse<CreateLiveBean>> createLive(@QueryMap Map<String,Object> map);

    /**
     * 退出直播
     */
    @POST("api/live/out")
    Observable<ResultResponse<String>> exitLive(@QueryMap Map<String,Object> map);

    /**
     * 退出直播结束
     */
    @PUT("api/live/end")
    @FormUrlEncoded
    Observable<ResultResponse<String>> exitFinishLive(@Field("id") long id);

    /**
     * 获取历史记录
     */
    @GET("api/live/record/page")
    Observable<ResultResponse<List<LivePersonBean>>> getLiveList(@Query("currentPage") int currentPage,
                                                                 @Query("uid") long uid,
                                                                 @Query("order") String order);

    /**
     * 拉取评论我的消息
     */
    @GET("api/Circle/comment-me")
    Observable<ResultResponse<List<CommentMessageBean>>> getWMAboutMe(@QueryMap Map<String,Object> map);

    /**
     * 拉取评论我的消息
     */
    @GET("api/Circle/comment-me")
    Observable<ResultResponse<List<Article>>> getWMessageList(@QueryMap Map<String,Object> map);

    /**
     * 拉取回复列表
     */
    @GET("api/Circle/reply")
    Observable<ResultResponse<List<Comment>>> getCommentMeOther(@Query("currentPage") int currentPage,
                                                          @Query("uid") long uid,
                                                          @Query("order") String order);

    /**
     * 拉取评论我的列表
     */
    @GET("api/Circle/comment-me")
    Observable<ResultResponse<List<Comment>>> getCommentList(@Query("currentPage") int currentPage,
                                                                @Query("uid") long uid,
                                                                @Query("order") String order);

    /**
     * 拉取个人目标列表
     */
    @GET("api/BasePersonalGoal/List")
    Observable<ResultResponse<List<Target>>> getTargetList();

    /**
     * 提交职业认证
     */
    @POST("api/WebUser/Job")
    Observable<ResultResponse<MessageAuthBean>> submitJobAuth(@QueryMap Map<String,Object> map);

    /**
     * 拉取所有标签
     */
    @GET("api/tag/list")
    Observable<ResultResponse<List<Target>>> getTargetUserList();

    /**
     * 设置用户标签
     */
    @POST("api/WebUser/add-tag")
    Observable<ResultResponse<String>> addLable(@QueryMap Map<String,Object> map);

    //--------------------------------------------------------------------------------

    /**
     * 增加家庭成员
     */
    @POST("api/FamilyMember")
    Observable<ResultResponse<FamilyMember>> addFamilyMember(@QueryMap Map<String, Object> hashMap);

    /**
     * 增加家庭成员
     */
    @POST("api/FamilyMember")
    @FormUrlEncoded
    Observable<ResultResponse<FamilyMember>> addFamilyMember(@Field("uid") long uid,
                                                             @Field("name") String name);

    /**
     * 修改家庭成员
     */
    @PUT("api/FamilyMember/{id}")
    @FormUrlEncoded
    Observable<ResultResponse<FamilyMember>> updateFamilyMember(@Path("id") long id,
                                                                @FieldMap Map<String, Object> hashMap);

    /**
     * 获取二维码
     */
    @GET("api/WebUser/qr")
    Observable<ResultResponse<String>> getQR(@QueryMap Map<String,Object> map);

    /**
     * 获取分享图片地址
     */
    @GET("api/share-image")
    Observable<ResultResponse<String>> getWXImageUrl();

    /**
     * 判断是否可以检测
     */
    @POST("api/WebUser/allow-detection")
    Observable<ResultResponse<String>> getJC(@QueryMap Map<String,Object> map);

    /**
     * 判断圈子是否允许操作
     */
    @POST("api/Circle/allow-ht")
    Observable<ResultResponse<String>> getJCS(@QueryMap Map<String,Object> map);

    /**
     * 微信登录
     */
    @POST("api/WebUser/third/weixin")
    Observable<ResultResponse<User>> getWXLogin(@QueryMap Map<String, Object> map);

    /**
     * 删除家庭成员
     */
    @DELETE("api/FamilyMember/{id}")
    Observable<ResultResponse<FamilyMember>> deleteMember(@Path("id") int id);

    /**
     * 删除动态
     */
    @DELETE("api/Circle/{id}")
    Observable<ResultResponse<DeleteMessage>> deleteMessage(@Path("id") int id);

    /**
     * 删除评论
     */
    @DELETE("api/Circle/comment/{id}")
    Observable<ResultResponse<DeleteMessage>> deleteComment(@Path("id") int id);


    /**
     * 拉取家庭成员列表
     */
    @GET("api/FamilyMember/List")
    Observable<ResultResponse<List<FamilyMember>>> getFamilyMemberList(@Query("uid") long uid);

    /**
     * 获取家庭成员
     */
    @GET("api/FamilyMember/{id}")
    Observable<ResultResponse<FamilyMember>> getFamilyMember(@Path("id") long id);

    /**
     * 添加健康报告
     */
    @POST("api/HealthReport")
    @FormUrlEncoded
    Observable<ResultResponse<HealthReport>> addHealthReport(@Field("uid") long uid,
                                                             @Field("reportJson") String reportJson,
                                                             @Field("familyId") long familyId);

    /**
     * 拉取我的健康报告
     */
    @GET("api/HealthReport/List")
    Observable<ResultResponse<List<Health>>> getHealthReportList(@Query("uid") long uid);

    /**
     * 拉取我的健康报告
     */
    @GET("api/HealthReport/List")
    Observable<ResultResponse<List<Health>>> getHealthReportList(@Query("uid") long uid,
                                                                 @Query("familyId") long familyId);

    /**
     * 拉取健康报告
     */
    @GET("api/HealthReport/{id}")
    Observable<ResultResponse<Health>> getHealthReport(@Path("id") long id);

    /**
     * 删除健康报告
     */
    @DELETE("api/HealthReport/{id}")
    Observable<ResultResponse<DeleteMessage>> deleteReport(@Path("id") Long id);

    /**
     * 赠送礼物
     */
    @POST("api/user-gift")
    Observable<ResultResponse<String>> setGift(@QueryMap Map<String,Object> map);

    /**
     * 拉取礼物
     */
    @GET("api/user-gift/gift")
    Observable<ResultResponse<List<GiftBean>>> getGiftList();

    /**
     * 拉取礼物榜
     */
    @GET("api/user-gift/list")
    Observable<ResultResponse<List<GiftBean>>> getGiftListLift(@QueryMap Map<String,Object> map);

    //拉取健康积分
    @GET("api/HealthReport/display-score/{id}")
    Observable<ResultResponse<String>> getHealthScore(@Path("id") long id);

    //选择专属顾问
    @POST("api/WebUser/replace/counselor")
    Observable<ResultResponse<String>> getTalkFP(@QueryMap Map<String,Object> map);

    //查找顾问
    @GET("api/WebUser/find-counselor")
    Observable<ResultResponse<List<FriendBean>>> getTalk(@QueryMap Map<String,Object> map);

    //查找顾问
    @GET("api/WebUser/find-counselor")
    Observable<ResultResponse<List<FriendBean>>> getZXSFriend(@QueryMap Map<String,Object> map);

    //拉取顾问的用户
    @GET("api/WebUser/counsoler-user")
    Observable<ResultResponse<List<FriendBean>>> getFriend(@QueryMap Map<String,Object> map);

    //拉取关联用户列表
    @GET("api/WebUser/getLinkUserList")
    Observable<ResultResponse<List<User>>> getLinkUserList(@QueryMap Map<String,Object> map);

    @FormUrlEncoded
    @POST("api/Circle/forward")
    Observable<ResultResponse> forward(@FieldMap Map<String, Object> map);

    /**
     * 获取基础体调列表
     */
    @GET("api/BasePhysicalConditions/List")
    Observable<ResultResponse<List<Target>>> getPhysicalList();

    /**
     * 拉取病历列表
     */
    @GET("api/UserCase/List")
    Observable<ResultResponse<List<Target>>> getBLList(@Query("uid") long uid);

    /**
     * 拉取病历详情
     */
    @GET("api/UserCase/{id}")
    Observable<ResultResponse<Case>> getCase(@Path("id") long id);

    /**
     * 拉取病历列表
     */
    @GET("api/UserCase/List")
    Observable<ResultResponse<List<Case>>> getCaseList(@Query("uid") long uid);

    /**
     * 添加病历
     */
    @POST("api/UserCase")
    @FormUrlEncoded
    Observable<ResultResponse<Case>> addCase(@Field("uid") long uid,
                                             @Field("name") String name,
                                             @Field("imgurls") String imgurls);

    /**
     * 拉取帮助主目录
     */
    @GET("api/app-help/main")
    Observable<ResultResponse<List<QuestionModelBean>>> getMUL();

    /**
     * 拉取帮助子列表
     */
    @GET("api/app-help/list")
    Observable<ResultResponse<List<QuestionModelBean>>> getMULTWO(@QueryMap Map<String,Object> map);

    /**
     * 拉取帮助详情
     */
    @GET("api/app-help/{id}")
    Observable<ResultResponse<QuestionModelBean>> getMULTWODetail(@Path("id") int id);
}
