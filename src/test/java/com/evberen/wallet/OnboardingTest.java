/*
 * Drives merchant onboarding end to end under Robolectric, with the inviter logged in through
 * AppDriver against a StandInServer. Each test walks the Invite tab into an onboarding form and
 * fills its rows through shared helpers, then checks the record and user the server now holds. The
 * helpers hub, bindPhone, idCard, bankCard and submit each leave the app on a known screen, so
 * tests chain them in form order with the phone bound first. Without a bound phone the form
 * answers other rows with a toast instead of opening them. Fixed phone, ID and card numbers tie
 * what the server recognises from a photo to what the record must hold afterwards.
 */
package com.evberen.wallet;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.alibaba.fastjson.JSONObject;
import com.evberen.wallet.pulltorefresh.PullToRefreshRecyerView;
import com.evberen.wallet.ui.MainActivity;
import com.evberen.wallet.ui.activity.invite.BindPhoneActivity;
import com.evberen.wallet.ui.activity.invite.InviteMerchantActivity;
import com.evberen.wallet.ui.activity.invite.InviteMerchantNextActivity;
import com.evberen.wallet.ui.activity.invite.JinjianMerchantActivity;
import com.evberen.wallet.ui.activity.invite.JinjianPersonalActivity;
import com.evberen.wallet.ui.activity.invite.MyApplyActivity;
import com.evberen.wallet.ui.activity.invite.NoPassActivity;
import com.evberen.wallet.ui.activity.invite.UploadNoPassActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Map;

import standin.StandInServer;

