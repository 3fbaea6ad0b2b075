package com.tj.jinzao.fragment;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.tj.jinzao.Backend;
import com.tj.jinzao.R;
import com.tj.jinzao.Ui;
import com.tj.jinzao.activity.PersonArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** A user's past lives: the 直播 page of his page, reached from one of his articles. */
@RunWith(RobolectricTestRunner.class)
public class MyLiveListFragmentTest {

    @Test
    public void aHostsPageListsHisPastLivesNewestFirstAndTheOrderToggles() {
        Activity main = Ui.startSignedIn("13800000002");
        Ui.click(main, R.id.tab_community);
        // the topic is on the 热点 page
        Ui.find(main.getWindow().getDecorView(), ViewPager.class).get(0).setCurrentItem(2);
        Backend.idle(1500);
        Ui.tapText(main, "春季养肝的三个小方法");
        Activity article = Ui.next(main);
        Ui.click(article, R.id.iv_head);
        Activity person = Ui.next(article);
        assertEquals(PersonArticleActivity.class, person.getClass());

        ViewPager pager = Ui.view(person, R.id.viewPager);
        pager.setCurrentItem(3);
        Backend.idle(600);
        // the page shows the newest first (one row fits the test screen), the toggle the oldest
        assertEquals("中医养生直播", titles(pager).get(0));
        Ui.click(person, R.id.ll_order_layout);
        Backend.idle(600);
        assertEquals("春季养肝", titles(pager).get(0));
    }

    /** Titles on the pager's current page (it keeps the other pages laid out beside it). */
    private static List<String> titles(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                for (TextView view : Ui.find(pager.getChildAt(i), TextView.class)) {
                    if (view.getId() == R.id.tv_comment) titles.add(view.getText().toString());
                }
            }
        }
        return titles;
    }
}
