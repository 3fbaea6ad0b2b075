/*
 * Callback run when a list item is clicked, given the item's position and its data object.
 */
package com.tj.jinzao.widgets.popup;

public interface ItemClickHandler {
    public void onItemClicked(int position, Object itemData);
}
