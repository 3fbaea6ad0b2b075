/*
 * Runs one live-video room screen for both sides of a stream, switched by the "chatType" extra:
 * true gives the viewer layout (gifts, follow, chat), false the host layout (beauty, camera
 * switch, co-host invites). Video goes through an Agora RTC engine reached via the base class's
 * worker(), config() and event(); text goes through Agora RTM. Setup runs in this order:
 * permission results, then workThreadInited, initUIandEvent, doLogin, createAndJoinChannel,
 * getChannelMemberList, and finally refreshChannelTitle with getLiveUser. Channel callbacks,
 * server replies and clicks all share the head-user list, the chat list and the uid-to-surface
 * map, and each touches them on the UI thread. Server calls go into one CompositeSubscription,
 * which onDestroy cancels.
 */
package com.tj.jinzao.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.tandong.bottomview.view.BottomView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tj.jinzao.App;
import com.tj.jinzao.ChatManager;
import com.tj.jinzao.R;
import com.tj.jinzao.adapter.HeadUserAdapter;
import com.tj.jinzao.adapter.MessageAdapter;
import com.tj.jinzao.adapter.SmallVideoViewAdapter;
import com.tj.jinzao.adapter.StartLiveAdapter;
import com.tj.jinzao.adapter.UserInfoAdapter;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseVideoActivity;
import com.tj.jinzao.base.ConstantApp;
import com.tj.jinzao.callback.AGEventHandler;
import com.tj.jinzao.callback.ILiveView;
import com.tj.jinzao.callback.VideoViewEventListener;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.FollowFan;
import com.tj.jinzao.model.FriendBean;
import com.tj.jinzao.model.GiftBean;
import com.tj.jinzao.model.LiveUserBean;
import com.tj.jinzao.model.MessageBean;
import com.tj.jinzao.model.MessageListBean;
import com.tj.jinzao.model.MessageLiveComment;
import com.tj.jinzao.model.ReportBean;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;
import com.tj.jinzao.model.VideoStatusData;
import com.tj.jinzao.utils.MessageUtil;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.utils.Util;
import com.tj.jinzao.widgets.ChooseLiveUserDialog;
import com.tj.jinzao.widgets.FaceBeautificationPopupWindow;
import com.tj.jinzao.widgets.GridVideoViewContainer;
import com.tj.jinzao.widgets.HorizontialListView;
import com.tj.jinzao.widgets.KeyMapDailog;
import com.tj.jinzao.widgets.RoundedImageView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as the activity, the click handler for its own views and the RTC event handler. It
 * registers itself with event() in initUIandEvent and removes itself in deInitUIandEvent.
 */
public class StartLiveActivity extends BaseVideoActivity implements ILiveView<List<FriendBean>>, View.OnClickListener, AGEventHandler {
    /**
     * Grid layout: every surface in mUidsList goes to the grid container. switchToDefaultVideoView
     * sets it, and it is the starting value.
     */
    public static final int VIEW_TYPE_DEFAULT = 0;
    /**
     * One user fills the grid and the rest sit in the small-video dock. switchToSmallVideoView
     * sets it.
     */
    public static final int VIEW_TYPE_SMALL = 1;

    private RoundedImageView avatar_comment;
    private ImageView back_comment;
    private TextView attent;
    private LinearLayout beauty_lay;
    private LinearLayout chat_lay;
    private ImageView up_image;
    private ImageView chat;
    ImageView attent_1;
    ImageView attent_2;
    private ImageView gift;
    private LinearLayout gift_lay;
    private LinearLayout comment_lay;
    private TextView comment_content;
    private ImageView back_image;
    private ImageView beauty;
    ImageView switch_cmera;
    LinearLayout user_lay;
    ImageView invite;
    ImageView gift_1;
    ImageView gift_2;
    User user;
    private HeadUserAdapter headUserAdapter;
    private HorizontialListView horizon_head_lv;
    private UserInfoAdapter userInfoAdapter;
    private FaceBeautificationPopupWindow mFaceBeautificationPopupWindow;

    private IWXAPI api;

    private RoundedImageView avatar;
    private TextView nickName;
    private TextView personCount;
    private RelativeLayout content_lay;
    private TextView send;
    private BottomView bottomView;
    private BottomView bottomView_user;
    /**
     * Main video area. initViewContainer rebuilds it each time the layout switches or a user joins
     * or leaves.
     */
    private GridVideoViewContainer mGridVideoViewContainer;
    /**
     * Read by the grid double-click handler and by doRenderRemoteUi and doRemoveRemoteUi to decide
     * which layout to rebuild.
     */
    public int mViewType = VIEW_TYPE_DEFAULT;

    private SmallVideoViewAdapter mSmallVideoViewAdapter;
    private RelativeLayout mSmallVideoViewDock;
    /**
     * RTC uid to render surface, for every video shown, including the local one. The local preview
     * first sits under key 0, and onJoinChannelSuccess moves it to the real uid. Both layouts and
     * the stream-type requests iterate this map.
     */
    private final HashMap<Integer, SurfaceView> mUidsList = new HashMap<>();
    protected ApiService mApiService;
    // 礼物列表数据
    private StartLiveAdapter startLiveAdapter;
    /**
     * 工作线程是否已初始化
     */
    private boolean isLode = false;

    /**
     * Account passed as the "user" extra. Its avatar and nickname fill the header, follow requests
     * target it, peer invitations are honoured only when they come from it, and getLiveUser
     * removes it from the audience list.
     */
    private User mUser;

    /**
     * Starts at 1 and is replaced by the real member count after joining. Member join and leave
     * callbacks then move it by one, and it is shown as "N人观看" (N watching).
     */
    private int mChannelMemberCount = 1;
    // 私聊模式
    private boolean mIsPeerToPeerMode = true;

    private RecyclerView mRecyclerView;
    private MessageAdapter mMessageAdapter;
    private ChatManager mChatManager;
    private RtmClient mRtmClient;
    private RtmChannel mRtmChannel;

    /**
     * RTM channel name and RTC channel name, both taken from the "ecHANEL" extra. Saved chat
     * history is also keyed by it.
     */
    String roomName;
    private RtmClientListener mClientListener;

    private int[] resId = {R.mipmap.icon_flowers, R.mipmap.icon_car, R.mipmap.icon_love, R.mipmap.icon_rocket, R.mipmap.icon_starlight, R.mipmap.icon_perfume, R.mipmap.icon_love_you, R.mipmap.icon_applaud};
    private String[] name = {"鲜花", "跑车", "爱心", "火箭", "星光", "香水", "爱你", "鼓掌"};
    private String[] money = {"399早币", "1288早币", "99早币", "18888早币", "399早币", "588早币", "99早币", "18888早币"};
    /**
     * Gift catalogue shown in the gift sheet. Each successful fetch replaces it as a whole, and
     * giftPosition indexes into it.
     */
    private List<GiftBean> list_bot = new ArrayList<>();
    private CompositeSubscription mCompositeSubscription;
    /**
     * Index of the selected gift in list_bot. It stays 0 until a grid item is tapped, so sending
     * with no selection uses the first gift.
     */
    private int giftPosition;
    /**
     * Recounted on every invite tap as the number of list entries whose user is already connected.
     * It caps co-hosts at two.
     */
    private int perConSum = 0;
    /**
     * Index in list of the user whose invite or removal message is in flight. sendPeerMessage's
     * success callback reads it to flip that user's connect flag.
     */
    private int positionType;
    private ChooseLiveUserDialog mDialog;
    /** Set once the viewer's exit is sent, so that leaving sends it only once. */
    private boolean mExitSent;
    private int num_sum = 1;
    private KeyMapDailog dialog;
    // 聊天消息列表
    private List<MessageBean> mMessageBeanList = new ArrayList<>();
    // 多人聊天头部用户列表
    private List<MessageBean> list = new ArrayList<>();
    private String mInviteCode;

    /**
     * The API service is fetched when the object is constructed, so every request method can use
     * it without a null check.
     */
    public StartLiveActivity() {
        this.mApiService = ApiRetrofit.getInstance().getApiService();
    }

    public void detachView() {
        onUnsubscribe();
    }

