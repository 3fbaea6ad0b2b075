package com.tj.jinzao.wxapi;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tj.jinzao.Backend;
import com.tj.jinzao.R;
import com.tj.jinzao.Ui;
import com.tj.jinzao.activity.CompleteInfoActivity;
import com.tj.jinzao.activity.LoginActivity;
import com.tj.jinzao.fragment.BindPhoneFragment;
import com.tj.jinzao.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** WeChat sign-in: the app asks WeChat for an auth code; WeChat answers through WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void aWeChatUserWithoutAMobileBindsOneThenCompletesTheProfile() {
        Activity login = Ui.start();
        BackendServer server = Backend.start();
        Ui.click(login, R.id.iv_weixin);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(login, WXEntryActivity.class)).setup().get();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "wx-auth-1";
        entry.onResp(auth);
        Activity bind = Ui.next(entry);
        assertEquals(LoginActivity.class, bind.getClass());
        assertEquals(1, bind.getIntent().getIntExtra("typeLogin", 0));
        assertEquals(BindPhoneFragment.class, ((LoginActivity) bind).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getClass());

        Ui.type(bind, R.id.et_phone, "13900000010");
        Ui.click(bind, R.id.sendSMS);
        Ui.type(bind, R.id.et_code, server.smsCode("13900000010", "bind"));
        Ui.type(bind, R.id.et_password, "abc123");
        Ui.click(bind, R.id.bt_submit);
        assertEquals(CompleteInfoActivity.class, Ui.next(bind).getClass());
        assertEquals("13900000010", server.userByMobile("13900000010").get("mobile").getAsString());
        assertTrue("the password stays out of request URLs", server.uris.stream().noneMatch(u -> u.contains("abc123")));
    }
}
