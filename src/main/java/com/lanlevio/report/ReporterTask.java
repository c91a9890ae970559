package com.lanlevio.report;

import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;

/**
 * Watches the YZX TCP connection once a second and reports it to the connection listeners when
 * it goes from connected to lost (code 300100, handed on as 300001).
 */
final class ReporterTask implements Runnable {

    final ConnectionReporter reporter;
    private boolean wasConnected;

    ReporterTask(ConnectionReporter r) {
        reporter = r;
    }

    @Override
    public void run() {
        wasConnected = UCSManager.isConnect();
        new TickScheduler(new Runnable() {
            @Override
            public void run() {
                boolean connected = UCSManager.isConnect();
                if (wasConnected && !connected) {
                    UcsReason reason = new UcsReason(300100);
                    reason.setMsg("connection lost");
                    reporter.notifyConnectionFailed(reason);
                }
                wasConnected = connected;
            }
        }, 1000).start();
    }
}