    /**
     * In RxJava 1 a CompositeSubscription that has been unsubscribed also unsubscribes anything
     * added to it later. That is why onDestroy sets the field to null before sending the exit
     * request.
     */
    public void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void onRequestError(String msg) {

    }

    @Override
    public void onRequestNoData(String msg) {

    }

    @Override
    public void onRequestSuccess(List<FriendBean> data) {

    }

    @Override
    public Activity getContext() {
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkSelfPermission(Manifest.permission.CAMERA, 3);
                } else {
                    finish();
                }
                break;

            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4);
                    ((App) getApplication()).initWorkerThread();
                    workThreadInited();
                } else {
                    finish();
                }
                break;

            case 4:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void workThreadInited() {
        isLode = true;
        initUIandEvent();
    }

    private boolean isBroadcaster() {
        // Uses the role stored in the engine config, which configEngine set from the "C_Role"
        // extra or from a peer invitation.
        return isBroadcaster(config().mClientRole);
    }


    /**
     * Leaves and then releases the RTM channel, and clears the field. sendChannelMessage then
     * becomes a no-op, and a second call here does nothing.
     */
    private void leaveAndReleaseChannel() {
        if (mRtmChannel != null) {
            mRtmChannel.leave(null);
            mRtmChannel.release();
            mRtmChannel = null;
        }
    }

    @Override
    protected void onDestroy() {
        deInitUIandEvent();
        super.onDestroy();
        if (mIsPeerToPeerMode) {
            // Only viewer chats are saved under roomName. initUIandEvent reloads them the next
            // time the same room opens in viewer mode.
            MessageUtil.addMessageListBeanList(new MessageListBean(roomName, mMessageBeanList));
        }
        leaveAndReleaseChannel();
        // The requests still running are cancelled first; the viewer's exit, unless the exit dialog
        // sent it already, then goes in a fresh set that nothing cancels, so the server learns the
        // viewer left.
        detachView();
        if (mIsPeerToPeerMode && !mExitSent) {
            mCompositeSubscription = null;
            exitLive();
        }

        if (mRtmClient != null) {
            mRtmClient.logout(null);
        }
        if (mChatManager != null) {
            mChatManager.unregisterListener(mClientListener);
        }
    }

    @Override
    protected void deInitUIandEvent() {
        doLeaveChannel();
        event().removeEventHandler(this);

        mUidsList.clear();
    }

    private void doLeaveChannel() {
        worker().leaveChannel(config().mChannel);
        // Only a broadcaster ran a local preview, so only a broadcaster turns it off.
        if (isBroadcaster()) worker().preview(false, null, 0);
    }

    /**
     * RTM delivers these callbacks off the main thread. Each one posts its work to the UI thread
     * because it changes lists that are bound to adapters.
     */
    class MyChannelListener implements RtmChannelListener {

        @Override
        public void onMessageReceived(final RtmMessage message, final RtmChannelMember fromMember) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String account = fromMember.getUserId();
                    String msg = message.getText();
                    // Incoming messages pass false as the last argument, while this screen's own
                    // messages pass true.
                    final MessageBean messageBean = new MessageBean(account, msg, false);

                    mMessageBeanList.add(messageBean);
                    // 通知消息有更新
                    mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
                    // 定位到最新一行消息
                    mRecyclerView.scrollToPosition(mMessageBeanList.size() - 1);
                    try {
                        // Message text is expected to be the JSON that sendMessage builds. Text
                        // that does not parse lands in the catch and is still shown as a chat row.
                        MessageLiveComment messageLiveComment = JSON.parseObject(messageBean.getMessage(), MessageLiveComment.class);
                        // "直播已关闭" (live closed) is the content the host sends from exitFinishLive.
                        // Receiving it closes this screen too.
                        if (messageLiveComment.getContent().equals("直播已关闭")) {
                            ToastUtils.showToast(StartLiveActivity.this, "直播已关闭");
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        @Override
        public void onMemberJoined(final RtmChannelMember member) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Counts the new member right away, before any name is known.
                    mChannelMemberCount++;

                    // Builds a placeholder row that carries only the member's userId. getLiveUser,
                    // triggered by refreshChannelTitle below, later fills in the nickname and
                    // avatar.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId", member.getUserId());
                    jsonObject.put("content", "");
                    jsonObject.put("type", "");
                    jsonObject.put("nickName", "");
                    jsonObject.put("avatar", "");
                    MessageBean messageBean = new MessageBean(String.valueOf(user.getId()), jsonObject.toString(), true);
                    messageBean.setConnect(false);

                    MessageBean.UserInfo userInfo = new MessageBean.UserInfo();
                    userInfo.setAvatar("");
                    userInfo.setContent("");
                    userInfo.setNickName("");
                    userInfo.setConnect(false);
                    userInfo.setUserId(member.getUserId());
                    messageBean.setUser(userInfo);
                    list.add(messageBean);

                    headUserAdapter.setData(list);
                    // 显示频道内成员数量
                    refreshChannelTitle();


                }
            });
        }

        @Override
        public void onMemberLeft(final RtmChannelMember member) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Decrements even if the member is not found in list, so the count and the
                    // list can differ.
                    mChannelMemberCount--;

                    // Matches on the userId stored in each row's JSON and removes only the first
                    // match. For example, if member "42" appears at index 1 and index 3, only
                    // index 1 is removed.
                    for (int i = 0; i < list.size(); i++) {
                        MessageLiveComment messageLiveComment = JSON.parseObject(list.get(i).getMessage(), MessageLiveComment.class);
                        if (messageLiveComment != null && messageLiveComment.getUserId() != null && messageLiveComment.getUserId().equals(member.getUserId())) {
                            list.remove(i);
                            break;
                        }
                    }
                    headUserAdapter.setData(list);
                    // 显示频道内成员数量
                    refreshChannelTitle();
                }
            });
        }
    }

    /**
     * Returns quietly before the channel exists or after it is released, so sends made during
     * setup or teardown are dropped.
     */
    private void sendChannelMessage(String text) {
        if (mRtmChannel == null) {
            return;
        }
        RtmMessage message = mRtmClient.createMessage();
        message.setText(text);
        mRtmChannel.sendMessage(message, new ResultCallback<Void>() {

            @Override
            public void onSuccess(Void responseInfo) {
                // do nothing
            }

            @Override
            public void onFailure(final ErrorInfo errorInfo) {
                final int errorCode = errorInfo.getErrorCode();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 1、2：发送失败或超时
                        if (errorCode == 1 || errorCode == 2) {
                            ToastUtils.showToast(StartLiveActivity.this, getString(R.string.send_msg_failed));
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends a one-character control message to a single viewer: "1" invites them to co-host and
     * "2" ends it. The matching list entry's connect flag flips only after delivery succeeds.
     */
    private void sendPeerMessage(String text, String userId) {
        RtmMessage message = mRtmClient.createMessage();
        message.setText(text);

        mRtmClient.sendMessageToPeer(userId, message, new ResultCallback<Void>() {

            @Override
            public void onSuccess(Void responseInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // list can shrink while the message is in flight, through member leave or
                        // getLiveUser removing the host. The index is checked again before use.
                        // For example, if positionType is 2 and list now has 2 entries, the toast
                        // appears and nothing flips.
                        if (list.size() > positionType) {
                            if (list.get(positionType).getUser().isConnect()) {
                                list.get(positionType).getUser().setConnect(false);
                            } else {
                                list.get(positionType).getUser().setConnect(true);
                            }
                        } else {
                            ToastUtils.showToast(StartLiveActivity.this, "数据出错，请退出重试");
                        }
                    }
                });


            }

            @Override
            public void onFailure(final ErrorInfo errorInfo) {
                final int errorCode = errorInfo.getErrorCode();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 1、2：发送失败或超时；3：对方不在线
                        if (errorCode == 1 || errorCode == 2) {
                            ToastUtils.showToast(StartLiveActivity.this, getString(R.string.send_msg_failed));

                        } else if (errorCode == 3) {
                            ToastUtils.showToast(StartLiveActivity.this, getString(R.string.peer_offline));
                        }
                    }
                });
            }
        });
    }


    /**
     * Runs once the channel is joined. It rebuilds list from scratch with one placeholder row per
     * member, including this user, sets the count to the member total, and then announces arrival.
     */
    private void getChannelMemberList() {
        mRtmChannel.getMembers(new ResultCallback<List<RtmChannelMember>>() {
            @Override
            public void onSuccess(final List<RtmChannelMember> responseInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mChannelMemberCount = responseInfo.size();

                        list.clear();
                        for (int i = 0; i < responseInfo.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("userId", responseInfo.get(i).getUserId());
                            jsonObject.put("content", "");
                            jsonObject.put("type", "");
                            jsonObject.put("nickName", "");
                            jsonObject.put("avatar", "");
                            MessageBean messageBean = new MessageBean(String.valueOf(user.getId()), jsonObject.toString(), true);
                            messageBean.setConnect(false);

                            MessageBean.UserInfo userInfo = new MessageBean.UserInfo();
                            userInfo.setAvatar("");
                            userInfo.setContent("");
                            userInfo.setNickName("");
                            userInfo.setConnect(false);
                            userInfo.setUserId(responseInfo.get(i).getUserId());
                            messageBean.setUser(userInfo);
                            list.add(messageBean);
                        }
                        headUserAdapter.setData(list);

                        // A viewer posts "欢迎<nickname>来到直播间" (welcome to the room) and a host
                        // posts "直播已开启" (live started). Both pass isleaver "1".
                        if (mIsPeerToPeerMode) {
                            sendMessage("欢迎" + user.getNickname() + "来到直播间", "1");

                        } else {
                            sendMessage("直播已开启", "1");

                        }

                        // 显示频道内成员数量
                        refreshChannelTitle();
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("登录数据获取消息", "failed to get channel members, err: " + errorInfo.getErrorCode());
            }
        });
    }

    /**
     * Does nothing before the count view is bound. Every call also refetches audience names
     * through getLiveUser, so each join or leave costs one request.
     */
    private void refreshChannelTitle() {
        if (personCount == null) {
            return;
        }
        personCount.setText(mChannelMemberCount + "人观看");

        // Fills the nicknames and avatars that the placeholder rows lack.
        getLiveUser();
    }

    /*****
     * 发送消息
     */
    private void sendMessage(String mesage, String isleaver) {
        // Every chat row uses this JSON shape: userId, content, type, nickName, avatar. Here type
        // is fixed to "3", and isleaver is "1" from getChannelMemberList and "0" from the exit
        // paths.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", user.getId());
        jsonObject.put("content", mesage);
        jsonObject.put("type", "3");
        jsonObject.put("isleaver", isleaver);
        jsonObject.put("nickName", user.getNickname());
        jsonObject.put("avatar", user.getImgurl());

        MessageBean messageBean = new MessageBean(String.valueOf(user.getId()), jsonObject.toString(), true);
        // The message is shown locally as well as sent to the channel, so this user sees their own
        // line even when the send fails.
        mMessageBeanList.add(messageBean);

        // 通知消息有更新
        mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
        // 定位到最新一行消息
        mRecyclerView.scrollToPosition(mMessageBeanList.size() - 1);

        sendChannelMessage(jsonObject.toString());

    }

    /*****
     * 创建并加入频道
     */
    private void createAndJoinChannel() {
        // step 1: create a channel instance
        mRtmChannel = mRtmClient.createChannel(roomName, new MyChannelListener());
        // Without a channel the screen has no chat, so it closes at once.
        if (mRtmChannel == null) {
            finish();
            return;
        }

        // step 2: join the channel
        mRtmChannel.join(new ResultCallback<Void>() {

            @Override
            public void onSuccess(Void responseInfo) {
                // Join callbacks run off the main thread. getChannelMemberList posts its own UI
                // work, so it is called directly here.
                getChannelMemberList();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        });

    }

    /*****
     * 登录
     */
    private void doLogin() {
        // Logs in with the user id as the RTM account and a null token. The client listener is
        // registered only after login succeeds, and the channel is created only after that. A
        // failed login closes the screen.
        mRtmClient.login(null, String.valueOf(user.getId()), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stored in a field so that onDestroy can unregister this exact instance.
                        mClientListener = new MyRtmClientListener();
                        mChatManager.registerListener(mClientListener);

                        createAndJoinChannel();
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(StartLiveActivity.this, "登录失败，请退出重试");
                        finish();
                    }
                });

                Log.w("登录数据", "login failed: " + errorInfo.getErrorCode());
            }
        });

    }

    class MyRtmClientListener implements RtmClientListener {
        @Override
        public void onConnectionStateChanged(final int state, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case 4: // 重连中
                            ToastUtils.showToast(StartLiveActivity.this, getString(R.string.reconnecting));
                            break;
                        case 5: // 连接已中止
                            ToastUtils.showToast(StartLiveActivity.this, getString(R.string.account_offline));
                            finish();
                            break;
                    }
                }
            });
        }

        @Override
        public void onMessageReceived(final RtmMessage rtmMessage, final String peerId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Peer messages from anyone other than mUser are dropped, so only that account
                    // can move this viewer on or off camera.
                    if (mUser == null || !String.valueOf(mUser.getId()).equals(peerId)) {
                        return;
                    }
                    String msg = rtmMessage.getText();
                    if (msg.equals("1")) { // 加入
                        // "1" reconfigures the engine with role 1, which isBroadcaster treats as
                        // host. After a 1000 ms delay the beauty and camera buttons appear, and
                        // the local view is rendered through doRenderRemoteUi, which uses
                        // setupLocalVideo when the uid is this user's own.
                        doConfigEngine(1);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                beauty.setVisibility(View.VISIBLE);
                                switch_cmera.setVisibility(View.VISIBLE);
                                doRenderRemoteUi(config().mUid);
                            }
                        }, 1000);
                    } else if (msg.equals("2")) {//退出
                        // "2" hides the host-only buttons, drops the engine to role 2, and after
                        // 1000 ms removes this user's own surface from the layout.
                        beauty.setVisibility(View.GONE);
                        switch_cmera.setVisibility(View.GONE);
                        doConfigEngine(2);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                doRemoveRemoteUi(config().mUid);
                            }
                        }, 1000);
                    }


                }
            });
        }

    }

    @Override
    protected void initUIandEvent() {

        if (!isLode) {
            return;
        }

        event().addEventHandler(this);
        user = UserManager.getInstance().getUser();
        Intent i = getIntent();
        // The role must be passed. A missing or zero "C_Role" stops setup with an exception
        // instead of joining with no role.
        int cRole = i.getIntExtra("C_Role", 0);
        if (cRole == 0) {
            throw new RuntimeException("Should not reach here");
        }

        // 获取私聊模式标识
        roomName = i.getStringExtra("ecHANEL");
        mIsPeerToPeerMode = i.getBooleanExtra("chatType", true);
        if (mIsPeerToPeerMode) {
            // 读取已保存的消息列表
            MessageListBean messageListBean = MessageUtil.getExistMessageListBean(roomName);
            if (messageListBean != null) {
                mMessageBeanList.addAll(messageListBean.getMessageBeanList());
            }
        } else {
            // 初始成员数为1.因为自己就是第一个
            mChannelMemberCount = 1;
        }

        // 初始化RTM
        mChatManager = App.getInstance().getChatManager();
        mRtmClient = mChatManager.getRtmClient();


        doLogin();

        doConfigEngine(cRole);

        mGridVideoViewContainer = findViewById(R.id.grid_video_view_container);
        mGridVideoViewContainer.setItemEventHandler(new VideoViewEventListener() {
            @Override
            public void onItemDoubleClick(View v, Object item) {
                // Switching layouts needs at least two surfaces. With one video, a double-click
                // does nothing.
                if (mUidsList.size() < 2) {
                    return;
                }

                // A double-click in the grid makes the clicked user the big view, and a
                // double-click in small mode restores the grid.
                if (mViewType == VIEW_TYPE_DEFAULT) {
                    switchToSmallVideoView(((VideoStatusData) item).mUid);
                } else {
                    switchToDefaultVideoView();
                }
            }

            @Override
            public void onItemClick() {
                beauty_lay.setVisibility(View.VISIBLE);
                chat_lay.setVisibility(View.GONE);
                gift_lay.setVisibility(View.GONE);
            }
        });

        if (isBroadcaster(cRole)) {
            // The host previews before joining. The surface is stored under key 0 and rendered
            // with uid 0 until onJoinChannelSuccess supplies the real uid.
            SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());

            rtcEngine().setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));

            mUidsList.put(0, surface);
            mGridVideoViewContainer.initViewContainer(getApplicationContext(), 0, mUidsList);
            worker().preview(true, surface, 0);
        }

        worker().joinChannel(roomName, config().mUid);

    }

    /**
     * Role 1 is the host. Any other role, including 2, which the invite-ending message sets,
     * counts as audience.
     */
    private boolean isBroadcaster(int cRole) {
        // 1 为主播角色
        return cRole == 1;
    }

    // 对引擎进行配置
    private void doConfigEngine(int cRole) {
        // 获取属性信息
        int profileIndex = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_profile_index", 4);
        // A stored profile index past the end of ConstantApp.VIDEO_DIMENSIONS is replaced with 4
        // before the table is indexed.
        if (profileIndex > ConstantApp.VIDEO_DIMENSIONS.length - 1) {
            profileIndex = 4;
        }
        // 根据配置选取视频尺寸
        VideoEncoderConfiguration.VideoDimensions dimension = ConstantApp.VIDEO_DIMENSIONS[profileIndex];

        // 调用config进行配置
        worker().configEngine(cRole, dimension);
    }

    @Override
    protected void findId() {
        horizon_head_lv = (HorizontialListView) findViewById(R.id.horizon_head_lv);
        avatar_comment = findViewById(R.id.avatar_comment);
        back_comment = findViewById(R.id.back_comment);
        attent = findViewById(R.id.attent);
        beauty_lay = findViewById(R.id.beauty_lay);
        chat_lay = findViewById(R.id.chat_lay);
        up_image = findViewById(R.id.up_image);
        chat = findViewById(R.id.chat);
        gift = findViewById(R.id.gift);
        gift_lay = findViewById(R.id.gift_lay);
        comment_lay = findViewById(R.id.comment_lay);
        comment_content = findViewById(R.id.comment_content);
        back_image = findViewById(R.id.back_image);
        beauty = findViewById(R.id.beauty);
        switch_cmera = findViewById(R.id.switch_camera);
        user_lay = findViewById(R.id.user_lay);
        invite = findViewById(R.id.invite);
        gift_1 = findViewById(R.id.gift_1);
        gift_2 = findViewById(R.id.gift_2);
        attent_1 = findViewById(R.id.attent_1);
        attent_2 = findViewById(R.id.attent_2);
        nickName = findViewById(R.id.nickName);
        personCount = findViewById(R.id.personCount);
        content_lay = findViewById(R.id.content_lay);
        send = findViewById(R.id.send);
        avatar = findViewById(R.id.avatar);
        mRecyclerView = findViewById(R.id.message_list);
        mUser = (User) getIntent().getSerializableExtra("user");
        initVisiable();

    }

    /**
     * Shows a confirm dialog whose text is name. Exit titles lead to exitLive. Any other text
     * toggles co-host for list[positon]. The dialog's flag reflects that entry's current connect
     * state, or false when list is empty.
     */
    private void dialogConfig(String name, int positon) {
        if (list.size() > 0) {
            if (list.get(positon).getUser().isConnect()) {
                mDialog = new ChooseLiveUserDialog(this, name, true);
            } else {
                mDialog = new ChooseLiveUserDialog(this, name, false);
            }
        } else {
            mDialog = new ChooseLiveUserDialog(this, name, false);
        }
        mDialog.show();
        mDialog.setOnClickLinstener(new ChooseLiveUserDialog.OnClickLinstener() {
            @Override
            public void onConfig() {
                // Taps confirmed within 1500 ms of the previous one are ignored, so one exit or
                // invite request is sent per burst.
                if (ConstantApp.isFastDoubleClick(1500)) {
                    return;
                }
                // Only these two exact strings are treated as exit confirmations. Any other text,
                // including the empty name used for unnamed users, is treated as an invite or
                // removal.
                if (name != null && !name.equals("") && (name.equals("请确认是否关闭直播") || name.equals("请确认是否退出直播间"))) {
                    exitLive();
                } else {
                    // Remembered for sendPeerMessage's success callback, which flips this entry's
                    // flag.
                    positionType = positon;
                    if (bottomView_user != null) {
                        bottomView_user.dismissBottomView();
                    }

                    // A connected user gets "2" (remove) and any other user gets "1" (invite). The
                    // target id comes from the userId inside the row's JSON.
                    if (list.get(positon).getUser().isConnect()) {
                        MessageLiveComment messageLiveComment = JSON.parseObject(list.get(positon).getMessage(), MessageLiveComment.class);
                        sendPeerMessage("2", messageLiveComment.getUserId());

                    } else {
                        MessageLiveComment messageLiveComment = JSON.parseObject(list.get(positon).getMessage(), MessageLiveComment.class);
                        sendPeerMessage("1", messageLiveComment.getUserId());
                    }
                }


                mDialog.dismiss();
            }

            @Override
            public void onExit() {
                mDialog.dismiss();
            }
        });

    }


    //美颜弹窗
    public void getBeauty() {
        if (mFaceBeautificationPopupWindow == null) {
            mFaceBeautificationPopupWindow = new FaceBeautificationPopupWindow(getBaseContext());
        }

        if (!mFaceBeautificationPopupWindow.isShowing()) {
            mFaceBeautificationPopupWindow.show(
                    beauty, new FaceBeautificationPopupWindow.UserEventHandler() {

                        @Override
                        public void onFBSwitch(boolean checked) {
                            // The global flag and the pre-processor are switched together, so
                            // other code reading ConstantApp.BEAUTY_EFFECT_ENABLED sees the
                            // engine's state.
                            if (checked) {
                                ConstantApp.BEAUTY_EFFECT_ENABLED = true;
                                worker().enablePreProcessor();
                            } else {
                                worker().disablePreProcessor();
                                ConstantApp.BEAUTY_EFFECT_ENABLED = false;
                            }
                        }

                        @Override
                        public void onLightnessSet(float lightness) {
                            worker().setBeautyEffectParameters(
                                    lightness,
                                    ConstantApp.BEAUTY_OPTIONS.smoothnessLevel,
                                    ConstantApp.BEAUTY_OPTIONS.rednessLevel);
                        }

                        @Override
                        public void onSmoothnessSet(float smoothness) {
                            worker().setBeautyEffectParameters(
                                    ConstantApp.BEAUTY_OPTIONS.lighteningLevel,
                                    smoothness,
                                    ConstantApp.BEAUTY_OPTIONS.rednessLevel);
                        }

                        @Override
                        public void onRednessSet(float redness) {
                            worker().setBeautyEffectParameters(
                                    ConstantApp.BEAUTY_OPTIONS.lighteningLevel,
                                    ConstantApp.BEAUTY_OPTIONS.smoothnessLevel,
                                    redness);
                        }

                    });
        }
    }

    @Override
    protected void setupView() {
        // 注册微信分享
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APPID);
        api.registerApp(Constant.WX_APPID);
        mInviteCode = UserManager.getInstance().getUser().getRequestCode();
        headUserAdapter = new HeadUserAdapter(this, list, false);
        horizon_head_lv.setAdapter(headUserAdapter);

        horizon_head_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a head avatar invites someone only in host mode. Viewers get no
                // reaction.
                if (mIsPeerToPeerMode) {
                    return;
                }
                // 点击头部用户索 索引对应的list
                MessageBean.UserInfo messageBean = list.get(position).getUser();
                if (mUser != null) {
                    if (list.get(position).getUser().getUserId().equals(String.valueOf(mUser.getId()))) {
                        ToastUtils.showToast(StartLiveActivity.this, "不能对自己进行连麦");
                        return;
                    }
                }

                // Counts connected users, then lets an unconnected user be invited only when fewer
                // than two are connected. That gives the host plus two, the three in the toast.
                // For example, with connect flags true, true, false, perConSum is 2 and the third
                // user is refused.
                perConSum = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getUser().isConnect()) {
                        perConSum++;
                    }
                }


                if (!messageBean.isConnect()) {
                    if (perConSum < 2) {
                        if (messageBean.getNickName() != null && !messageBean.getNickName().equals("")) {
                            dialogConfig(messageBean.getNickName(), position);
                        } else {
                            dialogConfig("", position);
                        }
                    } else {
                        ToastUtils.showToast(StartLiveActivity.this, "当前只支持3个人同时视频");
                    }

                } else {
                    if (messageBean.getNickName() != null && !messageBean.getNickName().equals("")) {
                        dialogConfig(messageBean.getNickName(), position);
                    } else {
                        dialogConfig("", position);
                    }


                }



            }
        });

    }

    /*
     * 配置礼物界面信息
     * */
    private void showPopWindow() {
        // Builds a new gift sheet on each open. Viewers fetch the full catalogue and see their
        // coin balance. Hosts fetch the per-live list keyed by uid and liveId, with the balance
        // and count controls hidden.
        bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.activity_start_live_bottom);//填充数据
        bottomView.setAnimation(R.style.myStyle);
        bottomView.dismissBottomView();
        bottomView.showBottomView(true);

        GridView gridview = bottomView.getView().findViewById(R.id.grid_view);
        TextView send = bottomView.getView().findViewById(R.id.send);
        TextView score = bottomView.getView().findViewById(R.id.score);
        EditText number = bottomView.getView().findViewById(R.id.number);
        TextView jia = bottomView.getView().findViewById(R.id.jia);
        TextView jian = bottomView.getView().findViewById(R.id.jian);
        TextView gift_top = bottomView.getView().findViewById(R.id.gift_top);
        TextView center_top = bottomView.getView().findViewById(R.id.center_top);
        LinearLayout center_botttom = bottomView.getView().findViewById(R.id.center_botttom);
        if (mIsPeerToPeerMode) {

            getGiftList();
            center_top.setVisibility(View.GONE);
            center_botttom.setVisibility(View.VISIBLE);
            gift_top.setVisibility(View.VISIBLE);
            score.setVisibility(View.VISIBLE);

        } else {

            getGiftListLift();
            center_top.setVisibility(View.VISIBLE);
            center_botttom.setVisibility(View.GONE);
            gift_top.setVisibility(View.GONE);
            score.setVisibility(View.GONE);
        }

        score.setText("剩余早币：" + UserManager.getInstance().getUser().getScore());
        // The adapter starts with whatever list_bot holds now. The refetch started above reaches
        // it through setData, because startLiveAdapter is no longer null when that reply arrives.
        startLiveAdapter = new StartLiveAdapter(this, list_bot, false, mIsPeerToPeerMode);
        gridview.setAdapter(startLiveAdapter);
        startLiveAdapter.setData(list_bot);

        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty count is treated as 1, so "+" makes it "2".
                if (TextUtils.isEmpty(number.getText())) {
                    number.setText("2");
                } else {
                    number.setText(String.valueOf(Integer.parseInt(number.getText().toString()) + 1));
                }
            }
        });
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never goes below 1. "-" on 1 or on an empty field leaves "1".
                if (TextUtils.isEmpty(number.getText())) {
                    number.setText("1");
                } else {
                    if (Integer.parseInt(number.getText().toString()) > 1) {
                        number.setText(String.valueOf(Integer.parseInt(number.getText().toString()) - 1));
                    } else {
                        number.setText("1");
                    }

                }
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only when gifts are loaded. An empty count field sends a count of "1", and
                // the sheet closes right after the request starts, without waiting for the reply.
                if (list_bot.size() > 0) {
                    if (TextUtils.isEmpty(number.getText())) {
                        setGift(String.valueOf(list_bot.get(giftPosition).getId()), list_bot.get(giftPosition).getName(), "1");
                    } else {
                        setGift(String.valueOf(list_bot.get(giftPosition).getId()), list_bot.get(giftPosition).getName(), number.getText().toString());
                    }
                    bottomView.dismissBottomView();
                }
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Keeps a single selection: every gift is cleared, then only the tapped one is
                // marked and its index saved.
                for (int i = 0; i < list_bot.size(); i++) {
                    list_bot.get(i).setSelect(false);
                }
                giftPosition = position;
                list_bot.get(position).setSelect(true);
                startLiveAdapter.setData(list_bot);
            }

        });

    }

    /*****
     * 配置连麦用户界面信息
     */
    private void showPopWindowUser() {
        // With no audience rows, a toast is shown and no sheet opens.
        if (list.size() <= 0) {
            ToastUtils.showToast(this, "暂时没有可连接观众");
            return;
        }
        bottomView_user = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.item_user_pop);//填充数据
        bottomView_user.setAnimation(R.style.myStyle);
        bottomView_user.dismissBottomView();
        bottomView_user.showBottomView(true);

        ListView list_user_lv = bottomView_user.getView().findViewById(R.id.list_user_lv);
        // Kept in a field so that getLiveUser can push refreshed names into the open sheet.
        userInfoAdapter = new UserInfoAdapter(this, list, false);
        list_user_lv.setAdapter(userInfoAdapter);
        list_user_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Uses the same rules as tapping a head avatar (no self-invite, at most two
                // connected), but without the host-mode check.
                if (mUser != null) {
                    if (list.get(position).getUser().getUserId().equals(String.valueOf(mUser.getId()))) {
                        ToastUtils.showToast(StartLiveActivity.this, "不能对自己进行连麦");
                        return;
                    }
                }

                perConSum = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getUser().isConnect()) {
                        perConSum++;
                    }
                }
                MessageBean.UserInfo messageBean = list.get(position).getUser();
                if (!messageBean.isConnect()) {
                    if (perConSum < 2) {
                        if (messageBean.getNickName() != null && !messageBean.getNickName().equals("")) {
                            dialogConfig(messageBean.getNickName(), position);
                        } else {
                            dialogConfig("", position);
                        }
                    } else {
                        ToastUtils.showToast(StartLiveActivity.this, "当前只支持3个人同时视频");
                    }

                } else {
                    if (messageBean.getNickName() != null && !messageBean.getNickName().equals("")) {
                        dialogConfig(messageBean.getNickName(), position);
                    } else {
                        dialogConfig("", position);
                    }

                }


            }
        });


    }


    public void getUserFollow() {
        long uid = UserManager.getInstance().getUser().getId();
        // Asks whether the logged-in user follows mUser. The label is updated only when mUser is
        // someone else, so the label on one's own room is left unchanged.
        addSubscription(mApiService.getIsFollow(uid, mUser.getId()), new SubscriberCallBack<Boolean>(this) {
            @Override
            protected void onSuccess(Boolean result) {
                if (!(mUser.getId() == UserManager.getInstance().getUser().getId())) {
                    attent.setText(Boolean.TRUE.equals(result) ? "已关注" : "关注");
                }
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
            }
        });
    }

    private void initVisiable() {
        // Reads the mode itself rather than relying on initUIandEvent, since this runs from
        // findId, which may come first.
        mIsPeerToPeerMode = getIntent().getBooleanExtra("chatType", true);
        // The follow label is set from the flag carried in the extra right away, and getUserFollow
        // then corrects it from the server.
        if (!(mUser.getId() == UserManager.getInstance().getUser().getId())) {
            attent.setText(mUser.isHasFollow() ? "已关注" : "关注");
        }
        getUserFollow();
        // 显示频道内成员数量
        personCount.setText(mChannelMemberCount + "人观看");
        if (mUser.getImgurl() != null && !mUser.getImgurl().equals("")) {
            Glide.with(this).load("https://oss.media.example/images/" + mUser.getImgurl()).into(avatar);
        } else {
            avatar.setImageResource(R.mipmap.default_head_women);
        }

        if (UserManager.getInstance().getUser().getImgurl() != null && !UserManager.getInstance().getUser().getImgurl().equals("")) {
            Glide.with(this).load("https://oss.media.example/images/" + UserManager.getInstance().getUser().getImgurl()).into(avatar_comment);
        } else {
            avatar_comment.setImageResource(R.mipmap.default_head_women);
        }
        nickName.setText(TextUtils.isEmpty(mUser.getNickname()) ? "" : mUser.getNickname());

        // Viewers get gifts, follow buttons and the audience bar. Hosts get beauty, camera switch
        // and invite instead. The hint text differs between the two.
        if (mIsPeerToPeerMode) {
            beauty.setVisibility(View.GONE);
            switch_cmera.setVisibility(View.GONE);
            gift.setVisibility(View.VISIBLE);
            invite.setVisibility(View.GONE);
            user_lay.setVisibility(View.VISIBLE);
            attent_1.setVisibility(View.VISIBLE);
            attent_2.setVisibility(View.VISIBLE);
            comment_content.setHint("来都来了，说点什么吧...");

        } else {
            beauty.setVisibility(View.VISIBLE);
            switch_cmera.setVisibility(View.VISIBLE);
            gift.setVisibility(View.GONE);
            invite.setVisibility(View.VISIBLE);
            user_lay.setVisibility(View.GONE);
            attent_1.setVisibility(View.GONE);
            attent_2.setVisibility(View.GONE);
            comment_content.setHint("请输入内容");

        }

    }

    @Override
    protected void setView() {
        setContentView(R.layout.activity_start_live);
    }

    @Override
    protected void initLinstener() {
        back_comment.setOnClickListener(this);
        up_image.setOnClickListener(this);
        gift.setOnClickListener(this);
        back_image.setOnClickListener(this);
        comment_content.setOnClickListener(this);
        gift_1.setOnClickListener(this);
        gift_2.setOnClickListener(this);
        attent_1.setOnClickListener(this);
        attent_2.setOnClickListener(this);

        beauty.setOnClickListener(this);
        switch_cmera.setOnClickListener(this);
        invite.setOnClickListener(this);
        chat.setOnClickListener(this);
        attent.setOnClickListener(this);
        content_lay.setOnClickListener(this);
        send.setOnClickListener(this);
    }

    @Override
    protected void requsetData() {

        if (mIsPeerToPeerMode) {
            getGiftList();

        } else {
            getGiftListLift();
        }

        // 配置聊天内容
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMessageAdapter = new MessageAdapter(this, mMessageBeanList);
        mRecyclerView.setAdapter(mMessageAdapter);

        mMessageAdapter.setOnItemClickLinstener(new MessageAdapter.OnItemClickLinstener() {
            @Override
            public void onItemClick() {
                beauty_lay.setVisibility(View.VISIBLE);
                chat_lay.setVisibility(View.GONE);
                gift_lay.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The three follow buttons all toggle the follow of mUser. The back button and the
        // hardware back key go through the same confirm dialog.
        switch (v.getId()) {
            case R.id.attent:
                followUser(mUser.getId());
                break;
            case R.id.attent_1:
                followUser(mUser.getId());
                break;
            case R.id.attent_2:
                followUser(mUser.getId());
                break;
            case R.id.back_comment:
                showSharePopWindow();
                break;
            case R.id.back_image:
                if (mIsPeerToPeerMode) {
                    // These titles must stay identical to the strings dialogConfig matches, or
                    // confirming would send an invite instead of exiting.
                    dialogConfig("请确认是否退出直播间", 0);
                } else {
                    dialogConfig("请确认是否关闭直播", 0);
                }

                break;
            case R.id.beauty:
                getBeauty();

                break;
            case R.id.chat:
                chat_lay.setVisibility(View.VISIBLE);
                beauty_lay.setVisibility(View.GONE);
                gift_lay.setVisibility(View.GONE);
                break;
            case R.id.comment_content:
                // Opens the text input and sends the typed line as a chat message. A host's line
                // is marked with type "2" and the nickname "主播" (host). A viewer's line carries
                // their own type and nickname. Unlike sendMessage, no isleaver field is added.
                dialog = new KeyMapDailog("请输入内容", comment_lay, new KeyMapDailog.SendBackListener() {
                    @Override
                    public void sendBack(String data) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("userId", user.getId());
                        jsonObject.put("content", data);
                        if (mIsPeerToPeerMode) {
                            jsonObject.put("type", user.getType());
                            jsonObject.put("nickName", user.getNickname());
                        } else {
                            jsonObject.put("type", "2");// 主播
                            jsonObject.put("nickName", "主播");
                        }

                        jsonObject.put("avatar", user.getImgurl());
                        MessageBean messageBean = new MessageBean(String.valueOf(user.getId()), jsonObject.toString(), true);
                        mMessageBeanList.add(messageBean);

                        // 通知消息有更新
                        mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
                        // 定位到最新一行消息
                        mRecyclerView.scrollToPosition(mMessageBeanList.size() - 1);
                        // The line is shown locally first and then sent. The panels reset to the
                        // beauty bar whatever the send result.
                        sendChannelMessage(jsonObject.toString());

                        beauty_lay.setVisibility(View.VISIBLE);
                        chat_lay.setVisibility(View.GONE);
                        gift_lay.setVisibility(View.GONE);

                        dialog.dismiss();
                    }
                });
                dialog.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.content_lay:
                beauty_lay.setVisibility(View.VISIBLE);
                chat_lay.setVisibility(View.GONE);
                gift_lay.setVisibility(View.GONE);
                break;
            case R.id.gift:
                if (gift_lay.getVisibility() == View.VISIBLE) {
                    gift_lay.setVisibility(View.GONE);
                } else {
                    gift_lay.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.gift_1:
                showPopWindow();
                break;
            case R.id.gift_2:
                showPopWindow();
                break;
            case R.id.invite:
                showPopWindowUser();

                break;
            case R.id.send:
                // This button only shows a prompt. Text is entered and sent through the dialog
                // opened from comment_content.
                ToastUtils.showToast(this, "请输入内容");
                break;
            case R.id.switch_camera:
                // Goes straight to the engine, so it works whenever the worker thread is running.
                worker().getRtcEngine().switchCamera();
                break;
            case R.id.up_image:
                chat_lay.setVisibility(View.VISIBLE);
                beauty_lay.setVisibility(View.GONE);
                gift_lay.setVisibility(View.GONE);
                break;

        }
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to type, or returns the time alone when type is
        // null. For example, "web" gives "web" followed by the millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /*****
     * 标记不感兴趣
     */
    private void getInterest() {
        // Reports this live as not interesting. externalId is the "idlive" extra, or 0 when that
        // extra is missing.
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", String.valueOf(UserManager.getInstance().getUser().getId()));
        params.put("content", "不感兴趣");
        params.put("type", "zb");
        params.put("externalId", getIntent().getIntExtra("idlive", 0));

        addSubscription(mApiService.getInterest(params), new SubscriberCallBack<ReportBean>(this) {
            @Override
            protected void onSuccess(ReportBean response) {
                ToastUtils.showToast(StartLiveActivity.this, "已为您添加至不感兴趣");
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {

            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {

            }
        });
    }

    private void showSharePopWindow() {
        // Builds a new share sheet on each open and hides the sixth entry. The first and fourth
        // entries share through WeChat with scene 0 and 1, the second and third show a "not
        // available" toast, and the fifth marks the live not interesting.
        bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.share_item_live);//填充数据
        bottomView.setAnimation(R.style.myStyle);
        bottomView.dismissBottomView();
        bottomView.showBottomView(false);
        TextView exit = bottomView.getView().findViewById(R.id.exit);
        LinearLayout lay_1 = bottomView.getView().findViewById(R.id.lay_1);
        LinearLayout lay_2 = bottomView.getView().findViewById(R.id.lay_2);
        LinearLayout lay_3 = bottomView.getView().findViewById(R.id.lay_3);
        LinearLayout lay_4 = bottomView.getView().findViewById(R.id.lay_4);
        LinearLayout lay_5 = bottomView.getView().findViewById(R.id.lay_5);
        LinearLayout lay_6 = bottomView.getView().findViewById(R.id.lay_6);
        lay_6.setVisibility(View.GONE);
        lay_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.shareWeb(StartLiveActivity.this, api, 0);
                bottomView.dismissBottomView();
            }
        });
        lay_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(StartLiveActivity.this, "此功能暂未开放");
                bottomView.dismissBottomView();
            }
        });
        lay_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(StartLiveActivity.this, "此功能暂未开放");
                bottomView.dismissBottomView();
            }
        });
        lay_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.shareWeb(StartLiveActivity.this, api, 1);
                bottomView.dismissBottomView();
            }
        });
        lay_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInterest();
                bottomView.dismissBottomView();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
    }

    @Override
    public void onStartLiveSuccess() {

    }

    @Override
    protected RtcEngine rtcEngine() {
        // Always reads the engine from the application's worker thread, so it reflects the engine
        // the worker currently holds.
        return ((App) getApplication()).getWorkerThread().getRtcEngine();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and shown as the exit confirmation, so leaving always goes through
        // dialogConfig and exitLive.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsPeerToPeerMode) {
                dialogConfig("请确认是否退出直播间", 0);
            } else {
                dialogConfig("请确认是否关闭直播", 0);
            }

            return true;
        }

        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Callbacks arriving after finish() would rebuild views for a closing screen, so
                // they are dropped.
                if (isFinishing()) {
                    return;
                }

                // A repeated join callback for a uid already in the map is ignored.
                if (mUidsList.containsKey(uid)) {
                    return;
                }

                isBroadcaster();

                // Add to the local container
                // 将用户和本地视图放到mUidsList的容器中，为了将来做一些控制用途
                worker().getEngineConfig().mUid = uid;
                // Moves the preview surface from placeholder key 0 to the real uid. Viewers have
                // no key-0 surface, so nothing moves for them.
                SurfaceView surface = mUidsList.remove(0);
                if (surface != null) {
                    mUidsList.put(uid, surface);
                }
            }
        });
    }

    @Override
    public void onLastmileQuality(final int quality) {
        // Do nothing.
    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
        // Do nothing.
    }

    @Override
    public void onFaileds() {
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // The engine reports leaving and joining off the UI thread. Both helpers post to it
        // themselves.
        doRemoveRemoteUi(uid);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        doRenderRemoteUi(uid);
    }

    private void doRemoveRemoteUi(final int uid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                // Drops the surface first, then chooses the layout. The grid is rebuilt if it was
                // already shown or if the big user left. Otherwise the small view is rebuilt
                // around the same big user. For example, in small mode with big uid 7, uid 9
                // leaving keeps 7 big, while 7 leaving restores the grid.
                mUidsList.remove(uid);

                // Stays -1 until the small-view adapter exists, and -1 never equals a joined uid.
                int bigBgUid = -1;
                if (mSmallVideoViewAdapter != null) {
                    bigBgUid = mSmallVideoViewAdapter.getExceptedUid();
                }

                if (mViewType == VIEW_TYPE_DEFAULT || uid == bigBgUid) {
                    switchToDefaultVideoView();
                } else {
                    switchToSmallVideoView(bigBgUid);
                }
            }
        });
    }

    private void doRenderRemoteUi(final int uid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                // Each call creates a new surface and replaces any earlier one for the uid. The
                // uid equal to this user's own gets the local canvas and any other uid a remote
                // one.
                SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
                mUidsList.put(uid, surface);
                if (config().mUid == uid) {
                    rtcEngine().setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                } else {
                    rtcEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                }

                // 如果是全屏状态，继续全屏，否则将小的窗口滑回到右边
                if (mViewType == VIEW_TYPE_DEFAULT) {
                    switchToDefaultVideoView();
                } else {
                    // Small mode is reached only through switchToSmallVideoView, which creates the
                    // adapter, so here it is set.
                    int bigBgUid = mSmallVideoViewAdapter.getExceptedUid();
                    switchToSmallVideoView(bigBgUid);
                }
            }
        });
    }

    /**
     * Inflates the dock once and creates the adapter once. Later calls refresh the adapter with
     * the current map and big uid. Each remote user's priority is reset on every call.
     */
    private void bindToSmallVideoView(int exceptUid) {
        boolean create = false;
        if (mSmallVideoViewDock == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.small_video_view_dock);
            stub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    beauty_lay.setVisibility(View.VISIBLE);
                    chat_lay.setVisibility(View.GONE);
                    gift_lay.setVisibility(View.GONE);
                }
            });
            mSmallVideoViewDock = (RelativeLayout) stub.inflate();
        }

        RecyclerView recycler = (RecyclerView) findViewById(R.id.small_video_view_container);

        if (mSmallVideoViewAdapter == null) {
            create = true;
            // 小的右边的视图
            mSmallVideoViewAdapter = new SmallVideoViewAdapter(this, exceptUid, mUidsList, new VideoViewEventListener() {
                @Override
                public void onItemDoubleClick(View v, Object item) {
                    switchToDefaultVideoView();
                }

                @Override
                public void onItemClick() {
                    beauty_lay.setVisibility(View.VISIBLE);
                    chat_lay.setVisibility(View.GONE);
                    gift_lay.setVisibility(View.GONE);
                }
            });
            mSmallVideoViewAdapter.setHasStableIds(true);
        }

        recycler.setHasFixedSize(true);
        // Thumbnails sit in a grid of three columns.
        recycler.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        recycler.setAdapter(mSmallVideoViewAdapter);
        recycler.setDrawingCacheEnabled(true);
        recycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);

        if (!create) {
            mSmallVideoViewAdapter.notifyUiChanged(mUidsList, exceptUid, null, null);
        }

        // 大屏用户优先级高(50)，其余为普通(100)
        for (Integer uid : mUidsList.keySet()) {
            if (config().mUid != uid && uid == exceptUid) {
                rtcEngine().setRemoteUserPriority(uid, 50);
            } else if (config().mUid != uid) {
                rtcEngine().setRemoteUserPriority(uid, 100);
            }
        }

        recycler.setVisibility(View.VISIBLE);
        mSmallVideoViewDock.setVisibility(View.VISIBLE);
    }

    /**
     * 切换到小屏
     *
     * @param uid 参考大屏的uid
     */
    private void switchToSmallVideoView(int uid) {
        // The main grid receives only the chosen user's surface. Everyone else appears in the
        // dock.
        HashMap<Integer, SurfaceView> slice = new HashMap<>(1);
        slice.put(uid, mUidsList.get(uid));

        mGridVideoViewContainer.initViewContainer(getApplicationContext(), uid, slice);

        bindToSmallVideoView(uid);

        mViewType = VIEW_TYPE_SMALL;

        // Stream quality is chosen only after the new layout has been measured.
        requestRemoteStreamType(mUidsList.size());
    }

    private void requestRemoteStreamType(final int currentHostCount) {
        // Waits 500 ms so the views have been laid out and getHeight returns their on-screen size.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 高度最大的远端视图用大流(0)，其余远端视图用小流(1)
                Map.Entry<Integer, SurfaceView> bigBgUser = null;
                // Walks remote surfaces and keeps the tallest as the big one. Every other remote
                // user, including a previous tallest that has been overtaken, is set to the low
                // stream (1). For example, heights uid 5 = 900 and uid 8 = 200 give uid 8 low and
                // uid 5 high (0).
                for (Iterator it = mUidsList.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<Integer, SurfaceView> iter = (Map.Entry<Integer, SurfaceView>) it.next();
                    if (iter.getKey() != config().mUid && (bigBgUser == null || bigBgUser.getValue().getHeight() < iter.getValue().getHeight())) {
                        if (bigBgUser != null) {
                            rtcEngine().setRemoteVideoStreamType(bigBgUser.getKey(), 1);
                        }
                        bigBgUser = iter;
                    } else if (iter.getKey() != config().mUid && bigBgUser != null && bigBgUser.getValue().getHeight() >= iter.getValue().getHeight()) {
                        rtcEngine().setRemoteVideoStreamType(iter.getKey(), 1);
                    }
                }

                // The placeholder key 0 never receives a stream type.
                if (bigBgUser != null && bigBgUser.getKey() != 0) {
                    rtcEngine().setRemoteVideoStreamType(bigBgUser.getKey(), 0);
                }
            }
        }, 500);
    }

    /**
     * 切换到默认视图
     */
    private void switchToDefaultVideoView() {
        if (mSmallVideoViewDock != null) {
            mSmallVideoViewDock.setVisibility(View.GONE);
        }

        // The grid is filled from the whole map.
        mGridVideoViewContainer.initViewContainer(getApplicationContext(), config().mUid, mUidsList);

        mViewType = VIEW_TYPE_DEFAULT;

        // Only the first four grid items are touched. Remote users among them get the high stream
        // (0), and the first remote one gets priority 50 while the rest get 100. For example, with
        // own uid 3 and items 3, 5, 8, uid 5 gets 50 and uid 8 gets 100.
        int sizeLimit = mUidsList.size();
        if (sizeLimit > 4) {
            sizeLimit = 4;
        }
        for (int i = 0; i < sizeLimit; i++) {
            int uid = mGridVideoViewContainer.getItem(i).mUid;
            if (config().mUid != uid) {
                rtcEngine().setRemoteVideoStreamType(uid, 0);
            }
        }

        // 第一个远端用户优先级高(50)，其余为普通(100)
        int numberOfHighStream = 0;
        for (int i = 0; i < sizeLimit; i++) {
            int uid = mGridVideoViewContainer.getItem(i).mUid;
            if (config().mUid != uid) {
                if (numberOfHighStream == 0) {
                    rtcEngine().setRemoteUserPriority(uid, 50);
                    numberOfHighStream++;
                } else {
                    rtcEngine().setRemoteUserPriority(uid, 100);
                }
            }
        }
    }

    /**
     * 完全关闭的直播间
     */
    public void exitFinishLive() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", getIntent().getIntExtra("idlive", 0));
        // Ends the whole live by its "idlive" id. Success and failure both post the closing
        // message, log out of RTM and close the screen. On failure the message is always "直播已关闭",
        // which makes viewers close too.
        addSubscription(mApiService.exitFinishLive(getIntent().getIntExtra("idlive", 0)), new SubscriberCallBack<String>(this) {
            @Override
            protected void onSuccess(String response) {
                if (mIsPeerToPeerMode) {
                    sendMessage(user.getNickname() + "退出了直播间", "0");
                } else {
                    sendMessage("直播已关闭", "0");
                }

                mRtmClient.logout(null);
                finish();
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                ToastUtils.showToast(StartLiveActivity.this, resultResponse.getMessage());
                sendMessage("直播已关闭", "0");

                mRtmClient.logout(null);
                finish();
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    /**
     * Hosts close the entire live. Viewers report only their own exit.
     */
    public void exitLive() {
        // 主播模式直接关闭直播
        if (!mIsPeerToPeerMode) {
            exitFinishLive();
            return;
        }
        // Set before the request, so onDestroy does not send a second exit after the dialog or
        // back key already did.
        mExitSent = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("bid"));
        params.put("uid", UserManager.getInstance().getUser().getId());
        // Both outcomes post the leaving message with isleaver "0", log out and close. On failure
        // the server's message is also shown as a toast.
        addSubscription(mApiService.exitLive(params), new SubscriberCallBack<String>(this) {
            @Override
            protected void onSuccess(String response) {
                sendMessage(user.getNickname() + "退出了直播间", "0");
                mRtmClient.logout(null);
                finish();
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                ToastUtils.showToast(StartLiveActivity.this, resultResponse.getMessage());
                if (mIsPeerToPeerMode) {
                    sendMessage(user.getNickname() + "退出了直播间", "0");
                } else {
                    sendMessage("直播已关闭", "0");
                }

                mRtmClient.logout(null);
                finish();

            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    public void getLiveUser() {
        HashMap<String, Object> params = new HashMap<>();
        // Looks up audience details for the "bid" broadcast. Each list row whose userId matches a
        // returned uid takes that entry's nickname and avatar, and rows with no match keep their
        // empty placeholders.
        params.put("bid", getIntent().getStringExtra("bid"));


        addSubscription(mApiService.getLiveUser(params), new SubscriberCallBack<List<LiveUserBean>>(this) {
            @Override
            protected void onSuccess(List<LiveUserBean> response) {
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < response.size(); j++) {
                        if (list.get(i).getUser().getUserId().equals(response.get(j).getUid())) {
                            list.get(i).getUser().setNickName(response.get(j).getNickname());
                            list.get(i).getUser().setAvatar(response.get(j).getImgurl());
                            break;
                        }
                    }
                }
                // Removes every row for mUser. The i-- re-checks the index that the next row
                // shifted into. For example, if both index 0 and index 1 hold the host, both are
                // removed.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getUser().getUserId().equals(String.valueOf(mUser.getId()))) {
                        list.remove(i);
                        i--;
                    }
                }


                headUserAdapter.setData(list);
                // 连麦用户列表弹窗打开后才会创建
                if (userInfoAdapter != null) {
                    userInfoAdapter.setData(list);
                }


            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                ToastUtils.showToast(StartLiveActivity.this, resultResponse.getMessage());
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    /*****
     * 送礼
     */
    public void setGift(String id, String name, String num) {
        // Sends count num of gift id for this live. Only after the server accepts it does the chat
        // show "<nickname>送给主播<gift>x<num>" (sent the host), and that line is also sent to the
        // channel.
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", UserManager.getInstance().getUser().getId());
        params.put("liveId", getIntent().getIntExtra("idlive", 0));
        params.put("giftId", id);
        params.put("count", num);

        addSubscription(mApiService.setGift(params), new SubscriberCallBack<String>(this) {
            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", user.getId());
                jsonObject.put("content", user.getNickname() + "送给主播" + name + "x" + num);
                jsonObject.put("type", "3");
                jsonObject.put("nickName", user.getNickname());
                jsonObject.put("avatar", user.getImgurl());
                MessageBean messageBean = new MessageBean(String.valueOf(user.getId()), jsonObject.toString(), true);
                mMessageBeanList.add(messageBean);
                mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
                mRecyclerView.scrollToPosition(mMessageBeanList.size() - 1);
                sendChannelMessage(jsonObject.toString());

            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                ToastUtils.showToast(StartLiveActivity.this, resultResponse.getMessage());
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }


    /*****
     * 获取礼物列表
     */
    public void getGiftList() {
        HashMap<String, Object> params = new HashMap<>();
        addSubscription(mApiService.getGiftList(), new SubscriberCallBack<List<GiftBean>>(this) {
            @Override
            protected void onSuccess(List<GiftBean> response) {
                // An empty or missing reply keeps the previous catalogue. An open sheet is
                // refreshed only when its adapter exists.
                if (response != null && response.size() > 0) {
                    list_bot.clear();
                    list_bot.addAll(response);
                    if (startLiveAdapter != null) {
                        startLiveAdapter.setData(list_bot);
                    }

                }

            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                ToastUtils.showToast(StartLiveActivity.this, resultResponse.getMessage());
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }


    /***
     * 获取送礼列表
     */
    public void getGiftListLift() {
        HashMap<String, Object> params = new HashMap<>();
        // Same handling as getGiftList, but the request is scoped to this user and this live.
        params.put("uid", UserManager.getInstance().getUser().getId());
        params.put("liveId", getIntent().getIntExtra("idlive", 0));
        addSubscription(mApiService.getGiftListLift(params), new SubscriberCallBack<List<GiftBean>>(this) {
            @Override
            protected void onSuccess(List<GiftBean> response) {
                if (response != null && response.size() > 0) {
                    list_bot.clear();
                    list_bot.addAll(response);
                    if (startLiveAdapter != null) {
                        startLiveAdapter.setData(list_bot);
                    }

                }

            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                ToastUtils.showToast(StartLiveActivity.this, resultResponse.getMessage());
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    public void followUser(long uid) {
        long userId = UserManager.getInstance().getUser().getId();
        // The label is flipped from its current text, "已关注" (following) to "关注" (follow) or back.
        // It does not depend on what the server returned, so it assumes the label was correct
        // before the tap.
        addSubscription(mApiService.followUser(userId, uid), new SubscriberCallBack<String>(this) {
            @Override
            protected void onSuccess(String response) {
                List<FollowFan> list = new ArrayList<>();
                FollowFan fl = new FollowFan();
                fl.setId(0);
                fl.setFollowUid(response == null ? 1 : 0);
                list.add(fl);
                if (list.size() == 1) {
                    if (attent.getText().toString().equals("已关注")) {
                        ToastUtils.showToast(StartLiveActivity.this, "取消关注成功");
                        attent.setText("关注");
                    } else {
                        ToastUtils.showToast(StartLiveActivity.this, "关注成功");
                        attent.setText("已关注");
                    }

                }

            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                ToastUtils.showToast(StartLiveActivity.this, resultResponse.getMessage());
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    /**
     * 注册
     *
     * @param observable  请求
     * @param subscriber  回调监听
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        // Created lazily, so after onDestroy sets the field to null the next request starts a
        // fresh set. Requests run on the io scheduler and deliver results on the main thread,
        // where the callbacks touch views.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }

        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
