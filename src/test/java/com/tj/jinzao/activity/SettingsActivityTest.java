package com.tj.jinzao.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tj.jinzao.Backend;
import com.tj.jinzao.R;
import com.tj.jinzao.Ui;
import com.tj.jinzao.common.Settings;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.server.BackendServer;
import com.tj.jinzao.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The "me" page, settings and account of a signed-in user, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private Activity settings;

    @Before
    public void setUp() {
        // The mobile must be a seeded account, since startSignedIn looks it up on the server; "设置"
        // must match the row's shown text exactly.
        settings = Ui.meRow(Ui.startSignedIn("13800000001"), "设置");
        assertEquals(SettingsActivity.class, settings.getClass());
    }

    @Test
    public void cacheNetworkAndAboutRows() {
        Ui.click(settings, R.id.rl_cache_layout);
        assertEquals("清理完毕", Ui.toast());

        Ui.click(settings, R.id.rl_network_layout);
        Activity network = Ui.next(settings);
        Ui.click(network, R.id.iv_wifi);
        // The read's default of true makes the assertion fail unless the tap really stored false.
        assertFalse(Settings.getBoolean(network, "wifi_auto_play", true));

        Ui.click(settings, R.id.rl_about_layout);
        Activity about = Ui.next(settings);
        assertEquals("1.1.2", Ui.<TextView>view(about, R.id.tv_version).getText().toString());
        Ui.click(about, R.id.rl_desc_layout);
        assertEquals(AboutDescActivity.class, Ui.next(about).getClass());
    }

    @Test
    public void signingOutForgetsTheUserAndOpensSignIn() {
        Ui.click(settings, R.id.rl_quit_layout);
        Activity login = Ui.next(settings);
        assertEquals(LoginActivity.class, login.getClass());
        // The clear-task flag shows the sign-in screen replaces the task rather than stacking on
        // the signed-in screens.
        assertTrue((login.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // An id of 0 is how the test checks that no signed-in user is left.
        assertEquals(0, UserManager.getInstance().getUser().getId());
    }

    @Test
    public void theAccountBindsAndUnbindsWeChatLeadsToInviteCodeAndChangesThePhone() {
        BackendServer server = Backend.server();
        Ui.click(settings, R.id.rl_accout_layout);
        Activity account = Ui.next(settings);
        assertEquals("+86 13800000001", Ui.<TextView>view(account, R.id.tv_phone).getText().toString());
        assertEquals("未绑定", Ui.<TextView>view(account, R.id.tv_weixin).getText().toString());

        Ui.click(account, R.id.tv_weixin);
        // WeChat does not run here, so the test builds WXEntryActivity itself and hands it the
        // auth answer WeChat would send.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "bind-1";
        entry.onResp(auth);
        // The entry screen finishing marks the end of the bind round trip, after which the
        // server's openid is checked.
        Backend.waitFor("the bind", entry::isFinishing);
        assertFalse(server.userByMobile("13800000001").get("openid").getAsString().isEmpty());
        // Resuming the account screen by hand stands for returning from WeChat, so it shows the
        // new binding.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(account);
        assertEquals("已绑定", Ui.<TextView>view(account, R.id.tv_weixin).getText().toString());

        // an unbind the server never gets keeps the binding
        server.offline(() -> {
            // While offline, the server never gets the confirmed unbind, so the network-error
            // toast appears and the label stays 已绑定.
            Ui.click(account, R.id.tv_weixin);
            // config is the confirm button of the dialog the tap opens.
            ShadowDialog.getLatestDialog().findViewById(R.id.config).performClick();
            Backend.waitFor("the failed unbind", () -> "网络异常，请稍后重试".equals(Ui.toast()));
        });
        assertEquals("已绑定", Ui.<TextView>view(account, R.id.tv_weixin).getText().toString());

        Ui.click(account, R.id.tv_weixin);
        ShadowDialog.getLatestDialog().findViewById(R.id.config).performClick();
        // Lets the unbind answer arrive before the label and the emptied openid are checked.
        Backend.idle(600);
        assertEquals("未绑定", Ui.<TextView>view(account, R.id.tv_weixin).getText().toString());
        assertEquals("", server.userByMobile("13800000001").get("openid").getAsString());

        Ui.click(account, R.id.rl_invite_code_layout);
        assertEquals(UserAddCodeActivity.class, Ui.next(account).getClass());

        Ui.click(account, R.id.tv_phone);
        Activity change = Ui.next(account);
        assertEquals(ChangePhoneActivity.class, change.getClass());
        Ui.type(change, R.id.et_phone, "13900000020");
        Ui.click(change, R.id.sendSMS);
        Ui.type(change, R.id.et_code, server.smsCode("13900000020", "bind"));
        Ui.click(change, R.id.bt_login);
        assertEquals(MainActivity.class, Ui.next(change).getClass());
        // settings is still alive after the change, so its account row is opened again to see the
        // new number.
        Ui.click(settings, R.id.rl_accout_layout);
        assertEquals("+86 13900000020", Ui.<TextView>view(Ui.next(settings), R.id.tv_phone).getText().toString());

        Ui.click(settings, R.id.rl_quit_layout);
        Activity login = Ui.next(settings);
        // Reaching MainActivity by code sign-in with the new number shows the account now answers
        // to it.
        Ui.click(login, R.id.tv_code_login);
        Ui.type(login, R.id.et_phone, "13900000020");
        Ui.type(login, R.id.et_password, "123456");
        Ui.click(login, R.id.bt_login);
        assertEquals(MainActivity.class, Ui.next(login).getClass());
    }
}
