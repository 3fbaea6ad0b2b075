/*
 * Binds CreateGroupFragment's three view fields to their views in the inflated layout, and unbind
 * clears them. A binding can be cleared only once.
 */
package com.tj.jinzao.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class CreateGroupFragment_ViewBinding implements Unbinder {
    private CreateGroupFragment target;

    @UiThread
    public CreateGroupFragment_ViewBinding(CreateGroupFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout or the view is not of
        // the given type.
        target.create = Utils.findRequiredViewAsType(source, R.id.create, "field 'create'", TextView.class);
        target.groupName = Utils.findRequiredViewAsType(source, R.id.groupName, "field 'groupName'", TextView.class);
        target.grid_lv = Utils.findRequiredViewAsType(source, R.id.grid_lv, "field 'grid_lv'", GridView.class);
    }

    @Override
    public void unbind() {
        CreateGroupFragment target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.create = null;
        target.groupName = null;
        target.grid_lv = null;
    }
}
