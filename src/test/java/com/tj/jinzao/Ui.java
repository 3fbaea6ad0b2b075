package com.tj.jinzao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tj.jinzao.activity.SplashActivity;
import com.tj.jinzao.base.ConstantApp;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.User;
import com.tj.jinzao.server.BackendServer;
import com.tj.jinzao.widgets.MyRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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

    /** Waits for the screen that the given one starts, and shows it (passing over intents without a screen). */
    public static Activity next(Activity from) {
        Intent[] next = new Intent[1];
        Backend.waitFor("a screen started by " + from.getClass().getSimpleName(), () -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null;
        });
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

    /** The "me" tab, then its row with this name: the screen that row opens. */
    public static Activity meRow(Activity main, String name) {
        click(main, R.id.tab_me);
        MyRecyclerView list = view(main, R.id.my_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Backend.idle(50);
            View row = findText(list, name);
            if (row != null) {
                tap(row);
                return next(main);
            }
        }
        throw new AssertionError("no me-page row " + name);
    }

    /** Taps the shown text: the nearest view with a click listener, or its row in a MyRecyclerView. */
    public static void tapText(Activity activity, String text) {
        View v = findText(activity.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no shown text " + text + " in " + activity.getClass().getSimpleName());
        tap(v);
    }

    public static void tap(View v) {
        while (v != null) {
            if (v.getParent() instanceof MyRecyclerView) {
                MyRecyclerView list = (MyRecyclerView) v.getParent();
                list.dispatchItemClick(v, list.getChildAdapterPosition(v));
                break;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        Backend.idle(600);
    }

    /** The shown TextView with exactly this text; null when none. */
    public static View findText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row (a child of a RecyclerView) that holds this view. */
    public static View rowOf(View view) {
        if (view == null) throw new AssertionError("no view");
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /**
     * The user pauses before the next tap: the app ignores a tap within 1.5 s of the last one, and keeps
     * the last tap's time in a static field that outlives a test (each test's clock starts afresh).
     */
    public static void resetDoubleClickGuard() {
        ReflectionHelpers.setStaticField(ConstantApp.class, "sLastClickTime", 0L);
    }

    /** Answers the picture picker that the activity has just opened with a new image file of this name. */
    public static void pickImage(Activity activity, String name) throws IOException {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        File image = new File(Constant.SD_ROOT, "DCIM/" + name);
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Backend.idle(200);
    }

    /** Another user acts on the server (as from his own phone): a form POST to the backend stand-in. */
    public static void post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.server().port() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != 200) throw new AssertionError(path + " answered " + c.getResponseCode());
        c.getInputStream().close();
    }
}
