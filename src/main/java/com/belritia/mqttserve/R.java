package com.belritia.mqttserve;

/**
 * 工具类的string资源文件的引用
 */
public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131689571;
        public static final int connection_clear = 2131689660;
        public static final int connection_connected_to = 2131689661;
        public static final int connection_connecting_to = 2131689662;
        public static final int connection_disconnected_from = 2131689663;
        public static final int connection_disconnecting_from = 2131689664;
        public static final int connection_error_connecting_to = 2131689665;
        public static final int connection_lost = 2131689666;
        public static final int connection_unknown_status = 2131689667;
        public static final int messageRecieved = 2131689914;
        public static final int notification = 2131689960;
        public static final int timestamp = 2131690173;
        public static final int toast_disconnected = 2131690178;
        public static final int toast_pub_failed = 2131690179;
        public static final int toast_pub_success = 2131690180;
        public static final int toast_sub_failed = 2131690181;
        public static final int toast_sub_success = 2131690182;
    }
}
