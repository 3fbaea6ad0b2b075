/*
 * Starts the app once the way a launcher would, with the backend server pointed at by the app
 * settings. It optionally stores a seeded user as signed in first, then runs the splash screen
 * until it starts another activity. That activity is built, given time to load, printed as a list
 * of its texts, and drawn to a PNG file. Everything happens in one test, in order, on the main
 * looper that Backend drives.
 */
package com.tj.jinzao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.gson.Gson;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.User;
import com.tj.jinzao.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): the backend stand-in on 127.0.0.1, the launcher intent under
 * Robolectric, the splash run through to the next screen, which is printed and saved as
 * target/start.png. Run with: mvn test -Dtest=StartApp [-Dstart.user=13800000001] (a seeded account,
 * stored as signed in)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Also resets the server's store and the signed-in user for this test, and writes the
        // server's URL into the app settings.
        BackendServer server = Backend.start();
        System.out.println("backend stand-in on http://127.0.0.1:" + server.port() + "/");
        // When the property is absent or names no seeded account, the app starts signed out.
        String mobile = System.getProperty("start.user");
        // The user is saved before the splash is built, so the splash already sees a signed-in
        // user.
        if (mobile != null && server.userByMobile(mobile) != null) {
            // a stored user, as after a sign-in on an earlier start
            UserManager.saveUserData(new Gson().fromJson(server.userByMobile(mobile), User.class));
        }
        // The activity is taken from the manifest's launcher entry rather than named, so the test
        // follows whatever the manifest declares.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // One-element array so the lambda below can hand the intent out.
        Intent[] next = new Intent[1];
        // Robolectric records started activities instead of launching them. Running the looper
        // lets the splash's delayed start happen, and the wait fails after 10 s.
        Backend.waitFor("the screen after the splash",
                () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // The recorded intent is built into a real activity here, since nothing else would create
        // it.
        Activity shown = Robolectric.buildActivity(
                Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
        // Gives network answers and posted work time to fill the screen before it is read.
        Backend.idle(1500);
        View root = shown.getWindow().getDecorView();
        System.out.println("showing: " + shown.getClass().getName());
        for (String text : Ui.texts(root)) if (!text.isEmpty()) System.out.println("  text: " + text);
        // The decor view is measured and laid out at 720x1280 so that drawing has a defined size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // Real pixels come only because the class runs in native graphics mode.
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // directory does not exist.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }
}
