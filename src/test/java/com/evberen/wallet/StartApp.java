package com.evberen.wallet;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher activity, as a launcher would, lets it run and shows the screen:
 * `mvn -q test -Dtest=StartApp [-Dstart.millis=5000] [-Dstart.screen=target/screen.png]`.
 * The stand-in server (stubs/server) runs in-process for it. Permissions are granted as a user who
 * allows them. Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        AppDriver driver = new AppDriver().launch();
        driver.run(Long.getLong("start.millis", 5000L));
        System.out.println(driver.describe());
        String screen = System.getProperty("start.screen", "target/screen.png");
        driver.screenshot(screen);
        System.out.println("screen saved to " + screen);
    }
}
