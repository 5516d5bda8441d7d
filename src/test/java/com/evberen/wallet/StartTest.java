/*
 * Drives the app from launch under Robolectric through an AppDriver and checks where the splash
 * screen leads. On a first run it leads to the permission prompt and then the guide. With a stored
 * user it leads to login, or to the main screen for an activated user, whose user type picks the
 * main tabs. Stored state goes through the SPManage instance, so tests seed it with storeUser
 * before launching, and every start checked uses a freshly launched driver.
 */
package com.evberen.wallet;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.bean.UserInfo;
import com.evberen.wallet.ui.GuideActivity;
import com.evberen.wallet.ui.LoginActivity;
import com.evberen.wallet.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The app's start: splash routing, the first-run guide and the main tabs per user type. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The app's own SPManage for the test application, so what is written here is what the next
     * launch reads.
     */
    private SPManage prefs() {
        return SPManage.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Clearing the first-guide flag makes the splash skip the guide; the activated flag and user
     * type then decide the route.
     */
    private void storeUser(boolean activated, int userType) {
        prefs().setFirstGuide(false);
        UserInfo user = new UserInfo();
        user.setActived(activated);
        user.setUserType(userType);
        user.setPhone("13800138000");
        prefs().setUserInfo(user);
    }

    @Test
    public void firstStartAsksForPermissionsThenOpensTheGuide() {
        // Nothing is stored yet, so this is a first start, and 1600 ms runs the splash far enough
        // for the permission request to be answered.
        AppDriver driver = new AppDriver().launch().run(1600);
        // the guide opens whatever the answer
        driver.answerPermissions(false).run(200);
        driver.current(GuideActivity.class);
    }

    @Test
    public void guideSkipAndLastPageStartOpenLogin() {
        AppDriver driver = new AppDriver().launch().run(1600).answerPermissions(true);
        driver.current(GuideActivity.class);
        driver.click("skip");
        driver.current(LoginActivity.class);
        assertNotNull(driver.view("et_phone"));
        assertNotNull(driver.view("et_code"));
        // Leaving the guide clears the flag, so later launches go straight past it.
        assertEquals("the guide never returns", false, prefs().getFirstGuide());

        // Setting the flag again forces the guide back, to test its other exit, iv_start on the
        // last page.
        prefs().setFirstGuide(true);
        // granted above, so no prompt this time
        driver = new AppDriver().launch().run(1700);
        // The last index comes from the adapter's count, so the jump follows however many guide
        // pages there are.
        ViewPager pager = driver.view("viewPager");
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        driver.run(100).click("iv_start");
        driver.current(LoginActivity.class);
    }

    @Test
    public void splashRoutesAStoredUser() {
        // A stored but inactive user still lands on login; an activated user of type 1 reaches
        // MainActivity.
        storeUser(false, 0);
        new AppDriver().launch().run(1600).current(LoginActivity.class);

        storeUser(true, 1);
        new AppDriver().launch().run(1600).current(MainActivity.class);
    }

    @Test
    public void leavingTheSplashEarlyOpensNothing() {
        // Backing out at 500 ms, before the splash has routed, must cancel the pending route: 1600
        // ms later no activity is current.
        storeUser(true, 1);
        AppDriver driver = new AppDriver().launch().run(500);
        driver.current().onBackPressed();
        assertNull(driver.run(1600).current());
    }

    @Test
    public void mainTabsFollowTheUserType() {
        // Types 1 and 2 get 进阶 as the third tab, types 3 and 4 get 收益; the other three tabs match.
        assertEquals("我的 邀请 进阶 设置", tabsFor(1));
        assertEquals("我的 邀请 进阶 设置", tabsFor(2));
        assertEquals("我的 邀请 收益 设置", tabsFor(3));
        assertEquals("我的 邀请 收益 设置", tabsFor(4));
    }

    /**
     * Joins each tab's tv_menu text with single spaces, so four tabs give a string with three
     * spaces.
     */
    private String tabsFor(int userType) {
        storeUser(true, userType);
        AppDriver driver = new AppDriver().launch().run(1600);
        driver.current(MainActivity.class);
        TabLayout tabs = driver.view("main_tabLayout");
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView label = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_menu);
            labels.append(i == 0 ? "" : " ").append(label.getText());
        }
        return labels.toString();
    }
}
