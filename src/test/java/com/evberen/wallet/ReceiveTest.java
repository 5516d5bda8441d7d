/*
 * Tests the receive QR screen, code applications and delivery addresses against a StandInServer,
 * logging in a user with the given types through AppDriver. Conditions are built as Callables and
 * polled through waitFor for up to 10000 ms, while the app keeps running. Lists are read by
 * flattening each shown row's visible TextViews into one space-joined string, so assertions match
 * on substrings. Picker dialogs are operated by finding the NumberPicker and the "确定" button in
 * the latest dialog's view tree. saveAddress expects the address form to be open already and
 * returns after confirming the success dialog.
 */
package com.evberen.wallet;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.evberen.wallet.pulltorefresh.PullToRefreshRecyerView;
import com.evberen.wallet.ui.MainActivity;
import com.evberen.wallet.ui.activity.mine.receive.AddOrEditAddressActivity;
import com.evberen.wallet.ui.activity.mine.receive.AddressListActivity;
import com.evberen.wallet.ui.activity.mine.receive.AddressManageActivity;
import com.evberen.wallet.ui.activity.mine.receive.ApplyCodeActivity;
import com.evberen.wallet.ui.activity.mine.receive.ApplyHistoryActivity;
import com.evberen.wallet.ui.activity.mine.receive.ReceiveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Receive QR codes, code applications and delivery addresses against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveTest {
    private static final String PHONE = "13800138000";
    private StandInServer server;
    private AppDriver driver;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        // The driver starts logged out; each test logs in through loginAs with its own user types.
        driver = new AppDriver();
    }

    @Test
    public void receiveShowsTheQrCodesAndSavesOne() {
        // A user of type "20" first sees the merchant code.
        loginAs("20");
        driver.click("iv_receive").current(ReceiveActivity.class);
        assertEquals("商家收款码", driver.text("tv_name"));
        final ImageView qr = driver.view("iv_qrcode");
        // Passing null ends the wait once any Glide image is in the view.
        waitFor("the merchant QR image", loaded(qr, null));
        driver.click("ll_personal");
        assertEquals("个人收款码", driver.text("tv_name"));
        // Passing the merchant image makes the wait end only when a different image has replaced
        // it.
        waitFor("the personal QR image", loaded(qr, qr.getDrawable()));
        // Saving asks for a storage permission, which is granted here.
        driver.click("btn_save").answerPermissions(true);
        driver.awaitToast("保存成功");
        // The file is written under public Pictures, named after the code shown.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "个人收款码.png");
        assertTrue(saved.length() > 0);
        driver.click("btn_apply").current(ApplyHistoryActivity.class);
    }

    @Test
    public void aMerchantAppliesForMerchantCodes() {
        loginAs("20");
        openApplyCode();
        // A type "20" user opens the application form with type extra 2.
        assertEquals(2, driver.current().getIntent().getIntExtra("type", 0));
    }

    @Test
    public void applyingForCodesAddsTheOrderToTheHistory() {
        loginAs();
        openApplyCode();
        waitFor("the no-address row", hasText("tv_no_address", "暂无可选地址"));
        // Confirm stays disabled until an address exists.
        assertFalse(driver.view("tv_sure").isEnabled());
        driver.click("ll_no_address");
        saveAddress("张三", "13900139000", "中关村大街1号", 5);
        waitFor("the new address", hasText("tv_name", "张三"));
        driver.click("tv_sure");
        waitFor("the success dialog", shown("btn_know"));
        driver.click("btn_know").current(ApplyHistoryActivity.class);
        waitFor("the order", rowsAre("rv_history", "个人收款码"));
        String row = rows("rv_history").get(0);
        // Each part must appear in the row; the address reads as the picked region followed by the
        // typed detail.
        for (String part : new String[]{"个人收款码", "待处理", "张三", "13900139000", "北京市北京市海淀区中关村大街1号"}) {
            assertTrue(row, row.contains(part));
        }
    }

    @Test
    public void blankCodesWithAQuantityAreListedOnlyWhereNoQrCodeIsGiven() {
        loginAs();
        driver.tab(1).run(200);
        // tv_code2 on the invite screen leads to the application history as well.
        driver.click("iv_invite").click("btn_invite").click("tv_code2");
        driver.current(ApplyHistoryActivity.class);
        driver.click("tv_apply").current(ApplyCodeActivity.class);
        driver.click("ll_no_address");
        saveAddress("张三", "13900139000", "中关村大街1号", 5);
        waitFor("the new address", hasText("tv_name", "张三"));
        driver.click("rl_Num");
        pick(2);
        // Picking index 2 in the quantity column shows 30.
        assertEquals("30", driver.text("tv_num"));
        driver.click("tv_sure");
        waitFor("the success dialog", shown("btn_know"));
        driver.click("btn_know");
        waitFor("the order", rowsAre("rv_history", "商家收款码[30]"));

        // Finishes activities one at a time until the main screen is on top.
        while (!(driver.current() instanceof MainActivity)) {
            driver.current().finish();
            driver.run(100);
        }
        driver.tab(0).run(200);
        driver.click("iv_receive").click("btn_apply");
        driver.current(ApplyHistoryActivity.class);
        // Waits for the loading dialog to close before counting, so zero rows means nothing was
        // listed, not that loading was still going on.
        waitFor("the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertEquals(0, rows("rv_history").size());
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() {
        loginAs();
        driver.tab(3).run(200);
        driver.click("rl_address").current(AddOrEditAddressActivity.class);
        // The first address form defaults its switch on; the second one, at 452, defaults it off.
        assertTrue(((CompoundButton) driver.view("sw_default_address")).isChecked());
        saveAddress("张三", "13900139000", "中关村大街1号", 5);
        driver.current(MainActivity.class);
        waitFor("the address count", hasText("tv_addressnum", "1"));
        driver.pause(600).click("rl_address").current(AddressManageActivity.class);
        waitFor("the list", rowsAre("rv_address", "张三"));

        driver.click("tv_add");
        assertFalse(((CompoundButton) driver.view("sw_default_address")).isChecked());
        saveAddress("李四", "13700137000", "解放路2号", 1);
        // Each row reads name, phone, address, then "默认地址" for the default or "设为默认" for the
        // others.
        waitFor("two addresses", rowsAre("rv_address", "张三 13900139000 北京市北京市海淀区中关村大街1号 默认地址",
                "李四 13700137000 北京市北京市西城区解放路2号 设为默认"));

        // Making the second address default moves "默认地址" to it and "设为默认" to the first.
        row("rv_address", 1).findViewById(R.id.tv_addressmanage_default).performClick();
        driver.awaitToast("设置成功");
        waitFor("the new default", rowsAre("rv_address", "张三 13900139000 北京市北京市海淀区中关村大街1号 设为默认",
                "李四 13700137000 北京市北京市西城区解放路2号 默认地址"));

        row("rv_address", 0).findViewById(R.id.tv_addressmanage_edit).performClick();
        driver.run(100);
        assertEquals("张三", driver.text("et_name"));
        driver.type("et_name", "王五");
        // Saving an edit shows the same success text as creating.
        saveForm();
        driver.current(AddressManageActivity.class);
        // rowsAre matches by substring, so partial texts are enough.
        waitFor("the edited address", rowsAre("rv_address", "王五 13900139000", "李四"));

        row("rv_address", 1).findViewById(R.id.tv_addressmanage_delete).performClick();
        driver.run(100);
        // tv_cancel is only in the confirmation dialog, so its presence shows the delete prompt is
        // up before tv_sure is clicked.
        waitFor("the confirmation", shown("tv_cancel"));
        driver.click("tv_sure");
        driver.awaitToast("删除成功");
        waitFor("one address left", rowsAre("rv_address", "王五"));
    }

    @Test
    public void anotherAddressIsPickedForTheApplication() {
        loginAs();
        openApplyCode();
        driver.click("ll_no_address");
        saveAddress("张三", "13900139000", "中关村大街1号", 5);
        waitFor("the first address", hasText("tv_name", "张三"));
        driver.click("rl_address").current(AddressListActivity.class);
        waitFor("the list", rowsAre("rv_address", "张三"));
        driver.click("tv_add");
        saveAddress("李四", "13700137000", "解放路2号", 1);
        driver.current(AddressListActivity.class);
        waitFor("two addresses", rowsAre("rv_address", "张三", "李四"));
        // Clicking a list row returns to the application form with that address filled in.
        row("rv_address", 1).performClick();
        driver.run(100).current(ApplyCodeActivity.class);
        assertEquals("李四", driver.text("tv_name"));
        assertEquals("北京市北京市西城区解放路2号", driver.text("tv_address"));
    }

    @Test
    public void theAddressFormChecksThePhone() {
        loginAs();
        driver.tab(3).run(200);
        driver.click("rl_address").current(AddOrEditAddressActivity.class);
        // A single digit already shows the inline phone error.
        driver.type("et_phone", "2");
        assertEquals(View.VISIBLE, driver.view("tv_phone_error").getVisibility());
        driver.type("et_phone", "1381234567").type("et_name", "张三").type("et_address_details", "中关村大街1号");
        driver.click("rl_address");
        pick(5);
        // Ten digits hide the inline error, yet saving is still refused with a toast and the form
        // stays open.
        assertEquals(View.GONE, driver.view("tv_phone_error").getVisibility());
        driver.click("tv_save");
        assertEquals("请输入正确的手机号", driver.toast());
        driver.run(500).current(AddOrEditAddressActivity.class);
    }

    // ---- helpers

    private void loginAs(String... types) {
        // Types pass straight to activateUser; none gives the default user.
        server.activateUser(PHONE, types);
        driver.logIn(server, PHONE).current(MainActivity.class);
    }

    private void openApplyCode() {
        driver.click("iv_receive").click("btn_apply").current(ApplyHistoryActivity.class);
        driver.click("tv_apply").current(ApplyCodeActivity.class);
    }

    /** Fills the open address form (region 北京市北京市 and the area at that index) and saves it. */
    private void saveAddress(String name, String phone, String detail, int area) {
        driver.current(AddOrEditAddressActivity.class);
        driver.type("et_name", name).type("et_phone", phone).type("et_address_details", detail).click("rl_address");
        // The area is the index for the last picker column, after the region.
        pick(area);
        saveForm();
    }

    private void saveForm() {
        driver.click("tv_save");
        waitFor("the saved dialog", shown("tv_msg"));
        assertEquals("地址创建成功", driver.text("tv_msg"));
        driver.click("tv_sure");
    }

    /** Turns the last column of the open picker to the index and confirms. */
    private void pick(int index) {
        List<View> views = new ArrayList<>();
        // The whole decor view of the latest dialog is flattened so every column and button can be
        // searched.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        NumberPicker column = null;
        View confirm = null;
        for (View v : views) {
            if (v instanceof NumberPicker) {
                // Each NumberPicker found overwrites the previous one, so the last column in tree
                // order is used.
                column = (NumberPicker) v;
            } else if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                confirm = v;
            }
        }
        column.setValue(index);
        confirm.performClick();
        // The 100 ms run lets the dialog close and the form show the choice.
        driver.run(100);
    }

    /**
     * Collects the view and all its descendants depth-first, parents before children.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private View row(String listId, int position) {
        // getChildAt counts laid-out children, so the position must be a row currently shown.
        return ((PullToRefreshRecyerView) driver.view(listId)).getRefreshableView().getChildAt(position);
    }

    /** The texts of each shown row of the list, joined by spaces. */
    private List<String> rows(String listId) {
        RecyclerView list = ((PullToRefreshRecyerView) driver.view(listId)).getRefreshableView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<View> views = new ArrayList<>();
            collect(list.getChildAt(i), views);
            StringBuilder row = new StringBuilder();
            for (View v : views) {
                // Only visible TextViews count, so labels hidden in a row leave no text in its
                // string.
                if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
                    row.append(((TextView) v).getText()).append(' ');
                }
            }
            // Trimming removes the trailing space, as in "张三 13900139000 北京市北京市海淀区中关村大街1号 默认地址".
            rows.add(row.toString().trim());
        }
        return rows;
    }

    /** Whether the list shows exactly these rows, each holding its text. */
    private Callable<Boolean> rowsAre(final String listId, final String... starts) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> rows = rows(listId);
                // Both the row count and the order must match, and each row only needs to contain
                // its text.
                boolean same = rows.size() == starts.length;
                for (int i = 0; same && i < starts.length; i++) {
                    same = rows.get(i).contains(starts[i]);
                }
                return same;
            }
        };
    }

    private Callable<Boolean> hasText(final String id, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(driver.text(id));
            }
        };
    }

    /** Whether the latest dialog is showing and holds the view. */
    private Callable<Boolean> shown(final String id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The id name is resolved in the current activity's package and looked up inside
                // the dialog, so it is true only once a showing dialog holds that view.
                return dialog != null && dialog.isShowing()
                        && dialog.findViewById(driver.current().getResources().getIdentifier(id, "id", driver.current().getPackageName())) != null;
            }
        };
    }

    /** Whether Glide has put an image other than the given one into the view. */
    private Callable<Boolean> loaded(final ImageView view, final Drawable before) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compared by identity, so reloading the same drawable object does not count as a
                // new image.
                return view.getDrawable() instanceof GlideDrawable && view.getDrawable() != before;
            }
        };
    }

    private void waitFor(String what, Callable<Boolean> condition) {
        driver.runUntil(what, condition, 10000);
    }
}
