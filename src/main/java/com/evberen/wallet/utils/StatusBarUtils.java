/*
 * Controls the status bar of an Activity's window. StatusBarLightMode uses the platform flag from
 * Android 6.0, otherwise reflection hooks for two vendor ROMs, and returns which one worked, so a
 * later call can pass that type back instead of probing again. setColor darkens the color by alpha
 * and then either sets the window's status bar color or, on 4.4, paints a tagged View added to the
 * decor view, which hideFakeStatusBarView later hides.
 */
package com.evberen.wallet.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏：深色图标（亮色模式）与着色。Android 5.0 起直接设置状态栏颜色，
 * 4.4 上用半透明状态栏加一个假的状态栏 View 着色。
 */
public class StatusBarUtils {

    /** 亮色模式的实现方式，0 为不支持 */
    public static final int TYPE_MIUI = 1;
    public static final int TYPE_FLYME = 2;
    public static final int TYPE_ANDROID_M = 3;

    /**
     * The tag finds the fake view again, so repeated setColor calls reuse one view instead of
     * stacking new ones.
     */
    private static final String FAKE_STATUS_BAR_VIEW_TAG = "fake_status_bar_view";

    /**
     * 尝试让状态栏显示深色图标，成功时返回所用方式（非 0），都不支持时返回 0
     */
    public static int StatusBarLightMode(Activity activity) {
        if (activity == null) {
            return 0;
        }
        // From 6.0 the platform flag always applies, so the vendor hooks are never tried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setAndroidMLightMode(activity.getWindow(), true);
            return TYPE_ANDROID_M;
        }
        if (setMIUILightMode(activity.getWindow(), true)) {
            return TYPE_MIUI;
        }
        if (setFlymeLightMode(activity.getWindow(), true)) {
            return TYPE_FLYME;
        }
        return 0;
    }

    /**
     * 按已知的方式 type 设置深色图标
     */
    public static void StatusBarLightMode(Activity activity, int type) {
        // An unknown type, 0 included, does nothing, and TYPE_ANDROID_M is ignored below 6.0.
        if (activity == null) {
            return;
        }
        if (type == TYPE_MIUI) {
            setMIUILightMode(activity.getWindow(), true);
        } else if (type == TYPE_FLYME) {
            setFlymeLightMode(activity.getWindow(), true);
        } else if (type == TYPE_ANDROID_M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setAndroidMLightMode(activity.getWindow(), true);
        }
    }

    /**
     * 状态栏着色，alpha（0–255）为叠加的黑色透明度，0 即原色
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        int statusColor = calculateStatusColor(color, alpha);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect with translucency cleared and system bar
            // background drawing enabled.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On 4.4 the bar can only be made translucent, so the content draws beneath it and the
            // fake view at the top of the decor view shows the color.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            View fakeView = decorView.findViewWithTag(FAKE_STATUS_BAR_VIEW_TAG);
            if (fakeView == null) {
                fakeView = new View(activity);
                fakeView.setTag(FAKE_STATUS_BAR_VIEW_TAG);
                // The height comes from the framework's status_bar_height dimen, or is 0 if that
                // can't be found.
                decorView.addView(fakeView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
            }
            fakeView.setBackgroundColor(statusColor);
            fakeView.setVisibility(View.VISIBLE);
            // The content starts below the translucent status bar.
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) {
                // Expects the first child of the content view to be a ViewGroup; fitsSystemWindows
                // then pads that child below the status bar.
                ViewGroup root = (ViewGroup) content.getChildAt(0);
                root.setFitsSystemWindows(true);
                root.setClipToPadding(true);
            }
        }
    }

    /**
     * 隐藏着色：4.4 上隐藏假的状态栏 View，5.0 起把状态栏设为透明
     */
    public static void hideFakeStatusBarView(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The lookup runs on every version, but the view exists only where setColor ran on 4.4.
        View fakeView = window.getDecorView().findViewWithTag(FAKE_STATUS_BAR_VIEW_TAG);
        if (fakeView != null) {
            fakeView.setVisibility(View.GONE);
        }
    }

    private static int calculateStatusColor(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        // alpha is clamped to 255 and each channel is scaled by 1 - alpha/255: alpha 51 gives 0.8,
        // so red 0x3F (63) becomes 50.4, plus 0.5, truncated to 50. The result is always fully
        // opaque.
        float a = 1 - Math.min(alpha, 255) / 255f;
        int red = (int) (((color >> 16) & 0xff) * a + 0.5);
        int green = (int) (((color >> 8) & 0xff) * a + 0.5);
        int blue = (int) ((color & 0xff) * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }

    private static int getStatusBarHeight(Context context) {
        // getIdentifier looks the framework dimen up by name, and a result of 0 means it isn't
        // there.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    private static void setAndroidMLightMode(Window window, boolean dark) {
        View decorView = window.getDecorView();
        // Read-modify-write keeps the other system UI flags and changes only the light status bar
        // bit, which asks for dark icons.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /** MIUI 6+ (Android 6 以下) 的 EXTRA_FLAG_STATUS_BAR_DARK_MODE */
    private static boolean setMIUILightMode(Window window, boolean dark) {
        try {
            // On ROMs without this class or method, reflection throws, and false sends the caller
            // on to the next option.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // getInt on a static field ignores its object argument.
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Flyme 4+ 的 MEIZU_FLAG_DARK_STATUS_BAR_ICON */
    private static boolean setFlymeLightMode(Window window, boolean dark) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            // getDeclaredField throws NoSuchFieldException where these fields don't exist, so the
            // method returns false.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // The dark bit is ORed into or masked out of the existing meizuFlags, and
            // setAttributes applies the changed params to the window.
            value = dark ? (value | bit) : (value & ~bit);
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
