// Stand-in for Tencent Bugly's crash reporting (com.tencent.bugly:crashreport): the real SDK sends
// its reports to Bugly's cloud, which this machine cannot reach (and must not call). The stand-in
// keeps what the app set up; the app's own CrashHandler already writes each crash to a file.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private static String appId;
    private static UserStrategy strategy;

    /** What the app tells about itself for its crash reports. */
    public static class UserStrategy {
        private final Context context;
        private String deviceModel;
        private String appVersion;
        private String appPackageName;

        public UserStrategy(Context context) {
            this.context = context.getApplicationContext();
        }

        public UserStrategy setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public UserStrategy setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public UserStrategy setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            return this;
        }
    }

    public static synchronized void initCrashReport(Context context, String appId, boolean isDebug,
                                                    UserStrategy strategy) {
        CrashReport.appId = appId;
        CrashReport.strategy = strategy;
    }
}
