package com.tj.jinzao.activity;

import android.app.Activity;

import com.tj.jinzao.R;
import com.tj.jinzao.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theHomePageShowsTheCityAndTheHotFeed() {
        Activity main = Ui.startSignedIn("13800000001");
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(Ui.shows(main, R.id.move_layout));
    }
}
