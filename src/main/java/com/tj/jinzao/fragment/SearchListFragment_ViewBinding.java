/*
 * Connects SearchListFragment to its layout. The constructor looks up each required view by id,
 * stores it in the matching fragment field, and wires the tv_cancel view to cancel() through a
 * debouncing click listener. unbind reverses this by setting those fields to null and removing the
 * listener. Because target is cleared on the first unbind, a second call throws
 * IllegalStateException.
 */
package com.tj.jinzao.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;
import com.tj.jinzao.widgets.LabelsView;

public class SearchListFragment_ViewBinding implements Unbinder {
    private SearchListFragment target;
    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View cancelView;

    @UiThread
    public SearchListFragment_ViewBinding(SearchListFragment target, View source) {
        this.target = target;
        target.mKeyEditView = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'mKeyEditView'", EditText.class);//返回与给定ID绑定的视图，该视图被视为视图子类型。
        target.mListLayout = Utils.findRequiredView(source, R.id.fl_list_layout, "field 'mListLayout'");
        // R.id.labels holds the history labels and R.id.labels_view holds the hot keywords.
        target.labelsView = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labelsView'", LabelsView.class);
        target.labelsHot = Utils.findRequiredViewAsType(source, R.id.labels_view, "field 'labelsHot'", LabelsView.class);
        target.top_content = Utils.findRequiredViewAsType(source, R.id.top_content, "field 'top_content'", LinearLayout.class);
        target.top_1 = Utils.findRequiredViewAsType(source, R.id.top_1, "field 'top_1'", LinearLayout.class);
        target.top_2 = Utils.findRequiredViewAsType(source, R.id.top_2, "field 'top_2'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
        cancelView = view;
        // The debouncing listener filters rapid repeated clicks before it calls cancel.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        SearchListFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mKeyEditView = null;
            target.mListLayout = null;
            target.labelsView = null;
            target.labelsHot = null;
            target.top_content = null;
            target.top_1 = null;
            target.top_2 = null;
            this.cancelView.setOnClickListener((View.OnClickListener)null);
            this.cancelView = null;
        }
    }
}
