/*
 * Keeps a process-wide registry of live activities so that any of them can be finished by class,
 * or all of them at once. A single lazily created instance holds a map from each activity's
 * toString() to a SoftReference, so being registered does not keep an activity alive. Every lookup
 * skips entries whose referent has been cleared. Activities add themselves with putActivity and
 * drop out with removeActivity. finishActivity, finishToActivity and exit call finish() on the
 * matches and then take them out of the map.
 */
package com.evberen.wallet.app;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @desc Activity管理器
 */

public class ActivityManager {

    /**
     * Sole instance, created on the first getActivityManager call and reused after that.
     */
    private static ActivityManager activityManager;
    /**
     * Keyed by Activity.toString(), which includes the class name and identity hash unless
     * overridden, so two instances of one class get separate entries.
     */
    private final HashMap<String, SoftReference<Activity>> taskMap = new HashMap<>();
    private WeakReference<Context> context;

    /**
     * Only the context from the first call is kept; the argument of every later call is ignored.
     */
    public static ActivityManager getActivityManager(Context context) {
        if (activityManager == null) {
            activityManager = new ActivityManager(context);
        }
        return activityManager;
    }

    private ActivityManager(Context context) {
        this.context = new WeakReference<>(context);
    }

    /**
     * activity入栈
     */
    public final void putActivity(Activity activity) {
        // Putting the same activity again replaces its entry instead of adding a duplicate.
        taskMap.put(activity.toString(), new SoftReference<>(activity));
    }

    /**
     * 创建新的activity实例并入栈
     */
    public final void putActivity(@NonNull Class<Activity> activity) {
        try {
            // If reflection fails, the stack trace is printed and nothing is stored.
            Activity instance = activity.newInstance();
            taskMap.put(instance.toString(), new SoftReference<>(instance));
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * activity出栈
     */
    public final void removeActivity(Activity activity) {
        taskMap.remove(activity.toString());
    }

    /**
     * 按类出栈：该类的所有activity
     */
    public final void removeActivity(@NonNull Class<?> activity) {
        // Removal goes through the iterator because removing from taskMap inside this loop would
        // throw ConcurrentModificationException; entries whose referent is gone stay in place.
        Iterator<Map.Entry<String, SoftReference<Activity>>> it = taskMap.entrySet().iterator();
        while (it.hasNext()) {
            Activity instance = it.next().getValue().get();
            if (instance != null && instance.getClass().equals(activity)) {
                it.remove();
            }
        }
    }

    /**
     * 关闭单个activity
     */
    public final void finishActivity(@NonNull Class<?> activity) {
        Activity instance;
        Set<Map.Entry<String, SoftReference<Activity>>> set = taskMap.entrySet();
        // HashMap order is unspecified, so when several instances of the class are present, which
        // one gets finished is not fixed.
        for (Map.Entry<String, SoftReference<Activity>> entry : set) {
            instance = entry.getValue().get();
            if (instance != null && instance.getClass().equals(activity)) {
                instance.finish();
                taskMap.remove(instance.toString());
                // Leaving the loop right after the map changes keeps the for-each iterator from
                // advancing over a modified map.
                break;
            }
        }
    }

    /**
     * 关闭多个activity
     */
    public final void finishActivity(@NonNull Class<?>... classes) {
        for (Class<?> clazz : classes) {
            finishActivity(clazz);
        }
    }

    /**
     * 除参数以外，关闭其余activity
     */
    public void finishToActivity(@NonNull Class<?> activity) {
        Activity instance;
        Set<Map.Entry<String, SoftReference<Activity>>> set = taskMap.entrySet();
        // Finished activities are collected here and removed after the loop, since removing during
        // the for-each would break the iteration.
        List<Activity> list = new ArrayList<>();
        for (Map.Entry<String, SoftReference<Activity>> entry : set) {
            instance = entry.getValue().get();
            if (instance != null && !instance.getClass().equals(activity)) {
                instance.finish();
                list.add(instance);
            }
        }
        for (Activity finished : list) {
            taskMap.remove(finished.toString());
        }
    }

    /**
     * 关闭所有
     */
    public final void exit() {
        Set<Map.Entry<String, SoftReference<Activity>>> set = taskMap.entrySet();
        for (Map.Entry<String, SoftReference<Activity>> entry : set) {
            Activity instance = entry.getValue().get();
            if (instance != null) {
                instance.finish();
            }
        }
        // Clearing also discards entries whose soft referent was already collected.
        taskMap.clear();
    }

}
