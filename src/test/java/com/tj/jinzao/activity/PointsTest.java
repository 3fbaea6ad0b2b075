/*
 * Tests the points features: daily sign-in, invite codes and the QR card, the goods shop, exchange
 * records and the address book. Each test signs in through signIn, which starts the backend before
 * opening the main screen, and checks the server's stored score, addresses and orders after UI
 * steps. addAddress, spin, saveQr and back are shared UI steps; addAddress relies on back so that
 * the book list reloads after a save.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tj.jinzao.Backend;
import com.tj.jinzao.R;
import com.tj.jinzao.Ui;
import com.tj.jinzao.server.BackendServer;
import com.tj.jinzao.widgets.MyRecyclerView;
import com.tj.jinzao.widgets.WheelView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points: daily sign-in, invites, goods shop and exchange, exchange records, address book. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    /**
     * Reads the current text of a TextView found by id.
     */
    static String text(Activity activity, int id) {
        return Ui.<TextView>view(activity, id).getText().toString();
    }

    /** The stand-in, reached before the sign-in (Backend.start() forgets the signed-in user). */
    private BackendServer server;

    private Activity signIn(String mobile) {
        server = Backend.start();
        return Ui.startSignedIn(mobile);
    }

    private int score(String mobile) {
        // The user's stored score on the server, read fresh on each call.
        return server.userByMobile(mobile).get("score").getAsInt();
    }

    private long uid(String mobile) {
        return server.userByMobile(mobile).get("id").getAsLong();
    }

    @Test
    public void theHomeSignButtonSignsInOncePerDay() {
        Activity main = signIn("13800000002");
        int before = score("13800000002");
        Ui.click(main, R.id.btn_sign);
        Activity sign = Ui.next(main);
        Backend.idle(600);
        // The first sign-in of the day adds 5 points on the server.
        assertEquals(before + 5, score("13800000002"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("累计签到1天", text(sign, R.id.tv_sign_number));
        assertTrue(Ui.shows(sign, R.id.rv_day));
        assertTrue(Ui.texts(Ui.view(sign, R.id.rv_day)).contains("每日签到"));
        dialog.dismiss();
        // toolbar_right opens a dialog with the 签到规则 text.
        Ui.click(sign, R.id.toolbar_right);
        assertTrue(Ui.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "签到规则") != null);

        // Coming back the same day keeps the count at one day and the score unchanged; the coin
        // button shows the score after the first sign-in.
        sign.finish();
        Ui.click(main, R.id.btn_sign);
        Activity again = Ui.next(main);
        assertEquals("累计签到1天", text(again, R.id.tv_sign_number));
        assertEquals(before + 5, score("13800000002"));
        assertEquals("我的早币 " + (before + 5), text(again, R.id.btn_my_coin));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inviteFriendsShowsAndRefreshesTheCode() throws Exception {
        // 13800000002 redeems 13800000001's code: 设置 → 账号管理 → 邀请码
        Activity settings = Ui.meRow(signIn("13800000002"), "设置");
        Ui.click(settings, R.id.rl_accout_layout);
        Activity account = Ui.next(settings);
        Ui.click(account, R.id.rl_invite_code_layout);
        Activity redeem = Ui.next(account);
        Ui.type(redeem, R.id.et_code, "JZ0001");
        Ui.click(redeem, R.id.bt_confirm);
        // 13800000002 redeems 13800000001's code, so the later 剩余邀请次数 count is checked after one
        // use.
        PublishingTest.drain(redeem);

        Activity invite = Ui.meRow(signIn("13800000001"), "邀请好友");
        assertEquals(InviteFriendActivity.class, invite.getClass());
        assertEquals("JZ0001", text(invite, R.id.tv_code));
        ImageView qr = Ui.view(invite, R.id.iv_qrcode);
        Backend.waitFor("the QR picture", () -> qr.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // Copies all pixels row by row into ARGB ints for RGBLuminanceSource; HybridBinarizer
        // turns them into the black-and-white bitmap that QRCodeReader decodes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap code = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // The code must decode to the share text for JZ0001.
        assertEquals("sharecode=JZ0001", new QRCodeReader().decode(code).getText());
        saveQr(invite, "保存成功");
        // Saving with the server offline must show 保存失败 instead of 保存成功.
        server.offline(() -> saveQr(invite, "保存失败"));
        Ui.click(invite, R.id.tv_getcode_re);
        assertEquals("获取最新邀请码成功", Ui.toast());
        // A refreshed code shows four uses remaining.
        assertEquals("剩余邀请次数4次", text(invite, R.id.tv_remain));
    }

    @Test
    public void anAddressIsAddedValidatedMadeDefaultAndDeleted() {
        Activity main = signIn("13800000002");
        long uid = uid("13800000002");
        Activity book = Ui.meRow(main, "收货地址");
        assertEquals(AddressActivity.class, book.getClass());

        addAddress(book, "张三", "13912345678", "一号路1号");
        addAddress(book, "李四", "13912345679", "二号路2号");
        JsonArray stored = server.addresses(uid);
        assertEquals(2, stored.size());
        // The first address added becomes the default.
        assertTrue(stored.get(0).getAsJsonObject().get("isDefault").getAsBoolean());
        // The stored address joins the picker's first entries (province, city and district) with
        // the typed detail.
        assertEquals("北京市北京市东城区一号路1号", stored.get(0).getAsJsonObject().get("address").getAsString());

        // the second row's "default" and then the first row's "delete" swipe buttons
        Backend.idle(600);
        MyRecyclerView list = Ui.view(book, R.id.my_list);
        // Tapping btn_default on row 1 makes that address the default on the server.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_default).performClick();
        Backend.idle(600);
        assertTrue(server.addresses(uid).get(1).getAsJsonObject().get("isDefault").getAsBoolean());
        // Deleting row 0 leaves one address, and the list stays shown.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete).performClick();
        Backend.idle(600);
        assertEquals(1, server.addresses(uid).size());
        assertTrue(Ui.shows(book, R.id.my_list));
    }

    @Test
    public void anAddressWithoutAPhoneIsRefused() {
        Activity book = Ui.meRow(signIn("13800000003"), "收货地址");
        // Counted before the attempt, so a refused save must leave the count unchanged.
        int before = server.addresses(uid("13800000003")).size();
        Ui.click(book, R.id.bt_add_address);
        Activity edit = Ui.next(book);
        Ui.type(edit, R.id.et_name, "王五");
        // the picker follows each wheel: 广东省 深圳市, then 浙江省 宁波市 shows 宁波's areas
        Ui.click(edit, R.id.rl_city_layout);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Row 1 of the first wheel, then of the second; then row 2 of the first wheel and row 1 of
        // the second; the third wheel stays at its first entry.
        spin(picker, R.id.wheel_view_1, 1);
        spin(picker, R.id.wheel_view_2, 1);
        spin(picker, R.id.wheel_view_1, 2);
        spin(picker, R.id.wheel_view_2, 1);
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("浙江省、宁波市、海曙区", text(edit, R.id.tv_area));
        Ui.click(edit, R.id.toolbar_right);
        // Saving without a phone shows 请输入手机号 and stores nothing.
        assertEquals("请输入手机号", Ui.toast());
        assertEquals(before, server.addresses(uid("13800000003")).size());
    }

    @Test
    public void goodsAreExchangedForPointsAndListedAsRecords() {
        Activity main = signIn("13800000001");
        long uid = uid("13800000001");
        Activity book = Ui.meRow(main, "收货地址");
        addAddress(book, "赵六", "13700000000", "三号路3号");
        book.finish();

        Activity shop = Ui.meRow(main, "积分商城");
        assertEquals(GoodsActivity.class, shop.getClass());
        // The shop shows 120 points before the exchange.
        assertEquals("积分 120", text(shop, R.id.tv_score));
        Ui.tapText(shop, "养生枸杞 250g");
        Activity detail = Ui.next(shop);
        assertEquals(GoodsDetailActivity.class, detail.getClass());
        // The detail page uses the address just added.
        assertEquals("北京市北京市东城区三号路3号", text(detail, R.id.tv_address));
        Ui.click(detail, R.id.bt_exchange);
        assertEquals("兑换成功", Ui.toast());
        assertTrue(detail.isFinishing());
        // The exchange costs 30 points (120 down to 90) and records one order.
        assertEquals(90, score("13800000001"));
        assertEquals(1, server.orderCount(uid));

        Ui.click(shop, R.id.tv_record);
        Activity records = Ui.next(shop);
        assertEquals(ExchangeRecordActivity.class, records.getClass());
        Ui.tapText(records, "养生枸杞 250g");
        Activity record = Ui.next(records);
        assertEquals(ExchangeRecordDetailActivity.class, record.getClass());
        assertEquals("赵六", text(record, R.id.tv_user));
        // Exchange order numbers start with "JZ".
        assertTrue(text(record, R.id.tv_order).startsWith("JZ"));
    }

    @Test
    public void anExchangeNeedsAnAddressAndEnoughPoints() {
        Activity main = signIn("13800000003");
        long uid = uid("13800000003");
        Activity shop = Ui.meRow(main, "积分商城");
        Ui.tapText(shop, "电子血压计");
        Activity detail = Ui.next(shop);
        Ui.click(detail, R.id.bt_exchange);
        // Without an address, the exchange stops with 请输入地址.
        assertEquals("请输入地址", Ui.toast());

        // pick an address from the book, added there first
        Ui.click(detail, R.id.rl_address_layout);
        // The pick intent is peeked before Ui.next takes the started activity, because
        // receiveResult needs it.
        Intent pick = shadowOf(detail).peekNextStartedActivityForResult().intent;
        Activity book = Ui.next(detail);
        addAddress(book, "钱七", "13600000000", "四号路4号");
        Ui.tapText(book, "钱七");
        assertTrue(book.isFinishing());
        // Tapping a row finishes the book with a result; Robolectric does not deliver it, so it is
        // handed back to the detail page by hand.
        shadowOf(detail).receiveResult(pick, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals("北京市北京市东城区四号路4号", text(detail, R.id.tv_address));

        Ui.click(detail, R.id.bt_exchange);
        // With a score of 0, the exchange makes no order, takes no points and keeps the page open.
        assertEquals(0, server.orderCount(uid));
        assertEquals(0, score("13800000003"));
        assertTrue(!detail.isFinishing());
    }

    /** Long-presses the invite card, taps 保存图片 and waits for the toast that tells how it went. */
    private static void saveQr(Activity invite, String toast) {
        // A long press on the card opens a menu whose first entry, txt_1, saves the picture.
        Ui.view(invite, R.id.image_lay).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_1).performClick();
        // Polls until the given toast is the latest one, because saving finishes later.
        Backend.waitFor(toast, () -> toast.equals(Ui.toast()));
    }

    /** Through the add button, the form and the three-wheel city picker (first entries). */
    private static void addAddress(Activity book, String name, String mobile, String detail) {
        Ui.click(book, R.id.bt_add_address);
        Activity edit = Ui.next(book);
        assertEquals(AddressDetailActivity.class, edit.getClass());
        Ui.type(edit, R.id.et_name, name);
        Ui.type(edit, R.id.et_phone, mobile);
        Ui.type(edit, R.id.et_address, detail);
        Ui.click(edit, R.id.rl_city_layout);
        // Confirming the picker without moving a wheel takes the first entries, 北京市、北京市、东城区.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("北京市、北京市、东城区", text(edit, R.id.tv_area));
        Ui.click(edit, R.id.toolbar_right);
        assertEquals("保存成功！", Ui.toast());
        // A good save shows 保存成功！ and closes the form.
        assertTrue(edit.isFinishing());
        // Brings the book back to the front so that it reloads its list before the next step.
        back(book);
    }

    /** Drags a wheel of the picker slowly to the given row. */
    private static void spin(Dialog picker, int wheel, int row) {
        WheelView view = picker.findViewById(wheel);
        // Reads the wheel's private row height and selected row through reflection.
        float height = ReflectionHelpers.getField(view, "mItemHeight");
        int from = ReflectionHelpers.getField(view, "mSelected");
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Moves by (from - row) rows of height over a second and lifts a second later, a slow
        // drag; for example, from row 0 to row 1 with a 40 px row moves -40, an upward drag of one
        // row.
        view.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 0, (from - row) * height, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 0, (from - row) * height, 0));
    }

    /** The user comes back to a screen: it pauses for the one on top, then resumes. */
    static void back(Activity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause, then resume, as when the screen on top closes; the idle lets the reload finish.
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        Backend.idle(600);
    }
}
