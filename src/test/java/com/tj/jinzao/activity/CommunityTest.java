/*
 * Exercises the community screens through MainActivity for a seeded, signed-in user, and checks
 * each action both on screen and in the backend server's records. Shared helpers open a feed tab,
 * find the pager's current page fragment, and read the adapter's rows by reflection. openArticle
 * builds on those helpers to reach ArticleDetailActivity for a given article id. A private find
 * skips RecyclerView subtrees, so detail-screen ids are not confused with ids inside list rows.
 * Each test reads the server state before acting, so the assertions hold whatever the seed data
 * says.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tj.jinzao.Backend;
import com.tj.jinzao.R;
import com.tj.jinzao.Ui;
import com.tj.jinzao.fragment.ArticleVideoFragment;
import com.tj.jinzao.fragment.CommunityFragment;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Community feeds: the community tab, likes, the article detail, the share sheet, comments. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    /**
     * Passed to the server's likes and follows queries as the acting user's id.
     */
    private static final long ME = 1;

    /** MainActivity with the community tab shown on the given feed tab (0 关注, 1 推荐, 2 热点, 3 视频). */
    static RecyclerView openFeed(Activity main, int tab) {
        // The community tab must be shown first, so that its TabLayout and pager exist.
        Ui.click(main, R.id.tab_community);
        TabLayout tabs = Ui.view(main, R.id.tab_layout);
        tabs.getTabAt(tab).select();
        Backend.idle(300);
        Fragment page = feedPage(main);
        RecyclerView list = page.getView().findViewById(R.id.rv_content);
        // Waits for both adapter items and laid-out children, because row() needs a bound view
        // holder.
        Backend.waitFor("the feed rows", () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    static Fragment feedPage(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof CommunityFragment) {
                ViewPager pager = f.getView().findViewById(R.id.viewPager);
                // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
                // this finds the page that is currently shown.
                return f.getChildFragmentManager().findFragmentByTag(
                        "android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
            }
        }
        throw new AssertionError("no community page");
    }

    static View row(RecyclerView list, int position) {
        // Returns null, and then fails, when the position has no bound holder; callers scroll to
        // the row first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the feed row with this article id (from the 视频, 热点 or 推荐 tab) and shows the detail screen. */
    static Activity openArticle(Activity main, long id) {
        // Chooses the tab from the id: 104 and 106 use tab 3; 103, 105 and 107 use tab 2; any
        // other id, e.g. 101 or 102, uses tab 1.
        RecyclerView list = openFeed(main, id == 104 || id == 106 ? 3 : id == 103 || id == 105 || id == 107 ? 2 : 1);
        List<Article> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getId() == id) {
                // Scrolls so the row gets a view holder before it is clicked.
                list.scrollToPosition(i);
                Backend.idle(100);
                row(list, i).performClick();
                Activity detail = Ui.next(main);
                assertEquals(ArticleDetailActivity.class, detail.getClass());
                // An empty date means the article has not loaded yet; own() keeps list rows with
                // the same id from matching.
                Backend.waitFor("the article", () -> !"".equals(CommunityTest.<TextView>own(detail, R.id.tv_date).getText().toString()));
                return detail;
            }
        }
        throw new AssertionError("no row " + id);
    }

    @SuppressWarnings("unchecked")
    static List<Article> rows(RecyclerView list) {
        try {
            // Reads mData declared on the adapter's superclass, so a change in the adapter's class
            // hierarchy breaks every caller. The returned list is the field's own object.
            Field data = list.getAdapter().getClass().getSuperclass().getDeclaredField("mData");
            data.setAccessible(true);
            return (List<Article>) data.get(list.getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen's own view with this id, outside of lists (whose rows may use the same ids). */
    @SuppressWarnings("unchecked")
    static <V extends View> V own(Activity activity, int id) {
        View found = find(activity.getWindow().getDecorView(), id);
        if (found == null) throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        return (V) found;
    }

    private static View find(View view, int id) {
        // Hidden views and whole RecyclerView subtrees are skipped, so only the screen's own views
        // match.
        if (!view.isShown() || view instanceof RecyclerView) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void tap(Activity activity, int id) {
        own(activity, id).performClick();
        Backend.idle(600);
    }

    static JsonObject article(long id) {
        // Within a test, a later Backend.start() does not reset the store; it only returns the
        // same server.
        for (JsonObject a : Backend.start().records("articles")) if (a.get("id").getAsLong() == id) return a;
        throw new AssertionError("no article " + id);
    }

    @Test
    public void theFeedTabsShowTheirArticlesAndARefreshReloadsTheFirstPage() {
        Activity main = Ui.startSignedIn("13800000001");
        RecyclerView home = Ui.view(main, R.id.rv_content);
        Backend.waitFor("the home feed", () -> home.getAdapter().getItemCount() > 0);
        // the home feed (its panel dragged up) and, below, the 推荐 tab: at the end of the list the
        // second, last page comes; then load-more ends and asks for no more
        PublishingTest.openHomePanel(main);
        // Depends on fragment order: the first fragment of the activity, and the first child of
        // that, is the home feed.
        Fragment homePage = ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(0);
        // Both feeds are expected to hold 9 articles in all.
        assertLoadMoreEnds(home, homePage.getChildFragmentManager().getFragments().get(0), 9);
        RecyclerView hot = openFeed(main, 2);
        // Every row on the hot tab must have type 2.
        for (Article a : rows(hot)) assertEquals(2, a.getType());
        RecyclerView recommended = openFeed(main, 1);
        int firstPage = rows(recommended).size();
        assertTrue("one page, not the whole feed", firstPage < 9);
        long newest = rows(recommended).get(0).getId();

        // pull to refresh: the first page again, not the next one appended
        SwipeRefreshLayout refresh = feedPage(main).getView().findViewById(R.id.refresh_layout);
        try {
            // The listener is called directly through the private mListener field, because
            // setRefreshing does not notify it.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Backend.idle(600);
        // The same size and the same first id show that the first page replaced the list rather
        // than being appended.
        assertEquals(firstPage, rows(recommended).size());
        assertEquals(newest, rows(recommended).get(0).getId());
        assertLoadMoreEnds(recommended, feedPage(main), 9);
    }

    private static void assertLoadMoreEnds(RecyclerView list, Fragment feed, int articles) {
        // Each scroll to the last row may ask for another page. Three rounds reach the end and one
        // attempt more.
        for (int i = 0; i < 3; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Backend.idle(600);
        }
        assertEquals(articles, rows(list).size());
        // The row just after the last article is a footer TextView that shows the end message.
        assertEquals("没有更多数据了", ((TextView) row(list, articles)).getText().toString());
        // The page counter must stay the same over another idle, proving load-more sent no further
        // request.
        int page = currentPage(feed);
        Backend.idle(600);
        assertEquals(page, currentPage(feed));
    }

    private static int currentPage(Fragment feed) {
        try {
            // currentPage is declared on the feed fragment's superclass.
            Field page = feed.getClass().getSuperclass().getDeclaredField("currentPage");
            page.setAccessible(true);
            return page.getInt(feed);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aLikeFromTheListTogglesTheRowAndTheServer() {
        // Called before startSignedIn to get the server; the second start returns the same one
        // without resetting it.
        BackendServer server = Backend.start();
        Activity main = Ui.startSignedIn("13800000001");
        RecyclerView list = openFeed(main, 1);
        Article first = rows(list).get(0);
        // The prior state is read from the server, so the test expects a toggle either way.
        boolean liked = server.likes(ME, 1, first.getId());
        int count = first.getLikeCount();
        row(list, 0).findViewById(R.id.iv_like).performClick();
        Backend.idle(600);
        assertEquals(!liked, server.likes(ME, 1, first.getId()));
        // The count shown moves by one in the direction of the toggle.
        assertEquals(String.valueOf(count + (liked ? -1 : 1)),
                ((TextView) row(list, 0).findViewById(R.id.tv_praise)).getText().toString());

        // a like on the detail screen comes back to the row it was opened from
        row(list, 0).performClick();
        Activity detail = Ui.next(main);
        Backend.idle(300);
        tap(detail, R.id.tv_praise);
        assertEquals(liked, server.likes(ME, 1, first.getId()));
        assertEquals(String.valueOf(count),
                ((TextView) row(list, 0).findViewById(R.id.tv_praise)).getText().toString());
    }

    @Test
    public void theTextDetailShowsTheArticleAndLikesCollectsFollows() {
        BackendServer server = Backend.start();
        Activity main = Ui.startSignedIn("13800000001");
        Activity detail = openArticle(main, 103);
        assertEquals("春季养肝的三个小方法", CommunityTest.<TextView>own(detail, R.id.toolbar_title).getText().toString());
        assertEquals("中医王大夫", CommunityTest.<TextView>own(detail, R.id.tv_name).getText().toString());
        assertTrue(CommunityTest.<TextView>own(detail, R.id.tv_text_1).getText().toString().contains("早睡"));

        // Kind 2 is what the collect button toggles; kind 1 is what the like button toggles.
        boolean collected = server.likes(ME, 2, 103);
        int collections = Integer.parseInt(CommunityTest.<TextView>own(detail, R.id.tv_collect).getText().toString());
        tap(detail, R.id.tv_collect);
        assertEquals(!collected, server.likes(ME, 2, 103));
        assertEquals(collections + (collected ? -1 : 1),
                Integer.parseInt(CommunityTest.<TextView>own(detail, R.id.tv_collect).getText().toString()));

        boolean liked = server.likes(ME, 1, 103);
        tap(detail, R.id.tv_praise);
        assertEquals(!liked, server.likes(ME, 1, 103));

        // On article 103 the follow button toggles the follow of user 3.
        boolean following = server.follows(ME, 3);
        tap(detail, R.id.tv_follow);
        assertEquals(!following, server.follows(ME, 3));
        // The label shows the new state: following after the tap if there was no follow before.
        assertEquals(following ? "关注" : "已关注", CommunityTest.<TextView>own(detail, R.id.tv_follow).getText().toString());

        tap(detail, R.id.iv_head);
        assertEquals(PersonArticleActivity.class, Ui.next(detail).getClass());
    }

    @Test
    public void theVideoDetailPlaysAndLikes() {
        BackendServer server = Backend.start();
        Activity main = Ui.startSignedIn("13800000001");
        Activity detail = openArticle(main, 104);
        // For article 104 the detail's first fragment must be the video one.
        assertTrue(((FragmentActivity) detail).getSupportFragmentManager().getFragments().get(0) instanceof ArticleVideoFragment);
        assertEquals("一分钟学会腹式呼吸", CommunityTest.<TextView>own(detail, R.id.tv_title).getText().toString());
        boolean liked = server.likes(ME, 1, 104);
        tap(detail, R.id.tv_praise);
        assertEquals(!liked, server.likes(ME, 1, 104));
    }

    @Test
    public void theShareSheetMarksNotInterestedAndReports() {
        BackendServer server = Backend.start();
        Activity main = Ui.startSignedIn("13800000001");
        Activity detail = openArticle(main, 102);
        // The count is read before the tap, so exactly one new record is expected.
        int interests = server.records("interests").size();
        tap(detail, R.id.share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // lay_4 in the share sheet adds a not-interested record; lay_5 below opens the report
        // dialog.
        sheet.findViewById(R.id.lay_4).performClick();
        Backend.idle(600);
        assertEquals(interests + 1, server.records("interests").size());
        assertEquals("已为您添加至不感兴趣", Ui.toast());

        tap(detail, R.id.share);
        ShadowDialog.getLatestDialog().findViewById(R.id.lay_5).performClick();
        // After lay_5 the newest dialog is the report dialog, not the sheet.
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.edt_reply)).setText("广告");
        report.findViewById(R.id.tv_send).performClick();
        Backend.idle(600);
        JsonObject last = server.records("reports").get(server.records("reports").size() - 1);
        assertEquals("广告", last.get("content").getAsString());
        // The reported user id is compared as a string.
        assertEquals("2", last.get("reportedUid").getAsString());
        assertEquals("举报成功", Ui.toast());
    }

    @Test
    public void commentsArePostedRepliedToAndOpenAsAThread() {
        BackendServer server = Backend.start();
        Activity main = Ui.startSignedIn("13800000001");
        Activity detail = openArticle(main, 101);
        tap(detail, R.id.tv_comment);
        // The comment popup is found as the application's latest popup window.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.et_content)).setText("写得好");
        pop.getContentView().findViewById(R.id.tv_send).performClick();
        Backend.idle(600);
        List<JsonObject> comments = server.records("comments");
        JsonObject mine = comments.get(comments.size() - 1);
        assertEquals("写得好", mine.get("content").getAsString());
        // circleId carries the article id.
        assertEquals(101, mine.get("circleId").getAsLong());

        // reply to the newest comment shown in the popup
        tap(detail, R.id.tv_comment);
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView shown = pop.getContentView().findViewById(R.id.rv_comment);
        Backend.waitFor("the comment rows", () -> shown.getAdapter().getItemCount() > 0);
        int last = shown.getAdapter().getItemCount() - 1;
        // The popup's list is measured and laid out by hand so that its rows get view holders for
        // row().
        shown.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        shown.layout(0, 0, 480, 2000);
        row(shown, last).performClick();
        EditText input = pop.getContentView().findViewById(R.id.et_content);
        // The hint names the author of the comment being replied to.
        assertEquals("回复尽早小编", input.getHint().toString());
        input.setText("谢谢");
        pop.getContentView().findViewById(R.id.tv_send).performClick();
        Backend.idle(600);
        comments = server.records("comments");
        JsonObject reply = comments.get(comments.size() - 1);
        assertEquals("谢谢", reply.get("content").getAsString());
        // The reply's commentId links it to the first comment's id.
        assertEquals(mine.get("id").getAsLong(), reply.get("commentId").getAsLong());

        // the thread of that comment
        tap(detail, R.id.tv_comment);
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView thread = pop.getContentView().findViewById(R.id.rv_comment);
        Backend.waitFor("the replies", () -> thread.getAdapter().getItemCount() > 0);
        thread.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        thread.layout(0, 0, 480, 2000);
        // rv_reply in the last row opens the thread screen for that comment.
        row(thread, thread.getAdapter().getItemCount() - 1).findViewById(R.id.rv_reply).performClick();
        Activity list = Ui.next(detail);
        assertEquals(ArticleCommentListActivity.class, list.getClass());
        RecyclerView replies = Ui.view(list, R.id.my_list);
        // The thread must list 2 items, and rows must actually be laid out.
        assertEquals(2, replies.getAdapter().getItemCount());
        assertNotEquals(0, replies.getChildCount());
    }
}
