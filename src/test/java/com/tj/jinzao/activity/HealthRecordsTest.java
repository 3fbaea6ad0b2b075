/*
 * Exercises the records screens reached from the "me" page against the test backend. The tests
 * cover adding and deleting a family member, the per-member and own report lists, uploading and
 * opening a medical case, the help centre with its call button, and the health trip. Tests seed
 * the server directly with members and REPORT-based reports, sign in and open a me-page row. They
 * then check both what the screens show and what the server holds afterwards. List rows arrive
 * asynchronously, so the helpers poll each MyRecyclerView's attached children through
 * Backend.waitFor. Help-centre rows are instead built directly from the ListView adapter.
 */
package com.tj.jinzao.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tj.jinzao.Backend;
import com.tj.jinzao.R;
import com.tj.jinzao.Ui;
import com.tj.jinzao.server.BackendServer;
import com.tj.jinzao.widgets.MyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Family members, report history, medical cases, help centre and health trip, from the "me" page. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordsTest {
    /**
     * JSON body for a seeded report: %d takes the health score and %s the status text, e.g.
     * format(REPORT, 66, "需要调理").
     */
    private static final String REPORT = "{\"health_score\":%d,\"health_status_text\":\"%s\"}";

    @Test
    public void aFamilyMemberIsAddedAndDeleted() {
        BackendServer server = Backend.start();
        Activity main = Ui.startSignedIn("13800000002");
        Activity members = Ui.meRow(main, "家庭成员");
        assertEquals(FamilyMemberActivity.class, members.getClass());
        Ui.click(members, R.id.btn_add);
        Activity person = Ui.next(members);
        assertEquals(FamilyPersonInfoActivity.class, person.getClass());
        Ui.type(person, R.id.et_name, "爷爷");
        // Each picker opens a dialog, and confirming it untouched keeps its preset value, which is
        // why the stored height below is 160.
        for (int picker : new int[]{R.id.rl_gender_layout, R.id.rl_birthday_layout, R.id.rl_height_layout, R.id.rl_weight_layout}) {
            Ui.click(person, picker);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        }
        // The toolbar's right button saves the member; success toasts and finishes the page.
        Ui.click(person, R.id.toolbar_right);
        assertEquals("添加成员成功", Ui.toast());
        assertTrue(person.isFinishing());
        JsonObject member = memberNamed(server, 2, "爷爷");
        assertNotNull(member);
        assertEquals(160, member.get("height").getAsInt());
        // No condition was picked, so the server stores an empty string for the conditions.
        assertEquals("", member.get("physicalConditions").getAsString());

        // The list is started again from the same intent so it loads afresh and includes the new
        // member.
        members = Ui.show(new Intent(members.getIntent()));
        View row = Ui.rowOf(row(members, "爷爷"));
        // The long press opens a choice dialog after a short delay. Its first entry deletes, and
        // the removal reaches the server within the following wait.
        row.findViewById(R.id.content_lay).performLongClick();
        Backend.idle(300);
        Dialog select = ShadowDialog.getLatestDialog();
        select.findViewById(R.id.txt_1).performClick();
        Backend.idle(600);
        assertNull(memberNamed(server, 2, "爷爷"));
    }

    @Test
    public void aMembersReportListShowsOnlyHisReports() {
        BackendServer server = Backend.start();
        // The member belongs to user 1. The 66 report is tied to that member's id, while the 91
        // report with member 0 is the user's own.
        long member = server.addFamilyMember(1, "外婆").get("id").getAsLong();
        server.addHealthReport(1, member, String.format(REPORT, 66, "需要调理"));
        server.addHealthReport(1, 0, String.format(REPORT, 91, "健康"));
        Activity main = Ui.startSignedIn("13800000001");
        Activity members = Ui.meRow(main, "成员报告");
        assertEquals(FamilyMemberInfoActivity.class, members.getClass());
        assertEquals("成员报告", Ui.<TextView>view(members, R.id.toolbar_title).getText().toString());
        Ui.tap(row(members, "外婆"));
        Activity reports = Ui.next(members);
        assertEquals(HealthActivity.class, reports.getClass());
        assertEquals("外婆", Ui.<TextView>view(reports, R.id.toolbar_title).getText().toString());
        Backend.waitFor("the newest report on top", () -> Ui.shows(reports, R.id.health)
                && "检测结果：需要调理".equals(Ui.<TextView>view(reports, R.id.health).getText().toString()));
        // A single score row holding 66 proves the user's own 91 report is left out of the
        // member's list.
        assertEquals(1, textViews(reports, R.id.tv_score).size());
        assertEquals("66", textViews(reports, R.id.tv_score).get(0).getText().toString());
    }

    @Test
    public void theUsersOwnReportsOpenAndDelete() {
        BackendServer server = Backend.start();
        String exam = "{\"id\":1,\"display_time\":\"2026-12-17 08:00:00\",\"health_score\":88,\"health_status_text\":\"健康\"}";
        // The returned report's id is kept for the later check that the deletion reached the
        // server.
        long id = server.addHealthReport(3, 0, exam).get("id").getAsLong();
        Activity main = Ui.startSignedIn("13800000003");
        Activity records = Ui.meRow(main, "我的健康报告");
        assertEquals(MyHealthCaseActivity.class, records.getClass());
        // The row is found by its score text and kept. After the detail page opens, this same row
        // on the list behind it is long-pressed.
        View row = Ui.rowOf(scoreView(records, "88"));
        Ui.tap(row);
        Activity detail = Ui.next(records);
        assertEquals(HealthReportDetailActivity.class, detail.getClass());
        assertEquals("健康", Ui.<TextView>view(detail, R.id.tv_health).getText().toString());

        row.findViewById(R.id.lay_content).performLongClick();
        Backend.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_1).performClick();
        Backend.idle(600);
        assertEquals("删除成功", Ui.toast());
        assertNull(server.healthReport(id));
    }

    /**
     * Native graphics give a real Bitmap whose compress writes a JPEG file, used below as the
     * picked photo.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCaseIsUploadedAndOpened() throws IOException {
        BackendServer server = Backend.start();
        Activity main = Ui.startSignedIn("13800000001");
        Activity records = Ui.meRow(main, "我的病例");
        assertEquals(MyHealthCaseActivity.class, records.getClass());
        Ui.click(records, R.id.tv_upload);
        Activity upload = Ui.next(records);
        assertEquals(UploadCaseActivity.class, upload.getClass());
        Ui.type(upload, R.id.et_name, "2026年体检报告");
        Ui.click(upload, R.id.iv_card_5);
        // Tapping the photo slot starts a picker for a result; its intent is kept so the result
        // can be delivered by hand.
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "case.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a 40×30 JPEG into the external cache, returned next as the picker's chosen
            // file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Backend.idle(100);
        // The guard is reset before the save tap so the tap is not taken for a repeat of the
        // earlier ones.
        Ui.resetDoubleClickGuard();
        Ui.click(upload, R.id.toolbar_right);
        // The upload runs in the background, so the success toast is polled for.
        Backend.waitFor("the upload", () -> "上传成功".equals(Ui.toast()));
        // First case stored for user 1, the signed-in account.
        JsonObject stored = server.casesOf(1).get(0);
        assertEquals("2026年体检报告", stored.get("name").getAsString());

        records = Ui.show(new Intent(records.getIntent()));
        Ui.tap(row(records, "2026年体检报告"));
        Activity detail = Ui.next(records);
        assertEquals(CaseDetailActivity.class, detail.getClass());
        assertEquals("2026年体检报告", Ui.<TextView>view(detail, R.id.tv_name).getText().toString());
        ImageView card = Ui.view(detail, R.id.iv_card);
        // The photo loads in the background; a drawable on the image view shows it arrived.
        Backend.waitFor("the case's photo", () -> card.getDrawable() != null);
    }

    @Test
    public void theHelpCentreLeadsToAnAnswerAndTheCallButtonNeedsThePermission() {
        Activity main = Ui.startSignedIn("13800000001");
        Activity settings = Ui.meRow(main, "设置");
        Ui.click(settings, R.id.rl_service_layout);
        Activity help = Ui.next(settings);
        assertEquals(ServiceQuestionActivity.class, help.getClass());
        ListView dirs = Ui.view(help, R.id.custom_question);
        // There are three help directories: row 1 is the constitution-detection one, and row 2
        // carries the service phone button.
        assertEquals(3, dirs.getAdapter().getCount());
        View dir = listRow(dirs, 1);
        assertEquals("体质检测", ((TextView) dir.findViewById(R.id.title)).getText().toString());
        dir.findViewById(R.id.top).performClick();
        Activity questions = Ui.next(help);
        assertEquals(QuestionActivity.class, questions.getClass());
        View question = listRow(Ui.view(questions, R.id.custom_question), 1);
        assertEquals("每天可以检测几次？", ((TextView) question.findViewById(R.id.title)).getText().toString());
        question.findViewById(R.id.top).performClick();
        Activity answer = Ui.next(questions);
        assertEquals(QuestionDetailActivity.class, answer.getClass());
        assertEquals("每人每天最多检测5次。", Ui.<TextView>view(answer, R.id.content).getText().toString().trim());

        // The call button is taken from a fresh adapter view of row 2. With CALL_PHONE denied a
        // tap only toasts; once granted, the tap starts an ACTION_CALL intent from the help page.
        View call = listRow(dirs, 2).findViewById(R.id.kf_phone);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        call.performClick();
        assertEquals("请开启电话权限", Ui.toast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        call.performClick();
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
    }

    @Test
    public void theHealthTripShowsItsTimeline() {
        Activity main = Ui.startSignedIn("13800000001");
        Activity trip = Ui.meRow(main, "健康之旅");
        assertEquals(HealthTripActivity.class, trip.getClass());
        assertTrue(Ui.shows(trip, R.id.trip_view));
    }

    // ---- helpers

    /** The shown list row holding this text. */
    private static View row(Activity activity, String text) {
        try {
            // Polls until a row with this text is attached. On timeout the message is extended
            // with every text on screen, so the failure shows what was there.
            Backend.waitFor("a row " + text, () -> findRow(activity, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " in " + Ui.texts(activity));
        }
        // Looked up again because the poll only reports whether a match exists.
        return findRow(activity, text);
    }

    private static TextView scoreView(Activity activity, String score) {
        // Returns the first score view whose text equals the score exactly; finding none fails the
        // test.
        for (TextView view : textViews(activity, R.id.tv_score)) {
            if (view.getText().toString().equals(score)) return view;
        }
        throw new AssertionError("no report with score " + score);
    }

    private static JsonObject memberNamed(BackendServer server, long uid, String name) {
        // Linear scan of the user's members as the server holds them. It returns the first name
        // match, or null when there is none, which the delete check relies on.
        for (JsonObject m : server.familyOf(uid)) {
            if (m.get("name").getAsString().equals(name)) return m;
        }
        return null;
    }

    private static View findRow(Activity activity, String text) {
        // Only children attached to each MyRecyclerView are searched, so a row scrolled away is
        // not found. A row matches when its texts, joined with "|", contain the text, so part of a
        // longer text matches too.
        for (MyRecyclerView list : Ui.find(activity.getWindow().getDecorView(), MyRecyclerView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (String.join("|", Ui.texts(list.getChildAt(i))).contains(text)) return list.getChildAt(i);
            }
        }
        return null;
    }
    /** The shown text views with this id, in list order. */
    private static List<TextView> textViews(Activity activity, int id) {
        List<TextView> found = new ArrayList<>();
        // Each poll scrolls first, then rebuilds the result from scratch so repeated polls add no
        // duplicates. The wait ends once at least one view with the id exists.
        Backend.waitFor("list rows", () -> {
            // the rows come below the report charts: bring the list's end on screen
            for (MyRecyclerView list : Ui.find(activity.getWindow().getDecorView(), MyRecyclerView.class)) {
                if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                }
            }
            found.clear();
            for (TextView view : Ui.find(activity.getWindow().getDecorView(), TextView.class)) if (view.getId() == id) found.add(view);
            return !found.isEmpty();
        });
        return found;
    }
    private static View listRow(ListView list, int position) {
        // Builds the row straight from the adapter with no recycled view, so it needs no layout on
        // screen. Its listeners are the ones getView sets.
        View row = list.getAdapter().getView(position, null, list);
        assertNotNull(row);
        return row;
    }
}
