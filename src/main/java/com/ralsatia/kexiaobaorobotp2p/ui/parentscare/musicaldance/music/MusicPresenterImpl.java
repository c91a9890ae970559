/*
 * Drives the music screen: it lists the device's songs, previews one with a MediaPlayer, and sends
 * the chosen file through UDPManager while relaying progress to the view. Syncing takes two steps.
 * requestSyncMusic saves the song and broadcasts on a worker thread, then a later notify of type
 * 12292 supplies the server address and starts the file send on another thread. Progress notices
 * of type 12290 pass through MusicSyncHandler, so the view is updated on the handler's thread.
 * requestRelease ends use of the player, the UDP helper and the client observer.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.music;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.arellomobile.mvp.MvpPresenter;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.gallery.filesynchronize.server.UDPManager;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.bean.SongBean;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.AudioUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MusicPresenterImpl extends MvpPresenter<IMusicContract.IView> implements IMusicContract.IPresenter, IObserver {
    private static final int GET_CLIENT_IP = 2;
    /**
     * One player serves every preview; requestPlayMusic resets it for each song and requestRelease
     * frees it.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * The presenter is built in the activity's onCreate, and no Looper is given here, so this
     * handler posts to the main thread's queue.
     */
    private MusicSyncHandler handler = new MusicSyncHandler(this);
    private UDPManager udpManager;
    private SongBean songBean;
    private IMusicContract.IView view;

    public MusicPresenterImpl(IMusicContract.IView view) {
        this.view = view;
        attachView(view);
        // The presenter becomes a client observer only when an instance exists, and its notify
        // then receives that client's events.
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().registerObserver(this);
            PRClien.getInstance().initClient();
            PRClien.getInstance().initUserStateListen();
        }
        udpManager = new UDPManager();
        // The same handler is handed to the UDP helper, so any messages the helper posts to it are
        // handled by MusicSyncHandler.
        udpManager.setmHandle(handler);
    }

    /**
     * 更新音乐
     *
     * @param context
     */
    @Override
    public void requestSongList(Context context) {
        // Loads the whole song list on the calling thread and passes it to the view in one call.
        List<SongBean> list = AudioUtil.getAllSongs(context);
        view.onUpdateList(list);
    }

    /**
     * 播放音乐
     *
     * @param music
     */
    @Override
    public void requestPlayMusic(final SongBean music) {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(music.getUrl());
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.stop();
                    view.onUpdateEndOfPlay(music);
                }
            });
        } catch (IOException e) {
            // If the path can't be opened, nothing plays and the view clears that song's row.
            e.printStackTrace();
            view.onUpdateEndOfPlay(music);
        }
    }


    /**
     * 停止播放音乐
     */
    @Override
    public void requestStopMusic() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * 释放
     */
    @Override
    public void requestRelease() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // After this the player field is null, so no play or stop request may follow.
        mediaPlayer.release();
        mediaPlayer = null;

        if (udpManager != null) {
            udpManager.release();
            udpManager = null;
        }

        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
            //移除用户在线状态接收监听
            PRClien.getInstance().releaseUserStateListen();
        }

    }

    /**
     * 同步歌曲
     *
     * @param music
     */
    @Override
    public void requestSyncMusic(SongBean music) {
        // The song is kept for the second step. The 12292 notify sends whatever songBean holds at
        // that moment, so a later pick replaces an earlier one not yet sent.
        songBean = music;
        new Thread(() -> udpManager.sendMusicBroadCastReceiveToTel()).start();
    }



    @Override
    public void notify(int type, int arg1, Object arg2) {
        switch (type) {
            // Types 12290 and 12291 are copied into a handler message with the payload in obj,
            // which moves them off the notifying thread. MusicSyncHandler acts only on 12290, so
            // 12291 reaches its default branch.
            case 12290:
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.obj = arg2;
                    msg.what = 12290;
                    msg.arg1 = 0;
                    handler.sendMessage(msg);
                }
                break;
            case 12291:
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.obj = arg2;
                    msg.what = 12291;
                    msg.arg1 = 0;
                    handler.sendMessage(msg);
                }
                break;
            case 262:
                // Type 262 calls the view directly rather than through the handler, so it runs on
                // whatever thread delivered notify.
                view.onUpdateFinisActivity();
                break;
            case 12292:
                if (handler != null && arg2 != null) {
                    // The address only changes when arg2 is non-null; otherwise the send uses the
                    // address the helper already holds.
                    udpManager.setServerIPAddress(arg2.toString());
                }
                if (songBean != null) {
                    // One-element lists carry the saved song's name and path, and nothing is sent
                    // if requestSyncMusic was never called.
                    final ArrayList<String> fileNameList = new ArrayList<>();
                    final ArrayList<String> filePathList = new ArrayList<>();
                    fileNameList.add(songBean.getMusicName());
                    filePathList.add(songBean.getUrl());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The send runs on its own thread, using the address read back from
                            // the helper and the helper's MSG_PORT.
                            udpManager.SendFile(
                                    8,
                                    fileNameList,
                                    filePathList,
                                    udpManager.getServerIPAddress(),
                                    UDPManager.MSG_PORT);
                        }}).start();

                }
                break;
            default:
                break;
        }
    }

    private static String GetIpAddress() {
        WifiManager wifiManager = (WifiManager) MainApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        // The int holds the address low byte first, and each shift and mask takes one byte, so
        // 0x0100A8C0 becomes 192.168.0.1.
        return (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
    }

    /**
     * The class is static and holds only a weak reference, so queued messages don't keep the
     * presenter alive. Once the presenter is collected, messages are dropped.
     */
    static class MusicSyncHandler extends Handler {
        private WeakReference<MusicPresenterImpl> weakReference;

        MusicSyncHandler(MusicPresenterImpl presenter) {
            weakReference = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            MusicPresenterImpl presenter = weakReference.get();
            if (presenter == null) {
                return;
            }
            switch (msg.what) {
                case 12290:
                    String hintMessage = (String) msg.obj;
                    // The hint text is checked in this order, so a message containing more than
                    // one phrase takes the first matching branch.
                    if (hintMessage.contains("正在发送")) {
                        presenter.view.showSendDialog();
                    } else if (hintMessage.contains("发送完成")) {
                        presenter.view.dimissSendDialog();
                    } else if (hintMessage.contains("发送错误")) {
                        presenter.view.showError();
                    }
                    break;
                case GET_CLIENT_IP:
                    // Reads the phone's current Wi-Fi address and hands it to the UDP helper as
                    // the client address.
                    String currentIp = GetIpAddress();
                    presenter.udpManager.setClientIPAddress(currentIp);
                    break;
                default:
                    break;
            }
        }
    }
}
