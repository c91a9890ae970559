// Stand-in for the YZX (UCS) IM/TCP SDK (com.yzxIM, com.yzxtcp), a vendor jar no registry serves:
// the SDK's stored data: the path of the last crash file (empty when none).
package com.yzxtcp.data;

public class UserData {
    private static String crashFile = "";

    public static synchronized String getCrashFile() {
        return crashFile;
    }

    public static synchronized void saveCrash(String path) {
        crashFile = path == null ? "" : path;
    }
}
