/*
 * Connects SettingsActivity's bound field and click methods to real views. The constructor finds
 * tv_cache and the eight menu rows in the source view, which is the window's decor view by
 * default. It keeps each row in its own field and gives it a debouncing listener that calls the
 * matching target method. unbind reverses this: it clears the target reference, the bound field,
 * every listener and every stored row, and a second call throws.
 */
package com.tj.jinzao.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses it to detect a repeated unbind.
     */
    private SettingsActivity target;

    /**
     * Each of these fields holds one clicked row, so unbind can remove exactly the listener
     * installed on it.
     */
    private View view2131297025;
    private View view2131296996;
    private View view2131297022;
    private View view2131297021;
    private View view2131297003;
    private View view2131297032;
    private View view2131296995;
    private View view2131297029;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Binds against the decor view, so every id is looked up across the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when tv_cache is absent or is
        // not a TextView.
        target.mCacheView = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mCacheView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_person_data_layout, "method 'setPersonInfo'");
        view2131297025 = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not open the
        // same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPersonInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_accout_layout, "method 'accountManager'");
        view2131296996 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.accountManager();
            }
        });
        // The notify row gets a listener too, even though notifyMessage does nothing.
        view = Utils.findRequiredView(source, R.id.rl_notify_layout, "method 'notifyMessage'");
        view2131297022 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.notifyMessage();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_network_layout, "method 'network'");
        view2131297021 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.network();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_cache_layout, "method 'clearCache'");
        view2131297003 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearCache();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_service_layout, "method 'service'");
        view2131297032 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.service();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about_layout, "method 'about'");
        view2131296995 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.about();
            }
        });
        // Quit is wired the same way as the other rows, through the debouncing listener.
        view = Utils.findRequiredView(source, R.id.rl_quit_layout, "method 'quit'");
        view2131297029 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.quit();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // Guards against a second unbind, since every field below is already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's field is cleared so it no longer holds the view after unbinding.
        target.mCacheView = null;

        // Removing each listener drops the anonymous listener's reference to the activity before
        // the view reference is cleared.
        view2131297025.setOnClickListener(null);
        view2131297025 = null;
        view2131296996.setOnClickListener(null);
        view2131296996 = null;
        view2131297022.setOnClickListener(null);
        view2131297022 = null;
        view2131297021.setOnClickListener(null);
        view2131297021 = null;
        view2131297003.setOnClickListener(null);
        view2131297003 = null;
        view2131297032.setOnClickListener(null);
        view2131297032 = null;
        view2131296995.setOnClickListener(null);
        view2131296995 = null;
        view2131297029.setOnClickListener(null);
        view2131297029 = null;
    }
}
