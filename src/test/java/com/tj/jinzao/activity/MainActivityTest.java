/*
 * Tests MainActivity for 13800000001, opened from the app's start already signed in. openPanel
 * taps the home tab while home shows and waits for the hot feed. From there the tests check the
 * city label, the feed, the camera permission path to detection, and the city picker's result.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tj.jinzao.App;
import com.tj.jinzao.Backend;
import com.tj.jinzao.R;
import com.tj.jinzao.Ui;
import com.tj.jinzao.widgets.ChoosePeopleDialog;
import com.tj.jinzao.widgets.MyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen of a signed-in user, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Activity main;

    @Before
    public void setUp() {
        main = Ui.startSignedIn("13800000001");
        assertEquals(MainActivity.class, main.getClass());
    }

    /** A tap on the home tab while home is shown opens the panel with the hot feed. */
    private void openPanel() {
        Ui.click(main, R.id.tab_home);
        // One second lets the panel open and its feed request run.
        Backend.idle(1000);
    }

    @Test
    public void theHomePanelOpensOnTheHotFeed() {
        // With no city chosen yet, the home page shows 全国城市.
        assertEquals("全国城市", Ui.<TextView>view(main, R.id.tv_city).getText().toString());
        openPanel();
        RecyclerView feed = Ui.view(main, R.id.rv_content);
        // Polls until the feed has an adapter with at least one item.
        Backend.waitFor("the hot feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
    }

    @Test
    public void grantingTheCameraReachesTheHomePageAndStartsDetection() {
        openPanel();
        Ui.click(main, R.id.iv_tab_4);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The camera tab asks with request code 2; the same code is passed back below.
        assertEquals(2, asked.requestCode);
        shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        // Grants in the shadow app first, then delivers a result with two GRANTED entries, the
        // same number as the two permissions asked.
        main.onRequestPermissionsResult(2, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Backend.waitFor("the family picker", () -> ShadowDialog.getLatestDialog() instanceof ChoosePeopleDialog);
    }

    @Test
    public void aCityChosenInThePickerShowsOnTheHomePage() {
        openPanel();
        Ui.click(main, R.id.tv_city);
        Activity city = Ui.next(main);
        MyRecyclerView list = Ui.view(city, R.id.my_list);
        Backend.waitFor("the cities", () -> list.getChildCount() > 0);
        String name = ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
        // Taps the first city; the picker finishes and App.sCity takes that city.
        list.dispatchItemClick(list.getChildAt(0), 0);
        assertTrue(city.isFinishing());
        assertEquals(name, App.sCity.getName());
        // The home page reads the chosen city in onResume, so resume is called by hand before the
        // label is checked.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertEquals(name, Ui.<TextView>view(main, R.id.tv_city).getText().toString());
    }
}
