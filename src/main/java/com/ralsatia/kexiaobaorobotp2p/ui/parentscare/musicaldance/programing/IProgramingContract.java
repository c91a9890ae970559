/*
 * MVP contract for the dance-programming screen. The view is told about the loaded song list,
 * status messages, a finish request and dance-list success. The presenter loads songs, controls
 * playback, merges music lists, adds or modifies a dance and unregisters MQTT.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.programing;

import android.content.Context;

import com.arellomobile.mvp.MvpView;
import com.ralsatia.kexiaobaorobotp2p.model.GetDanceListInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.bean.DanceBean;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.bean.MusicBean;

import java.util.List;

public class IProgramingContract {

  interface IView extends MvpView {

    void onUpdateMusicList(List<MusicBean> musicBeanList);

    void onUpdateMQTTMessage(String message);

    void onUpdateFinishActivity();

    /**
     * type echoes the request kind: 1 after an add, 2 after a modify, as the activity handles it.
     */
    void onUpdateDanceListSuccessful(int type);
  }

  interface IPresenter {

    void requestSongList(Context context);

    void requestControlMusic(String id, String command);

    void requestSplicingMusicList(List<GetDanceListInfo.MusicListBean> list);

    void requestAddAndSendDance(DanceBean danceBean);

    void requestModifyAndSendDance(DanceBean danceBean);

    void requestUnregisterMQTT();
  }
}
