// Stand-in for Tencent TRTC (com.tencent.trtc / com.tencent.liteav / com.tencent.rtmp), served only with
// native libraries that cannot load under Robolectric. enterRoom checks the parameters and reports
// onEnterRoom (elapsed ms, or a negative error code with onError); no media flows. The other side of
// a call (the robot, a device) is reported through remoteUserEntered / remoteUserLeft, which the
// robot stand-in or a test calls. Events come on the main thread.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {

    public static final int ERR_ENTER_ROOM_PARAM_NULL = -3316;

    private static TRTCCloud instance;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private TRTCCloudListener listener;
    private String roomId;

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    private void report(final Event event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    event.send(listener);
                }
            }
        });
    }

    private interface Event {
        void send(TRTCCloudListener listener);
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        if (params == null || params.sdkAppId == 0 || TextUtils.isEmpty(params.userId)
                || TextUtils.isEmpty(params.userSig) || (params.roomId == 0 && TextUtils.isEmpty(params.strRoomId))) {
            report(new Event() {
                @Override
                public void send(TRTCCloudListener listener) {
                    listener.onError(ERR_ENTER_ROOM_PARAM_NULL, "enterRoom: sdkAppId, userId, userSig or room missing", null);
                    listener.onEnterRoom(ERR_ENTER_ROOM_PARAM_NULL);
                }
            });
            return;
        }
        roomId = params.roomId != 0 ? String.valueOf(params.roomId) : params.strRoomId;
        report(new Event() {
            @Override
            public void send(TRTCCloudListener listener) {
                listener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
            }
        });
    }

    public void exitRoom() {
        roomId = null;
    }

    /**
     * The other side enters the room this cloud is in, with its video on. False when not in that room.
     */
    public static synchronized boolean remoteUserEntered(String room, final String userId) {
        final TRTCCloud cloud = instance;
        if (cloud == null || cloud.roomId == null || !cloud.roomId.equals(room)) {
            return false;
        }
        cloud.report(new Event() {
            @Override
            public void send(TRTCCloudListener listener) {
                listener.onRemoteUserEnterRoom(userId);
                listener.onUserVideoAvailable(userId, true);
            }
        });
        return true;
    }

    /**
     * The other side leaves the room this cloud is in. False when not in that room.
     */
    public static synchronized boolean remoteUserLeft(String room, final String userId, final int reason) {
        final TRTCCloud cloud = instance;
        if (cloud == null || cloud.roomId == null || !cloud.roomId.equals(room)) {
            return false;
        }
        cloud.report(new Event() {
            @Override
            public void send(TRTCCloudListener listener) {
                listener.onUserVideoAvailable(userId, false);
                listener.onRemoteUserLeaveRoom(userId, reason);
            }
        });
        return true;
    }

    public TXDeviceManager getDeviceManager() {
        return new TXDeviceManager() {
            @Override
            public int switchCamera(boolean frontCamera) {
                return 0;
            }
        };
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void startLocalAudio(int quality) {
    }

    public void stopLocalAudio() {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void setAudioRoute(int route) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId, int streamType) {
    }
}
