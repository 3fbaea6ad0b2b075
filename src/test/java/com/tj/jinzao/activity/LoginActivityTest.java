/*
 * Tests sign-in and registration in LoginActivity, which shows each step as a fragment in
 * fragment_container. setUp opens the app from its start and then starts the backend, whose server
 * hands out SMS codes and stored users to the tests. shownFragment reports which step is on
 * screen, so a test can follow the flow from sign-in to password setup, invite code and profile
 * wizard. registerNewUser builds on signInBySms: an unknown phone passes the SMS code and then
 * must set a first password.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.tj.jinzao.Backend;
import com.tj.jinzao.R;
import com.tj.jinzao.Ui;
import com.tj.jinzao.fragment.InviteCodeFragment;
import com.tj.jinzao.fragment.PasswordLoginFragment;
import com.tj.jinzao.fragment.SetPasswordFragment;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.server.BackendServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in and registration from the app's start: the splash opens LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private BackendServer server;
    private Activity login;

    @Before
    public void setUp() {
        login = Ui.start();
        server = Backend.start();
    }

    private Class<?> shownFragment() {
        // Reads the fragment currently in fragment_container to tell which sign-in step is on
        // screen.
        return ((LoginActivity) login).getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass();
    }

    /** SMS-code sign-in up to the code screen, then the code the stand-in printed. */
    private void signInBySms(String phone) {
        Ui.type(login, R.id.et_phone, phone);
        Ui.click(login, R.id.bt_get_code);
        // Reads the code the server issued for this phone with the purpose "login" and types it.
        Ui.type(login, R.id.code_input, server.smsCode(phone, "login"));
        Ui.click(login, R.id.bt_confirm);
    }

    @Test
    public void smsCodeSignInOfARegisteredUserOpensTheMainScreen() {
        signInBySms("13800000001");
        assertEquals(MainActivity.class, Ui.next(login).getClass());
        assertEquals("13800000001", UserManager.getInstance().getUser().getMobile());
    }

    @Test
    public void rejectedInputsShowTheScreensOwnMessages() {
        // A five-digit phone is refused before any code is requested.
        Ui.type(login, R.id.et_phone, "12345");
        Ui.click(login, R.id.bt_get_code);
        assertEquals("请输入正确手机号", Ui.toast());

        Ui.type(login, R.id.et_phone, "13800000001");
        Ui.click(login, R.id.bt_get_code);
        // A two-digit code fails the format check before any server check.
        Ui.type(login, R.id.code_input, "12");
        Ui.click(login, R.id.bt_confirm);
        assertEquals("验证码格式不对", Ui.toast());
        // Picks a four-digit code that surely differs from the real one: 1111 if the issued code
        // is 0000, else 0000.
        String wrong = "0000".equals(server.smsCode("13800000001", "login")) ? "1111" : "0000";
        Ui.type(login, R.id.code_input, wrong);
        Ui.click(login, R.id.bt_confirm);
        assertEquals("验证码错误", Ui.toast());
        // None of the refused inputs may start another screen.
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
    }

    @Test
    public void passwordSignInOpensTheMainScreen() {
        Ui.click(login, R.id.tv_code_login);
        Ui.type(login, R.id.et_phone, "13800000002");
        Ui.type(login, R.id.et_password, "123456");
        Ui.click(login, R.id.bt_login);
        assertEquals(MainActivity.class, Ui.next(login).getClass());
    }

    @Test
    public void aForgottenPasswordIsResetAndTheNewOneSignsIn() {
        Ui.click(login, R.id.tv_code_login);
        Ui.type(login, R.id.et_phone, "13800000003");
        Ui.click(login, R.id.tv_forget);
        // The forgot-password path asks for a code under the purpose "reset", not "login".
        Ui.type(login, R.id.code_input, server.smsCode("13800000003", "reset"));
        Ui.click(login, R.id.bt_confirm);
        assertEquals(SetPasswordFragment.class, shownFragment());
        Ui.type(login, R.id.et_password_1, "newpass1");
        Ui.type(login, R.id.et_password_2, "newpass1");
        Ui.click(login, R.id.bt_confirm);
        assertEquals("密码重置成功", Ui.toast());
        // After the reset the screen switches to password sign-in, where the new password is then
        // tried.
        assertEquals(PasswordLoginFragment.class, shownFragment());

        Ui.type(login, R.id.et_phone, "13800000003");
        Ui.type(login, R.id.et_password, "newpass1");
        Ui.click(login, R.id.bt_login);
        assertEquals(MainActivity.class, Ui.next(login).getClass());
    }

    /** A new phone has no password yet and an incomplete profile: set one, then the invite step. */
    private void registerNewUser(String phone) {
        signInBySms(phone);
        // A phone unknown to the server lands on SetPasswordFragment after the SMS code.
        assertEquals(SetPasswordFragment.class, shownFragment());
        Ui.type(login, R.id.et_password_1, "abc123");
        Ui.type(login, R.id.et_password_2, "abc123");
        Ui.click(login, R.id.bt_confirm);
    }

    @Test
    public void aNewUserSetsAFirstPasswordThenAnInviteCodeNamesTheReferrerAndTheProfileWizardOpens() {
        registerNewUser("13900000002");
        assertEquals(InviteCodeFragment.class, shownFragment());
        // The server stores the first password as typed.
        assertEquals("abc123", server.userByMobile("13900000002").get("password").getAsString());
        // server.uris records each request URI; none may contain the password.
        assertTrue("the password stays out of request URLs", server.uris.stream().noneMatch(u -> u.contains("abc123")));
        // An unknown invite code shows the error dialog, which is dismissed before the next try.
        Ui.type(login, R.id.et_code, "NOPE");
        Ui.click(login, R.id.bt_confirm);
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("邀请码不存在", message(error));
        error.dismiss();

        // JZ0001 is an existing invite code, so a dialog names the referrer, and its positive
        // button opens the profile wizard.
        Ui.type(login, R.id.et_code, "JZ0001");
        Ui.click(login, R.id.bt_confirm);
        Dialog referrer = ShadowDialog.getLatestDialog();
        assertTrue(message(referrer), message(referrer).startsWith("您的推荐人是"));
        referrer.findViewById(R.id.dialog_positive_button).performClick();
        assertEquals(CompleteInfoActivity.class, Ui.next(login).getClass());
    }

    @Test
    public void theProfileWizardSavesEveryStepAndOpensTheMainScreen() {
        registerNewUser("13900000003");
        // Skips the invite step and goes straight to the profile wizard.
        Ui.click(login, R.id.tv_skip);
        Activity wizard = Ui.next(login);
        Ui.type(wizard, R.id.et_name, "小明");
        Ui.click(wizard, R.id.bt_next);
        Ui.click(wizard, R.id.ll_male_layout);
        Ui.click(wizard, R.id.bt_next);
        // Declines the dialog opened by this step; the saved profile must then hold no 请选择生日
        // placeholder text.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_button).performClick();
        Backend.idle(300);
        Ui.click(wizard, R.id.bt_next);
        Ui.click(wizard, R.id.bt_next);
        Ui.click(wizard, R.id.bt_next);
        // Picks the first option on this page and on the next; the saved personalGoal and
        // physicalConditions must not be empty.
        Ui.click(wizard, R.id.tv_text_1);
        Ui.click(wizard, R.id.bt_next);
        Ui.click(wizard, R.id.tv_text_1);
        Ui.click(wizard, R.id.bt_next);
        assertEquals(MainActivity.class, Ui.next(wizard).getClass());
        JsonObject saved = server.userByMobile("13900000003");
        assertEquals("小明", saved.get("nickname").getAsString());
        // Tapping ll_male_layout saves gender 1.
        assertEquals(1, saved.get("gender").getAsInt());
        // The height step is passed without changes and saves "175".
        assertEquals("175", saved.get("height").getAsString());
        assertFalse(saved.toString().contains("请选择生日"));
        assertTrue(saved.get("personalGoal").getAsString().length() > 0);
        assertTrue(saved.get("physicalConditions").getAsString().length() > 0);
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
    }

    @Test
    public void theAgreementLinkOpensTheAgreementPage() {
        Ui.click(login, R.id.tv_protool);
        assertEquals(PriviteMineActivity.class, Ui.next(login).getClass());
    }
}
