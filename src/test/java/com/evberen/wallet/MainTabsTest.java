/*
 * Exercises MainActivity's four tabs against StandInServer. Tab 0 holds bills, receive and
 * withdraw, tab 1 the invites and rebates, tab 2 the income, and tab 3 the settings and logout.
 * logIn sets the main field that view uses; view finds ids only in the fragment that is showing,
 * so the same id in a hidden tab is never picked. opens taps an entry, checks its screen, closes
 * it and waits for the tab's reload. This lets tests record data on the server and see it after
 * coming back. The last test traps System.exit to check the double back press.
 */
package com.evberen.wallet;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.dialog.GotoActiveDialog;
import com.evberen.wallet.ui.LoginActivity;
import com.evberen.wallet.ui.MainActivity;
import com.evberen.wallet.ui.activity.active.ActiveActivity;
import com.evberen.wallet.ui.activity.income.MonthBanlanceListActivity;
import com.evberen.wallet.ui.activity.income.TotalIncomeDetailsActivity;
import com.evberen.wallet.ui.activity.invite.InviteMerchantActivity;
import com.evberen.wallet.ui.activity.invite.MyApplyActivity;
import com.evberen.wallet.ui.activity.invite.RebateListActivity;
import com.evberen.wallet.ui.activity.mine.bill.BillListActivity;
import com.evberen.wallet.ui.activity.mine.receive.AddOrEditAddressActivity;
import com.evberen.wallet.ui.activity.mine.receive.AddressManageActivity;
import com.evberen.wallet.ui.activity.mine.receive.ReceiveActivity;
import com.evberen.wallet.ui.activity.mine.withdraw.WithdrawMainActivity;
import com.evberen.wallet.ui.activity.setting.AIBoxActivity;
import com.evberen.wallet.ui.activity.setting.MyCardActivity;
import com.evberen.wallet.ui.activity.update.UPdateWaitActivity;
import com.evberen.wallet.ui.activity.update.UpdateToGetiActivity;
import com.evberen.wallet.ui.activity.update.UpdateToKuangzhuActivity;
import com.evberen.wallet.ui.activity.update.UpdateUnacceptActivity;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.LocalDate;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The main screen's tabs against the stand-in server, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private static final String PHONE = "13800138005";
    private final String today = LocalDate.now() + " 09:30:00";
    private StandInServer server;
    private AppDriver driver;
    private MainActivity main;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        driver = new AppDriver();
    }

    /** Activates the user with "10" and these types (data seeded by phone stays), logs in. */
    private void logIn(String... types) {
        server.activateUser(PHONE, types);
        driver.logIn(server, PHONE);
        main = driver.current(MainActivity.class);
    }

    /** The view with this id name in the tab that shows. */
    private <V extends View> V view(String idName) {
        // Resolves the id name at run time, then searches only shown fragments that have a view.
        int id = main.getResources().getIdentifier(idName, "id", main.getPackageName());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null && f.getView().findViewById(id) != null) {
                return (V) f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no " + idName + " in the tab that shows\n" + driver.describe());
    }

    private String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    private void waitText(final String idName, final String expected) {
        driver.runUntil(idName + " = " + expected, () -> expected.equals(text(idName)), 10000);
    }

    /** Taps the view; the screen of the class must open; closes it and returns it. */
    private <T extends Activity> T opens(View view, Class<T> cls) {
        // Clears the click throttle before the tap.
        driver.pause(600);
        view.performClick();
        driver.run(300);
        T screen = driver.current(cls);
        // let the screen's own requests answer before it closes (a late reply finds no views)
        driver.pause(500).run(300);
        screen.finish();
        driver.run(300);
        // the tab reloads on the way back: let its replies land
        driver.answerRequests();
        driver.current(MainActivity.class);
        return screen;
    }

    private <T extends Activity> T opens(String idName, Class<T> cls) {
        return opens(view(idName), cls);
    }

    @Test
    public void mineTurnsTheBannerShowsTheBalanceAndOpensItsEntries() {
        // Activated before the credit; logIn below activates again with no extra types.
        server.activateUser(PHONE, "10");
        server.credit(PHONE, "12.50");
        logIn();
        waitText("tv_account_amount", "¥12.50");
        ConvenientBanner banner = view("banners");
        int page = banner.getCurrentItem();
        driver.run(3100);
        // The banner turns by itself within 3.1 s.
        assertNotEquals(page, banner.getCurrentItem());
        opens("tv_bill", BillListActivity.class);
        opens("iv_receive", ReceiveActivity.class);
        opens("iv_withdraw", WithdrawMainActivity.class);
    }

    @Test
    public void aUserNotActivatedGetsTheActivationDialog() {
        driver.logIn(server, PHONE);
        driver.current(ActiveActivity.class);
        // Cancelling activation goes on to the main screen without activating.
        driver.click("tv_cancel");
        main = driver.current(MainActivity.class);
        view("tv_bill").performClick();
        driver.run(300);
        driver.current(MainActivity.class);
        GotoActiveDialog dialog = null;
        // Keeps the last GotoActiveDialog found; finding none makes the assert below throw on
        // null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GotoActiveDialog) {
                dialog = (GotoActiveDialog) f;
            }
        }
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void inviteShowsCountsAndRebatesAndOpensItsScreens() {
        server.recordInvite(PHONE, "13900000001", false);
        server.recordInvite(PHONE, "13900000002", false);
        server.recordInvite(PHONE, "13900000003", true);
        server.recordCommission(PHONE, "1", "1.50", today);
        server.recordCommission(PHONE, "3", "2.00", "2020-01-02 10:00:00");
        logIn();
        driver.tab(1);
        // Two personal invites count here, and the third (true) counts as industrial.
        waitText("tv_personal", "2");
        assertEquals("1", text("tv_industrial"));
        assertEquals("¥1.50", page("今日返佣总额").getText().toString());
        // History sums both rebates: 1.50 + 2.00 = 3.50. Today has only the 1.50.
        assertEquals("¥3.50", page("历史返佣总额").getText().toString());
        // The extra "0" marks today's list and "1" the history list.
        assertEquals("0", opens(pageButton("今日返佣总额"), RebateListActivity.class)
                .getIntent().getStringExtra("RebateListActivity"));
        assertEquals("1", opens(pageButton("历史返佣总额"), RebateListActivity.class)
                .getIntent().getStringExtra("RebateListActivity"));
        opens("iv_myapply", MyApplyActivity.class);
        // the tab reloads when the user comes back to it
        server.recordInvite(PHONE, "13900000004", false);
        opens("iv_invite", InviteMerchantActivity.class);
        waitText("tv_personal", "3");
    }

    /** The amount of the rebate page with this name. */
    private TextView page(String name) {
        ViewPager pager = view("vp_top");
        for (int i = 0; i < pager.getChildCount(); i++) {
            View p = pager.getChildAt(i);
            if (name.equals(((TextView) p.findViewById(R.id.tv_name)).getText().toString())) {
                return p.findViewById(R.id.tv_amount);
            }
        }
        throw new AssertionError("no page " + name);
    }

    private View pageButton(String name) {
        // The page's button is a sibling of its amount view.
        return ((View) page(name).getParent()).findViewById(R.id.btn_apply);
    }

    @Test
    public void incomeShowsAmountsAndEachCategorysSeries() {
        server.recordCommission(PHONE, "1", "5.00", today);
        server.recordCommission(PHONE, "3", "3.00", today);
        server.recordCommission(PHONE, "2", "2.00", today);
        server.recordCommission(PHONE, "1", "10.00", "2020-01-02 10:00:00");
        logIn("20", "40");
        driver.tab(2);
        // This month's amount is today's 5 + 3 + 2 = 10. The chart's last day shows pay (type "1")
        // at 5.
        waitText("tv_amount", "¥10.00");
        assertLastDay(5f);
        view("ll_total").performClick();
        // The total adds the 2020 commission: 10 + 10 = 20.
        assertEquals("¥20.00", text("tv_amount"));
        opens("btn_details", TotalIncomeDetailsActivity.class);
        view("ll_month").performClick();
        opens("btn_details", MonthBanlanceListActivity.class);

        view("tv_market").performClick();
        assertLastDay(3f);
        // Each category passes its own extra to RebateListActivity: market "4", ad "3", pay "2".
        assertEquals("4", details());
        view("tv_ad").performClick();
        assertLastDay(2f);
        assertEquals("3", details());
        view("tv_pay").performClick();
        assertLastDay(5f);
        server.recordCommission(PHONE, "1", "1.00", today);
        assertEquals("2", details());
        // Coming back from the details list reloads the tab: 10 + 1 = 11 this month.
        waitText("tv_amount", "¥11.00");

        // shown again, the tab keeps the chosen amount and category
        view("ll_total").performClick();
        view("tv_market").performClick();
        assertLastDay(3f);
        driver.tab(0).run(200);
        server.recordCommission(PHONE, "3", "4.00", today);
        driver.tab(2);
        // Total 20 + 1 + 4 = 25. The market day is 3 + 4 = 7, since the tab kept total and market.
        waitText("tv_amount", "¥25.00");
        assertLastDay(7f);
    }

    private void assertLastDay(final float income) {
        final LineChart chart = view("chart");
        // Seven daily entries; index 6 is today.
        driver.runUntil("the chart's last day at " + income, () -> chart.getData() != null
                && chart.getData().getDataSetByIndex(0).getEntryCount() == 7
                && chart.getData().getDataSetByIndex(0).getEntryForIndex(6).getY() == income, 10000);
    }

    private String details() {
        return opens("tv_details", RebateListActivity.class).getIntent().getStringExtra("RebateListActivity");
    }

    @Test
    public void upgradeFollowsTheRecordsAuditStatus() {
        JSONObject record = new JSONObject();
        record.put("_id", PHONE);
        record.put("auditType", "待审核");
        server.saveRecord(record);
        logIn();
        driver.tab(2);
        driver.pause(1000);
        // Each step saves the next audit status before the screen closes, so the reloaded tab
        // sends btn_update1 to the next screen. 待审核 leads to UPdateWaitActivity, 已打回 to
        // UpdateUnacceptActivity, and 待上传 to UpdateToGetiActivity.
        upgradeOpens(UPdateWaitActivity.class, "已打回");
        upgradeOpens(UpdateUnacceptActivity.class, "待上传");
        upgradeOpens(UpdateToGetiActivity.class, "待上传");
        // While the status is still 待上传, btn_update2 opens UpdateToKuangzhuActivity.
        opens("btn_update2", UpdateToKuangzhuActivity.class);
    }

    /** btn_update1 opens the screen; the record changes to the next status, then the tab shows again. */
    private void upgradeOpens(Class<? extends Activity> cls, String next) {
        driver.pause(600);
        view("btn_update1").performClick();
        driver.run(300);
        Activity screen = driver.current(cls);
        JSONObject record = new JSONObject();
        record.put("_id", PHONE);
        record.put("auditType", next);
        server.saveRecord(record);
        screen.finish();
        driver.run(300);
        // Gives the tab time to reload the record before the next tap.
        driver.pause(1000);
    }

    @Test
    public void settingsShowTheAccountAndOpenItsScreens() throws Exception {
        JSONObject card = new JSONObject();
        card.put("phone", PHONE);
        card.put("depositBank", "招商银行");
        card.put("cardNum", "6225880012345678");
        server.activateUser(PHONE, "10");
        server.addCard(card);
        logIn("40");
        driver.tab(3);
        waitText("tv_box_status", "AI盒子未激活");
        waitText("tv_cardnum", "1");
        // Type "40" is shown as 消费支付链矿主, and the phone's middle four digits are masked.
        assertEquals("消费支付链矿主", text("tv_type"));
        assertEquals("138****8005", text("tv_phone"));
        assertEquals("V" + main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName,
                text("tv_version"));
        assertEquals("0", text("tv_addressnum"));
        opens("rl_card", MyCardActivity.class);
        JSONObject address = new JSONObject();
        for (String[] kv : new String[][]{{"num", "A1"}, {"name", "张三"}, {"phone", "13900000009"},
                {"province", "广东省"}, {"city", "深圳市"}, {"area", "南山区"}, {"locationDetail", "科技园1号"},
                {"isDefault", "1"}, {"add_time", today}}) {
            address.put(kv[0], kv[1]);
        }
        driver.pause(600);
        view("rl_address").performClick();
        driver.run(300);
        Activity add = driver.current(AddOrEditAddressActivity.class);
        // The address is saved while the add screen is open, so the tab's reload on return counts
        // it.
        server.addAddress(PHONE, address);
        add.finish();
        waitText("tv_addressnum", "1");
        opens("rl_address", AddressManageActivity.class);
        AIBoxActivity box = opens("rl_box", AIBoxActivity.class);
        // The box screen gets the tab's inactive status and its message.
        assertFalse(box.getIntent().getBooleanExtra("status", true));
        assertEquals("AI盒子未激活", box.getIntent().getStringExtra("statusMsg"));
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() {
        logIn();
        driver.tab(3);
        view("btn_logout").performClick();
        driver.run(300);
        driver.current(LoginActivity.class);
        assertTrue(main.isFinishing() || main.isDestroyed());
        // Logout clears the stored token and finishes the main screen.
        assertNull(SPManage.getInstance(RuntimeEnvironment.getApplication()).getUserInfo().getToken());
    }

    @Test
    public void backReturnsToTheFirstTabThenLeavesOnASecondPress() {
        logIn();
        // 2 s of both clocks, so that the first press falls outside the exit window
        driver.pause(2100);
        driver.tab(3);
        TabLayout tabs = driver.view("main_tabLayout");
        SecurityManager before = System.getSecurityManager();
        // Allows every permission but turns System.exit into a SecurityException carrying the
        // status, so the exit can be caught. The finally block puts back the previous manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            // The first press on another tab returns to tab 0 without leaving.
            assertEquals(0, tabs.getSelectedTabPosition());
            main.onBackPressed();
            assertEquals("再按一次退出程序", driver.toast());
            int toasts = ShadowToast.shownToastCount();
            // After 2.1 s the exit window has passed, so the next press shows the toast again
            // instead of exiting.
            driver.pause(2100);
            main.onBackPressed();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            try {
                main.onBackPressed();
                fail("the second press within 2 s did not exit");
            } catch (SecurityException e) {
                // A press within the window exits with status 0.
                assertEquals("exit 0", e.getMessage());
            }
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(main.isFinishing());
    }
}
