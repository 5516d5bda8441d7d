/*
 * Drives the app from login through its bill, income and rebate list screens, with StandInServer
 * as the backend and AppDriver to tap views and advance time. Each test seeds records on the
 * server, logs in the fixed phone, moves by tab or tap, and then compares the list rows with
 * strings built from the type, amount and phone columns. setUp gives every test a fresh server and
 * driver in the shared fields. The filter popup helpers (type, pick, types) work on the view that
 * filter returns, so filter must be called first.
 */
package com.evberen.wallet;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evberen.wallet.pulltorefresh.PullToRefreshRecyerView;
import com.evberen.wallet.ui.MainActivity;
import com.evberen.wallet.ui.activity.income.MonthBanlanceListActivity;
import com.evberen.wallet.ui.activity.income.TotalIncomeDetailsActivity;
import com.evberen.wallet.ui.activity.invite.RebateListActivity;
import com.evberen.wallet.ui.activity.mine.bill.BillListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bills, income details, this month's balance and the rebate lists, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {
    private static final String PHONE = "13800138009";
    private static final String MERCHANT = "13900000001";
    /**
     * Today's date with a fixed time. Records stamped with it count as today's, while the
     * 2020-01-02 records seeded below fall outside today, this month and the week, as the expected
     * rows show.
     */
    private final String today = LocalDate.now() + " 09:30:00";
    private StandInServer server;
    private AppDriver driver;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // Clears data so that each test starts with only what it seeds.
        server.reset();
        driver = new AppDriver();
    }

    @Test
    public void billListShowsEachRecordAsItsKindNewestFirst() {
        seedBills();
        openBills();
        // Each row is type, amount and phone column joined by spaces. A rebate's third column is a
        // masked text, while a payment's or a withdrawal's is its fee.
        rows("返佣 +1.00 个*******", "收款[微信支付] +100.00 手续费：-0.60", "提现[尾号5678] -50.00 手续费：-2.00");
        // the back arrow, not the 筛选 text beside it, takes a touch on it
        driver.pause(600).touch("left_iv");
        driver.current(MainActivity.class);
    }

    @Test
    public void billTypeFilterReloadsWithTheChosenTypes() {
        seedBills();
        openBills();
        rows("返佣 +1.00 个*******", "收款[微信支付] +100.00 手续费：-0.60", "提现[尾号5678] -50.00 手续费：-2.00");
        // All three types start ticked.
        View grid = filter();
        assertEquals("收款 提现 返佣 ", types(grid));
        // Position 1 is 提现; unticking it and confirming drops the withdrawal row.
        type(grid, 1);
        pick(grid, "tv_sure");
        rows("返佣 +1.00 个*******", "收款[微信支付] +100.00 手续费：-0.60");
        grid = filter();
        type(grid, 2);
        // After 返佣 is unticked, reset brings back the last applied choice ("收款 返佣 "), not all
        // three types.
        pick(grid, "tv_reset");
        assertEquals("收款 返佣 ", types(grid));
        type(grid, 0);
        pick(grid, "tv_sure");
        // Unticking 收款 from the restored choice leaves only the rebate.
        rows("返佣 +1.00 个*******");
    }

    @Test
    public void totalIncomeDetailsListsAllThenTheChosenTypesOfTheWeek() {
        // Commission types "1", "2" and "3" show as 支付返佣, 广告返佣 and 营销返佣. The 2020 row still
        // appears in the unfiltered list.
        server.recordCommission(PHONE, "1", "5.00", today);
        server.recordCommission(PHONE, "2", "2.00", LocalDate.now() + " 08:00:00");
        server.recordCommission(PHONE, "3", "3.00", "2020-01-02 10:00:00");
        openTotalDetails();
        rows("支付返佣 ¥5.00 ", "广告返佣 ¥2.00 ", "营销返佣 ¥3.00 ");
        View grid = filter();
        type(grid, 1);
        pick(grid, "tv_sure");
        rows("支付返佣 ¥5.00 ");
    }

    @Test
    public void totalIncomeFilterRefusesAStartAfterTheEnd() {
        openTotalDetails();
        View grid = filter();
        // Opens the end-time date picker; run(100) lets its dialog appear before it is read.
        grid.findViewById(R.id.tv_endTime).performClick();
        driver.run(100);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.cdp_year)).setValue(2016);
        picker.findViewById(R.id.cdp_confirm).performClick();
        pick(grid, "tv_sure");
        assertEquals("开始时间不能大于结束时间", driver.toast());
        // The popup stays open after the refusal, so the user can correct the dates.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void monthBalanceListsThisMonthsRows() {
        server.recordCommission(PHONE, "1", "5.00", today);
        server.recordCommission(PHONE, "3", "3.00", "2020-01-02 10:00:00");
        logIn("40");
        driver.tab(2);
        tap("ll_month");
        tap("btn_details");
        driver.current(MonthBanlanceListActivity.class);
        // Only today's row counts for this month; the 2020 marketing rebate is left out.
        rows("支付返佣 ¥5.00 ");
    }

    @Test
    public void inviteOpensTodaysAndAllRebates() {
        server.recordInvite(PHONE, MERCHANT, false);
        server.activateUser(MERCHANT);
        // The last argument, 1.50, is the rebate credited to the inviter, which becomes today's
        // 支付返佣 row.
        server.recordPayment(MERCHANT, "200.00", "支付宝", "1.20", "1.50");
        server.recordCommission(PHONE, "3", "2.00", "2020-01-02 10:00:00");
        logIn();
        driver.tab(1);
        ViewPager pager = driver.view("vp_top");
        // rebates(pager, ...) searches the pager's children by name, so both pages must be
        // attached first.
        driver.runUntil("the rebate pages", () -> pager.getChildCount() == 2, 10000);
        rebates(pager, "今日返佣总额", "今日返佣", "支付返佣 ¥1.50 个*******");
        // History adds the 2020 marketing rebate to today's row.
        rebates(pager, "历史返佣总额", "历史返佣", "支付返佣 ¥1.50 个*******", "营销返佣 ¥2.00 ");
    }

    @Test
    public void incomeOpensEachCategorysRebatesOfTheWeek() {
        server.recordCommission(PHONE, "1", "5.00", today);
        server.recordCommission(PHONE, "1", "9.00", "2020-01-02 10:00:00");
        server.recordCommission(PHONE, "2", "2.00", today);
        server.recordCommission(PHONE, "3", "3.00", today);
        logIn("40");
        driver.tab(2);
        // The 2020 pay rebate of 9.00 is outside the week and does not appear.
        rebates("tv_pay", "支付返佣明细", "支付返佣 ¥5.00 ");
        rebates("tv_ad", "广告返佣明细", "广告返佣 ¥2.00 ");
        rebates("tv_market", "营销返佣明细", "营销返佣 ¥3.00 ");
    }

    /** The user's bills: a withdrawal, a payment, and a rebate from an invited merchant's payment. */
    private void seedBills() {
        // The card number's last four digits and the charge surface in the row as "提现[尾号5678]
        // -50.00 手续费：-2.00".
        JSONObject data = new JSONObject();
        data.put("search", "2");
        data.put("status", "10");
        data.put("card_num", "6225880012345678");
        data.put("charge", "2.00");
        JSONObject withdrawal = new JSONObject();
        withdrawal.put("remark", "提现");
        withdrawal.put("amount", "50.00");
        withdrawal.put("add_time", "2024-01-02 10:00:00");
        withdrawal.put("data", data);
        server.recordFinance(PHONE, withdrawal);
        server.activateUser(PHONE);
        // The last argument is the inviter's rebate: null gives no rebate row, while the
        // merchant's 1.00 below gives "返佣 +1.00".
        server.recordPayment(PHONE, "100.00", "微信支付", "0.60", null);
        server.recordInvite(PHONE, MERCHANT, false);
        server.activateUser(MERCHANT);
        server.recordPayment(MERCHANT, "200.00", "支付宝", "1.20", "1.00");
    }

    private void logIn(String... types) {
        // With no types given, the phone is activated with no extra types.
        server.activateUser(PHONE, types);
        driver.logIn(server, PHONE);
    }

    private void openBills() {
        logIn();
        tap("tv_bill");
        driver.current(BillListActivity.class);
    }

    private void openTotalDetails() {
        logIn("40");
        driver.tab(2);
        tap("ll_total");
        tap("btn_details");
        driver.current(TotalIncomeDetailsActivity.class);
    }

    /** A tap after the click throttle's window. */
    private void tap(String idName) {
        driver.pause(600);
        driver.view(idName).performClick();
        // Lets the click's screen and requests start before the next step.
        driver.run(300);
    }

    /** Opens the list of the Income tab's category and checks its title and rows, then goes back. */
    private void rebates(String category, String title, String... rows) {
        tap(category);
        tap("tv_details");
        list(title, rows);
    }

    /** Opens the list of the Invite tab's page and checks its title and rows, then goes back. */
    private void rebates(ViewPager pager, String page, String title, String... rows) {
        // Taps btn_apply on the page whose tv_name matches. If no page matches, nothing is tapped
        // and list fails in current(RebateListActivity).
        for (int i = 0; i < pager.getChildCount(); i++) {
            View p = pager.getChildAt(i);
            if (page.equals(((TextView) p.findViewById(R.id.tv_name)).getText().toString())) {
                p.findViewById(R.id.btn_apply).performClick();
            }
        }
        driver.run(300);
        list(title, rows);
    }

    private void list(String title, String... rows) {
        RebateListActivity screen = driver.current(RebateListActivity.class);
        assertEquals(title, ((TextView) driver.view("midTitle")).getText().toString());
        rows(rows);
        // Closes the list and runs the looper so that the previous screen resumes for the next
        // call.
        screen.finish();
        driver.run(300);
    }

    /** Taps 筛选 and returns the filter popup's view. */
    private View filter() {
        // The tap is repeated on each poll until the gray overlay shows, so a tap that does not
        // open the popup is retried instead of failing.
        driver.runUntil("the filter", () -> {
            driver.view("tv_title_right").performClick();
            driver.run(100);
            return driver.view("gray_layout").getVisibility() == View.VISIBLE;
        }, 10000);
        // The latest popup's content view holds the type grid and the sure and reset buttons.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the type at the position in the popup's grid. */
    private void type(View grid, int position) {
        RecyclerView types = grid.findViewById(R.id.billType_rv);
        // Lets the grid lay out; findViewHolderForAdapterPosition returns null for a position that
        // is not laid out.
        driver.run(100);
        types.findViewHolderForAdapterPosition(position).itemView.performClick();
        driver.run(100);
    }

    private void pick(View grid, String idName) {
        // Resolves the id name at run time in the app's package.
        grid.findViewById(grid.getResources().getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName())).performClick();
        driver.run(100);
    }

    /** The names of the ticked types, each followed by a space. */
    private String types(View grid) {
        RecyclerView types = grid.findViewById(R.id.billType_rv);
        driver.run(100);
        StringBuilder ticked = new StringBuilder();
        for (int i = 0; i < types.getAdapter().getItemCount(); i++) {
            View item = types.findViewHolderForAdapterPosition(i).itemView;
            // A type counts as ticked while its iv_select mark is visible.
            if (item.findViewById(R.id.iv_select).getVisibility() == View.VISIBLE) {
                ticked.append(((TextView) item.findViewById(R.id.tv_billTypeName)).getText()).append(' ');
            }
        }
        return ticked.toString();
    }

    /** Waits until the screen's list shows these rows: type, amount and the phone column. */
    private void rows(String... expected) {
        final RecyclerView list = ((PullToRefreshRecyerView) driver.view("common_pullrefreshRv")).getRefreshableView();
        // The check holds only when the shown rows equal the expected ones in order. A null from
        // shown never equals, so polling goes on.
        driver.runUntil("rows " + Arrays.toString(expected), () -> Arrays.asList(expected).equals(shown(list)), 10000);
    }

    private static List<String> shown(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h == null) {
                // A row that is not laid out yet makes the whole read null, so a half-drawn list
                // is never compared.
                return null;
            }
            rows.add(text(h.itemView, R.id.tv_type) + " " + text(h.itemView, R.id.tv_amount) + " "
                    + text(h.itemView, R.id.tv_phone));
        }
        return rows;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
