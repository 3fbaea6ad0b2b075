/*
 * Drives the profile, verification, counsellor and social screens under Robolectric against an
 * in-process backend. Each test checks what the user sees (toasts, finishing screens, field texts)
 * and the user record the backend stores afterwards. signIn starts a backend and keeps it in
 * server, so user() can read a user's stored record by mobile number. Screens opened for a result
 * are finished by hand: the started intent is peeked first, and the child's result code and intent
 * are then fed back through receiveResult. The counsellor tests send a chat message through the
 * in-process messaging store, then open ChatActivity from the recent-session list.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tj.jinzao.Backend;
import com.tj.jinzao.R;
import com.tj.jinzao.Ui;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.server.BackendServer;
import com.netease.nimlib.sdk.InProcessStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static com.tj.jinzao.activity.PointsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile, verification, counsellor pages, message centre, fans. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Assigned by signIn or counsellorsChat, and read by user(), so a test must assign it before
     * its first user() call.
     */
    private BackendServer server;

    /**
     * Starts a fresh backend and replaces server, then opens the app signed in as the given
     * mobile; the tests treat the returned activity as the main screen and open rows from it with
     * meRow.
     */
    private Activity signIn(String mobile) {
        server = Backend.start();
        return Ui.startSignedIn(mobile);
    }

    /**
     * Reads the server on every call, so a call made after an action sees the stored state at that
     * moment.
     */
    private JsonObject user(String mobile) {
        return server.userByMobile(mobile);
    }

    @Test
    public void theOwnProfileIsEditedAndSaved() {
        Activity main = signIn("13800000002");
        Activity info = Ui.meRow(main, "个人资料");
        assertEquals(PersonInfoActivity.class, info.getClass());
        // The seeded gender shows as 男; the save later stores gender 1 although the test never
        // touches it, so the existing value is sent back unchanged.
        assertEquals("男", text(info, R.id.tv_gender));
        Ui.type(info, R.id.et_name, "晨跑阿林");
        Ui.type(info, R.id.et_intro, "坚持晨跑第四年");
        choose(info, R.id.target_lay, "改善睡眠");
        choose(info, R.id.body_lay, "失眠");
        // After config is clicked, the edits must reach three places: the backend record, the
        // cached UserManager user and the reopened profile row.
        Ui.click(info, R.id.config);
        assertEquals("更新成功", Ui.toast());
        assertTrue(info.isFinishing());
        assertEquals("晨跑阿林", user("13800000002").get("nickname").getAsString());
        assertEquals("坚持晨跑第四年", user("13800000002").get("signature").getAsString());
        assertEquals(1, user("13800000002").get("gender").getAsInt());
        assertEquals("改善睡眠", user("13800000002").get("personalGoal").getAsString());
        assertEquals("失眠", user("13800000002").get("physicalConditions").getAsString());
        assertEquals("晨跑阿林", UserManager.getInstance().getUser().getNickname());
        assertEquals("改善睡眠", text(Ui.meRow(main, "个人资料"), R.id.tv_target));
    }

    /** From the profile, the goal or body-state list: one option picked and handed back. */
    private static void choose(Activity info, int row, String option) {
        Ui.click(info, row);
        // Peeking leaves the intent queued, so Ui.next can still open it, while receiveResult
        // later gets the same intent the profile sent.
        ShadowActivity.IntentForResult request = shadowOf(info).peekNextStartedActivityForResult();
        Activity choices = Ui.next(info);
        Ui.tapText(choices, option);
        // Without the reset, the bt_next click right after the option tap could be ignored by the
        // app's double-click guard.
        Ui.resetDoubleClickGuard();
        Ui.click(choices, R.id.bt_next);
        // Robolectric does not return the chooser's result by itself; this hands its result code
        // and intent to the profile screen.
        shadowOf(info).receiveResult(request.intent, shadowOf(choices).getResultCode(), shadowOf(choices).getResultIntent());
    }

    @Test
    public void realNameThenOccupationVerification() throws IOException {
        Activity main = signIn("13800000002");
        // occupation first: refused until the real name is verified
        Activity job = Ui.meRow(main, "职业认证");
        Ui.click(job, R.id.iv_card_5);
        assertEquals("尚未实名认证，请先进行实名认证", Ui.toast());
        // Besides the toast, the refusal also opens the real-name screen.
        assertEquals(MyIdentificationRealActivity.class, Ui.next(job).getClass());

        Activity real = Ui.meRow(main, "实名认证");
        Ui.type(real, R.id.et_name, "林跑跑");
        Ui.type(real, R.id.et_number, "110101198511201234");
        Ui.click(real, R.id.bt_submit);
        // With the name and number filled in, submitting is still refused until photos are picked.
        assertEquals("请上传照片", Ui.toast());
        // Each of the three photo slots is clicked and then given an image; all three are needed
        // before the second submit succeeds.
        Ui.click(real, R.id.rl_identification_card_layout);
        Ui.pickImage(real, "photo.png");
        Ui.click(real, R.id.rl_identification_card_behind_layout);
        Ui.pickImage(real, "photo.png");
        Ui.click(real, R.id.rl_identification_hand_layout);
        Ui.pickImage(real, "photo.png");
        Ui.resetDoubleClickGuard();
        Ui.click(real, R.id.bt_submit);
        assertEquals("实名认证申请已提交", Ui.toast());
        assertTrue(real.isFinishing());
        // A verified value of 4 must show in the backend and in the cached user, and the reopened
        // screen must show 审核中 on its submit button.
        assertEquals(4, user("13800000002").get("verified").getAsInt());
        assertEquals(4, UserManager.getInstance().getUser().getVerified());
        assertEquals("审核中", text(Ui.meRow(main, "实名认证"), R.id.bt_submit));

        job = Ui.meRow(main, "职业认证");
        Ui.click(job, R.id.iv_card_5);
        Ui.pickImage(job, "photo.png");
        Ui.resetDoubleClickGuard();
        // Once the real name is pending and a card photo is picked, the toolbar action moves on to
        // step 2 instead of refusing.
        Ui.click(job, R.id.toolbar_right);
        Activity step2 = Ui.next(job);
        assertEquals(MyIdentificationOccupation2Activity.class, step2.getClass());
        Ui.click(step2, R.id.rl_occupation_layout);
        ShadowActivity.IntentForResult choose = shadowOf(step2).peekNextStartedActivityForResult();
        Activity chooser = Ui.next(step2);
        Ui.tapText(chooser, "医生");
        // Unlike choose(), tapping an occupation finishes the chooser at once, with no confirm
        // button.
        assertTrue(chooser.isFinishing());
        shadowOf(step2).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("医生", text(step2, R.id.tv_occupation));
        Ui.type(step2, R.id.et_desc, "三甲医院执业医师");
        Ui.click(step2, R.id.bt_submit);
        assertEquals("技能认证已提交", Ui.toast());
        assertEquals(4, user("13800000002").get("authentication").getAsInt());
    }

    @Test
    public void aVerifiedUserAppliesToBroadcast() throws IOException {
        Activity main = signIn("13800000003");
        Activity live = Ui.meRow(main, "申请直播");
        assertEquals(MyIdentificationLiveActivity.class, live.getClass());
        Ui.type(live, R.id.theme, "春季养肝答疑");
        Ui.click(live, R.id.bt_submit);
        assertEquals("请选择直播时间", Ui.toast());
        Ui.click(live, R.id.rl_live_time_layout);
        Dialog picker = ShadowDialog.getLatestDialog();
        Ui.tap(Ui.findText(picker.getWindow().getDecorView(), "确定"));
        assertTrue(Ui.<TextView>view(live, R.id.time).getText().length() > 0);
        Ui.click(live, R.id.rl_identification_card_layout);
        Ui.pickImage(live, "photo.png");
        Ui.type(live, R.id.passWord, "8888");
        Ui.resetDoubleClickGuard();
        Ui.click(live, R.id.bt_submit);
        assertEquals("直播申请已提交", Ui.toast());
        assertTrue(live.isFinishing());
        assertEquals(1, user("13800000003").get("liveBroadcastApply").getAsInt());
    }

    @Test
    public void theMessageCentreListsLikesOnMyPostsAndDeletesThem() throws IOException {
        Activity main = signIn("13800000001");
        // User 2 likes circle 107 directly through the API, so user 1's message centre has an
        // entry when it opens.
        Ui.post("api/Circle/Like", "uid=2&circleId=107&type=1");
        Activity messages = Ui.meRow(main, "我的消息");
        assertEquals(MyMessageActivity.class, messages.getClass());
        assertTrue(Ui.findText(messages.getWindow().getDecorView(), "跑步的阿林") != null);

        Ui.click(messages, R.id.rl_praise_collect_layout);
        Activity likes = Ui.next(messages);
        assertEquals(MyMessageTypeActivity.class, likes.getClass());
        View row = Ui.rowOf(Ui.findText(likes.getWindow().getDecorView(), "跑步的阿林赞了你的话题"));
        row.findViewById(R.id.content_lay).performLongClick();
        // The idle lets the long-press dialog show before its 删除消息 option is looked up.
        Backend.idle(300);
        Ui.tap(Ui.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除消息"));
        assertEquals("删除成功", Ui.toast());
        // The list refreshes after the deletion, so the row's text must be gone from the screen.
        Backend.idle(300);
        assertNull(Ui.findText(likes.getWindow().getDecorView(), "跑步的阿林赞了你的话题"));
    }

    @Test
    public void aFanIsFollowedBack() throws IOException {
        Activity main = signIn("13800000003");
        // User 2 follows user 3 through the API, so user 2 appears among user 3's fans.
        Ui.post("api/UserFollow", "uid=2&followUid=3");
        Activity fans = Ui.meRow(main, "我的粉丝");
        assertEquals(MyFansActivity.class, fans.getClass());
        TextView follow = Ui.rowOf(Ui.findText(fans.getWindow().getDecorView(), "跑步的阿林")).findViewById(R.id.tv_follow);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        Backend.idle(600);
        // The row is found again, not reused, because the list may rebuild its rows after the
        // follow; follows(3, 2) means user 3 now follows user 2.
        follow = Ui.rowOf(Ui.findText(fans.getWindow().getDecorView(), "跑步的阿林")).findViewById(R.id.tv_follow);
        assertEquals("已关注", follow.getText().toString());
        assertTrue(server.follows(3, 2));
        Activity following = Ui.meRow(main, "我的关注");
        assertTrue(Ui.findText(following.getWindow().getDecorView(), "跑步的阿林") != null);
    }

    @Test
    public void aCounsellorSeesAndEditsHisPage() {
        Activity main = signIn("13800000001");
        Activity page = Ui.meRow(main, "咨询师主页");
        assertEquals(PersonZXSActivity.class, page.getClass());
        assertEquals("尽早小编", text(page, R.id.nickName));

        Activity edit = Ui.meRow(main, "编辑咨询师资料");
        Ui.click(edit, R.id.config);
        // An empty introduction is refused before anything is sent.
        assertEquals("请输入个人简介", Ui.toast());
        Ui.type(edit, R.id.synopsis, "健康科普作者");
        Ui.type(edit, R.id.speciality, "营养与睡眠");
        Ui.click(edit, R.id.config);
        assertEquals("更新成功", Ui.toast());
        assertEquals("营养与睡眠", user("13800000001").get("speciality").getAsString());
    }

    /** User 2 writes to his counsellor, user 3 (from his own phone); the counsellor opens the chat from his recent list. */
    private Activity counsellorsChat(String message) {
        // Logs the in-process store in as account 2, so the message below is sent from user 2 to
        // account 3.
        InProcessStore.login("2");
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage("3", SessionTypeEnum.P2P, message), false);
        Activity recent = ImChatTest.openChat("13800000003");
        // signIn is not used on this path, so server is taken from Backend.server() for user() to
        // read.
        server = Backend.server();
        ListView sessions = Ui.find(recent.getWindow().getDecorView(), ListView.class).get(0);
        // Position 0 of the recent-session list is expected to be user 2's conversation.
        sessions.performItemClick(sessions.getChildAt(0), 0, 0);
        Activity chat = Ui.next(recent);
        assertEquals(ChatActivity.class, chat.getClass());
        return chat;
    }

    @Test
    public void aCounsellorHandsAChatUserToAnother() {
        Activity chat = counsellorsChat("王大夫好");
        Ui.tapText(chat, "转接");
        Activity assign = Ui.next(chat);
        assertEquals(ZXSActivity.class, assign.getClass());
        Ui.click(assign, R.id.config);
        // Confirming with no counsellor chosen is refused.
        assertEquals("请选择咨询师", Ui.toast());
        Ui.tapText(assign, "尽早小编");
        Ui.click(assign, R.id.config);
        assertEquals("分配成功", Ui.toast());
        assertTrue(assign.isFinishing());
        // 尽早小编 is the nickname of the 13800000001 user seen in aCounsellorSeesAndEditsHisPage, so
        // user 2's counselor becomes 1.
        assertEquals(1, user("13800000002").get("counselor").getAsLong());
    }

    /** The counsellor taps the user's message in their chat: the user's profile, where he tags him. */
    @Test
    public void aCounsellorTagsAChatUser() {
        Activity chat = counsellorsChat("王大夫好");
        ListView messages = Ui.find(chat.getWindow().getDecorView(), ListView.class).get(0);
        // The last adapter position holds the message just received from user 2; the click passes
        // a null view.
        int last = messages.getAdapter().getCount() - 1;
        messages.performItemClick(null, last, last);
        Activity other = Ui.next(chat);
        assertEquals(PersonInfoOtherActivity.class, other.getClass());
        assertEquals("男", text(other, R.id.tv_gender));
        Ui.click(other, R.id.bls_bq);
        ShadowActivity.IntentForResult tagging = shadowOf(other).peekNextStartedActivityForResult();
        Activity tags = Ui.next(other);
        Ui.tapText(tags, "运动");
        Ui.resetDoubleClickGuard();
        Ui.click(tags, R.id.bt_next);
        assertTrue(tags.isFinishing());
        shadowOf(other).receiveResult(tagging.intent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        assertEquals("运动", text(other, R.id.tv_label));
        Ui.click(other, R.id.config);
        assertEquals("添加标签成功", Ui.toast());
        assertEquals("运动", user("13800000002").get("userTags").getAsString());
    }

    /** The counsellor taps the chat user's name: the user's basic info. */
    @Test
    public void aCounsellorSeesAChatUsersBasicInfo() {
        Activity chat = counsellorsChat("王大夫好");
        // The tapped name is whatever display name the store holds for account 2.
        Ui.tapText(chat, InProcessStore.displayName("2"));
        Activity basics = Ui.next(chat);
        assertEquals(PersonMessageActivity.class, basics.getClass());
        // Height and birthday come from user 2's seeded record.
        assertEquals("178", text(basics, R.id.height));
        assertEquals("1985-11-20", text(basics, R.id.birthday));
    }
}
