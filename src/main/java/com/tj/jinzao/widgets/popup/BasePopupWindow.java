package com.tj.jinzao.widgets.popup;

import android.widget.PopupWindow;

/**
 * Base of the list popups. ClickableListAdapter keeps the window as a HookingCloseWindow next to
 * its ItemClickHandler.
 */
public class BasePopupWindow extends PopupWindow {

    /**
     * The popup window an item list belongs to, handed to ClickableListAdapter.addItemClickHandler.
     */
    public interface HookingCloseWindow {
    }
}