import static com.evberen.wallet.AppDriver.fields;
import static com.evberen.wallet.AppDriver.jpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merchant onboarding from the Invite tab, My applications and the re-upload of rejected items. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private static final String INVITER = "13900139010";
    private static final String MERCHANT = "13700137010";
    private static final String ID_NO = "11010519491231002X";
    private static final String CARD_NO = "6222020200112233445";
    private StandInServer server;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Reset comes after start and before the registrations, so each test sees only the users
        // and cards set up here.
        server.reset();
        // Only the inviter is activated; anAlreadyActivatedPhoneIsRefused activates the merchant
        // itself.
        server.activateUser(INVITER);
        // A photograph taken with key "ID-LI" is recognised as these fields, so ID_NO reappears in
        // the record as legalIdNo.
        server.registerIdCard("ID-LI", fields("name", "李四", "ID", ID_NO, "start_time", "2015.01.01",
                "end_time", "2035.01.01", "addiss", "北京市西城区1号"));
        // The debit card is type "DC"; aCreditCardPhotoOrAFailedUploadIsNotKept registers a "CC"
        // card that the form refuses.
        server.registerBankCard("CARD-DEBIT", fields("bank_id", CARD_NO, "bank_name", "工商银行", "card_type", "DC"));
        driver = new AppDriver().logIn(server, INVITER);
    }

    @Test
    public void aPersonalMerchantIsOnboardedAndActivated() throws Exception {
        // The single issued code is scanned below as the codeId query parameter and must come back
        // as the record's code_url.
        String code = server.issueCodes(1).get(0);
        hub("tv_start1").current(JinjianPersonalActivity.class);
        bindPhone(MERCHANT, "保存成功");
        assertEquals(MERCHANT, driver.text("tv_phone"));
        // Submit stays disabled while the ID card, bank card and QR rows are still missing.
        assertFalse(driver.view("tv_submit").isEnabled());
        idCard();
        bankCard();
        // Clearing toasts here keeps awaitToast from matching the "保存成功" left by the earlier
        // steps.
        ShadowToast.reset();
        allow(driver.click("rl_qrcode").current());
        // The decoded text goes straight into the scanner view, so no camera frame is needed.
        driver.<QRCodeView>view("zbarview").onDecodedText("https://pay.example/q?codeId=" + code);
        driver.awaitToast("保存成功");
        assertEquals("已上传 已上传 已上传", driver.text("tv_idcard") + " " + driver.text("tv_bankcard") + " " + driver.text("tv_qrcode"));
        submit();
        // Backing out of My applications must return to the main screen after a short run.
        driver.current().onBackPressed();
        driver.run(100).current(MainActivity.class);

        JSONObject record = server.record(MERCHANT);
        // A personal merchant is approved at once, and the merchant user becomes status "1" with
        // the inviter recorded.
        assertEquals("已通过", record.getString("auditType"));
        assertEquals(INVITER, record.getString("inviter"));
        assertEquals(code, record.getString("code_url"));
        assertEquals(ID_NO, record.getString("legalIdNo"));
        assertEquals(CARD_NO, record.getString("legalBankCard"));
        assertEquals("1", server.user(MERCHANT).getJSONObject("user_status").getString("value"));
        assertEquals(INVITER, server.user(MERCHANT).getString("inviter"));
    }

    @Test
    public void aCreditCardPhotoOrAFailedUploadIsNotKept() throws Exception {
        server.registerBankCard("CARD-CREDIT", fields("bank_id", "6225880011223344", "bank_name", "招商银行", "card_type", "CC"));
        hub("tv_start1").current(JinjianPersonalActivity.class);
        bindPhone(MERCHANT, "保存成功");
        driver.pause(600).click("rl_bankcard");
        // The credit card photo is refused with a toast, and typing the same details by hand still
        // leaves submit disabled, so nothing from that photo was kept.
        driver.photograph("iv_card_bg", 1, "CARD-CREDIT", "不能绑定信用卡");
        driver.type("et_card_no", CARD_NO).type("et_card_name", "工商银行").type("et_car_branch", "西城支行").click("ll_agree");
        assertFalse(driver.view("tv_submit").isEnabled());
        driver.current().onBackPressed();
        driver.run(100).pause(600).click("rl_idcard");
        // With the server stopped the ID photo upload fails; the finally block starts it again
        // even when an assertion fails.
        StandInServer.stop();
        try {
            driver.photograph("iv_front", 1, "ID-LI", "上传失败");
            // A failed upload must also close the progress dialog rather than leave it showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            StandInServer.start();
        }
    }

    @Test
    public void anIndividualBusinessIsSubmittedForReview() throws Exception {
        // The second entry opens the individual business form instead of the personal one.
        hub("tv_start2").current(JinjianMerchantActivity.class);
        bindPhone(MERCHANT, "保存成功");
        idCard();
        bankCard();
        ShadowToast.reset();
        allow(driver.pause(600).click("rl_qrcode").current());
        // Text without a code is rejected with a toast and the form stays open.
        driver.<QRCodeView>view("zbarview").onDecodedText("abc");
        driver.awaitToast("无效的二维码").current(JinjianMerchantActivity.class);
        // Each of the six photo rows opens a sheet that is photographed and saved; rl_mentou also
        // opens its example, closed with iv_delete first, and rl_shouyitai uses iv_photo_bg1
        // rather than iv_photo_bg.
        for (String row : new String[]{"rl_bussiness", "rl_weisheng", "rl_mentou", "rl_shouyitai", "rl_huanjing", "rl_ruzhu"}) {
            driver.click(row);
            if ("rl_mentou".equals(row)) {
                driver.click("tv_example").view("iv_example");
                driver.click("iv_delete");
            }
            driver.photographFromSheet("rl_shouyitai".equals(row) ? "iv_photo_bg1" : "iv_photo_bg", "PHOTO-" + row);
            driver.click("tv_submit");
            driver.awaitToast("保存成功");
        }
        assertEquals("已上传", driver.text("tv_ruzhu"));
        submit();

        JSONObject record = server.record(MERCHANT);
        // Unlike the personal form, this one waits for review, and its subMerType value is 2.
        assertEquals("待审核", record.getString("auditType"));
        assertEquals(2, record.getJSONObject("subMerType").getIntValue("value"));
        // Each of these six record keys must hold an uploaded URL with the shown prefix.
        for (String photo : new String[]{"business", "hygienic", "mentou", "alpayUrl", "envUrl", "showUrl"}) {
            assertTrue(photo, record.getString(photo).startsWith("https://oss.wallet.example/"));
        }
        assertEquals(INVITER, server.user(MERCHANT).getString("inviter"));
    }

    @Test
    public void aDraftReopensFromMyApplicationsAndIsSubmitted() throws Exception {
        draft();
        RecyclerView list = myApplications(1);
        // A draft with only the phone bound is listed as "待上传".
        assertEquals("待上传", rowText(list, 0, R.id.tv_status));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        driver.run(100).current(JinjianPersonalActivity.class);
        assertEquals(MERCHANT, driver.text("tv_phone"));
        idCard();
        bankCard();
        submit();
        // After submitting, the draft leaves the list, so the test waits for zero rows.
        rows(list, 0);
        assertEquals("已通过", server.record(MERCHANT).getString("auditType"));
        assertEquals("1", server.user(MERCHANT).getJSONObject("user_status").getString("value"));
    }

    @Test
    public void aDraftIsCancelledBySwipingItsRow() {
        draft();
        RecyclerView list = myApplications(1);
        View row = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sMenuLayout);
        // The swipe must open the row's menu, seen as a positive horizontal scroll, before its
        // delete item can be clicked.
        swipeLeft(row);
        assertTrue(row.getScrollX() > 0);
        row.findViewById(R.id.ll_delete).performClick();
        driver.awaitToast("取消成功");
        rows(list, 0);
        // Cancelling removes the record from the server.
        assertNull(server.record(MERCHANT));
    }

    @Test
    public void rejectedItemsAreUploadedAgainAndTheApplicationGoesBackToReview() throws Exception {
        draft();
        // Two items are rejected, keyed dh_card and dh_mt, with the reasons shown later on the
        // re-upload screen.
        server.review(MERCHANT, fields("dh_card", "银行卡照片模糊", "dh_mt", "门头照不完整"));
        myApplications(1);
        // ll_nopass switches My applications to rejected applications, which holds exactly one
        // row.
        driver.click("ll_nopass");
        RecyclerView applications = ((PullToRefreshRecyerView) driver.view("rv_apply")).getRefreshableView();
        rows(applications, 1);
        applications.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        driver.run(100).current(NoPassActivity.class);
        RecyclerView items = ((PullToRefreshRecyerView) driver.view("common_pullrefreshRv")).getRefreshableView();
        rows(items, 2);
        // The bank card item is listed first and the door photo second.
        assertEquals("门头照", rowText(items, 1, R.id.tv_type));
        for (String reason : new String[]{"银行卡照片模糊", "门头照不完整"}) {
            // Row 0 is clicked both times because each re-upload drops that item from the list,
            // and the reasons are checked in list order.
            items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_nopass).performClick();
            driver.run(100).current(UploadNoPassActivity.class);
            assertEquals(reason, driver.text("tv_reson"));
            driver.photographFromSheet("iv_photo_bg", "AGAIN");
            driver.click("tv_submit");
            driver.awaitToast("保存成功");
        }
        // Uploading the last item returns to My applications without any back press.
        driver.runUntil("the list to close", () -> driver.current() instanceof MyApplyActivity, 10000);
        rows(applications, 0);
        JSONObject record = server.record(MERCHANT);
        assertEquals("待审核", record.getString("auditType"));
        // Both re-uploaded photos replace the record's mentou and legalBankCardurl.
        assertTrue(record.getString("mentou").startsWith("https://oss.wallet.example/"));
        assertTrue(record.getString("legalBankCardurl").startsWith("https://oss.wallet.example/"));
    }

    @Test
    public void anAlreadyActivatedPhoneIsRefused() {
        server.activateUser(MERCHANT);
        // Opening the ID card row before a phone is bound only shows a toast.
        hub("tv_start1").click("rl_idcard");
        assertEquals("请先绑定商户手机号", driver.toast());
        // Binding an already activated phone is refused, the bind screen stays open and no record
        // is created.
        bindPhone(MERCHANT, "该商户手机号已被激活");
        driver.current(BindPhoneActivity.class);
        assertNull(server.record(MERCHANT));
    }

    /** Submits the form and waits for My applications. */
    private void submit() {
        // Waits up to 10000 ms for My applications after submitting.
        driver.click("tv_submit").runUntil("My applications", () -> driver.current() instanceof MyApplyActivity, 10000);
        // showedToast finds any toast since the last reset, not only the latest.
        assertTrue(ShadowToast.showedToast("提交成功"));
    }

    /** Invite tab → invite a merchant → the hub, then the given entry. */
    private AppDriver hub(String entry) {
        TabLayout tabs = driver.view("main_tabLayout");
        // Tab index 1 is the Invite tab.
        tabs.getTabAt(1).select();
        driver.run(200).click("iv_invite").current(InviteMerchantActivity.class);
        driver.click("btn_invite").current(InviteMerchantNextActivity.class);
        return driver.click(entry);
    }

    /** A personal draft with the merchant's phone bound, left for the main screen again. */
    private void draft() {
        hub("tv_start1");
        bindPhone(MERCHANT, "保存成功");
        // Three back presses, each followed by a run, unwind the form and the two invite screens
        // that hub opened, leaving the main screen.
        for (int i = 0; i < 3; i++) {
            driver.current().onBackPressed();
            driver.run(100);
        }
    }

    /** Opens My applications from the Invite tab and waits for its rows. */
    private RecyclerView myApplications(int count) {
        driver.pause(600).click("iv_myapply").current(MyApplyActivity.class);
        RecyclerView list = ((PullToRefreshRecyerView) driver.view("rv_apply")).getRefreshableView();
        rows(list, count);
        return list;
    }

    private void bindPhone(final String phone, String toast) {
        ShadowToast.reset();
        driver.pause(600).click("rl_phone").current(BindPhoneActivity.class);
        driver.type("et_phone", phone).click("btn_getCode");
        // The SMS code is polled from the server for up to 10000 ms, then typed into the form.
        driver.runUntil("the SMS code", () -> server.issuedCode(phone) != null, 10000);
        driver.type("et_code", server.issuedCode(phone)).click("tv_submit");
        driver.awaitToast(toast);
    }

    private void idCard() throws IOException {
        driver.pause(600).click("rl_idcard");
        // The front is photo 1 and expects "上传成功"; the back is photo 2 and expects "识别成功".
        driver.photograph("iv_front", 1, "ID-LI", "上传成功");
        driver.photograph("iv_back", 2, "ID-BACK", "识别成功");
        driver.click("tv_submit");
        driver.awaitToast("保存成功");
    }

    private void bankCard() throws IOException {
        driver.pause(600).click("rl_bankcard");
        driver.photograph("iv_card_bg", 1, "CARD-DEBIT", "识别成功");
        // The branch is typed and ll_agree clicked before the bank card can be saved.
        driver.type("et_car_branch", "西城支行").click("ll_agree").click("tv_submit");
        driver.awaitToast("保存成功");
    }

    /** Allows what the activity asks for, if it asks (a permission allowed once is not asked again). */
    private void allow(Activity activity) {
        // Permissions are answered only when the activity has a pending request.
        if (shadowOf(activity).getLastRequestedPermission() != null) {
            driver.answerPermissions(true);
        }
    }

    private void rows(final RecyclerView list, final int count) {
        // Waits for the adapter count, then runs 100 ms more so the rows are bound before a test
        // reads their view holders.
        driver.runUntil(count + " rows", () -> list.getAdapter().getItemCount() == count, 10000);
        driver.run(100);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // The position must already be laid out, since findViewHolderForAdapterPosition returns
        // null for rows not shown.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** A finger drag to the left over half the row. */
    private void swipeLeft(View view) {
        // For a 400-pixel-wide row, the drag starts at x 390 and moves 20 pixels every 10 ms,
        // reaching 190 after ten moves; it lifts at 390 − 200 = 190 at t + 120.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float x = view.getWidth() - 10f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - view.getWidth() / 20f * i, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - view.getWidth() / 2f, y, 0));
        // The 400 ms run lets the row settle into its opened scroll position.
        driver.run(400);
    }
}
