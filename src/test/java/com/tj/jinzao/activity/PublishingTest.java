/*
 * Exercises community publishing under Robolectric: the publish chooser, daily and topic posts,
 * label picking, search, the user's own page and another author's page. Most tests start a backend
 * with Backend.start and check both the screen and the records the server keeps (articles,
 * comments, follows). Static helpers find views by id, clear started screens, open the home panel
 * or the chooser, and read the newest article. Work that finishes later is awaited with
 * Backend.idle, or with Backend.waitFor polling a condition. Forms are checked by submitting early
 * and reading each refusal toast before the missing fields are filled.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tj.jinzao.Backend;
import com.tj.jinzao.R;
import com.tj.jinzao.Ui;
import com.tj.jinzao.fragment.MyCommentListFragment;
import com.tj.jinzao.server.BackendServer;
import com.tj.jinzao.widgets.MoveLayout;
import com.tj.jinzao.widgets.MyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Community publishing: the publish chooser, daily and topic posts, labels, search, a user's page. */
@RunWith(RobolectricTestRunner.class)
public class PublishingTest {

    /** Every shown view with this id, in tree order. */
    static List<View> all(View root, int id) {
        // Ui.find returns every view under root, and the ids that do not match are removed from
        // that list, so the result keeps Ui.find's order.
        List<View> found = Ui.find(root, View.class);
        found.removeIf(view -> view.getId() != id);
        return found;
    }
    /** Forgets the screens started so far (the home page asks for the location permission on its own). */
    public static void drain(Activity activity) {
        // The idle gives the home page time to start its screens; then each queued start is popped
        // until getNextStartedActivity returns null, so a later Ui.next sees only screens started
        // after this call.
        Backend.idle(300);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** Opens the home page's panel, as dragging it up does: its header holds the search entry. */
    static void openHomePanel(Activity main) {
        // Calls open() on the MoveLayout instead of simulating a drag; the 800 ms idle lets the
        // header settle before it is clicked.
        Ui.<MoveLayout>view(main, R.id.move_layout).open();
        Backend.idle(800);
    }
    /** The publish chooser from MainActivity's publish button. */
    static Activity openMask(Activity main) {
        Ui.click(main, R.id.tab_publish);
        Activity mask = Ui.next(main);
        assertEquals(PublishMaskActivity.class, mask.getClass());
        return mask;
    }

    static JsonObject newest(BackendServer server) {
        // The last record in the server's articles list counts as the newest; an empty list throws
        // IndexOutOfBoundsException, because size() - 1 is -1.
        List<JsonObject> articles = server.records("articles");
        return articles.get(articles.size() - 1);
    }

    @Test
    public void topicsNeedAVerifiedV2Author() {
        // User 1 is refused a topic: a dialog shows instead of a new screen. Its texts are joined
        // with | so one contains() call checks them all.
        Activity mask = openMask(Ui.startSignedIn("13800000001"));
        Ui.click(mask, R.id.ll_publish_topic_layout);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(refusal.isShowing());
        assertTrue(String.join("|", Ui.texts(refusal.getWindow().getDecorView())).contains("技能认证通过并达到V2等级才可以发布话题哦！"));
    }

    @Test
    public void aDailyPostUploadsItsImageAndReachesTheFeed() throws IOException {
        BackendServer server = Backend.start();
        Activity main = Ui.startSignedIn("13800000001");
        Activity mask = openMask(main);
        Ui.click(mask, R.id.ll_publish_daily_layout);
        Activity daily = Ui.next(mask);
        assertEquals(PublicDailyActivity.class, daily.getClass());

        View list = Ui.view(daily, R.id.my_list);
        // Submitting with nothing picked is refused before the title is checked.
        Ui.click(daily, R.id.toolbar_right);
        assertEquals("请至少选择一张图片或视频", Ui.toast());
        // The only iv_image at first is the add slot; after an image is picked through the 图片
        // option there are two, and the picked image comes first, as the preview click below
        // shows.
        all(list, R.id.iv_image).get(0).performClick();
        Ui.tap(Ui.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图片"));
        Ui.pickImage(daily, "daily.png");
        assertEquals(2, all(list, R.id.iv_image).size());

        // preview of the picked image
        all(list, R.id.iv_image).get(0).performClick();
        Activity preview = Ui.next(daily);
        assertEquals(ImageActivity.class, preview.getClass());
        // 1 / 1 shows that the preview holds the one picked image.
        assertEquals("预览(1 / 1)", Ui.<TextView>view(preview, R.id.toolbar_title).getText().toString());

        Ui.resetDoubleClickGuard();
        Ui.click(daily, R.id.toolbar_right);
        assertEquals("请输入标题", Ui.toast());
        Ui.type(daily, R.id.et_title, "今天的早餐");
        Ui.click(daily, R.id.toolbar_right);
        assertEquals("请写点内容吧", Ui.toast());
        Ui.type(daily, R.id.et_content, "燕麦牛奶加水果");
        Ui.click(daily, R.id.toolbar_right);
        // Publishing includes an upload, so the test polls until the screen finishes before
        // reading the toast.
        Backend.waitFor("the post", () -> daily.isFinishing());
        assertEquals("日记发布成功", Ui.toast());

        JsonObject post = newest(server);
        assertEquals("今天的早餐", post.get("title").getAsString());
        assertEquals(1, post.get("type").getAsInt());
        // The stored image path is the upload/ prefix followed by the file name, e.g. a path that
        // starts upload/ and ends daily.png.
        assertTrue(post.get("imgurls").getAsString().startsWith("upload/"));
        assertTrue(post.get("imgurls").getAsString().endsWith("daily.png"));

        RecyclerView feed = CommunityTest.openFeed(main, 1);
        // The new post must be the feed's first row: that row's id equals the stored post's id.
        assertEquals(post.get("id").getAsLong(), CommunityTest.rows(feed).get(0).getId());

        // its detail fetches the photo, through the server setting, as the 微信 share card's thumbnail
        CommunityTest.row(feed, 0).performClick();
        Activity detail = Ui.next(main);
        // The detail keeps the fetched thumbnail in its private bytes field, read here by
        // reflection; the share can only be tried once it is set.
        Backend.waitFor("the share thumbnail", () -> ReflectionHelpers.getField(detail, "bytes") != null);
        CommunityTest.tap(detail, R.id.share);
        ShadowDialog.getLatestDialog().findViewById(R.id.lay_1).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTopicGoesThroughTitleEditorAndLabels() throws IOException {
        BackendServer server = Backend.start();
        Activity mask = openMask(Ui.startSignedIn("13800000003"));
        Ui.click(mask, R.id.ll_publish_topic_layout);
        Activity step1 = Ui.next(mask);
        assertEquals(PublicTopic1Activity.class, step1.getClass());
        // An empty title is refused; the title is typed into step 1's et_content field.
        Ui.click(step1, R.id.toolbar_right);
        assertEquals("请输入标题", Ui.toast());
        Ui.type(step1, R.id.et_content, "秋季润燥");
        Ui.click(step1, R.id.toolbar_right);
        Activity step2 = Ui.next(step1);
        assertEquals(PublicTopic2Activity.class, step2.getClass());

        LinearLayout editor = Ui.view(step2, R.id.ll_content_layout);
        ((EditText) all(editor, R.id.et_content).get(0)).setText("多喝水，少熬夜");
        Ui.click(step2, R.id.toolbar_right);
        // Text alone is not enough: step 2 needs at least one image.
        assertEquals("请至少选择一张图片", Ui.toast());
        Ui.click(step2, R.id.iv_add_pic);
        Ui.tap(Ui.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图片"));
        Ui.pickImage(step2, "topic.png");
        // Inserts the first emoji of the picker's grid; the final content check expects the
        // @jin001zao@ string along with the body.
        Ui.click(step2, R.id.iv_add_emo);
        GridView emoji = (GridView) ((ViewGroup) Ui.view(step2, R.id.emoticon_picker_view)).getChildAt(0);
        emoji.performItemClick(null, 0, 0);
        Ui.click(step2, R.id.toolbar_right);
        Activity step3 = Ui.next(step2);
        assertEquals(PublicTopic3Activity.class, step3.getClass());
        assertEquals("标题：秋季润燥", Ui.<TextView>view(step3, R.id.tv_title).getText().toString());

        Ui.click(step3, R.id.rl_label_layout);
        // The started intent is taken off the queue, so the label screen is opened by hand with
        // Ui.show; its request code must be 100.
        ShadowActivity.IntentForResult forLabels = shadowOf(step3).getNextStartedActivityForResult();
        assertEquals(100, forLabels.requestCode);
        Activity labels = Ui.show(forLabels.intent);
        assertEquals(LabelActivity.class, labels.getClass());
        MyRecyclerView rows = Ui.view(labels, R.id.my_list);
        // The test waits for more than one row, so the first two check boxes exist before they are
        // ticked.
        Backend.waitFor("the labels", () -> rows.getChildCount() > 1);
        ((CheckBox) all(rows, R.id.check).get(0)).setChecked(true);
        ((CheckBox) all(rows, R.id.check).get(1)).setChecked(true);
        Ui.click(labels, R.id.tv_back);
        assertTrue(labels.isFinishing());
        shadowOf(step3).receiveResult(forLabels.intent, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        // The two ticked labels come back comma-joined in row order: 营养 then 运动.
        assertEquals("营养,运动", Ui.<TextView>view(step3, R.id.tag).getText().toString());

        Ui.resetDoubleClickGuard();
        Ui.click(step3, R.id.toolbar_right);
        Backend.waitFor("the topic", () -> step3.isFinishing());
        assertEquals("发布成功", Ui.toast());
        JsonObject topic = newest(server);
        assertEquals("秋季润燥", topic.get("title").getAsString());
        // The stored type separates the posts: 2 for this topic, 1 for the daily post above.
        assertEquals(2, topic.get("type").getAsInt());
        assertEquals("营养,运动", topic.get("tag").getAsString());
        assertTrue(topic.get("content").getAsString().contains("多喝水，少熬夜"));
        assertTrue(topic.get("content").getAsString().contains("@jin001zao@"));
        assertTrue(topic.get("imgurls").getAsString().endsWith("topic.png"));
    }

    @Test
    public void searchShowsHotWordsFindsArticlesAndRemembersTheWord() {
        BackendServer server = Backend.start();
        Activity main = Ui.startSignedIn("13800000001");
        openHomePanel(main);
        // Clearing the permission screen the home page started makes sure Ui.next below returns
        // the search screen.
        drain(main);
        Ui.click(main, R.id.tab_head_rl);
        Activity search = Ui.next(main);
        assertEquals(SearchActivity.class, search.getClass());
        assertTrue(String.join("|", Ui.texts(Ui.view(search, R.id.labels_view))).contains("养生"));

        Ui.type(search, R.id.et_keyword, "跑");
        // The idle lets the typed keyword start its query before the results are polled.
        Backend.idle(600);
        MyRecyclerView results = Ui.view(search, R.id.my_list);
        Backend.waitFor("the results", () -> results.getChildCount() > 0);
        assertTrue(results.getAdapter().getItemCount() >= 2);

        // like from the results: the shown count moves
        View first = results.getChildAt(0);
        TextView count = first.findViewById(R.id.tv_praise);
        int before = Integer.parseInt(count.getText().toString());
        first.findViewById(R.id.iv_like).performClick();
        Backend.idle(600);
        int after = Integer.parseInt(((TextView) results.getChildAt(0).findViewById(R.id.tv_praise)).getText().toString());
        // The like may add or remove one, depending on the seeded state, so only the size of the
        // change is checked, e.g. 5 to 6 or 5 to 4.
        assertEquals(1, Math.abs(after - before));

        // a finger's tap on a result, down and up through the list, opens the article
        View tapped = results.getChildAt(0);
        // Down and up, 50 ms apart, at the row's centre; getLeft and getTop are relative to the
        // list, which is where the events are sent.
        long now = SystemClock.uptimeMillis();
        float x = tapped.getLeft() + tapped.getWidth() / 2f, y = tapped.getTop() + tapped.getHeight() / 2f;
        results.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        results.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(ArticleDetailActivity.class, Ui.next(search).getClass());

        // the word is kept among the recent searches of the next search screen
        search.finish();
        openHomePanel(main);
        drain(main);
        Ui.click(main, R.id.tab_head_rl);
        Activity again = Ui.next(main);
        assertTrue(String.join("|", Ui.texts(Ui.view(again, R.id.labels))).contains("跑"));
    }

    @Test
    public void myPageListsMyPostsInEitherOrderAndDeletesThem() {
        BackendServer server = Backend.start();
        Activity main = Ui.startSignedIn("13800000002");
        Ui.click(main, R.id.tab_me);
        MyRecyclerView menu = Ui.view(main, R.id.my_list);
        // The first row of the 我 tab's menu opens the user's own article page.
        menu.dispatchItemClick(menu.getChildAt(0), 0);
        Activity page = Ui.next(main);
        assertEquals(PersonArticleActivity.class, page.getClass());
        assertEquals("跑步的阿林", Ui.<TextView>view(page, R.id.tv_name).getText().toString());

        // 日记 tab: newest first; the order toggle turns it round, oldest (109) first
        MyRecyclerView[] found = new MyRecyclerView[1];
        // Several my_list views exist, one per tab; the diary list is the one whose adapter holds
        // 3 items. The one-element array lets the lambda hand it out.
        Backend.waitFor("the diaries", () -> {
            found[0] = null;
            for (View v : all(page.getWindow().getDecorView(), R.id.my_list)) {
                if (((MyRecyclerView) v).getAdapter().getItemCount() == 3) found[0] = (MyRecyclerView) v;
            }
            return found[0] != null && found[0].getChildCount() > 0;
        });
        MyRecyclerView diaries = found[0];
        assertTrue(content(diaries, 0), content(diaries, 0).contains("郊外"));
        Ui.click(page, R.id.ll_order_layout);
        // The order toggle reloads the list; the test polls until the oldest diary is first, then
        // checks that the toggle now reads 时间顺序.
        Backend.waitFor("the reversed list", () -> content(diaries, 0).contains("下雨不能跑"));
        assertEquals("时间顺序", Ui.<TextView>view(page, R.id.tv_order).getText().toString());

        // long-press my own post → 删除
        diaries.getChildAt(0).findViewById(R.id.lay_content).performLongClick();
        // txt_1 is the delete option of the long-press dialog; after the reverse the first row is
        // article 109, which must then be gone from the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_1).performClick();
        Backend.idle(600);
        assertEquals("删除成功", Ui.toast());
        for (JsonObject a : server.records("articles")) assertTrue(a.get("id").getAsLong() != 109);

        // 评论 tab: my comment, deleted the same way
        ((TabLayout) Ui.view(page, R.id.tab_layout)).getTabAt(4).select();
        Backend.idle(1000);
        Backend.waitFor("my comments", () -> {
            found[0] = null;
            // The comment list is found through the fragment manager, since several lists share
            // the my_list id.
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) page).getSupportFragmentManager().getFragments()) {
                if (f instanceof MyCommentListFragment) found[0] = f.getView().findViewById(R.id.my_list);
            }
            return found[0] != null && found[0].getChildCount() > 0;
        });
        MyRecyclerView comments = found[0];
        assertEquals("学到了，谢谢王大夫", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        comments.getChildAt(0).findViewById(R.id.content_lay).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_1).performClick();
        Backend.idle(600);
        // The deleted comment, id 1, must be gone from the server's records.
        for (JsonObject c : server.records("comments")) assertTrue(c.get("id").getAsLong() != 1);
    }

    static String content(MyRecyclerView list, int position) {
        // A row not yet laid out gives "", so waitFor can poll before the list has children.
        View row = list.getChildAt(position);
        return row == null ? "" : ((TextView) row.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void anAuthorsPageFollowsTheAuthor() {
        BackendServer server = Backend.start();
        Activity main = Ui.startSignedIn("13800000001");
        Activity detail = CommunityTest.openArticle(main, 103);
        CommunityTest.tap(detail, R.id.iv_head);
        Activity author = Ui.next(detail);
        assertEquals("中医王大夫", Ui.<TextView>view(author, R.id.tv_name).getText().toString());
        // The starting follow state is read, not assumed, and the click must flip it; follows(1,
        // 3) means user 1 follows user 3.
        boolean following = server.follows(1, 3);
        assertEquals(following ? "已关注" : "关注", Ui.<TextView>view(author, R.id.tv_edit).getText().toString());
        Ui.click(author, R.id.tv_edit);
        assertEquals(!following, server.follows(1, 3));
        assertEquals(following ? "关注" : "已关注", Ui.<TextView>view(author, R.id.tv_edit).getText().toString());
        // Following is one way: the author does not follow user 1 back.
        assertFalse(server.follows(3, 1));
    }
}
