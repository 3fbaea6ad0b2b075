/*
 * Puts a fixed 3-pixel gap on every side of each RecyclerView item, whatever its position.
 */
package com.tj.jinzao.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyItemDecoration extends RecyclerView.ItemDecoration{
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(3, 3, 3, 3);
    }
}
