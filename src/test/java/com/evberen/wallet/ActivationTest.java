/*
 * Robolectric tests drive the new-user activation flow through AppDriver against StandInServer.
 * Each test logs the phone in, photographs the ID card and bank card by handing marker JPEGs back
 * from the camera screen, fills the form and checks toasts, screens and data. Before each test,
 * setUp restarts and resets the server and registers which marker reads as which card. The success
 * test compares what the app stored locally with the server's user and record. The other tests
 * cover skipping activation, an unreadable ID card, a credit card, uploads with the server
 * stopped, and a bad ID number with the agreement left unticked.
 */
package com.evberen.wallet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.bean.UserInfo;
import com.evberen.wallet.ui.MainActivity;
import com.evberen.wallet.ui.activity.active.ActiveActivity;
import com.evberen.wallet.ui.activity.active.BindCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import standin.StandInServer;

import static com.evberen.wallet.AppDriver.fields;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Activation of a new user: ID card, bank card, agreement, activation and the db record. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    /**
     * Used as the login phone and as the key for server.user and server.record.
     */
    private static final String PHONE = "13800138006";
    private static final String ID_NO = "11010519491231002X";
    /**
     * Must equal the bank_id registered for CARD-DEBIT, since the test checks the recognised
     * number and the stored record against it.
     */
    private static final String CARD_NO = "6222020200112233445";
    private StandInServer server;
    private AppDriver driver;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // reset clears users and records left by earlier tests, so each test starts as a new user.
        server.reset();
        // The server returns these fields when the front photo carries this marker. The "长期" end
        // time is later expected in the record's legalIdEndTime.
        server.registerIdCard("ID-ZHANG", fields("name", "张三", "ID", ID_NO, "start_time", "2015.01.01",
                "end_time", "长期", "addiss", "北京市东城区东长安街1号"));
        server.registerBankCard("CARD-DEBIT", fields("bank_id", CARD_NO, "bank_name", "工商银行", "card_type", "DC"));
        // Registered with a CC card type; only aCreditCardIsRefused photographs it.
        server.registerBankCard("CARD-CREDIT", fields("bank_id", "6225880011223344", "bank_name", "招商银行", "card_type", "CC"));
        // A new driver per test also clears FileProvider's cached roots, because each test has its
        // own temporary folders.
        driver = new AppDriver();
    }

    @Test
    public void aNewUserActivatesFromIdAndBankCardToTheMainScreen() throws Exception {
        driver.logIn(server, PHONE);
        // The back photo's toast carries the reading result, and name and number are then filled
        // from the ID-ZHANG fields.
        readIdCard("ID-ZHANG", "识别成功");
        assertEquals("张三", driver.text("et_name"));
        assertEquals(ID_NO, driver.text("et_no"));
        driver.click("tv_next").current(BindCardActivity.class);
        // Type 1 is passed to the app as the camera result's "type" extra.
        driver.photograph("iv_card_bg", 1, "CARD-DEBIT", "识别成功");
        // Spaces are stripped before comparing, so any grouping in the field does not matter.
        assertEquals(CARD_NO, driver.text("et_card_no").replace(" ", ""));
        assertEquals("工商银行", driver.text("et_card_name"));

        driver.type("et_car_branch", "东城支行").click("tv_agree");
        final View page = driver.view("pdfView");
        // Waits up to 10 s of real time until the agreement page has been drawn with text.
        driver.runUntil("the agreement's text on its page", () -> inked(page), 10000);
        driver.click("iv_delete").click("ll_agree").click("tv_submit");
        driver.awaitToast("激活成功");
        driver.current(MainActivity.class);

        // The app's locally stored user must agree with the server's token and platform ids.
        UserInfo user = SPManage.getInstance(RuntimeEnvironment.getApplication()).getUserInfo();
        JSONObject platform = server.user(PHONE).getJSONObject("platform_info");
        assertTrue(user.isActived());
        assertEquals(1, user.getUserType());
        assertEquals(server.user(PHONE).getString("token"), user.getToken());
        assertEquals(platform.getString("merchant_id_personal"), user.getMerchant_id_personal());
        assertEquals(platform.getString("merNo_hc_personal"), user.getMerNo_hc_personal());
        JSONObject record = server.record(PHONE);
        assertEquals("已通过", record.getString("auditType"));
        assertEquals(ID_NO, record.getString("legalIdNo"));
        assertEquals(CARD_NO, record.getString("legalBankCard"));
        assertEquals("东城支行", record.getString("legalBankBranch"));
        assertEquals("长期", record.getString("legalIdEndTime"));
    }

    @Test
    public void notNowOpensTheMainScreen() {
        // tv_cancel goes from the activation screen straight to the main screen without
        // activating.
        driver.logIn(server, PHONE).click("tv_cancel").current(MainActivity.class);
    }

    @Test
    public void anUnrecognisedIdCardClearsThePhotos() throws Exception {
        driver.logIn(server, PHONE);
        // ID-UNKNOWN is not registered, so the reading fails, and typing the fields by hand is
        // still refused for lack of a front photo.
        readIdCard("ID-UNKNOWN", "身份证无法识别，请重试");
        driver.type("et_name", "张三").type("et_no", ID_NO).click("tv_next");
        assertEquals("请上传身份证正面照", driver.toast());
        driver.current(ActiveActivity.class);
    }

    @Test
    public void aCreditCardIsRefused() throws Exception {
        driver.logIn(server, PHONE);
        readIdCard("ID-ZHANG", "识别成功");
        driver.click("tv_next").current(BindCardActivity.class);
        driver.photograph("iv_card_bg", 1, "CARD-CREDIT", "不能绑定信用卡");
        // The refused card leaves the number field empty.
        assertEquals("", driver.text("et_card_no"));
    }

    @Test
    public void aFailedUploadClosesItsProgress() throws Exception {
        driver.logIn(server, PHONE);
        readIdCard("ID-ZHANG", "识别成功");
        driver.click("tv_next").current(BindCardActivity.class);
        // Stopping the server makes the uploads fail; finally starts it again even when an
        // assertion fails.
        StandInServer.stop();
        try {
            driver.photograph("iv_card_bg", 1, "CARD-DEBIT", "上传失败");
            // The upload's progress dialog must be closed after the failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            driver.current().onBackPressed();
            // run lets the driver remove the finished screen and resume ActiveActivity, where the
            // front photo is retried.
            driver.run(100).current(ActiveActivity.class);
            driver.photograph("iv_front", 1, "ID-ZHANG", "上传失败");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            StandInServer.start();
        }
    }

    @Test
    public void anInvalidIdNumberAndAMissingAgreementTickAreRefused() throws Exception {
        driver.logIn(server, PHONE);
        readIdCard("ID-ZHANG", "识别成功");
        driver.type("et_no", "110105199001011234").click("tv_next");
        assertEquals("请输入正确的身份证号", driver.toast());
        driver.current(ActiveActivity.class);

        // The 600 ms of real time lets RxBinding's click throttling pass, since a tap too soon
        // after the previous one would be dropped.
        driver.type("et_no", ID_NO).pause(600).click("tv_next").current(BindCardActivity.class);
        driver.photograph("iv_card_bg", 1, "CARD-DEBIT", "识别成功");
        driver.type("et_car_branch", "东城支行");
        assertFalse(driver.view("tv_submit").isEnabled());
        // the disabled button ignores the tap: nothing is sent
        driver.click("tv_submit");
        // The toast is still the last one from photograph, so submitting showed nothing new.
        assertEquals("识别成功", driver.toast());
        // The user's status on the server is unchanged at "3", so nothing was sent.
        assertEquals("3", server.user(PHONE).getJSONObject("user_status").getString("value"));
    }

    /** Whether the view draws dark pixels (text) on white. */
    private static boolean inked(View view) {
        // A view that has not been laid out is treated as not yet drawn, so runUntil keeps
        // waiting.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        drawn.eraseColor(Color.WHITE);
        view.draw(new Canvas(drawn));
        int dark = 0;
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                // A pixel counts as dark when its red channel is below 128. More than 50 such
                // pixels on the white background count as text, so a blank page gives 0 and
                // returns false.
                if (Color.red(drawn.getPixel(x, y)) < 128) {
                    dark++;
                }
            }
        }
        return dark > 50;
    }

    /** Photographs both sides of the ID card (the marker on the front) and waits for the reading. */
    private void readIdCard(String marker, String result) throws IOException {
        // The front must finish uploading before the back is photographed. The back always uses
        // the ID-BACK marker, and its toast is the reading result the caller expects.
        driver.photograph("iv_front", 1, marker, "上传成功");
        driver.photograph("iv_back", 2, "ID-BACK", result);
    }
}
