package com.tj.jinzao.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.tj.jinzao.Backend;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * Unlike Ui.next, it only reads the class name of the first started intent and never shows
     * that screen; it fails after about 10 s.
     */
    private String screenAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        Backend.waitFor("the screen after the splash",
                () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void withoutAStoredUserTheSplashOpensSignIn() {
        assertEquals(LoginActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void aStoredSignedInUserGoesStraightToTheMainScreen() {
        // The user is stored directly from JSON, without the server's record, before the splash
        // reads it.
        UserManager.saveUserData(new Gson().fromJson(
                "{\"id\":7,\"authentication\":1,\"gender\":1,\"mobile\":\"13800000001\",\"yunxinAccount\":\"7\"}", User.class));
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
    }
}
