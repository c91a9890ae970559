// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc), served only with native libraries that cannot load
// under Robolectric. One engine per process, as in the SDK. joinChannel and leaveChannel report
// onJoinChannelSuccess and onLeaveChannel; no media flows. The other side of a call (the robot, a
// device) is reported through remoteUserJoined / remoteUserLeft, which the robot stand-in or a test
// calls. Events come on the main thread.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.Random;

public class RtcEngine {

    private static RtcEngine engine;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final IRtcEngineEventHandler eventHandler;
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean videoEnabled;

    private RtcEngine(IRtcEngineEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("appId is empty");
        }
        if (engine == null) {
            engine = new RtcEngine(handler);
        }
        return engine;
    }

    public static synchronized void destroy() {
        engine = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joinedAt);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        if (channel != null) {
            return -17;
        }
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        joinedAt = SystemClock.elapsedRealtime();
        final String joined = channel;
        final int joinedUid = uid;
        handler.post(new Runnable() {
            @Override
            public void run() {
                eventHandler.onJoinChannelSuccess(joined, joinedUid, elapsed());
            }
        });
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = elapsed() / 1000;
        channel = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                eventHandler.onLeaveChannel(stats);
            }
        });
        return 0;
    }

    /**
     * The other side joins the channel this engine is in: onUserJoined, then, with video enabled,
     * onFirstRemoteVideoDecoded. False when this engine is in no channel or in another one.
     */
    public static synchronized boolean remoteUserJoined(String channelName, final int remoteUid) {
        final RtcEngine current = engine;
        if (current == null || current.channel == null || !current.channel.equals(channelName)) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                current.eventHandler.onUserJoined(remoteUid, current.elapsed());
                if (current.videoEnabled) {
                    current.eventHandler.onFirstRemoteVideoDecoded(remoteUid, 640, 360, current.elapsed());
                }
            }
        });
        return true;
    }

    /**
     * The other side leaves the channel this engine is in: onUserOffline with the reason.
     */
    public static synchronized boolean remoteUserLeft(String channelName, final int remoteUid, final int reason) {
        final RtcEngine current = engine;
        if (current == null || current.channel == null || !current.channel.equals(channelName)) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                current.eventHandler.onUserOffline(remoteUid, reason);
            }
        });
        return true;
    }

    public int renewToken(String token) {
        return channel == null ? -7 : 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return new IAudioEffectManager() {
            @Override
            public int preloadEffect(int soundId, String filePath) {
                return 0;
            }

            @Override
            public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan,
                                  double gain, boolean publish, int startPos) {
                return 0;
            }
        };
    }
}
