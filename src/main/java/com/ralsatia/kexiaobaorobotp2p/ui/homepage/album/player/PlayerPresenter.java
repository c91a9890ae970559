/*
 * Connects AlbumPlayerManager to the player screen in both directions. User actions from the
 * fragment are passed on to the singleton manager. The manager's listener callbacks become
 * PlayerView commands through getViewState(). The listener is registered in onTakeView, which the
 * fragment calls after inflating its view, and removed in onDestroy.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player;

import com.arellomobile.mvp.MvpPresenter;
import com.ralsatia.kexiaobaorobotp2p.model.Metadata;

public class PlayerPresenter extends MvpPresenter<PlayerView> {
    /**
     * Both playIndex and updatePlayInfo lead to the same view command with the arguments swapped
     * into (metadata, index) order, so either event redraws the header and playlist.
     */
    private AlbumPlayerStateListener mPlaystateListener = new AlbumPlayerStateListener() {
        @Override
        public void pause() {
            getViewState().showPause();
        }

        @Override
        public void resume() {
            getViewState().showPlay();
        }

        @Override
        public void playmode(int playmode) {
            getViewState().showPlayMode(playmode);
        }

        @Override
        public void playIndex(int index, Metadata metadata) {
            getViewState().updatePlayInfo(metadata, index);
        }

        @Override
        public void updatePlayInfo(Metadata metadata, int index) {
            getViewState().updatePlayInfo(metadata, index);
        }

        @Override
        public void updatePosition(int position, int duration) {
            getViewState().updatePosition(position, duration);
        }
    };

    /**
     * This is not a Moxy lifecycle callback; nothing is received from the manager until the
     * fragment calls it.
     */
    protected void onTakeView() {
        AlbumPlayerManager.getInstance().addPlayerStateListener(mPlaystateListener);
    }

    /**
     * Removing the listener stops the manager from calling into, and holding on to, this presenter
     * after Moxy destroys it.
     */
    @Override
    public void onDestroy() {
        AlbumPlayerManager.getInstance().removePlayerStateListener(mPlaystateListener);
    }

    public void playpause() {
        AlbumPlayerManager.getInstance().playpause();
    }

    public void next() {
        AlbumPlayerManager.getInstance().next();
    }

    public void previous() {
        AlbumPlayerManager.getInstance().previous();
    }

    public void playMode() {
        AlbumPlayerManager.getInstance().playMode();
    }

    public void setVolume(int volume) {
        AlbumPlayerManager.getInstance().setVolume(volume);
    }

    public void seek(int progress) {
        AlbumPlayerManager.getInstance().seek(progress);
    }
}
