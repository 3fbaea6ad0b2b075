/*
 * Binds FriendFragment's list layout field to its view, and unbind clears it. A binding can be
 * cleared only once.
 */
package com.tj.jinzao.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class FriendFragment_ViewBinding implements Unbinder {
    private FriendFragment target;

    @UiThread
    public FriendFragment_ViewBinding(FriendFragment target, View source) {
        this.target = target;

        // findRequiredView does no cast, since mListLayout is a plain View. It fails if
        // fl_list_layout is missing from the layout.
        target.mListLayout = Utils.findRequiredView(source, R.id.fl_list_layout, "field 'mListLayout'");
    }

    @Override
    public void unbind() {
        FriendFragment target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListLayout = null;
    }
}
