package com.evberen.wallet;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evberen.wallet.dialog.ShowUpdateDialog;
import com.evberen.wallet.service.UpdateService;
import com.evberen.wallet.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The version check at the main screen's start, the update dialog and the APK download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static final String PHONE = "13800138000";
    private static final byte[] APK = "PK\u0003\u0004 wallet 2".getBytes(StandardCharsets.ISO_8859_1);
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private AppDriver driver;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        server.activateUser(PHONE, "10");
        driver = new AppDriver();
    }

    private boolean dialogShows() {
        for (Fragment f : driver.current(MainActivity.class).getSupportFragmentManager().getFragments()) {
            if (f instanceof ShowUpdateDialog && ((ShowUpdateDialog) f).getDialog() != null && ((ShowUpdateDialog) f).getDialog().isShowing()) {
                return true;
            }
        }
        return false;
    }

    private Intent updateService() {
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (UpdateService.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** Logs in, waits for the dialog and runs the UpdateService the main screen started. */
    private void startUpdate() {
        driver.logIn(server, PHONE).runUntil("the update dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogShows();
            }
        }, 10000);
        Intent intent = updateService();
        assertNotNull("UpdateService started", intent);
        assertEquals("https://files.example/apk/wallet-2.apk", intent.getStringExtra("url"));
        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void aNewerVersionIsDownloadedAndInstalled() throws Exception {
        server.setLatestVersion(2, APK);
        startUpdate();
        // the installer is the service's last step; the driver would drop its intent, so wait for it first
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull("installer started", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.evberen.wallet.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        driver.awaitToast("下载成功");
        driver.current(MainActivity.class);
        File apk = new File(app.getExternalFilesDir("download"), "wallet.apk");
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void theInstalledVersionOffersNothing() {
        server.setLatestVersion(1, APK);
        driver.logIn(server, PHONE);
        for (int i = 0; i < 30; i++) {
            driver.pause(50);
        }
        assertFalse(dialogShows());
        assertNull(updateService());
    }

    @Test
    public void aMissingFileFailsTheDownload() {
        server.setLatestVersion(2, null);
        startUpdate();
        driver.awaitToast("下载失败");
    }
}
