package com.evberen.wallet;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evberen.wallet.camera.CameraActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the launcher and the activity manager in Robolectric: starts the app from its MAIN/LAUNCHER
 * activity, lets the main looper and clock run, brings up every activity the app starts (with its
 * result handed back to the caller), and shows what the screen holds.
 */
public class AppDriver {

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Entry caller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Entry caller, Intent intent, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    public AppDriver() {
        // FileProvider keeps its roots in a static cache, and each test has other temporary folders
        try {
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher activity named by the manifest. */
    public AppDriver launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        main.setClassName(app, found.get(0).activityInfo.name);
        start(main, null, -1);
        return this;
    }

    /** Starts an activity as the app would, on top of the current one. */
    public AppDriver start(Intent intent, Entry caller, int requestCode) {
        Entry top = topEntry();
        if (top != null && !top.controller.get().isFinishing()) {
            top.controller.pause();
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        Entry entry = new Entry(controller, caller, intent, requestCode);
        stack.add(entry);
        controller.setup();
        if (top != null && !top.controller.get().isFinishing()) {
            top.controller.stop();
        }
        return this;
    }

    /** Lets the app run for the given time of its clock, following the activities it starts and ends. */
    public AppDriver run(long millis) {
        long step = 50;
        for (long done = 0; done < millis; done += step) {
            shadowOf(Looper.getMainLooper()).idleFor(step, TimeUnit.MILLISECONDS);
            settle();
        }
        settle();
        return this;
    }

    /**
     * Runs until the condition holds, advancing the clock a little and giving background threads
     * (network replies) real time to answer. Fails after timeoutMillis of real time.
     */
    public AppDriver runUntil(String what, Callable<Boolean> condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what + "\n" + describe());
                }
                Thread.sleep(20);
                run(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /** Brings up started activities, hands results back and removes finished ones. */
    private void settle() {
        boolean changed = true;
        while (changed) {
            changed = false;
            // every start is logged twice: as a plain intent and with its request code (-1 for none)
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                ShadowActivity.IntentForResult forResult = shadowOf(app).peekNextStartedActivityForResult();
                int requestCode = -1;
                if (forResult != null && forResult.intent.filterEquals(next)) {
                    requestCode = forResult.requestCode;
                    shadowOf(app).getNextStartedActivityForResult();
                }
                if (next.getComponent() != null && isOwnActivity(next)) {
                    start(next, topEntry(), requestCode);
                }
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry entry = stack.get(i);
                Activity activity = entry.controller.get();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    if (!activity.isDestroyed()) {
                        answerRequests();
                        entry.controller.pause().stop().destroy();
                    }
                    if (entry.caller != null && entry.requestCode >= 0 && stack.contains(entry.caller)) {
                        shadowOf(entry.caller.controller.get()).receiveResult(entry.intent,
                                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    }
                    Entry top = topEntry();
                    if (wasTop && top != null && !top.controller.get().isFinishing()) {
                        top.controller.restart().resume();
                    }
                    changed = true;
                    break;
                }
            }
        }
    }

    /**
     * Lets the requests in flight answer (up to 5 s of real time) and delivers their replies, as a
     * closing screen on a phone still gets the replies that arrive before it is destroyed.
     */
    public void answerRequests() {
        okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 5000;
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean isOwnActivity(Intent intent) {
        try {
            Class.forName(intent.getComponent().getClassName());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private Entry topEntry() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** The activity on top. */
    public Activity current() {
        Entry top = topEntry();
        return top == null ? null : top.controller.get();
    }

    /** The activity on top, which must be of the given class. */
    public <T extends Activity> T current(Class<T> cls) {
        Activity activity = current();
        if (!cls.isInstance(activity)) {
            throw new AssertionError("expected " + cls.getSimpleName() + " on top, found "
                    + (activity == null ? "nothing" : activity.getClass().getSimpleName()) + "\n" + describe());
        }
        return cls.cast(activity);
    }

    /** The view of the top activity (or its latest showing dialog) with this id name. */
    public <V extends View> V view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            return (V) dialog.findViewById(id);
        }
        View view = current().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + idName + " on " + current().getClass().getSimpleName());
        }
        return (V) view;
    }

