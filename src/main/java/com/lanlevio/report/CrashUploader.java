/*
 * Uploads a stored crash file on a background thread to a path under the stored "api_url", then
 * parses the JSON reply.
 */
package com.lanlevio.report;

import android.text.TextUtils;

import com.lanlevio.tools.FileTools;
import com.yzxtcp.data.UserData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Crash文件上传器
 */
final class CrashUploader implements Runnable {

    final String crashFilePath;
    final ConnectionReporter reporter;

    CrashUploader(ConnectionReporter r1, String s) {
        reporter = r1;
        crashFilePath = s;
    }

    @Override
    public final void run() {
        // The stored crash entry is emptied before the upload, whether or not the upload succeeds.
        UserData.saveCrash("");
        //上传crash文件
        String json = FileTools.uploadCrashFile(ContextHolder.getContext(), crashFilePath, com.belritia.mqttserve.utils.SpUtil.readString(ContextHolder.getContext(), "api_url") + "log-storage/upload/crash");
        // A null or empty reply ends the run with nothing parsed.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject job = new JSONObject(json);
                if (job.has("respCode"))
                    job.getInt("respCode");
                if (job.has("respMsg"))
                    job.getString("respMsg");
                return;
            } catch (JSONException exp) {
                exp.printStackTrace();
            }
        }
    }
}
