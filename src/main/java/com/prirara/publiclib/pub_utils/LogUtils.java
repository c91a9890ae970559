/*
 * Writes Android log output in two styles. The first style is the tag-based v/d/i/w/e methods,
 * which split long text into numbered chunks. The second is the json overloads, which find the
 * calling class, line and method from the stack, pretty-print JSON text and draw it inside a box
 * of lines. The two styles are switched by separate static flags, isPrintLog and isLogEnable, and
 * debug sets both at once. The printLogD/printLogE helpers check neither flag and always write,
 * using the runtime class name of the passed object as the tag.
 */
package com.prirara.publiclib.pub_utils;

import android.text.TextUtils;
import android.util.Log;

import com.belritia.mqttserve.utils.GsonUtils;
import com.prirara.publiclib.constants.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogUtils {
    public static final int V = 1;
    public static final int D = 2;
    public static final int I = 3;
    public static final int W = 4;
    public static final int E = 5;
    public static final int A = 6;
    private final static String SUFFIX = ".java";
    //json缩排键，空格
    public static final int JSON_INDENT = 4;
    private final static int JSON = 7;
    /**
     * Frame index of the code that called a public json method. The count runs from getStackTrace
     * through wrapperContent, printLog and json, so adding or removing a layer in that chain
     * changes which frame is reported.
     */
    private final static int STACK_TRACE_INDEX = 5;
    /**
     * Gates only v/d/i/w/e. It starts true whatever Constants.isDebug says, and because it is
     * public it can be toggled without calling debug.
     */
    public static boolean isPrintLog = true;
    /**
     * Gates only the json path (printLog), starting from Constants.isDebug.
     */
    private static boolean isLogEnable = Constants.isDebug;
    private static int LOG_MAXLENGTH = 3900;//单行日志的最大长度，Log最大才4K
    public final static String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * 默认的TAG值
     */
    public static String TAG_DEFAULT = "Magic";

    /**
     * Enables or disables logging.
     *
     * @param enabled True, if logs should be written, false otherwise.
     */
    public static void debug(boolean enabled) {
        debug(TAG_DEFAULT, enabled);
    }

    /**
     * Enables or disables logging.
     *
     * @param tag     Change the default log tag.
     * @param enabled True, if logs should be written, false otherwise.
     */
    public static void debug(String tag, boolean enabled) {
        // Both flags get the same value here, so after a debug call the json path and the chunked
        // methods agree.
        LogUtils.TAG_DEFAULT = tag;
        LogUtils.isLogEnable = enabled;
        isPrintLog = enabled;
    }

    /**
     * Writes unconditionally. A null obj throws NullPointerException on getClass, which is caught
     * and printed instead of logged.
     */
    public static void printLogD(Object obj, String content) {
        try {
            Log.d(obj.getClass().getName(), content);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void printLogE(Object obj, String content) {
        try {
            Log.e(obj.getClass().getName(), content);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void printLogD(Object obj, String tag, String content) {
        try {
            Log.d(obj.getClass().getName(), tag + "\n" + content);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void printLogE(Object obj, String tag, String content) {
        try {
            Log.e(obj.getClass().getName(), tag + "\n" + content);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void printLogD(Object obj, int content) {
        try {
            Log.d(obj.getClass().getName(), content + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void printLogE(Object obj, int content) {
        try {
            Log.e(obj.getClass().getName(), content + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds {tag, message, header} for printJson. The header names the caller's outer class file,
     * line and capitalised method, for example "[ (MainActivity.java:42)#OnCreate ] ".
     */
    private static String[] wrapperContent(String tag, Object... objects) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StackTraceElement targetElement = stackTrace[STACK_TRACE_INDEX];
        String className = targetElement.getClassName();
        // The class name is reduced to its last dotted segment plus ".java", so
        // "com.x.MainActivity" becomes "MainActivity.java".
        String[] classNameInfo = className.split("\\.");
        if (classNameInfo.length > 0) {
            className = classNameInfo[classNameInfo.length - 1] + SUFFIX;
        }
        // Inner and anonymous classes are folded into their outer file: "MainActivity$1.java"
        // becomes "MainActivity.java", matching where the source line lives.
        if (className.contains("$")) {
            className = className.split("\\$")[0] + SUFFIX;
        }
        String methodName = targetElement.getMethodName();
        int lineNumber = targetElement.getLineNumber();
        // StackTraceElement reports a negative line number when none is available; it is shown as
        // 0.
        if (lineNumber < 0) {
            lineNumber = 0;
        }
        methodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
        // A null tag becomes the caller's file name. An empty tag falls back to TAG_DEFAULT on the
        // return line.
        if (tag == null) {
            tag = className;
        }
        String msg = (objects == null) ? "Log with null object" : getObjectsString(objects);
        String headString;
        headString = "[ (" + className + ":" + lineNumber + ")#" + methodName + " ] ";
        return new String[]{TextUtils.isEmpty(tag) ? TAG_DEFAULT : tag, msg, headString};
    }

    /**
     * With more than one object, each is listed as "Param[i] = value" on its own line after a
     * leading newline. With exactly one, its toString or "null" is returned. An empty array would
     * throw on objects[0].
     */
    private static String getObjectsString(Object... objects) {
        if (objects.length > 1) {
            StringBuilder builder = new StringBuilder();
            builder.append("\n");
            for (int i = 0; i < objects.length; i++) {
                Object object = objects[i];
                if (object == null) {
                    builder.append("Param").append("[").append(i).append("]").append(" = ").append("null").append("\n");
                } else {
                    builder.append("Param").append("[").append(i).append("]").append(" = ").append(object.toString()).append("\n");
                }
            }
            return builder.toString();
        }
        Object object = objects[0];
        return object == null ? "null" : object.toString();
    }

    /**
     * Each json overload hands one string to printLog. The Object variants first turn the object
     * into a string with GsonUtils.toJson. The single-argument forms use "json" as the tag.
     */
    public static void json(String jsonFormat) {
        printLog("json", jsonFormat);
    }

    public static void json(String tag, String jsonFormat) {
        printLog(tag, jsonFormat);
    }

    public static void json(Object jsonFormat) {
        printLog("json", GsonUtils.toJson(jsonFormat));
    }

    public static void json(String tag, Object jsonFormat) {
        printLog(tag, GsonUtils.toJson(jsonFormat));
    }

    private static void printLog(String type, Object... contents) {
        // Returns before the stack walk, so nothing is computed when the json path is disabled.
        if (!isLogEnable) return;
        String[] string = wrapperContent(type, contents);
        printJson(string[0], string[1], string[2]);
    }

    private static void printJson(String tag, String msg, String headString) {
        String message;
        try {
            // Only text whose first character is '{' or '[' is re-indented by JSON_INDENT. Leading
            // whitespace, or text that fails to parse, is printed as given.
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                message = jsonObject.toString(JSON_INDENT);
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                message = jsonArray.toString(JSON_INDENT);
            } else {
                message = msg;
            }
        } catch (JSONException e) {
            message = msg;
        }

        // Output order is top border, header, message lines, bottom border, all at debug level
        // under the same tag.
        printLine(tag, true);

        message = headString + LINE_SEPARATOR + message;
        // Each line is logged separately with a "║ " prefix, so the box edge runs down every line
        // of the indented JSON.
        String[] lines = message.split(LINE_SEPARATOR);
        for (String line : lines) {
            Log.d(tag, "\u2551 " + line);
        }
        printLine(tag, false);
    }

    private static void printLine(String tag, boolean isTop) {
        if (isTop) {
            Log.d(tag, "╔═══════════════════════════════════════════════════════════════════════════════════════");
        } else {
            Log.d(tag, "╚═══════════════════════════════════════════════════════════════════════════════════════");
        }
    }

    /**
     * VERBOSE
     */
    public static void v(String str) {
        v("LogUtil", str);
    }

    /**
     * Splits str into LOG_MAXLENGTH pieces, appending the piece index to the tag. For example,
     * 9000 characters log as tag0 [0,3900), tag1 [3900,7800) and tag2 [7800,9000). A null str
     * throws on length().
     */
    public static void v(String tag, String str) {
        if (isPrintLog) {
            int strLength = str.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            // At most 100 pieces are written, so text beyond 100 × 3900 = 390000 characters is not
            // printed.
            for (int i = 0; i < 100; i++) {
                //剩下的文本还是大于规定长度则继续重复截取并输出
                if (strLength > end) {
                    Log.v(tag + i, str.substring(start, end));
                    start = end;
                    end = end + LOG_MAXLENGTH;
                } else {
                    Log.v(tag + i, str.substring(start, strLength));
                    break;
                }
            }
        }
    }

    /**
     * DEBUG
     */
    public static void d(String str) {
        d("LogUtil", str);
    }

    /**
     * Same chunking and 100-piece limit as v, at debug level.
     */
    public static void d(String tag, String str) {
        if (isPrintLog) {
            int strLength = str.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            for (int i = 0; i < 100; i++) {
                //剩下的文本还是大于规定长度则继续重复截取并输出
                if (strLength > end) {
                    Log.d(tag + i, str.substring(start, end));
                    start = end;
                    end = end + LOG_MAXLENGTH;
                } else {
                    Log.d(tag + i, str.substring(start, strLength));
                    break;
                }
            }
        }
    }

    /**
     * INFOR
     */
    public static void i(String str) {
        i("LogUtil", str);
    }

    /**
     * Same chunking and 100-piece limit as v, at info level.
     */
    public static void i(String tag, String str) {
        if (isPrintLog) {
            int strLength = str.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            for (int i = 0; i < 100; i++) {
                //剩下的文本还是大于规定长度则继续重复截取并输出
                if (strLength > end) {
                    Log.i(tag + i, str.substring(start, end));
                    start = end;
                    end = end + LOG_MAXLENGTH;
                } else {
                    Log.i(tag + i, str.substring(start, strLength));
                    break;
                }
            }
        }
    }

    /**
     * WARN
     */
    public static void w(String str) {
        w("LogUtil", str);
    }

    /**
     * Same chunking and 100-piece limit as v, at warn level.
     */
    public static void w(String tag, String str) {
        if (isPrintLog) {
            int strLength = str.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            for (int i = 0; i < 100; i++) {
                //剩下的文本还是大于规定长度则继续重复截取并输出
                if (strLength > end) {
                    Log.w(tag + i, str.substring(start, end));
                    start = end;
                    end = end + LOG_MAXLENGTH;
                } else {
                    Log.w(tag + i, str.substring(start, strLength));
                    break;
                }
            }
        }
    }

    /**
     * ERROR
     */
    public static void e(String str) {
        e("LogUtil", str);
    }

    /**
     * Same chunking and 100-piece limit as v, at error level.
     */
    public static void e(String tag, String str) {
        if (isPrintLog) {
            int strLength = str.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            for (int i = 0; i < 100; i++) {
                //剩下的文本还是大于规定长度则继续重复截取并输出
                if (strLength > end) {
                    Log.e(tag + i, str.substring(start, end));
                    start = end;
                    end = end + LOG_MAXLENGTH;
                } else {
                    Log.e(tag + i, str.substring(start, strLength));
                    break;
                }
            }
        }
    }
}
