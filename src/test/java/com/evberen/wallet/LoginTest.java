/*
 * Runs SMS-code login on LoginActivity against StandInServer. openLogin turns off the guide flag
 * so that the launch lands on login. The tests cover the phone check, code issue and resend
 * countdown, a wrong code, and where a new or an activated user lands. Two tests use driver.logIn
 * for the whole flow.
 */
package com.evberen.wallet;

import android.view.View;
import android.widget.TextView;

import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.bean.UserInfo;
import com.evberen.wallet.ui.LoginActivity;
import com.evberen.wallet.ui.MainActivity;
import com.evberen.wallet.ui.activity.active.ActiveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Login by SMS code against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13800138000";
    private StandInServer server;
    private AppDriver driver;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        driver = new AppDriver();
    }

    private void openLogin() {
        SPManage.getInstance(RuntimeEnvironment.getApplication()).setFirstGuide(false);
        // Gives the start screen time to move on to LoginActivity.
        driver.launch().run(1600).current(LoginActivity.class);
    }

    @Test
    public void codeRequestChecksThePhoneAndStartsTheCountdown() {
        openLogin();
        driver.type("et_phone", "12345678901").click("tv_getcode");
        assertEquals(View.VISIBLE, driver.view("tv_phone_error").getVisibility());
        // A 12 prefix fails the phone check, so no code is asked for.
        assertEquals(null, server.issuedCode("12345678901"));

        // The pause clears the click throttle before the second tap.
        driver.pause(600).type("et_phone", PHONE).click("tv_getcode");
        driver.runUntil("the code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.issuedCode(PHONE) != null && "发送成功".equals(driver.toast());
            }
        }, 10000);
        driver.run(2000);
        TextView getCode = driver.view("tv_getcode");
        assertTrue(getCode.getText().toString(), getCode.getText().toString().endsWith("秒后重发"));
        // After 62 s in all, the countdown has ended and the button offers a resend.
        driver.run(60000);
        assertEquals("重新发送", getCode.getText().toString());
    }

    @Test
    public void aNewUserLogsInToActivation() {
        driver.logIn(server, PHONE);
        // A user who is not activated lands on activation, with the token and login type passed in
        // the intent.
        ActiveActivity active = driver.current(ActiveActivity.class);
        assertEquals(server.user(PHONE).getString("token"), active.getIntent().getStringExtra("token"));
        assertEquals("phoneLogin", active.getIntent().getStringExtra("loginType"));
        assertEquals(false, SPManage.getInstance(RuntimeEnvironment.getApplication()).getUserInfo().isActived());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStays() {
        openLogin();
        driver.type("et_phone", PHONE).click("tv_getcode");
        driver.runUntil("the code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.issuedCode(PHONE) != null;
            }
        }, 10000);
        // Picks a code that surely differs from the issued one.
        String wrong = server.issuedCode(PHONE).equals("000000") ? "111111" : "000000";
        driver.type("et_code", wrong).click("btn_login");
        driver.runUntil("the error", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码错误".equals(driver.toast());
            }
        }, 10000);
        driver.current(LoginActivity.class);
    }

    @Test
    public void anActivatedUserLogsInToTheMainScreen() {
        // Types "10" and "20" give a stored userType of 2, as asserted below.
        server.activateUser(PHONE, "10", "20");
        driver.logIn(server, PHONE);
        driver.current(MainActivity.class);
        UserInfo user = SPManage.getInstance(RuntimeEnvironment.getApplication()).getUserInfo();
        assertTrue(user.isActived());
        assertEquals(2, user.getUserType());
        assertEquals(server.user(PHONE).getString("token"), user.getToken());
        assertNotNull(user.getMerchant_id_personal());
        assertEquals(server.user(PHONE).getJSONObject("platform_info").getString("merchant_id_industrial"),
                user.getMerchant_id_industrial());
    }
}
