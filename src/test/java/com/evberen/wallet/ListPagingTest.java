/*
 * Pages the Income tab's monthly balance list against StandInServer: pulling up adds the next
 * page, and pulling down reloads page one. The second test stops the server after login so that
 * every request fails. It then checks on five list screens that a pull-down's progress indicator
 * still disappears. swipe builds the touch sequence that both tests use to pull.
 */
package com.evberen.wallet;

import android.app.Activity;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evberen.wallet.pulltorefresh.PullToRefreshRecyerView;
import com.evberen.wallet.ui.activity.income.MonthBanlanceListActivity;
import com.evberen.wallet.ui.activity.invite.MyApplyActivity;
import com.evberen.wallet.ui.activity.invite.RebateListActivity;
import com.evberen.wallet.ui.activity.mine.receive.ApplyHistoryActivity;
import com.evberen.wallet.ui.activity.mine.withdraw.ChoseCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/** BaseTbRvActivity and BaseRvAdapter paging, on this month's balance list of the Income tab. */
@RunWith(RobolectricTestRunner.class)
public class ListPagingTest {
    private static final String PHONE = "13900139000";

    @Test
    public void pullUpAppendsTheNextPageAndPullDownReloadsPageOne() {
        final StandInServer server = StandInServer.start();
        server.reset();
        server.activateUser(PHONE, "40");
        // Twelve commissions named 返佣1 to 返佣12; the first page holds 10, newest first.
        for (int i = 1; i <= 12; i++) {
            server.addCommission(PHONE, "返佣" + i, i + ".00", "商户" + i);
        }
        final AppDriver driver = new AppDriver().logIn(server, PHONE);
        TabLayout tabs = driver.view("main_tabLayout");
        tabs.getTabAt(2).select();
        driver.run(200).click("btn_details");
        driver.current(MonthBanlanceListActivity.class);
        PullToRefreshRecyerView pull = driver.view("common_pullrefreshRv");
        final RecyclerView list = pull.getRefreshableView();
        rows(driver, list, 10);
        assertEquals("返佣12", firstRow(driver, list));

        // Scrolls to the last loaded row so that the upward drag asks for more.
        list.scrollToPosition(9);
        driver.run(100);
        swipe(pull, -400);
        // 10 + the remaining 2 = 12 rows.
        rows(driver, list, 12);

        server.addCommission(PHONE, "返佣13", "13.00", "商户13");
        list.scrollToPosition(0);
        driver.run(100);
        swipe(pull, 400);
        rows(driver, list, 10);
        // Page one is reloaded on its own: the appended rows are dropped, and the new 返佣13 is on
        // top.
        assertEquals("返佣13", firstRow(driver, list));
    }

    @Test
    public void aFailedPullDownEndsOnEachList() {
        StandInServer server = StandInServer.start();
        server.reset();
        server.activateUser(PHONE, "20", "40");
        AppDriver driver = new AppDriver().logIn(server, PHONE);
        TabLayout tabs = driver.view("main_tabLayout");
        // Stopped after login and after reading the tabs, so only the list requests fail. The
        // finally block starts it again for later tests.
        StandInServer.stop();
        try {
            tabs.getTabAt(2).select();
            driver.run(200).click("btn_details");
            refreshEnds(driver, MonthBanlanceListActivity.class, "common_pullrefreshRv");
            driver.pause(600).click("tv_details");
            refreshEnds(driver, RebateListActivity.class, "common_pullrefreshRv");
            tabs.getTabAt(1).select();
            driver.pause(600).click("iv_myapply");
            refreshEnds(driver, MyApplyActivity.class, "rv_apply");
            tabs.getTabAt(0).select();
            driver.pause(600).click("iv_withdraw").pause(600).click("rl_card");
            refreshEnds(driver, ChoseCardActivity.class, "rv_card");
            // refreshEnds has already left the card chooser; this press leaves the withdraw
            // screen, so iv_receive is reachable on the main screen.
            driver.current().onBackPressed();
            driver.pause(600).click("iv_receive").pause(600).click("btn_apply");
            refreshEnds(driver, ApplyHistoryActivity.class, "rv_history");
        } finally {
            StandInServer.start();
        }
    }

    /** On the list screen of the class: a pull-down whose request fails ends its indicator; then back. */
    private static void refreshEnds(AppDriver driver, Class<? extends Activity> screen, String list) {
        driver.run(300).current(screen);
        final PullToRefreshRecyerView pull = driver.view(list);
        swipe(pull, 400);
        // The indicator is the first child of the pull view's first child.
        final View progress = ((ViewGroup) pull.getChildAt(0)).getChildAt(0);
        // It must show as soon as the drag is released, and then go once the failed request ends.
        assertEquals(View.VISIBLE, progress.getVisibility());
        driver.runUntil("the refresh to end", () -> progress.getVisibility() == View.GONE, 10000);
        driver.current().onBackPressed();
        driver.run(100);
    }

    private static void rows(AppDriver driver, final RecyclerView list, final int count) {
        driver.runUntil(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        }, 10000);
    }

    private static String firstRow(AppDriver driver, RecyclerView list) {
        driver.run(100);
        TextView type = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_type);
        return type.getText().toString();
    }

    /** A finger drag of dy pixels over the view, then release. */
    private static void swipe(View view, float dy) {
        // The drag starts at the view's center. Ten moves at 10 ms steps each add dy/10, and the
        // release comes at 120 ms. With dy = 400 the moves reach 40, 80 … 400 px; a positive dy
        // pulls down and a negative one pulls up.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
