/*
 * Receives the outcome of the device-info report, saving that reporting is no longer needed on
 * success and logging the failure otherwise.
 */
package com.lanlevio.report;

import com.lanlevio.listenerInterface.RequestCallback;
import com.lanlevio.tools.DeviceReportTools;
import com.yzxtcp.tools.CustomLog;

/**
 * <p>设备信息上报的CallBack</p>
 */
final class DeviceReportCallback implements RequestCallback {

    final ConnectionReporter reporter;

    DeviceReportCallback(ConnectionReporter r) {
        reporter = r;
    }

    /**
     * @param code
     * @param desc
     */
    @Override
    public final void onResult(int code, String desc) {
        // Only code 0 counts as success; any other code leaves the report setting unchanged and is
        // logged as "code:desc", e.g. "5:timeout".
        if (code == 0) {
            DeviceReportTools.setReportInfo(ContextHolder.getContext(), false);
            CustomLog.v("REPORT DEVICES SUCCESS ... ");
            return;
        }
        CustomLog.v("REPORT DEVICES FAILUER ... ");
        CustomLog.v((new StringBuilder()).append(code).append(":").append(desc).toString());
    }

}
