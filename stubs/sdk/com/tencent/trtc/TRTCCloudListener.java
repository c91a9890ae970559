// Stand-in for Tencent TRTC (com.tencent.trtc / com.tencent.liteav / com.tencent.rtmp), served only with
// native libraries that cannot load under Robolectric: the events a TRTCCloud reports; each does
// nothing unless overridden.
package com.tencent.trtc;

import android.os.Bundle;

public abstract class TRTCCloudListener {
    public void onEnterRoom(long result) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }
}
