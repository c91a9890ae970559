package com.prirara.publiclib.pub_utils;

import android.os.Environment;

import java.io.File;

/**
 * External-storage path and file removal.
 */
public class FileUtils {

    /** The external storage root, or "" when no storage is mounted. */
    public static String getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "";
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(String path) {
        if (path == null) return false;
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) return false;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
