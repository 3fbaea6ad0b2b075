package com.tj.jinzao.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tj.jinzao.Backend;
import com.tj.jinzao.R;
import com.tj.jinzao.Ui;
import com.tj.jinzao.base.ConstantApp;
import com.tj.jinzao.common.Constant;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;

import static com.tj.jinzao.activity.PointsTest.meRow;
import static com.tj.jinzao.activity.PointsTest.tap;
import static com.tj.jinzao.activity.PointsTest.tapText;
import static com.tj.jinzao.activity.PointsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile, verification, counsellor pages, message centre, fans. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private BackendServer server;

    private Activity signIn(String mobile) {
        server = Backend.start();
        return Ui.startSignedIn(mobile);
    }

    private JsonObject user(String mobile) {
        return server.userByMobile(mobile);
    }

    /** Another user acts on the server (as from his own phone): a form POST. */
    private void post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    /** Taps the view that opens the picture picker and answers it with an image file. */
    static void pickImage(Activity activity, int id) throws IOException {
        Ui.click(activity, id);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        File file = new File(Constant.SD_ROOT, "pick_" + System.nanoTime() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Backend.idle(100);
    }

    /**
     * The user pauses before submitting: the app ignores a tap within 1.5 s of the last one, and keeps the
     * last tap's time in a static field that outlives a test (each test's clock starts afresh).
     */
    static void pause() {
        try {
            Field last = ConstantApp.class.getDeclaredField("sLastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theOwnProfileIsEditedAndSaved() {
        Activity main = signIn("13800000002");
        Activity info = meRow(main, "个人资料");
        assertEquals(PersonInfoActivity.class, info.getClass());
        assertEquals("男", text(info, R.id.tv_gender));
        Ui.type(info, R.id.et_name, "晨跑阿林");
        Ui.type(info, R.id.et_intro, "坚持晨跑第四年");
        choose(info, R.id.target_lay, "改善睡眠");
        choose(info, R.id.body_lay, "失眠");
        Ui.click(info, R.id.config);
        assertEquals("更新成功", Ui.toast());
        assertTrue(info.isFinishing());
        assertEquals("晨跑阿林", user("13800000002").get("nickname").getAsString());
        assertEquals("坚持晨跑第四年", user("13800000002").get("signature").getAsString());
        assertEquals(1, user("13800000002").get("gender").getAsInt());
        assertEquals("改善睡眠", user("13800000002").get("personalGoal").getAsString());
        assertEquals("失眠", user("13800000002").get("physicalConditions").getAsString());
        assertEquals("晨跑阿林", UserManager.getInstance().getUser().getNickname());
        assertEquals("改善睡眠", text(meRow(main, "个人资料"), R.id.tv_target));
    }

    /** From the profile, the goal or body-state list: one option picked and handed back. */
    private static void choose(Activity info, int row, String option) {
        Ui.click(info, row);
        ShadowActivity.IntentForResult list = shadowOf(info).peekNextStartedActivityForResult();
        Activity choices = Ui.next(info);
        tapText(choices, option);
        pause();
        Ui.click(choices, R.id.bt_next);
        shadowOf(info).receiveResult(list.intent, shadowOf(choices).getResultCode(), shadowOf(choices).getResultIntent());
    }

    @Test
    public void realNameThenOccupationVerification() throws IOException {
        Activity main = signIn("13800000002");
        // occupation first: refused until the real name is verified
        Activity job = meRow(main, "职业认证");
        Ui.click(job, R.id.iv_card_5);
        assertEquals("尚未实名认证，请先进行实名认证", Ui.toast());
        assertEquals(MyIdentificationRealActivity.class, Ui.next(job).getClass());

        Activity real = meRow(main, "实名认证");
        Ui.type(real, R.id.et_name, "林跑跑");
        Ui.type(real, R.id.et_number, "110101198511201234");
        Ui.click(real, R.id.bt_submit);
        assertEquals("请上传照片", Ui.toast());
        pickImage(real, R.id.rl_identification_card_layout);
        pickImage(real, R.id.rl_identification_card_behind_layout);
        pickImage(real, R.id.rl_identification_hand_layout);
        pause();
        Ui.click(real, R.id.bt_submit);
        assertEquals("实名认证申请已提交", Ui.toast());
        assertTrue(real.isFinishing());
        assertEquals(4, user("13800000002").get("verified").getAsInt());
        assertEquals(4, UserManager.getInstance().getUser().getVerified());
        assertEquals("审核中", text(meRow(main, "实名认证"), R.id.bt_submit));

        job = meRow(main, "职业认证");
        pickImage(job, R.id.iv_card_5);
        pause();
        Ui.click(job, R.id.toolbar_right);
        Activity step2 = Ui.next(job);
        assertEquals(MyIdentificationOccupation2Activity.class, step2.getClass());
        Ui.click(step2, R.id.rl_occupation_layout);
        ShadowActivity.IntentForResult choose = shadowOf(step2).peekNextStartedActivityForResult();
        Activity chooser = Ui.next(step2);
        tapText(chooser, "医生");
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
        Activity live = meRow(main, "申请直播");
        assertEquals(MyIdentificationLiveActivity.class, live.getClass());
        Ui.type(live, R.id.theme, "春季养肝答疑");
        Ui.click(live, R.id.bt_submit);
        assertEquals("请选择直播时间", Ui.toast());
        Ui.click(live, R.id.rl_live_time_layout);
        Dialog picker = ShadowDialog.getLatestDialog();
        tap(PointsTest.findText(picker.getWindow().getDecorView(), "确定"));
        assertTrue(Ui.<TextView>view(live, R.id.time).getText().length() > 0);
        pickImage(live, R.id.rl_identification_card_layout);
        Ui.type(live, R.id.passWord, "8888");
        pause();
        Ui.click(live, R.id.bt_submit);
        assertEquals("直播申请已提交", Ui.toast());
        assertTrue(live.isFinishing());
        assertEquals(1, user("13800000003").get("liveBroadcastApply").getAsInt());
    }

    @Test
    public void theMessageCentreListsLikesOnMyPostsAndDeletesThem() throws IOException {
        Activity main = signIn("13800000001");
        post("api/Circle/Like", "uid=2&circleId=107&type=1");
        Activity messages = meRow(main, "我的消息");
        assertEquals(MyMessageActivity.class, messages.getClass());
        assertTrue(PointsTest.findText(messages.getWindow().getDecorView(), "跑步的阿林") != null);

        Ui.click(messages, R.id.rl_praise_collect_layout);
        Activity likes = Ui.next(messages);
        assertEquals(MyMessageTypeActivity.class, likes.getClass());
        View row = rowOf(PointsTest.findText(likes.getWindow().getDecorView(), "跑步的阿林赞了你的话题"));
        row.findViewById(R.id.content_lay).performLongClick();
        Backend.idle(300);
        tap(PointsTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除消息"));
        assertEquals("删除成功", Ui.toast());
        Backend.idle(300);
        assertNull(PointsTest.findText(likes.getWindow().getDecorView(), "跑步的阿林赞了你的话题"));
    }

    /** The list row (a child of the RecyclerView) that holds this view. */
    static View rowOf(View view) {
        assertNotNull(view);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    @Test
    public void aFanIsFollowedBack() throws IOException {
        Activity main = signIn("13800000003");
        post("api/UserFollow", "uid=2&followUid=3");
        Activity fans = meRow(main, "我的粉丝");
        assertEquals(MyFansActivity.class, fans.getClass());
        TextView follow = rowOf(PointsTest.findText(fans.getWindow().getDecorView(), "跑步的阿林")).findViewById(R.id.tv_follow);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        Backend.idle(600);
        follow = rowOf(PointsTest.findText(fans.getWindow().getDecorView(), "跑步的阿林")).findViewById(R.id.tv_follow);
        assertEquals("已关注", follow.getText().toString());
        assertTrue(server.follows(3, 2));
        Activity following = meRow(main, "我的关注");
        assertTrue(PointsTest.findText(following.getWindow().getDecorView(), "跑步的阿林") != null);
    }

    @Test
    public void aCounsellorSeesAndEditsHisPage() {
        Activity main = signIn("13800000001");
        Activity page = meRow(main, "咨询师主页");
        assertEquals(PersonZXSActivity.class, page.getClass());
        assertEquals("尽早小编", text(page, R.id.nickName));

        Activity edit = meRow(main, "编辑咨询师资料");
        Ui.click(edit, R.id.config);
        assertEquals("请输入个人简介", Ui.toast());
        Ui.type(edit, R.id.synopsis, "健康科普作者");
        Ui.type(edit, R.id.speciality, "营养与睡眠");
        Ui.click(edit, R.id.config);
        assertEquals("更新成功", Ui.toast());
        assertEquals("营养与睡眠", user("13800000001").get("speciality").getAsString());
    }

    @Test
    public void aCounsellorHandsAChatUserToAnother() {
        Activity main = signIn("13800000001");
        Activity chat = Ui.show(new Intent(main, ChatActivity.class).putExtra("account", "2"));
        tapText(chat, "转接");
        Activity assign = Ui.next(chat);
        assertEquals(ZXSActivity.class, assign.getClass());
        Ui.click(assign, R.id.config);
        assertEquals("请选择咨询师", Ui.toast());
        tapText(assign, "中医王大夫");
        Ui.click(assign, R.id.config);
        assertEquals("分配成功", Ui.toast());
        assertTrue(assign.isFinishing());
        assertEquals(3, user("13800000002").get("counselor").getAsLong());
    }

    /** The counsellor taps the user's message in their chat: the user's profile, where he tags him. */
    @Test
    public void aCounsellorTagsAChatUser() {
        InProcessStore.login("2");
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage("1", SessionTypeEnum.P2P, "王老师好"), false);
        Activity main = signIn("13800000001");
        Activity chat = Ui.show(new Intent(main, ChatActivity.class).putExtra("account", "2"));
        ListView messages = Ui.find(chat.getWindow().getDecorView(), ListView.class).get(0);
        messages.performItemClick(messages.getChildAt(0), 0, 0);
        Activity other = Ui.next(chat);
        assertEquals(PersonInfoOtherActivity.class, other.getClass());
        assertEquals("男", text(other, R.id.tv_gender));
        Ui.click(other, R.id.bls_bq);
        ShadowActivity.IntentForResult tagging = shadowOf(other).peekNextStartedActivityForResult();
        Activity tags = Ui.next(other);
        tapText(tags, "运动");
        pause();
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
        Activity main = signIn("13800000001");
        Activity chat = Ui.show(new Intent(main, ChatActivity.class).putExtra("account", "2"));
        tapText(chat, InProcessStore.displayName("2"));
        Activity basics = Ui.next(chat);
        assertEquals(PersonMessageActivity.class, basics.getClass());
        assertEquals("178", text(basics, R.id.height));
        assertEquals("1985-11-20", text(basics, R.id.birthday));
    }
}
