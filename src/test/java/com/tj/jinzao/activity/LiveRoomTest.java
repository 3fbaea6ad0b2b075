/*
 * Drives the live room end to end under Robolectric, from the live tab into StartLiveActivity,
 * against the backend that Backend.start() brings up. LiveEntry signs a user in and walks the live
 * tab to a room as host or as viewer. Device is a second RTM client in the same channel that
 * records every channel and peer text it receives, so a test acts on one side and asserts on the
 * other. LiveEntry.signedIn must run first, because it sets sServer and sMain, which server() and
 * the followed-list check read. Backend.idle lets queued work and callbacks run between steps.
 */
package com.tj.jinzao.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tj.jinzao.Backend;
import com.tj.jinzao.R;
import com.tj.jinzao.Ui;
import com.tj.jinzao.model.MessageBean;
import com.tj.jinzao.server.BackendServer;
import com.tj.jinzao.utils.MessageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live room. Seeded: users 1 and 3 approved hosts, user 3's room "1" on air (record 3,
 * password 8888), user 2 has 2000 points. The other side of the room is a second RTM client
 * driven by the test (another device).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @Test
    public void theHostOpensTheRoomChatsInvitesAViewerAndClosesIt() {
        // Signs in as 13800000001 and taps 开播, so the returned activity is the host's own room.
        Activity room = LiveEntry.host("13800000001");
        assertEquals(StartLiveActivity.class, room.getClass());
        // Joins as uid 2 on channel "1" only after the room is open; the "2人观看" count below
        // includes this client.
        Device viewer = new Device("2", "1");
        try {
            // The finally block logs the second client out even when an assertion fails, so a
            // failed test does not leave it in the channel.
            host(room, viewer);
        } finally {
            viewer.leave();
        }
    }

    private static void host(Activity room, Device viewer) {
        // Gives the join and the member count time to reach the room before the viewer count is
        // read.
        Backend.idle(600);
        assertTrue(Ui.texts(room).contains("2人观看"));

        // Plain text, so say() wraps it in the chat JSON under uid 2 before sending it to the
        // channel.
        viewer.say("主播好");
        Backend.idle(300);
        assertTrue(Ui.texts(room).contains("主播好"));
        comment(room, "欢迎大家");
        // lastContent blocks until a channel message newer than the last one read arrives, so this
        // checks the line that comment() just sent.
        assertEquals("欢迎大家", viewer.lastContent());

        Ui.click(room, R.id.invite);
        // The invite list must hold exactly one user, the Device, because only that client is in
        // the channel besides the host.
        ListView people = dialogWith(R.id.list_user_lv).findViewById(R.id.list_user_lv);
        assertEquals(1, people.getCount());
        people.performItemClick(people.getChildAt(0), 0, 0);
        confirm();
        // Picking the row and confirming sends the invite as a peer message whose text is "1";
        // only the newest peer text is checked.
        assertEquals("1", viewer.peerTexts.get(viewer.peerTexts.size() - 1));

        Ui.click(room, R.id.back_image);
        // The same confirm helper closes the room; the close goes out to the channel as the
        // content "直播已关闭".
        confirm();
        assertEquals("直播已关闭", viewer.lastContent());
        assertTrue(room.isFinishing());
        // Keeps the last room whose uid is 1; if none matches, ownRoom stays null and the next
        // line fails the test.
        JsonObject ownRoom = null;
        for (JsonElement r : JsonParser.parseString(server().liveState("rooms")).getAsJsonArray()) {
            if (r.getAsJsonObject().get("uid").getAsLong() == 1) ownRoom = r.getAsJsonObject();
        }
        // liveStatus is compared as a string, so a stored boolean false and the text "false" both
        // pass.
        assertEquals("false", ownRoom.get("liveStatus").getAsString());
        JsonObject lastRecord = null;
        for (JsonElement r : JsonParser.parseString(server().liveState("records")).getAsJsonArray()) {
            if (r.getAsJsonObject().get("uid").getAsLong() == 1) lastRecord = r.getAsJsonObject();
        }
        // Closing must stamp the end of the host's newest live record, so the last record of uid 1
        // needs an endDate.
        assertTrue(lastRecord.has("endDate"));
    }

    @Test
    public void aViewerChatsSendsAGiftFollowsIsInvitedAndTheRoomCloses() {
        // This client plays the host: uid 3 in channel "3", the seeded room that is on air.
        Device host = new Device("3", "3");
        try {
            watch(host);
        } finally {
            host.leave();
        }
    }

    private static void watch(Device host) {
        // Enters the 推荐 list's room by its title with the seeded password 8888.
        Activity room = LiveEntry.viewer("13800000002", "中医养生直播", "8888");
        String nick = server().userByMobile("13800000002").get("nickname").getAsString();
        // Nickname and score are read before any action, so the welcome text, gift text and point
        // cost can be built from them.
        int score = server().userByMobile("13800000002").get("score").getAsInt();
        assertEquals(StartLiveActivity.class, room.getClass());
        assertEquals("欢迎" + nick + "来到直播间", host.lastContent());
        // The server lists uid 2 as the room's only viewer while the viewer is inside.
        assertTrue(server().liveState("rooms").contains("\"viewers\":[2]"));

        comment(room, "王大夫好");
        assertEquals("王大夫好", host.lastContent());
        host.say("欢迎欢迎");
        Backend.idle(300);
        assertTrue(Ui.texts(room).contains("欢迎欢迎"));

        Ui.click(room, R.id.gift);
        Ui.click(room, R.id.gift_1);
        Dialog sheet = dialogWith(R.id.grid_view);
        GridView gifts = sheet.findViewById(R.id.grid_view);
        // Grid position 1 is the gift stored as giftId 2 and named 爱心 in the chat line below.
        gifts.performItemClick(gifts.getChildAt(1), 1, 1);
        ((EditText) sheet.findViewById(R.id.number)).setText("2");
        sheet.findViewById(R.id.send).performClick();
        Backend.idle(600);
        assertEquals(nick + "送给主播爱心x2", host.lastContent());
        assertTrue(server().liveState("gifts").contains("{\"uid\":2,\"liveId\":3,\"giftId\":2,\"count\":2}"));
        // Two gifts cost 40 points in all, that is 20 points for each 爱心.
        assertEquals(score - 40, server().userByMobile("13800000002").get("score").getAsInt());

        if ("已关注".equals(Ui.<TextView>view(room, R.id.attent).getText().toString())) {
            Ui.click(room, R.id.attent); // followed already: unfollow first
        }
        // After the optional unfollow, this single tap always moves the button from not followed
        // to 已关注.
        Ui.click(room, R.id.attent);
        assertEquals("已关注", Ui.<TextView>view(room, R.id.attent).getText().toString());

        // A peer text "1" to uid 2 puts the viewer on camera, so switch_camera shows; the longer
        // idle covers that switch.
        host.peer("2", "1");
        Backend.idle(1500);
        assertTrue(Ui.shows(room, R.id.switch_camera));
        // A peer text "2" takes the viewer off camera again, and switch_camera hides.
        host.peer("2", "2");
        Backend.idle(300);
        assertTrue(!Ui.shows(room, R.id.switch_camera));

        // The JSON starts with "{", so say() sends it unchanged; a close line from userId 3 makes
        // the viewer's room finish.
        host.say(JSON.toJSONString(message("3", "直播已关闭")));
        Backend.idle(300);
        assertTrue(room.isFinishing());
        // The room only finishes, so performDestroy is run by hand; leaving must then empty the
        // server's viewer list.
        destroy(room);
        Backend.idle(600);
        assertTrue(server().liveState("rooms").contains("\"viewers\":[]"));

        // the followed host's room is on the 关注 page (the pager's first page)
        ViewPager pager = Ui.view(LiveEntry.sMain, R.id.viewPager);
        // sMain is the MainActivity from the last signedIn; the idle lets the 关注 page load its
        // rooms before its titles are collected.
        pager.setCurrentItem(0);
        Backend.idle(600);
        List<String> followed = new ArrayList<>();
        for (TextView text : Ui.find(pager.getChildAt(0), TextView.class)) {
            followed.add(text.getText().toString());
        }
        assertTrue(followed.contains("中医养生直播"));
    }

    @Test
    public void theLiveTabSendsAnUnverifiedUserToVerification() {
        // 13800000002 is not an approved host, so the live tab offers 申请, which opens real-name
        // verification.
        Activity main = LiveEntry.signedIn("13800000002");
        Ui.click(main, R.id.tab_live);
        assertEquals("申请", Ui.<TextView>view(main, R.id.iv_apply).getText().toString());
        Ui.click(main, R.id.iv_apply);
        assertEquals(MyIdentificationRealActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theListsKeepOutOfOwnAndLockedRooms() {
        // Signed in as the owner of 中医养生直播, found on pager page 2; tapping his own room gives a
        // toast and no entry.
        Activity host = LiveEntry.signedIn("13800000003");
        Ui.click(host, R.id.tab_live);
        Ui.<ViewPager>view(host, R.id.viewPager).setCurrentItem(2);
        Backend.idle(600);
        LiveEntry.tapRoom(host, "中医养生直播");
        assertEquals("不能进入自己的直播间", Ui.toast());

        // A second signedIn restarts the backend and clears the chat history before the viewer's
        // attempt.
        Activity main = LiveEntry.signedIn("13800000002");
        Ui.click(main, R.id.tab_live);
        Ui.<ViewPager>view(main, R.id.viewPager).setCurrentItem(1);
        Backend.idle(600);
        LiveEntry.tapRoom(main, "中医养生直播");
        Dialog dialog = dialogWith(R.id.passWord);
        ((EditText) dialog.findViewById(R.id.passWord)).setText("1234");
        dialog.findViewById(R.id.config).performClick();
        Backend.idle(600);
        // The wrong password 1234 shows 密码错误 and must leave the viewer list empty.
        assertEquals("密码错误", Ui.toast());
        assertTrue(server().liveState("rooms").contains("\"viewers\":[]"));

        // with the password he is in; leaving by the exit dialog sends his exit once
        Activity room = LiveEntry.enter(main, "中医养生直播", "8888");
        Ui.click(room, R.id.back_image);
        confirm();
        destroy(room);
        Backend.idle(600);
        // Counts the exit lines kept in MessageUtil's history for the room's channel, taken from
        // the "ecHANEL" extra; exactly one must be there after the exit dialog and destroy.
        int exits = 0;
        for (MessageBean line : MessageUtil.getExistMessageListBean(room.getIntent().getStringExtra("ecHANEL")).getMessageBeanList()) {
            if (line.getMessage().contains("退出了直播间")) exits++;
        }
        assertEquals(1, exits);
    }

    // ---- helpers

    static BackendServer server() {
        // Null until LiveEntry.signedIn has run in this test.
        return LiveEntry.sServer;
    }

    /** What the system does to a finished screen. */
    static void destroy(Activity activity) {
        // Robolectric does not destroy finished activities by itself, so performDestroy is called
        // through reflection to run the room's teardown.
        ReflectionHelpers.callInstanceMethod(activity, "performDestroy");
    }

    /** Types a room chat line through the comment box and its input dialog. */
    static void comment(Activity room, String text) {
        // chat shows the comment box; tapping comment_content opens the input dialog, which is the
        // latest dialog.
        Ui.click(room, R.id.chat);
        Ui.click(room, R.id.comment_content);
        Dialog input = ShadowDialog.getLatestDialog();
        List<EditText> edits = Ui.find(input.getWindow().getDecorView(), EditText.class);
        edits.get(0).setText(text);
        // Clicks every TextView whose text is 发送 in the input dialog, then idles so the message
        // goes out.
        for (TextView view : Ui.find(input.getWindow().getDecorView(), TextView.class)) {
            if ("发送".equals(view.getText().toString())) {
                view.performClick();
            }
        }
        Backend.idle(300);
    }

    /** The latest shown dialog holding the view (wait dialogs open over sheets). */
    static Dialog dialogWith(int id) {
        // Walks from the newest dialog to the oldest and returns the first one still showing that
        // holds the view, so a wait dialog on top of a sheet is skipped.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        // Fails with the view's resource entry name when no showing dialog holds it.
        throw new AssertionError("no dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    /** Confirms the room's ChooseLiveUserDialog. */
    static void confirm() {
        dialogWith(R.id.config).findViewById(R.id.config).performClick();
        // 1600 ms covers the server calls and channel sends that confirming starts, such as
        // closing the room.
        Backend.idle(1600);
    }

    /**
     * The chat JSON that the room parses; say() builds the same shape for plain text, and
     * lastContent reads its "content".
     */
    static JSONObject message(String userId, String content) {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        json.put("content", content);
        json.put("type", "2");
        json.put("isleaver", "0");
        json.put("nickName", "主播");
        json.put("avatar", "");
        return json;
    }

    /** Another device in the room: its own RTM client logged in as uid, joined to the channel. */
    static final class Device implements RtmClientListener, RtmChannelListener {
        /**
         * Every channel text in arrival order; read counts how many of them lastContent has
         * already handed out.
         */
        final List<String> channelTexts = new ArrayList<>();
        private int read;
        final List<String> peerTexts = new ArrayList<>();
        private final RtmClient client;
        private final RtmChannel channel;
        private final String uid;

        Device(String uid, String channelName) {
            this.uid = uid;
            try {
                // createInstance declares a checked exception, so it is rethrown as an
                // AssertionError to fail the test at once.
                client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "test", this);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // Logs in with no token and no callback, then joins the named channel; the idle lets
            // the join land before the test acts.
            client.login(null, uid, null);
            channel = client.createChannel(channelName, this);
            channel.join(null);
            Backend.idle(100);
        }

        void say(String content) {
            // Text that already starts with "{" is sent as is; anything else is wrapped by
            // message() under this device's uid.
            String text = content.startsWith("{") ? content : JSON.toJSONString(message(uid, content));
            RtmMessage message = client.createMessage();
            message.setText(text);
            channel.sendMessage(message, null);
        }

        void peer(String to, String text) {
            RtmMessage message = client.createMessage();
            message.setText(text);
            // A failed peer send throws an AssertionError carrying the error code; success needs
            // nothing.
            client.sendMessageToPeer(to, message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void v) {
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    throw new AssertionError("peer message failed: " + errorInfo.getErrorCode());
                }
            });
        }

        /** The content of the latest channel message, once one has come since the last call. */
        String lastContent() {
            // Waits until a text newer than read has arrived, then marks all as read and returns
            // only the newest; for example, read 2 and three new texts give size 5, return index
            // 4, and set read to 5.
            Backend.waitFor("a channel message", () -> channelTexts.size() > read);
            read = channelTexts.size();
            return JSON.parseObject(channelTexts.get(channelTexts.size() - 1)).getString("content");
        }

        void leave() {
            // Logging out leaves the channel for the app; the idle lets the room see it.
            client.logout(null);
            Backend.idle(100);
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
        }

        @Override
        public void onMessageReceived(RtmMessage message, String peerId) {
            peerTexts.add(message.getText());
        }

        @Override
        public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
            channelTexts.add(message.getText());
        }

        @Override
        public void onMemberJoined(RtmChannelMember member) {
        }

        @Override
        public void onMemberLeft(RtmChannelMember member) {
        }
    }

    /** How the app reaches the room (the live tab and its lists). */
    static final class LiveEntry {
        /**
         * Replaced on each signedIn: sServer is the backend just started, sMain the MainActivity
         * just opened.
         */
        static BackendServer sServer;
        static Activity sMain;

        /** Signed in with room permissions granted: MainActivity. */
        static Activity signedIn(String mobile) {
            sServer = Backend.start();
            // Drains activity starts still queued from earlier steps, so a later Ui.next sees only
            // starts that come after sign-in.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            }
            // a new process has neither the double-tap guard's last tap nor the rooms' chat history
            Ui.resetDoubleClickGuard();
            // Empties MessageUtil's static chat history through reflection, so exit and chat
            // counts start from zero.
            ReflectionHelpers.<List<?>>getStaticField(MessageUtil.class, "sMessageListBeanList").clear();
            Activity main = Ui.startSignedIn(mobile);
            sMain = main;
            // Grants microphone, camera and storage before any room opens, so the rooms open
            // without a permission request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return main;
        }

        /** The live tab's "开播": the room as host. */
        static Activity host(String mobile) {
            Activity main = signedIn(mobile);
            Ui.click(main, R.id.tab_live);
            // Only an approved host sees 开播 on this button.
            assertEquals("开播", Ui.<TextView>view(main, R.id.iv_apply).getText().toString());
            Ui.click(main, R.id.iv_apply);
            return Ui.next(main);
        }

        /** The live tab's 推荐 list: the room with this title, its password: the room as viewer. */
        static Activity viewer(String mobile, String title, String password) {
            Activity main = signedIn(mobile);
            Ui.click(main, R.id.tab_live);
            // Page 1 of the pager is the 推荐 list; the idle lets it load its rooms.
            Ui.<ViewPager>view(main, R.id.viewPager).setCurrentItem(1);
            Backend.idle(600);
            return enter(main, title, password);
        }

        /** A room of the shown list, entered with its password. */
        static Activity enter(Activity main, String title, String password) {
            tapRoom(main, title);
            Dialog dialog = dialogWith(R.id.passWord);
            ((EditText) dialog.findViewById(R.id.passWord)).setText(password);
            // Confirms the password dialog; the idle covers the check before Ui.next takes the
            // started room.
            dialog.findViewById(R.id.config).performClick();
            Backend.idle(600);
            return Ui.next(main);
        }

        /** Taps the grid card whose title is shown. */
        static void tapRoom(Activity main, String title) {
            // Searches every TextView in the window for a tv_title with the exact title.
            for (TextView text : Ui.find(main.getWindow().getDecorView(), TextView.class)) {
                if (text.getId() == R.id.tv_title && title.equals(text.getText().toString())) {
                    View card = text;
                    // The title itself has no click listener, so the loop climbs parents to the
                    // first view that has one, the card, and clicks it.
                    while (!card.hasOnClickListeners()) {
                        card = (View) card.getParent();
                    }
                    card.performClick();
                    Backend.idle(300);
                    return;
                }
            }
            throw new AssertionError("no room " + title);
        }
    }
}
