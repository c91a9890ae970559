package com.lanlevio.tools;

import android.content.Context;
import android.os.Build;

import com.belritia.mqttserve.utils.SpUtil;
import com.lanlevio.listenerInterface.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reports the phone's device information once (until a report succeeds) to the log service at
 * the "api_url" setting.
 */
public class DeviceReportTools {

    /** Sends the report on its own thread; the callback gets 0 on success. */
    public static void reportDevice(final Context context, final String userId,
                                    final RequestCallback callback) {
        final String url = SpUtil.readString(context, "api_url") + "log-storage/upload/device";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject info = new JSONObject();
                    info.put("user_id", userId);
                    info.put("model", Build.MODEL);
                    info.put("brand", Build.BRAND);
                    info.put("os_version", Build.VERSION.RELEASE);
                    info.put("sdk_int", Build.VERSION.SDK_INT);
                    String answer = FileTools.post(url, "application/json",
                            info.toString().getBytes(StandardCharsets.UTF_8));
                    JSONObject result = new JSONObject(answer);
                    callback.onResult(result.optInt("respCode", -1), result.optString("respMsg"));
                } catch (IOException | JSONException e) {
                    callback.onResult(-1, String.valueOf(e.getMessage()));
                }
            }
        }, "device-report").start();
    }

    /** Whether the device information is still to be reported. */
    public static void setReportInfo(Context context, boolean report) {
        context.getSharedPreferences("yunzhixun_preference", Context.MODE_PRIVATE).edit()
                .putBoolean("IS_REPORT_INFO", report).apply();
    }
}
