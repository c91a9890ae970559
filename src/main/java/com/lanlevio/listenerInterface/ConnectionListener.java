package com.lanlevio.listenerInterface;

import com.yzxtcp.data.UcsReason;

/**
 * Told when the YZX connection fails, with the mapped reason.
 */
public interface ConnectionListener {

    void onConnectionFailed(UcsReason reason);
}
