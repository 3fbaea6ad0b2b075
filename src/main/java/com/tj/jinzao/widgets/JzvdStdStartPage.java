package com.tj.jinzao.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.tj.jinzao.common.event.Event;

import org.greenrobot.eventbus.EventBus;

import cn.jzvd.JzvdStd;

/**
 * Video player of the splash page. When the start video ends (or cannot be played) it posts an
 * {@link Event}, on which the splash page moves on.
 */
public class JzvdStdStartPage extends JzvdStd {

    public JzvdStdStartPage(Context context) {
        super(context);
    }

    public JzvdStdStartPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        EventBus.getDefault().post(new Event());
    }

    @Override
    public void onStateError() {
        super.onStateError();
        EventBus.getDefault().post(new Event());
    }
}
