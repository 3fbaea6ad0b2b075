/*
 * Base for popup list adapters: it holds the context, a layout inflater built from that context,
 * and the click handler and close-window hook that addItemClickHandler installs together.
 */
package com.tj.jinzao.widgets.popup;

import android.content.Context;
import android.view.LayoutInflater;

public class ClickableListAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    ItemClickHandler mHandler = null;
    BasePopupWindow.HookingCloseWindow mHookingWindowHandler;

    ClickableListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    void addItemClickHandler(BasePopupWindow.HookingCloseWindow parent, ItemClickHandler handler) {
        mHookingWindowHandler = parent;
        mHandler = handler;
    }
}
