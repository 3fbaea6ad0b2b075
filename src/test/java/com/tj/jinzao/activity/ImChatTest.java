/*
 * Drives the app's chat screens against the test backend with its seeded users. The tests cover a
 * user chatting with and rating his counsellor, a user without one being refused, the counsellor
 * answering from his recent sessions, and a counsellor opening a friend's chat, adding a friend by
 * search and creating a group. openChat starts the backend, signs a mobile in and taps the chat
 * tab, keeping the server in sServer. nickname and server() read sServer, so they work only after
 * openChat in the same test. Outcomes are checked both on screen and in the server's IM state
 * strings.
 */
package com.tj.jinzao.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.tj.jinzao.Backend;
import com.tj.jinzao.R;
import com.tj.jinzao.Ui;
import com.tj.jinzao.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** IM chat: seeded user 2 (ordinary, counsellor 3), users 1 and 3 (counsellors; 3 is user 2's friend). */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {

    @Test
    public void anOrdinaryUserChatsWithHisCounsellorAndRatesHim() {
        // User 2 has a counsellor, so the chat tab opens a chat screen directly.
        Activity chat = openChat("13800000002");
        assertEquals(ChatActivity.class, chat.getClass());
        send(chat, "王大夫您好");
        // Each message shows as a sender label, a full-width colon and the text, so only the end
        // of a line is matched.
        assertTrue(endsWith(Ui.texts(chat), "：王大夫您好"));

        Ui.tapText(chat, "评价");
        AlertDialog stars = (AlertDialog) ShadowDialog.getLatestDialog();
        // The rating dialog is confirmed with its preset value; the stored evaluation names user
        // 3, the counsellor.
        stars.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.idle(600);
        assertTrue(server().imState("evaluations").contains("\"uid\":3"));
    }

    @Test
    public void aUserWithoutCounsellorIsTold() {
        Activity main = Ui.startSignedIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Ui.click(main, R.id.iv_tab_3);
        // User 1 has no counsellor of his own, so the tab only toasts.
        assertEquals("抱歉，您暂时无法进行专家咨询", Ui.toast());
    }

    @Test
    public void theCounsellorSeesTheMessageInHisRecentListAndAnswers() {
        // User 2's message is sent first. The second openChat signs in as user 3 in the same test
        // and relies on the server still holding that message.
        send(openChat("13800000002"), "最近睡不好");

        Activity recent = openChat("13800000003");
        // A counsellor's chat tab opens the recent-sessions list instead of a chat.
        assertEquals(RecentActivity.class, recent.getClass());
        ListView sessions = Ui.find(recent.getWindow().getDecorView(), ListView.class).get(0);
        assertTrue(Ui.texts(recent).contains("最近睡不好"));
        // The first session is user 2's, so opening it starts a chat whose account extra is "2".
        sessions.performItemClick(sessions.getChildAt(0), 0, 0);
        Activity chat = Ui.next(recent);
        assertEquals("2", chat.getIntent().getStringExtra("account"));
        assertTrue(endsWith(Ui.texts(chat), "：最近睡不好"));
    }

    @Test
    public void myFriendsListOpensAChatWithTheFriend() {
        Activity friends = sheet(openChat("13800000003"), R.id.txt_2);
        assertEquals(FriendActivity.class, friends.getClass());
        RecyclerView list = Ui.view(friends, R.id.my_list);
        // The friend is listed under the nickname the server holds for user 2.
        assertTrue(Ui.texts(list).contains(nickname("13800000002")));
        list.getChildAt(0).findViewById(R.id.content_lay).performClick();
        Activity chat = Ui.next(friends);
        assertEquals(ChatActivity.class, chat.getClass());
        assertEquals("2", chat.getIntent().getStringExtra("account"));
    }

    @Test
    public void aUserFoundBySearchBecomesAFriend() {
        Activity recent = openChat("13800000003");
        Activity friends = sheet(recent, R.id.txt_2);
        Ui.click(friends, R.id.addFriend);
        Activity search = Ui.next(friends);
        Ui.type(search, R.id.et_keyword, nickname("13800000001"));
        Backend.idle(600);
        RecyclerView rows = Ui.view(search, R.id.my_list);
        // Searching for user 1's nickname yields exactly one row.
        assertEquals(1, rows.getChildCount());
        ((CheckBox) rows.getChildAt(0).findViewById(R.id.check)).setChecked(true);
        // a tick stays with its user: the row a later search shows is not ticked
        Ui.type(search, R.id.et_keyword, nickname("13800000002"));
        Backend.idle(600);
        // The same row position now holds user 2 and must show unticked.
        assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.check)).isChecked());
        // Confirming adds only user 1, whose tick was kept, and the pair is stored as "3|1".
        Ui.click(search, R.id.config);
        assertEquals("添加成功", Ui.toast());
        assertTrue(search.isFinishing());
        assertTrue(server().imState("friends").contains("3|1"));

        // a friend already added is refused, and the search stays open
        Ui.click(friends, R.id.addFriend);
        // The earlier friends screen starts a second search for the same user.
        Activity repeat = Ui.next(friends);
        Ui.type(repeat, R.id.et_keyword, nickname("13800000001"));
        Backend.idle(600);
        ((CheckBox) Ui.<RecyclerView>view(repeat, R.id.my_list).getChildAt(0).findViewById(R.id.check)).setChecked(true);
        Ui.click(repeat, R.id.config);
        assertEquals("添加失败", Ui.toast());
        assertFalse(repeat.isFinishing());

        // A friends screen opened afresh from the recent list now includes user 1.
        Activity again = sheet(recent, R.id.txt_2);
        assertTrue(Ui.texts(Ui.view(again, R.id.my_list)).contains(nickname("13800000001")));
    }

    @Test
    public void aGroupIsCreatedFromPickedFriends() {
        Activity group = sheet(openChat("13800000003"), R.id.txt_1);
        assertEquals(CreateGroupActivity.class, group.getClass());
        // With no friend picked, the create tap is refused.
        Ui.click(group, R.id.create);
        assertEquals("请至少选择一位好友", Ui.toast());

        android.widget.GridView grid = Ui.view(group, R.id.grid_lv);
        // The first grid cell starts the friend picker. Robolectric does not launch started
        // activities, so the picker is shown from its intent by hand.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent pickIntent = shadowOf(group).getNextStartedActivity();
        Activity pick = Ui.show(pickIntent);
        Ui.type(pick, R.id.et_keyword, nickname("13800000002"));
        Backend.idle(600);
        RecyclerView rows = Ui.view(pick, R.id.my_list);
        ((CheckBox) rows.getChildAt(0).findViewById(R.id.check)).setChecked(true);
        Ui.click(pick, R.id.config);
        // Robolectric does not pass results between activities, so the picker's result intent is
        // handed to the group page by hand.
        shadowOf(group).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        Backend.idle(300);

        Ui.click(group, R.id.create);
        assertEquals("请输入群名称", Ui.toast());
        Ui.type(group, R.id.groupName, "睡眠小组");
        Ui.click(group, R.id.create);
        assertEquals("创建成功", Ui.toast());
        // The stored group names user 3 as owner and user 2 as the only member.
        assertTrue(server().imState("groups").contains("\"name\":\"睡眠小组\",\"ownId\":3,\"userIds\":\"2\""));
    }

    // ---- helpers

    /** Signs in, grants the home page's permissions and taps its chat button: the screen it opens. */
    static Activity openChat(String mobile) {
        // Kept in sServer for nickname and server(); each call replaces it.
        sServer = Backend.start();
        // screens started earlier in the test (another "device" session) are not this start's
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        Activity main = Ui.startSignedIn(mobile);
        // Record-audio and storage are granted up front, before the chat tab is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Ui.click(main, R.id.iv_tab_3);
        return Ui.next(main);
    }

    /** The recent list's "+" sheet, then one of its rows: the screen that row opens. */
    private static Activity sheet(Activity recent, int row) {
        // The toolbar's right button opens the sheet as the latest dialog. In these tests, txt_1
        // leads to group creation and txt_2 to the friends list.
        Ui.click(recent, R.id.toolbar_right);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(row).performClick();
        return Ui.next(recent);
    }

    private static void send(Activity chat, String text) {
        // The first EditText found in the chat window is taken as the message input.
        Ui.find(chat.getWindow().getDecorView(), EditText.class).get(0).setText(text);
        Ui.tapText(chat, "发送");
    }
    private static boolean endsWith(List<String> texts, String end) {
        // True when any text ends with the suffix; false for an empty list.
        for (String text : texts) {
            if (text.endsWith(end)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null until the first openChat of the run; read by nickname and server().
     */
    private static BackendServer sServer;

    /** The user's nickname, as the server holds it. */
    private static String nickname(String mobile) {
        // Reads the nickname from the server's user record for this mobile.
        return sServer.userByMobile(mobile).get("nickname").getAsString();
    }

    private static BackendServer server() {
        return sServer;
    }
}