    /** Lets real time pass (RxBinding's click throttling runs on the real clock). */
    public AppDriver pause(long realMillis) {
        try {
            Thread.sleep(realMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return run(50);
    }

    /** Types the text into the EditText with this id name. */
    public AppDriver type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        return run(50);
    }

    /** The text of the latest toast, or null. */
    public String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /**
     * From a fresh start with nothing stored, logs the phone in through the login screen with the
     * SMS code the stand-in server issued.
     */
    public AppDriver logIn(final standin.StandInServer server, final String phone) {
        com.evberen.wallet.app.SPManage.getInstance(app).setFirstGuide(false);
        launch().run(1600);
        current(com.evberen.wallet.ui.LoginActivity.class);
        type("et_phone", phone).click("tv_getcode");
        runUntil("the SMS code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.issuedCode(phone) != null && "发送成功".equals(toast());
            }
        }, 10000);
        type("et_code", server.issuedCode(phone)).click("btn_login");
        return runUntil("login to leave the login screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !(current() instanceof com.evberen.wallet.ui.LoginActivity);
            }
        }, 10000);
    }

    /** Clicks the view with this id name, as a touch does (a disabled view ignores it), and lets the app react. */
    public AppDriver click(String idName) {
        View view = view(idName);
        if (view.isEnabled()) {
            view.performClick();
        }
        return run(100);
    }

    /** Touches the screen at the middle of the view with this id name: whatever lies on top there takes it. */
    public AppDriver touch(String idName) {
        View view = view(idName);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        current().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        current().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        return run(100);
    }

    /**
     * Answers the permission prompt that the top activity has open, as a user who allows or denies
     * every permission it asks for. Fails when no prompt is open.
     */
    public AppDriver answerPermissions(boolean grant) {
        Activity activity = current();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            throw new AssertionError("no permission prompt on " + activity.getClass().getSimpleName());
        }
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        // the system's prompt answers through the activity's result, which also ends the request in progress
        Intent answer = new Intent()
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
        org.robolectric.util.ReflectionHelpers.setField(shadowOf(activity), "lastRequestedPermission", null);
        return run(100);
    }

    /** Prints the view tree of the top activity and of the showing dialog: class, id name, text. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        Activity activity = current();
        if (activity == null) {
            return "(no activity)";
        }
        out.append("== ").append(activity.getClass().getName()).append('\n');
        dump(activity.getWindow().getDecorView(), 0, out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            out.append("== dialog ").append(dialog.getClass().getName()).append('\n');
            dump(dialog.getWindow().getDecorView(), 0, out);
        }
        return out.toString();
    }

    private void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
                // an id made in code
            }
        }
        if (view.getVisibility() == View.INVISIBLE) {
            out.append(" (invisible)");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    /** Draws the top activity's window into a PNG file. */
    public void screenshot(String path) throws IOException {
        View decor = current().getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The text of the TextView with this id name. */
    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /** Runs until the TextView with this id name shows the expected text. */
    public AppDriver waitText(final String idName, final String expected) {
        return runUntil(idName + " = " + expected, () -> expected.equals(text(idName)), 10000);
    }

    /** Runs until the toast has been shown (since the last ShadowToast.reset()). */
    public AppDriver awaitToast(final String toast) {
        return runUntil("toast " + toast, () -> ShadowToast.showedToast(toast), 10000);
    }

    /** Selects the main screen's tab at this position. */
    public AppDriver tab(int position) {
        ((TabLayout) view("main_tabLayout")).getTabAt(position).select();
        return run(100);
    }

    /**
     * Taps the view, allows the camera if asked, hands back as CameraActivity's result a JPEG holding
     * the marker and waits for the toast.
     */
    public AppDriver photograph(String idName, int type, String marker, String toast) throws IOException {
        ShadowToast.reset();
        click(idName);
        if (!(current() instanceof CameraActivity)) {
            answerPermissions(true);
        }
        Activity camera = current(CameraActivity.class);
        camera.setResult(Activity.RESULT_OK, new Intent().putExtra("result", jpeg(marker).getPath()).putExtra("type", type));
        camera.finish();
        run(100);
        return awaitToast(toast);
    }

    /**
     * Taps the photo view of an upload screen, chooses "拍照" on the picture sheet, allows the camera
     * if asked, plays the system camera (writes a JPEG holding the marker at the screen's output path,
     * then RESULT_OK for request 1) and waits for the upload.
     */
    public AppDriver photographFromSheet(String idName, String marker) throws Exception {
        ShadowToast.reset();
        pause(600).click(idName);
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "拍照", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        run(100);
        Activity upload = current();
        if (shadowOf(upload).getLastRequestedPermission() != null) {
            answerPermissions(true);
        }
        java.lang.reflect.Field output = upload.getClass().getDeclaredField("cameraImgPath");
        output.setAccessible(true);
        Files.copy(jpeg(marker).toPath(), new File((String) output.get(upload)).toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(upload).callOnActivityResult(1, Activity.RESULT_OK, null);
        return awaitToast("上传成功");
    }

    /** A JPEG named after the marker in the app's files folder, holding the marker in a comment. */
    public static File jpeg(String marker) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "jpg", out);
        byte[] image = out.toByteArray();
        byte[] text = marker.getBytes(StandardCharsets.US_ASCII);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), marker + ".jpg");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // SOI, then a COM segment holding the marker, then the rest of the picture
        jpeg.write(image, 0, 2);
        jpeg.write(new byte[]{(byte) 0xFF, (byte) 0xFE, 0, (byte) (text.length + 2)});
        jpeg.write(text);
        jpeg.write(image, 2, image.length - 2);
        Files.write(file.toPath(), jpeg.toByteArray());
        return file;
    }

    /** A JSON object of these keys and values, in this order. */
    public static JSONObject fields(String... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put(kv[i], kv[i + 1]);
        }
        return o;
    }
}
