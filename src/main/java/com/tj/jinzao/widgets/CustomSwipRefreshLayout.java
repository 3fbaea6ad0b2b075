/*
 * A SwipeRefreshLayout subclass that adds no behaviour. Its two constructors cover creation from
 * code and inflation from XML with attributes, and pass both straight to the parent.
 */
package com.tj.jinzao.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class CustomSwipRefreshLayout extends SwipeRefreshLayout {
    public CustomSwipRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipRefreshLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }


}
