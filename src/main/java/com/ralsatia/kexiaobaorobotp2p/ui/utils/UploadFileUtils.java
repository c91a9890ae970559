/*
 * Holds function-type string codes, where FUN_TYPE_Sys and FUN_TYPE share "2", and extracts a file
 * extension.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.utils;

public class UploadFileUtils {

    public static final String FUN_TYPE_PRODUCT = "1"; //产品宣传类型
    public static final String FUN_TYPE_Sys = "2";

    public static final String FUN_TYPE = "2"; //功能说明类型

    /**
     * For "a.mp4" the substring starts one character before the last dot, giving "a.mp4", and the
     * loop trims "a" to return ".mp4".
     */
    private static String getFileType(String fileName) {
        String s = fileName.substring(fileName.lastIndexOf(".") - 1, fileName.length());
        while (!s.startsWith(".")) {
            s = s.substring(1, s.length());
        }
        return s;
    }
}
