/*
 * Robolectric tests of the app's WeChat login, with the test itself answering as WeChat. setUp
 * starts and resets a StandInServer, makes an AppDriver and installs a package named
 * com.tencent.mm that carries the signature string read from the SDK. tapWeChatLogin opens
 * LoginActivity, taps the WeChat button and returns the Intent the app started toward that
 * package. answer turns that request into a SendAuth.Resp and sends it back through the SDK's
 * MMessageActV2 channel. One test follows a new user from an accepted code through activation to
 * MainActivity; the other checks that a cancelled answer leaves the user on the login screen.
 */
package com.evberen.wallet;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;

import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.ui.LoginActivity;
import com.evberen.wallet.ui.MainActivity;
import com.evberen.wallet.ui.activity.active.ActiveActivity;
import com.evberen.wallet.ui.activity.active.BindCardActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static com.evberen.wallet.AppDriver.fields;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** WeChat login against the stand-in server; the host plays the WeChat app. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    /**
     * Used in three places: as the installed package's name, as the target the app's request must
     * name, and as the package the answering context reports.
     */
    private static final String WECHAT = "com.tencent.mm";
    private static final String PHONE = "13800138013";
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.reset();
        driver = new AppDriver();
        // WeChat is installed, signed as the SDK checks
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        // The field is read with get(null), so it is static; getDeclaredField plus setAccessible
        // lets the test read it even though it is not public.
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WECHAT;
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        // Registers the package with Robolectric's package manager, so the app finds WeChat
        // installed before any test taps the WeChat button.
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    @Test
    public void aNewWeChatUserReachesActivationAndActivatesWithPhoneAndCode() throws Exception {
        // The ID card and bank card are keyed "ID-LI" and "CARD-LI"; driver.photograph later names
        // these keys, and the server recognizes the photos as these fields.
        server.registerIdCard("ID-LI", fields("name", "李四", "ID", "11010519491231002X", "start_time", "2015.01.01",
                "end_time", "长期", "addiss", "北京市东城区东长安街1号"));
        server.registerBankCard("CARD-LI", fields("bank_id", "6222020200112233445", "bank_name", "工商银行", "card_type", "DC"));
        Intent request = tapWeChatLogin();
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));
        // The server maps the code "CODE-13" to an openid, which the test reads back at 78 to
        // check what the app passed on.
        answer(request, BaseResp.ErrCode.ERR_OK, "CODE-13");
        // runUntil polls the condition for at most 10000 ms of driven time.
        driver.runUntil("the activation screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return driver.current() instanceof ActiveActivity;
            }
        }, 10000);
        String openid = server.wechatOpenid("CODE-13");
        Intent extras = driver.current().getIntent();
        assertEquals("vxLogin", extras.getStringExtra("loginType"));
        assertEquals(openid, extras.getStringExtra("openid"));
        // The activation screen must carry the same openid and the token the server holds for that
        // WeChat user.
        assertEquals(server.wechatUser(openid).getString("token"), extras.getStringExtra("token"));
        assertEquals(View.VISIBLE, driver.view("ll_phone").getVisibility());

        driver.type("et_phone", PHONE).click("tv_getcode");
        driver.awaitToast("发送成功");
        // The code typed here is the one the server issued to PHONE after tv_getcode, so the SMS
        // step is checked end to end.
        driver.type("et_code", server.issuedCode(PHONE));
        driver.photograph("iv_front", 1, "ID-LI", "上传成功");
        driver.photograph("iv_back", 2, "ID-BACK", "识别成功");
        driver.click("tv_next").current(BindCardActivity.class);
        driver.photograph("iv_card_bg", 1, "CARD-LI", "识别成功");
        driver.type("et_car_branch", "东城支行").click("tv_agree");
        final File pdf = new File(app.getCacheDir(), "widthdraw.pdf");
        driver.runUntil("the agreement PDF", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The PDF counts as complete only once it ends with "%%EOF\n". ISO-8859-1 maps
                // each byte to one char, so binary content can be compared as text.
                return pdf.exists() && new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).endsWith("%%EOF\n");
            }
        }, 10000);
        driver.click("iv_delete").click("ll_agree").click("tv_submit");
        driver.awaitToast("激活成功");
        driver.current(MainActivity.class);
        // Activation must bind PHONE to the WeChat user, set the server user's status value to "1"
        // and store the phone in the app's local user info.
        assertEquals(PHONE, server.wechatUser(openid).getString("phone"));
        assertEquals("1", server.user(PHONE).getJSONObject("user_status").getString("value"));
        assertEquals(PHONE, SPManage.getInstance(app).getUserInfo().getPhone());
    }

    @Test
    public void aCancelledWeChatLoginLeavesTheLoginScreen() {
        // A cancel carries no code, so null is passed for it.
        answer(tapWeChatLogin(), BaseResp.ErrCode.ERR_USER_CANCEL, null);
        driver.run(1000).current(LoginActivity.class);
        assertEquals("取消登录", driver.toast());
        // Exactly one toast means the cancel showed nothing besides "取消登录".
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** Opens the login screen and taps the WeChat button; returns the request the app sent to WeChat. */
    private Intent tapWeChatLogin() {
        // With the first-guide flag cleared, the test expects launch to land on LoginActivity
        // after 1600 ms of driven time.
        SPManage.getInstance(app).setFirstGuide(false);
        driver.launch().run(1600).current(LoginActivity.class);
        driver.view("iv_vxLogin").performClick();
        // peekNextStartedActivity reads the Intent without removing it from Robolectric's queue of
        // started activities.
        Intent request = shadowOf(app).peekNextStartedActivity();
        assertEquals(WECHAT, request.getComponent().getPackageName());
        return request;
    }

    /** WeChat answers the auth request through its SDK's channel to the app's wxapi.WXEntryActivity. */
    private void answer(Intent request, int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // The response echoes the state the request carried, as WeChat's own reply would.
        resp.state = request.getStringExtra("_wxapi_sendauth_req_state");
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The reply goes to the package named in the request's "_mmessage_appPackage" extra, so it
        // reaches whichever app sent the request.
        args.targetPkgName = request.getStringExtra("_mmessage_appPackage");
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // The wrapper reports WECHAT as its package name; the bare application context would give
        // the app's own package as the sender.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return WECHAT;
            }
        }, args);
    }
}
