/*
 * Robolectric tests of withdrawals, bank cards and withdrawal history for PHONE, which setUp
 * activates on a freshly reset StandInServer. Most tests log in through AppDriver and reach
 * WithdrawMainActivity through openWithdraw, which waits until the screen shows the expected
 * balance. Cards and earlier withdrawals are seeded by calling the app's own NetRequest methods;
 * an Answer collects each reply and requires return_code "success". Waiting always goes through
 * driver.runUntil with a 10000 ms limit, wrapped by await for the current activity and by rows for
 * a list's item count.
 */
package com.evberen.wallet;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.pulltorefresh.PullToRefreshRecyerView;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.ui.MainActivity;
import com.evberen.wallet.ui.activity.mine.withdraw.AddCardActivity;
import com.evberen.wallet.ui.activity.mine.withdraw.ChoseCardActivity;
import com.evberen.wallet.ui.activity.mine.withdraw.WithdrawDetailsActivity;
import com.evberen.wallet.ui.activity.mine.withdraw.WithdrawHistoryActivity;
import com.evberen.wallet.ui.activity.mine.withdraw.WithdrawMainActivity;
import com.evberen.wallet.ui.activity.setting.MyCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static com.evberen.wallet.AppDriver.fields;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Withdrawals, bank cards and the withdrawal history of an activated user. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    private static final String PHONE = "13800138007";
    /**
     * Card ending 3445; the screens show it as "尾号（3445）".
     */
    private static final String ICBC = "6222020200112233445";
    /**
     * Card ending 4321.
     */
    private static final String CMB = "6214830012344321";
    private StandInServer server;
    private AppDriver driver;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        server.activateUser(PHONE);
        driver = new AppDriver();
    }

    @Test
    public void withdrawWithTheKeypadShowsTheDetailsAndLowersTheBalance() {
        server.credit(PHONE, "100.00");
        addCard(ICBC, "工商银行", false);
        openWithdraw("100.00");
        driver.waitText("tv_card", "工商银行尾号（3445）");
        // Traced: 5, 0, point and 9 give "50.9"; delect drops the 9, leaving "50."; then 5 gives
        // "50.5".
        keys("5", "0", "point", "9", "delect", "5");
        assertEquals("50.5", driver.text("et_amount"));
        driver.click("ll_agree").click("btn_withdraw");
        // 50.5 minus the 2.00 fee gives 48.50 arriving in the account.
        assertTrue(driver.text("tv_message").contains("实际到账48.50元"));
        driver.click("tv_sure");
        await("the details", WithdrawDetailsActivity.class);
        assertEquals("¥50.5 ¥2.00 ¥48.50 工商银行 尾号（3445）",
                driver.text("tv_wdAmount") + " " + driver.text("tv_charge") + " " + driver.text("tv_arrived_amount") + " " + driver.text("tv_account") + " " + driver.text("tv_num"));

        driver.click("btn_history");
        rows(await("the history", WithdrawHistoryActivity.class).<PullToRefreshRecyerView>findViewById(R.id.common_pullrefreshRv).getRefreshableView(), 1);
        driver.current().onBackPressed();
        driver.run(100).click("btn_complete");
        await("the Mine tab", MainActivity.class);
        // 100.00 − 50.5 = 49.50, so the full amount, fee included, comes off the balance.
        driver.waitText("tv_account_amount", "¥49.50");
    }

    @Test
    public void anAmountNotAboveTheFeeIsRefusedOnceTheAgreementIsTicked() {
        server.credit(PHONE, "100.00");
        addCard(ICBC, "工商银行", false);
        openWithdraw("100.00");
        driver.waitText("tv_card", "工商银行尾号（3445）");
        keys("2");
        // The agreement is not yet ticked, so its toast comes first; the fee check only runs once
        // the agreement is accepted.
        driver.click("btn_withdraw");
        assertEquals("请先阅读并同意服务协议", driver.toast());
        driver.click("ll_agree").pause(600).click("btn_withdraw");
        // 2 is not above the 2.00 fee, so the app refuses it and stays on WithdrawMainActivity.
        assertEquals("可提余额不足以支付手续费（2.00元），无法提现", driver.toast());
        driver.current(WithdrawMainActivity.class);
    }

    @Test
    public void theKeypadRefusesMoreThanTheBalanceAndAThirdDecimal() {
        server.credit(PHONE, "12.34");
        openWithdraw("12.34");
        keys("1", "2", "3");
        // The balance is 12.34: "12" is allowed, "123" would exceed it, so the 3 is dropped and
        // the error line shows.
        assertEquals("12", driver.text("et_amount"));
        assertEquals(View.VISIBLE, driver.view("tv_amount_error").getVisibility());
        keys("delect", "point", "3", "4", "5");
        // delect leaves "1", point gives "1.", 3 and 4 give "1.34", and a third decimal 5 is
        // refused; 1.34 fits the balance, so the error hides.
        assertEquals("1.34", driver.text("et_amount"));
        assertEquals(View.GONE, driver.view("tv_amount_error").getVisibility());
    }

    @Test
    public void aTappedCardBecomesTheDefaultOnTheServer() {
        addCard(ICBC, "工商银行", false);
        addCard(CMB, "招商银行", false);
        openWithdraw("0.00");
        // Neither card was added as default, so the screen opens on the first one added, ICBC.
        driver.waitText("tv_num", "尾号（3445）");
        driver.click("rl_card");
        RecyclerView list = await("the cards", ChoseCardActivity.class).<PullToRefreshRecyerView>findViewById(R.id.rv_card).getRefreshableView();
        rows(list, 2);
        // Row 1 is the CMB card; tapping it sets the server default and returns to the withdraw
        // screen.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        await("the withdraw screen", WithdrawMainActivity.class);
        driver.waitText("tv_num", "尾号（4321）");
        driver.waitText("tv_card", "招商银行");
    }

    @Test
    public void aCardIsAddedFromItsPhotoButNotACreditCard() throws Exception {
        server.registerBankCard("CARD-DEBIT", fields("bank_id", ICBC, "bank_name", "工商银行", "card_type", "DC"));
        server.registerBankCard("CARD-CREDIT", fields("bank_id", "6225880011223344", "bank_name", "招商银行", "card_type", "CC"));
        openWithdraw("0.00");
        driver.click("rl_card");
        await("the cards", ChoseCardActivity.class);
        driver.click("tv_add").current(AddCardActivity.class);
        driver.photograph("iv_card_bg", 1, "CARD-CREDIT", "不能绑定信用卡").pause(600);
        // The credit card (card_type "CC") is refused with its toast, and the number field stays
        // empty.
        assertEquals("", driver.text("et_card_no"));
        driver.photograph("iv_card_bg", 1, "CARD-DEBIT", "识别成功").pause(600);
        // The 19 digits are shown in groups of four.
        assertEquals("6222 0202 0011 2233 445", driver.text("et_card_no"));
        assertEquals("工商银行", driver.text("et_card_name"));
        driver.type("et_name", "张三").type("et_car_branch", "东城支行").click("ll_default").click("iv_agree").click("tv_sure");
        RecyclerView list = await("the cards", ChoseCardActivity.class).<PullToRefreshRecyerView>findViewById(R.id.rv_card).getRefreshableView();
        rows(list, 1);
        assertEquals("添加成功", driver.toast());
        // Lets the list lay out; findViewHolderForAdapterPosition gives null for a row that is not
        // yet bound.
        driver.run(100);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("工商银行 尾号3445", text(row, R.id.tv_name) + " " + text(row, R.id.tv_num));
        // ll_default was clicked while adding, so the new card carries the default mark.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_default).getVisibility());
    }

    @Test
    public void theHistoryShowsEachWithdrawalByItsStatus() {
        server.credit(PHONE, "100.00");
        addCard(ICBC, "工商银行", true);
        withdraw("10.00");
        withdraw("20.00");
        withdraw("30.00");
        // Which withdrawal each call marks and what the status codes mean are left to the server;
        // the expected rows below are the result.
        server.setWithdrawalStatus(PHONE, 2, "15");
        server.setWithdrawalStatus(PHONE, 1, "30");
        // 50.00 = 100.00 − 60.00 withdrawn + the 10.00 of the revoked withdrawal.
        openWithdraw("50.00");
        driver.click("tv_history");
        RecyclerView list = await("the history", WithdrawHistoryActivity.class).<PullToRefreshRecyerView>findViewById(R.id.common_pullrefreshRv).getRefreshableView();
        rows(list, 3);
        driver.run(100);
        // Rows run newest first: 30 − 2.00 fee = 28.00 and 20 − 2.00 = 18.00, while the revoked
        // row shows its full 10.00.
        String[] expected = {"处理中 ¥28.00", "已到账 ¥18.00", "已撤销 ¥10.00"};
        for (int i = 0; i < 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals("工商银行（尾号3445）" + expected[i],
                    text(row, R.id.tv_name) + text(row, R.id.tv_num) + text(row, R.id.tv_status) + " " + text(row, R.id.tv_amount));
        }
    }

    @Test
    public void myCardsMakesADefaultDeletesAfterConfirmingAndAdds() {
        addCard(ICBC, "工商银行", false);
        addCard(CMB, "招商银行", false);
        driver.logIn(server, PHONE);
        TabLayout tabs = driver.view("main_tabLayout");
        tabs.getTabAt(3).select();
        driver.run(200).click("rl_card");
        RecyclerView list = await("my cards", MyCardActivity.class).<PullToRefreshRecyerView>findViewById(R.id.rv_card).getRefreshableView();
        rows(list, 2);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_default).performClick();
        driver.awaitToast("设置成功");
        // The holder is re-checked each time, because it can be null while the list rebinds after
        // the change.
        driver.runUntil("the new default marked", () -> list.findViewHolderForAdapterPosition(1) != null
                && list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_default).isSelected(), 10000);
        assertTrue(!list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_default).isSelected());

        // Deleting row 0 (ICBC) first asks for confirmation; after tv_sure only CMB remains.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_delete).performClick();
        driver.run(100);
        assertEquals("您确定要删除此银行卡吗", driver.text("tv_message"));
        driver.click("tv_sure");
        rows(list, 1);
        driver.run(100);
        assertEquals(CMB, text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_num));
        driver.pause(1000).click("tv_add").current(AddCardActivity.class);
    }

    /** From the app's start: Mine → Withdraw, once the balance has arrived. */
    private void openWithdraw(String balance) {
        driver.logIn(server, PHONE).click("iv_withdraw");
        await("the withdraw screen", WithdrawMainActivity.class);
        // The text must match exactly, e.g. "可提现金额100.00元", so the balance format matters.
        driver.waitText("tv_canwd", "可提现金额" + balance + "元");
    }

    private void keys(String... keys) {
        for (String k : keys) {
            // Key names map to view ids, e.g. "point" → keyboard_point and "delect" →
            // keyboard_delect.
            driver.click("keyboard_" + k);
        }
    }

    /** Adds a card for PHONE through the app's own request, as AddCardActivity sends it. */
    private void addCard(String num, String bank, boolean useDefault) {
        final Answer answer = new Answer();
        // Arguments in order: default flag, phone, holder name, card number, branch, bank name,
        // callback.
        NetRequest.addCard(useDefault, PHONE, "张三", num, "总行营业部", bank, answer);
        answer.await("addcard");
    }

    /** Withdraws through the app's own request, as WithdrawMainActivity sends it. */
    private void withdraw(String amount) {
        Answer answer = new Answer();
        // The withdrawal takes the merNo_hc_personal value from the server user's platform_info.
        String merNo = server.user(PHONE).getJSONObject("platform_info").getString("merNo_hc_personal");
        NetRequest.doWithdraw(amount, merNo, ICBC, answer);
        answer.await("withdraw");
    }

    /** A request's reply, which must be a success. */
    private class Answer implements RequestCallBack {
        /**
         * Stays null until either callback runs; onFail stores a non-null text, so a failure also
         * ends the wait and then fails at the parse or the assert.
         */
        String reply;

        @Override
        public void onResponse(String data, String tag) {
            reply = data;
        }

        @Override
        public void onFail(String tag) {
            reply = "failed: " + tag;
        }

        void await(String what) {
            driver.runUntil(what, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return reply != null;
                }
            }, 10000);
            // The whole reply is the assertion message, so a failed request shows what came back.
            assertEquals(reply, "success", JSON.parseObject(reply).getJSONObject("response").getString("return_code"));
        }
    }

    private <T extends Activity> T await(String what, final Class<T> cls) {
        driver.runUntil(what, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cls.isInstance(driver.current());
            }
        }, 10000);
        // The cast cannot fail, since the wait only ends once cls.isInstance holds.
        return cls.cast(driver.current());
    }

    private void rows(final RecyclerView list, final int count) {
        driver.runUntil(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts adapter items, not bound rows, so callers still run the driver before
                // reading holders.
                return list.getAdapter().getItemCount() == count;
            }
        }, 10000);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
