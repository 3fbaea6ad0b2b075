package com.tj.jinzao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tj.jinzao.activity.SplashActivity;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.User;
import com.tj.jinzao.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app's screens as a user would: start from the launcher, follow the screen the app
 * opens, type into and tap the views that are shown.
 */
public final class Ui {
    private Ui() {
    }

    /** Builds and shows the activity an intent names. */
    public static Activity show(Intent intent) {
        try {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            Backend.idle(300);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app from its launcher through the splash to the screen it opens. */
    public static Activity start() {
        Backend.start();
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** The app from its launcher with a stored, signed-in user (a seeded account): MainActivity. */
    public static Activity startSignedIn(String mobile) {
        BackendServer server = Backend.start();
        UserManager.saveUserData(new Gson().fromJson(server.userByMobile(mobile), User.class));
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Waits for the screen that the given one starts, and shows it. */
    public static Activity next(Activity from) {
        Intent[] next = new Intent[1];
        Backend.waitFor("a screen started by " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return show(next[0]);
    }

    /** The shown view with this id (hidden fragments may hold views with the same id). */
    public static <V extends View> V view(Activity activity, int id) {
        View found = find(activity.getWindow().getDecorView(), id);
        if (found == null) {
            throw new AssertionError("no shown view " + activity.getResources().getResourceEntryName(id)
                    + " in " + activity.getClass().getSimpleName());
        }
        @SuppressWarnings("unchecked") V view = (V) found;
        return view;
    }

    public static boolean shows(Activity activity, int id) {
        return find(activity.getWindow().getDecorView(), id) != null;
    }

    private static View find(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown views of a type below a view, in layout order. */
    public static <V extends View> List<V> find(View view, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(view) && view.isShown()) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The texts shown on a screen. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown below a view. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : find(root, TextView.class)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    public static void type(Activity activity, int id, String text) {
        Ui.<TextView>view(activity, id).setText(text);
        Backend.idle(50);
    }

    /** Taps the view, then lets the answers that the tap asked for arrive. */
    public static void click(Activity activity, int id) {
        view(activity, id).performClick();
        Backend.idle(600);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
