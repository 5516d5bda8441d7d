/*
 * Returns device and app details, with each lookup guarded so that a failure becomes a fallback
 * value instead of an exception. getIMEI tries the IMEI, then ANDROID_ID, then a UUID saved in
 * SharedPreferences, then a UUID held in a static field, and returns the first non-blank result; a
 * null context goes straight to the static UUID. The static UUID lasts only for the process, while
 * the stored one lasts until the app's data is cleared. The memory and package lookups map any
 * failure to null, 0 or an empty string.
 */
package com.evberen.wallet.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * 应用与设备信息
 */
public class AppUtils {

    private static final String PREFS_NAME = "wallet_device";
    private static final String KEY_DEVICE_ID = "device_id";
    /** Known bad ANDROID_ID shared by many Android 2.2 devices. */
    private static final String BAD_ANDROID_ID = "9774d56d682e549c";

    /** Used only when there is no context to store an id in. */
    private static String sMemoryId;

    /**
     * A stable, non-empty device id: the IMEI where it may be read (READ_PHONE_STATE granted,
     * Android 9 or lower), otherwise Settings.Secure.ANDROID_ID, otherwise a UUID kept in
     * SharedPreferences. Never throws, never returns null or "".
     */
    public static String getIMEI(Context context) {
        if (context == null) {
            return memoryId();
        }
        String id = readImei(context);
        if (isEmpty(id)) {
            id = readAndroidId(context);
        }
        if (isEmpty(id)) {
            id = storedId(context);
        }
        // memoryId is reached here only if the preferences could not be read or written.
        return isEmpty(id) ? memoryId() : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String readImei(Context context) {
        // From Android 10 the IMEI is reserved to privileged apps and getDeviceId throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null;
        }
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return null;
            }
            String imei = tm.getDeviceId();
            // Some emulators report a run of zeros.
            if (imei != null && imei.replace("0", "").trim().length() == 0) {
                // Removing every '0' and trimming leaves nothing for an all-zero value such as
                // "000000000000000", so that value is treated as missing.
                return null;
            }
            return imei;
        } catch (Throwable e) {
            // Any failure, including one thrown by getDeviceId, means no IMEI, and the caller
            // moves on to ANDROID_ID.
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    private static String readAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The known shared value is rejected so that distinct devices don't report the same
            // id.
            if (id == null || BAD_ANDROID_ID.equals(id)) {
                return null;
            }
            return id;
        } catch (Throwable e) {
            return null;
        }
    }

    private static String storedId(Context context) {
        try {
            SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // The first call on a device generates and saves the id, and later calls read back the
            // same 32-hex-character value.
            String id = sp.getString(KEY_DEVICE_ID, null);
            if (isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                // apply writes to disk asynchronously, but the in-memory preferences already hold
                // the value for later reads in this process.
                sp.edit().putString(KEY_DEVICE_ID, id).apply();
            }
            return id;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * synchronized so that two threads calling at once can't each create and return a different
     * UUID.
     */
    private static synchronized String memoryId() {
        if (sMemoryId == null) {
            sMemoryId = UUID.randomUUID().toString().replace("-", "");
        }
        return sMemoryId;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * 系统内存信息，取不到时返回 null
     */
    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        // A null context throws inside the try and yields null, like any other failure.
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return null;
            }
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            return memoryInfo;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 版本号，取不到时返回 0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 版本名，取不到时返回 ""
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for basic info only; a null context or an unknown package ends in the
            // catch and returns null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable e) {
            return null;
        }
    }
}
