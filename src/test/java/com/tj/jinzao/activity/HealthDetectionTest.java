/*
 * Drives the constitution detection through Robolectric against the test backend. One test walks
 * the whole flow: a signed-in user opens the "为谁检测" dialog from the home page, then goes through
 * face capture, tongue capture and the four-question questionnaire, and ends on the computed
 * report. A second test adds another person as a family member, and a third checks the toast shown
 * when detection is refused. The capture pages get a zero-filled preview frame through the shadow
 * camera, which afterAFrame reaches by reading the preview view's private camera field. Each step
 * reads the screen the previous one started with Ui.next, so the order of taps is the order the
 * app moves between screens.
 */
package com.tj.jinzao.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.tj.jinzao.Backend;
import com.tj.jinzao.R;
import com.tj.jinzao.Ui;
import com.tj.jinzao.common.Settings;
import com.tj.jinzao.easydl.view.PreviewView;
import com.tj.jinzao.server.BackendServer;
import com.tj.jinzao.widgets.ChoosePeopleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The constitution detection from the home page to the report. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HealthDetectionTest {

    @Test
    public void theWholeDetectionEndsOnTheComputedReport() {
        Activity main = Ui.startSignedIn("13800000001");
        Dialog dialog = openChoosePeople(main);
        dialog.findViewById(R.id.btn_self).performClick();
        Activity intro = Ui.next(main);
        assertEquals(FaceDetectDemoActivity.class, intro.getClass());
        // Choosing oneself stores 0 as the family id. The default of -1 makes a missing preference
        // fail this check instead of passing as 0.
        assertEquals(0, Settings.getLong(intro, "pref_family_id", -1));
        assertEquals("面诊1/3", Ui.<TextView>view(intro, R.id.title).getText().toString());

        Activity face = Ui.next(intro);
        assertEquals(FaceDetectActivity.class, face.getClass());
        // afterAFrame feeds the face page one frame and returns the page it starts next, which is
        // the tongue intro, titled as step 2 of 3.
        Activity tongueIntro = afterAFrame(face);
        assertEquals(FaceDetectDemoActivity.class, tongueIntro.getClass());
        assertEquals("舌诊2/3", Ui.<TextView>view(tongueIntro, R.id.title).getText().toString());

        Activity tongue = Ui.next(tongueIntro);
        assertEquals(TongueDetectActivity.class, tongue.getClass());
        Activity choose = afterAFrame(tongue);
        assertEquals(DetectChooseActivity.class, choose.getClass());

        // 1: 经常 (气虚); 2: 没有; 3: 口苦口干 + 情绪低落 (湿热, 气郁); 4: 很好
        answer(choose, R.id.ll_choose_3);
        // Answering question 1 moves the counter on to the second of four questions.
        assertEquals("2/4", Ui.<TextView>view(choose, R.id.tv_answer_index).getText().toString());
        // back on question 1 its answer still shows
        choose.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(Ui.view(choose, R.id.iv_choose_3).isSelected());
        Ui.click(choose, R.id.btn_next);
        // Question 2 takes option 1 and moves on to question 3. There the next two taps pick
        // options 1 and 3 together before moving on.
        answer(choose, R.id.ll_choose_1);
        Ui.click(choose, R.id.ll_choose_1);
        Ui.click(choose, R.id.ll_choose_3);
        Ui.click(choose, R.id.btn_next);
        // On the last of the four questions the next button reads 提交, and stepping back to
        // question 3 changes it back.
        assertEquals("提交", Ui.<TextView>view(choose, R.id.btn_next).getText().toString());
        choose.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotEquals("提交", Ui.<TextView>view(choose, R.id.btn_next).getText().toString());
        Ui.click(choose, R.id.btn_next);
        // Answering question 4 taps the button labelled 提交, which submits the answers and starts
        // the detecting page.
        answer(choose, R.id.ll_choose_1);

        Activity detecting = Ui.next(choose);
        assertEquals(FaceDetectingActivity.class, detecting.getClass());
        Activity report = Ui.next(detecting);
        assertEquals(HealthReportDetailActivity.class, report.getClass());
        // Gives the report page a second to load its data from the backend before its views are
        // read.
        Backend.idle(1000);
        // three symptoms of 25: 95 - 75 / 2 = 58
        assertEquals("需要调理", Ui.<TextView>view(report, R.id.tv_health).getText().toString());
        // 75 / 2 is 37.5, so the result is 57.5, which the page shows as 58.
        assertEquals("58分", Ui.<TextView>view(report, R.id.tv_score).getText().toString());
        assertEquals("气虚，湿热，气郁", Ui.<TextView>view(report, R.id.tv_health_status).getText().toString());
        assertEquals("面白,无光泽,唇红", Ui.<TextView>view(report, R.id.tv_face_desc).getText().toString());
        assertEquals("苔黄,厚苔", Ui.<TextView>view(report, R.id.tv_tongue_desc).getText().toString());
        // Each advice block is found by its heading: the entry after "保健原则" or "起居指导" in the
        // page's text list is that block's content.
        List<String> texts = Ui.texts(report);
        assertEquals("补气健脾，勿过劳累", texts.get(texts.indexOf("保健原则") + 1));
        assertEquals("避免过劳，注意保暖", texts.get(texts.indexOf("起居指导") + 1));
    }

    @Test
    public void anotherPersonIsAddedAsAFamilyMember() {
        BackendServer server = Backend.start();
        Activity main = Ui.startSignedIn("13800000002");
        Dialog dialog = openChoosePeople(main);
        dialog.findViewById(R.id.btn_other).performClick();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("奶奶");
        // Confirming a name adds the person on the server and moves on to the face intro, with the
        // new member's id stored in the preference.
        dialog.findViewById(R.id.btn_confirm).performClick();
        Activity intro = Ui.next(main);
        assertEquals(FaceDetectDemoActivity.class, intro.getClass());
        // The default here is 0, the value a self choice would store, so only a new member's
        // positive id passes.
        long id = Settings.getLong(intro, "pref_family_id", 0);
        assertTrue(id > 0);
        assertEquals("奶奶", server.familyMember(id).get("name").getAsString());
    }

    @Test
    public void aRefusedDetectionShowsTheServersText() {
        BackendServer server = Backend.start();
        // Stores five reports for user 3 before sign-in. The test relies on them making the
        // backend refuse the next detection; the asserted toast is the text that comes back.
        for (int i = 0; i < 5; i++) {
            server.addHealthReport(3, 0, "{\"health_score\":90,\"health_status_text\":\"健康\"}");
        }
        Activity main = Ui.startSignedIn("13800000003");
        grantCameraAndStorage();
        Ui.click(main, R.id.face_detect_layout);
        assertEquals("今日检测次数已用完，请明天再来", Ui.toast());
    }

    private static void grantCameraAndStorage() {
        // Granting on the application shadow makes both permission checks pass without a system
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Home page detect button → allow-detection → family list → the dialog "为谁检测". */
    private static Dialog openChoosePeople(Activity main) {
        grantCameraAndStorage();
        Ui.click(main, R.id.face_detect_layout);
        // Per the javadoc, the dialog follows backend calls, so it is polled for rather than read
        // right after the tap. The check requires the latest dialog to be a ChoosePeopleDialog
        // that is showing.
        Backend.waitFor("the choose-people dialog", 
                () -> ShadowDialog.getLatestDialog() instanceof ChoosePeopleDialog
                        && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Picks an option and goes on. */
    private static void answer(Activity choose, int option) {
        Ui.click(choose, option);
        Ui.click(choose, R.id.btn_next);
    }

    /** Lets the capture page open the (shadow) camera, feeds it one preview frame, waits for the next page. */
    private static Activity afterAFrame(Activity capture) {
        // Waits 3.2 s so the capture page has opened its camera before the preview view's field is
        // read.
        Backend.idle(3200);
        PreviewView preview = Ui.view(capture, R.id.preview_view);
        Camera camera = camera(preview);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // width × height × 3 / 2 bytes is the size of a YUV 4:2:0 frame such as NV21: a full Y
        // plane plus two quarter-size chroma planes. For 640×480 that is 460,800 bytes, all left
        // at zero.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        return Ui.next(capture);
    }

    private static Camera camera(PreviewView preview) {
        try {
            // The camera is private to PreviewView, so it is read by reflection. A null field
            // means the page never opened it, and the assertion fails with that message.
            Field field = PreviewView.class.getDeclaredField("mCamera");
            field.setAccessible(true);
            Camera camera = (Camera) field.get(preview);
            assertTrue("the camera is open", camera != null);
            return camera;
        } catch (ReflectiveOperationException e) {
            // Reflection errors, such as a renamed field, are checked exceptions, so they are
            // wrapped to fail the test.
            throw new AssertionError(e);
        }
    }
}
