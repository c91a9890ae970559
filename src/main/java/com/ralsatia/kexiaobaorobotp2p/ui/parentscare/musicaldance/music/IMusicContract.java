/*
 * Declares the two sides of the music screen. IView takes results back from the presenter: the
 * song list, the end of playback, finishing, the send dialog and errors. IPresenter takes the
 * screen's requests to list, play, stop, sync and release.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.music;

import android.content.Context;

import com.arellomobile.mvp.MvpView;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.bean.SongBean;

import java.util.List;

public class IMusicContract {

    interface IView extends MvpView {
        void onUpdateList(List<SongBean> list);

        void onUpdateEndOfPlay(SongBean music);

        void onUpdateFinisActivity();

        void showSendDialog();

        void dimissSendDialog();

        void showError();
    }

    interface IPresenter {


        void requestSongList(Context context);

        void requestPlayMusic(SongBean music);

        void requestStopMusic();

        void requestRelease();

        void requestSyncMusic(SongBean music);
    }
}
