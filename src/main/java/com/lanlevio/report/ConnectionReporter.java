/*
 * Starts background reporting: a reporter thread, a device-info report unless a stored flag turns
 * it off, and a crash file upload on its own thread when a crash path is stored. It also maps
 * connection failure codes to the codes passed to the registered connection listeners.
 */
package com.lanlevio.report;

import android.content.Context;
import android.text.TextUtils;

import com.lanlevio.api.UCSService;
import com.lanlevio.listenerInterface.ConnectionListener;
import com.lanlevio.preference.UserData;
import com.lanlevio.tools.DeviceReportTools;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.tools.CustomLog;

import java.util.ArrayList;

/**
 * <p>
 * 类说明：1.设备信息上报与Crash信息文件上传
 * 2.统一处理连接相关的错误状态
 * </p>
 */
public abstract class ConnectionReporter {

    /**
     * 简要说明：判断是否需要上报设备信息，若需要，开始上报信息；上传Crash信息
     */
    public final void reportAndUploadCrash() {
        // The reporter task runs on its own thread, so this method does not wait for it.
        new Thread(new ReporterTask(this)).start();
        // 检测是否上报设备信息
        if (ContextHolder.getContext().getSharedPreferences("yunzhixun_preference", Context.MODE_PRIVATE).getBoolean("IS_REPORT_INFO", true)) {
            DeviceReportTools.reportDevice(ContextHolder.getContext(), UserData.getUserId(ContextHolder.getContext()), new DeviceReportCallback(this));// 上报设备信息的callback
        }


        final String crashFilePath = com.yzxtcp.data.UserData.getCrashFile();
        // A null or empty path means no crash file, so no upload thread starts.
        if (!TextUtils.isEmpty(crashFilePath)) {
            new Thread(new CrashUploader(this, crashFilePath)).start();
        }
    }

	/**
	  * <p>简要说明：处理回调失败处理码
	  * </p> 
	  * @param reason
	 */
	protected final synchronized void notifyConnectionFailed(UcsReason reason) {
		ArrayList<ConnectionListener> connectionListenerArray = UCSService.getConnectionListener();
		for (ConnectionListener listener : connectionListenerArray) {
			// Each listener gets a fresh UcsReason whose message carries the original code, e.g.
			// "timeout" with 300103 becomes 300017 with "timeout[300103]".
			int reasonInt = reason.getReason();
			UcsReason errReason = null;
			switch (reasonInt) {
				case 300100:
				case 300101:
					errReason = new UcsReason(300001);
					errReason.setMsg(reason.getMsg() + "[" + reason.getReason() + "]");
					break;
				case 300105:
				case 300600:
					errReason = new UcsReason(300009);
					errReason.setMsg(reason.getMsg() + "[" + reason.getReason() + "]");
					break;
				// 300106 and any unlisted code only skip this listener, because continue bypasses
				// the call below.
				case 300106:
					//重新连接服务器
					CustomLog.v("重新连接服务器");
					continue;
				case 300103:
					errReason = new UcsReason(300017);
					errReason.setMsg(reason.getMsg() + "[" + reason.getReason() + "]");
					break;
				case 300104:
					errReason = new UcsReason(300014);
					errReason.setMsg(reason.getMsg() + "[" + reason.getReason() + "]");
					break;
				default:
					continue;
			}
			listener.onConnectionFailed(errReason);
		}
	}



}
