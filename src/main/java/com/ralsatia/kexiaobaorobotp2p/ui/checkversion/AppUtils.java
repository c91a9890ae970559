package com.ralsatia.kexiaobaorobotp2p.ui.checkversion;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * App helpers for the call screens: whether a given screen is the one in front.
 */
public class AppUtils {

    /**
     * True when the top activity of the front task has the given simple class name.
     */
    public static boolean checkTopActivity(Context context, String activityName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        if (top == null) {
            return false;
        }
        String className = top.getClassName();
        return className.substring(className.lastIndexOf('.') + 1).equals(activityName);
    }
}
