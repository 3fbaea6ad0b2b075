/*
 * ButterKnife-style binder for PublicDailyActivity. It assigns the activity's list view, content
 * and title text boxes and link checkbox from the ids under a source view; the one-argument
 * constructor uses the window's decor view. unbind clears all four fields and the stored target.
 */
package com.tj.jinzao.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;
import com.tj.jinzao.widgets.MyRecyclerView;

/**
 * 朋友圈
 */

public class PublicDailyActivity_ViewBinding implements Unbinder {
    private PublicDailyActivity target;

    public PublicDailyActivity_ViewBinding(PublicDailyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PublicDailyActivity_ViewBinding(PublicDailyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent from the layout or its view is not of
        // the given class.
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.my_list, "field 'mRecycleView'", MyRecyclerView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContentView'", EditText.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.cbLink = Utils.findRequiredViewAsType(source, R.id.cb_link, "field 'cbLink'", CheckBox.class);
    }

    @Override
    public void unbind() {
        PublicDailyActivity target = this.target;
        // Unbinding twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecycleView = null;
        target.mContentView = null;
        target.etTitle = null;
        target.cbLink = null;
    }
}
