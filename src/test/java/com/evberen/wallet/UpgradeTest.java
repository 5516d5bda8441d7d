package com.evberen.wallet;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.alibaba.fastjson.JSONObject;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.bean.UserInfo;
import com.evberen.wallet.dialog.AvtiveFailedDialog;
import com.evberen.wallet.ui.LoginActivity;
import com.evberen.wallet.ui.MainActivity;
import com.evberen.wallet.ui.activity.mine.receive.ApplyCodeActivity;
import com.evberen.wallet.ui.activity.setting.AIBoxActivity;
import com.evberen.wallet.ui.activity.update.ActiveAiBoxActivity;
import com.evberen.wallet.ui.activity.update.UPdateWaitActivity;
import com.evberen.wallet.ui.activity.update.UpdateToGetiActivity;
import com.evberen.wallet.ui.activity.update.UpdateToKuangzhuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Upgrade tab: to individual business, to box owner (AI box activation), and the AI box in Settings. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    private static final String PHONE = "13800138011";
    private StandInServer server;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // The server lives across tests, so reset clears what an earlier test left before this
        // test's data is seeded.
        server = StandInServer.start();
        server.reset();
        server.activateUser(PHONE);
        // The contract number, region and serial seeded here are the values the scans use and the
        // screens are checked against.
        server.addContract("HT-2024-001", "广东省", "深圳市", "南山区");
        server.addDevice("SN-0001");
    }

    @Test
    public void anIndividualBusinessUpgradeIsReviewedAndPassed() throws Exception {
        // The record stored before the upgrade has the owner's identity and bank fields filled and
        // audit status 已通过; submitting must turn it to 待审核.
        JSONObject own = new JSONObject();
        for (String[] kv : new String[][]{{"_id", PHONE}, {"legalMobile", PHONE}, {"inviter", PHONE},
                {"inviter_phone", PHONE}, {"auditType", "已通过"}, {"legalName", "王五"}, {"legalIdNo", "110105199001010011"},
                {"legalIdCard_z", "https://oss.wallet.example/wallet/z.jpg"}, {"legalIdCard_f", "https://oss.wallet.example/wallet/f.jpg"},
                {"idAddress", "北京市朝阳区1号"}, {"legalIdStartTime", "2015.01.01"}, {"legalIdEndTime", "2035.01.01"},
                {"legalBankCardurl", "https://oss.wallet.example/wallet/c.jpg"}, {"legalBankCard", "6222020200112233445"},
                {"legalBankName", "工商银行"}, {"legalBankBranch", "朝阳支行"}}) {
            own.put(kv[0], kv[1]);
        }
        server.saveRecord(own);
        upgradeTab().click("btn_update1").current(UpdateToGetiActivity.class);
        // Each pair is a photo row to open and the label that must read 已上传 once that row's photo
        // is submitted.
        String[][] rows = {{"rl_bussiness", "tv_business"}, {"rl_weisheng", "tv_ws"}, {"rl_mentou", "tv_mt"},
                {"rl_shouyitai", "tv_syt"}, {"rl_huanjing", "tv_hj"}, {"rl_ruzhu", "tv_ruzhu"}};
        for (String[] row : rows) {
            driver.pause(600).click(row[0]);
            // Only rl_mentou has the extra step of tapping tv_example and then iv_delete before
            // the photo is taken.
            if ("rl_mentou".equals(row[0])) {
                driver.click("tv_example").click("iv_delete");
            }
            // rl_shouyitai uses the photo target iv_photo_bg1, the others iv_photo_bg; each photo
            // gets a distinct tag built from its row id.
            driver.photographFromSheet("rl_shouyitai".equals(row[0]) ? "iv_photo_bg1" : "iv_photo_bg", "PHOTO-" + row[0]);
            driver.click("tv_submit");
            driver.waitText(row[1], "已上传");
        }
        // With all six rows uploaded, this submit sends the whole application.
        driver.pause(600).click("tv_submit");
        driver.runUntil("the waiting screen", () -> driver.current() instanceof UPdateWaitActivity, 10000);
        assertEquals("申请已提交，请耐心等候，期待您的加入", driver.text("tv_msg"));
        JSONObject record = server.record(PHONE);
        assertEquals("待审核", record.getString("auditType"));
        for (String photo : new String[]{"business", "hygienic", "mentou", "alpayUrl", "envUrl", "showUrl"}) {
            assertTrue(photo, record.getString(photo).startsWith("https://oss.wallet.example/"));
        }

        // The review is passed only on the server; logging out and back in makes the app store the
        // user again, now type 2 with the industrial merchant id the server assigned.
        server.review(PHONE, null);
        driver.current().onBackPressed();
        driver.run(100);
        driver.tab(3);
        driver.click("btn_logout").current(LoginActivity.class);
        // The previous code is kept so the wait ends only on a newly issued code, not on a stale
        // one.
        String before = server.issuedCode(PHONE);
        driver.type("et_phone", PHONE).click("tv_getcode");
        driver.runUntil("a new SMS code", () -> !before.equals(server.issuedCode(PHONE)), 10000);
        driver.type("et_code", server.issuedCode(PHONE)).click("btn_login");
        driver.runUntil("the main screen", () -> driver.current() instanceof MainActivity, 10000);
        UserInfo user = SPManage.getInstance(driver.current()).getUserInfo();
        assertEquals(2, user.getUserType());
        assertEquals(server.user(PHONE).getJSONObject("platform_info").getString("merchant_id_industrial"),
                user.getMerchant_id_industrial());
    }

    @Test
    public void aBoxActivationMakesTheUserABoxOwner() {
        activate();
        // The result screen shows the scanned serial and the contract's district.
        assertEquals("SN-0001 南山区", driver.text("tv_deviceid") + " " + driver.text("tv_area"));
        UserInfo user = SPManage.getInstance(driver.current()).getUserInfo();
        assertEquals(3, user.getUserType());
        assertTrue(user.isBoxActived());
        JSONObject stored = server.user(PHONE);
        // On the server the user's types gain the code 40, and the box status value must be
        // anything but 3.
        assertTrue(stored.getJSONArray("user_type").toJSONString().contains("\"40\""));
        assertFalse("3".equals(stored.getJSONObject("box_active_status").getString("value")));
        // Back on the main screen, the third tab reads 收益, as it does for type 3 users.
        driver.pause(600).click("btn_back");
        MainActivity main = driver.current(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.main_tabLayout);
        assertEquals("收益", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_menu)).getText().toString());
    }

    @Test
    public void settingsOpenTheActivatedBox() {
        activate();
        driver.pause(600).click("btn_back");
        // Tab 3 is Settings; its box row must read 已激活 before it is opened.
        driver.tab(3);
        driver.waitText("tv_box_status", "AI盒子已激活");
        driver.pause(600).click("rl_box").current(AIBoxActivity.class);
        // AIBoxActivity must show the contract and device seeded in setUp.
        assertEquals("HT-2024-001 广东省 深圳市 南山区 SN-0001", driver.text("tv_ht_num") + " " + driver.text("tv_province") + " "
                + driver.text("tv_city") + " " + driver.text("tv_area") + " " + driver.text("tv_sn"));
        assertEquals(View.VISIBLE, driver.view("tv_status_yes").getVisibility());
    }

    @Test
    public void anActivatedBoxCannotBeSubmittedAgain() {
        activate();
        // Back from the result screen is UpdateToKuangzhuActivity, where rescanning the same
        // serial reports it active and keeps submit disabled.
        driver.current().onBackPressed();
        driver.run(100).current(UpdateToKuangzhuActivity.class);
        scan("iv_scan2", "SN-0001");
        driver.waitText("tv_status", "AI盒子已激活");
        assertFalse(driver.view("tv_submit").isEnabled());
    }

    @Test
    public void aSecondActivationFailsAndKeepsTheScannedData() {
        activate();
        driver.current().onBackPressed();
        driver.run(100).current(UpdateToKuangzhuActivity.class);
        // Toasts from earlier steps are cleared, so the wait below matches only a toast raised by
        // this submit.
        ShadowToast.reset();
        driver.pause(600).click("tv_submit");
        driver.runUntil("the failure toast", () -> ShadowToast.showedToast("该AI盒子已激活，不能重复激活"), 10000);
        UpdateToKuangzhuActivity screen = driver.current(UpdateToKuangzhuActivity.class);
        // The failure appears as an AvtiveFailedDialog fragment; tv_sure removes it, and the form
        // still holds the scanned serial.
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof AvtiveFailedDialog);
        driver.click("tv_sure");
        assertTrue(screen.getSupportFragmentManager().getFragments().isEmpty());
        driver.current(UpdateToKuangzhuActivity.class);
        assertEquals("SN-0001", driver.text("tv_deviceid"));
    }

    @Test
    public void aContractIsAppliedForOnce() {
        // A default address for the applicant, which the form loads before enabling tv_sure.
        JSONObject address = new JSONObject();
        for (String[] kv : new String[][]{{"num", "A1"}, {"name", "张三"}, {"phone", "13900000009"}, {"province", "广东省"},
                {"city", "深圳市"}, {"area", "南山区"}, {"locationDetail", "科技园1号"}, {"isDefault", "1"}}) {
            address.put(kv[0], kv[1]);
        }
        server.addAddress(PHONE, address);
        upgradeTab().click("btn_update2").current(UpdateToKuangzhuActivity.class);
        driver.pause(600).click("tv_apply");
        driver.runUntil("the application form", () -> driver.current() instanceof ApplyCodeActivity, 10000);
        // ApplyCodeActivity is opened from this screen with the extra type set to 3.
        assertEquals(3, driver.current().getIntent().getIntExtra("type", 0));
        driver.runUntil("the address", () -> driver.view("tv_sure").isEnabled(), 10000);
        driver.pause(600).click("tv_sure");
        contractWait();
        driver.current().onBackPressed();
        driver.run(100).current(UpdateToKuangzhuActivity.class);
        // The second tap on tv_apply must also end on the waiting screen with the same message,
        // without the test filling the form again.
        driver.pause(600).click("tv_apply");
        contractWait();
    }

    private void contractWait() {
        driver.runUntil("the contract waiting screen", () -> driver.current() instanceof UPdateWaitActivity, 10000);
        assertEquals("申请已提交，审核通过后会第一时间联系您，欢迎您的加入", driver.text("tv_msg"));
    }

    /** Logs in, opens the Upgrade tab and lets it load the record's status. */
    private AppDriver upgradeTab() {
        // Each call replaces the driver field with a new logged-in driver, so helpers and tests
        // use the same one afterwards.
        driver = new AppDriver().logIn(server, PHONE);
        driver.tab(2);
        return driver.pause(1000);
    }

    /** Upgrade → box owner: scans the contract and the box, submits; the activation result shows. */
    private void activate() {
        // Waiting on tv_province makes sure the contract lookup finished before the box is
        // scanned; the box must read 未激活 before submit.
        upgradeTab().click("btn_update2").current(UpdateToKuangzhuActivity.class);
        scan("iv_scan1", "HT-2024-001");
        driver.waitText("tv_province", "广东省");
        scan("iv_scan2", "SN-0001");
        driver.waitText("tv_status", "AI盒子未激活");
        driver.pause(600).click("tv_submit");
        driver.runUntil("the activated box", () -> driver.current() instanceof ActiveAiBoxActivity, 10000);
    }

    /** Taps the scan button; the scanner hands over the text. */
    private void scan(String button, String code) {
        driver.pause(600).click(button);
        // zbarview is the scanner the button opened; onDecodedText stands for a read, and run(100)
        // lets the screen handle the result.
        driver.<QRCodeView>view("zbarview").onDecodedText(code);
        driver.run(100);
    }
}
