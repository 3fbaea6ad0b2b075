/*
 * Binds SearchTalkFragment's keyword field and list layout by id, and routes tv_cancel clicks to
 * cancel() through a debouncing listener. unbind sets those fields to null and detaches the
 * listener. Because target is cleared on the first unbind, calling it a second time throws
 * IllegalStateException.
 */
package com.tj.jinzao.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class SearchTalkFragment_ViewBinding implements Unbinder {
    private SearchTalkFragment target;
    /**
     * Kept so that unbind can remove the click listener from the cancel view.
     */
    private View cancelView;

    @UiThread
    public SearchTalkFragment_ViewBinding(SearchTalkFragment target, View source) {
        this.target = target;
        target.mKeyEditView = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'mKeyEditView'", EditText.class);//返回与给定ID绑定的视图，该视图被视为视图子类型。
        target.mListLayout = Utils.findRequiredView(source, R.id.fl_list_layout, "field 'mListLayout'");
        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        SearchTalkFragment target = this.target;
        // A null target means unbind has already run once.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mKeyEditView = null;
            target.mListLayout = null;
            this.cancelView.setOnClickListener((View.OnClickListener)null);
            this.cancelView = null;
        }
    }
}
