/*
 * Holds a process-wide context and package name so getVersionCode can ask the package manager for
 * the installed version code. Until setContext runs, the lookup is skipped and the fallback value
 * is returned.
 */
package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class YZXContents {
    public static String pkgName = "com.ralsatia.kexiaobaorobotp2p";
    public static Context mContext = null;

    public static void setContext(Context ctx) {
        mContext = ctx;
        // The package name follows the given context, so later lookups query that package rather
        // than the default string.
        pkgName = ctx.getPackageName();
    }

    public static int getVersionCode() {
        int versionCode = 24;
        if (null == mContext)
            return versionCode;

        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getPackageName() {
        return pkgName;
    }
}
