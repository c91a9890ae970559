/*
 * Holds the album player's shared state in a lazily created singleton and relays each player
 * command to the registered state listeners. Each command walks the listener list under one lock
 * and calls the matching method on every listener. The first listener is an internal one added in
 * the constructor. It copies each broadcast into the State object, so isPlaying, getPlayMode,
 * getVolume and getPlayIndex reflect what was sent. init must run before updatePosition or
 * destroy, because it creates the position helper those methods use.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player;

import android.content.Context;

import com.ralsatia.kexiaobaorobotp2p.model.Metadata;

import java.util.ArrayList;
import java.util.List;

public class AlbumPlayerManager {

    /**
     * Listeners are called in the order they were added, so the internal listener added in the
     * constructor is called first.
     */
    private List<AlbumPlayerStateListener> mPlayerStateListeners = new ArrayList<>();
    private Object mListenerLock = new Object();
    private Metadata mPlayingMetadata = null;
    private final AlbumPlaylistManager mPlaylistManager;
    private AlbumPositionHelper mPositionHelper;
    /**
     * Run by the position helper; it rebroadcasts the helper's position with duration -1, which
     * leaves the stored duration unchanged because only positive durations are saved.
     */
    private Runnable mPositionRunnable = new Runnable() {
        @Override
        public void run() {
            updatePosition(mPositionHelper.getPosition(),-1);
        }
    };
    private Object mChangePlayIndexLock = new Object();

    private static AlbumPlayerManager mInstance = null;
    private Context mContext;
    /**
     * Guards the playing item together with the radio flag that setPlayingMetadata derives from
     * it.
     */
    private Object mPlayingMetadataLock = new Object();
    public static class State {

        /**
         * The three play-mode values 0, 1 and 2 are the ones playMode cycles through.
         */
        public static final int PLAY_MODE_RANDOM = 0;

        public static final int PLAY_MODE_CYCLE = 1;

        public static final int PLAY_MODE_SINGLE = 2;

        public static final int PLAY_STATE_IDEL = 0;

        public static final int PLAY_STATE_PLAY = 1;

        /**
         * 暂停状态
         */
        public static final int PLAY_STATE_PAUSE = 2;
        /**
         * 停止状态
         */
        public static final int PLAY_STATE_STOP = 3;

        /**
         * 音量
         */
        public int volume;

        public int playMode = PLAY_MODE_RANDOM;

        public int playState = PLAY_STATE_IDEL;

        public boolean isRadio = false;

        /**
         * 播放的位置
         */
        public int position = 0;

        /**
         * 播放时长
         */
        public int duration = 0;

        /**
         * 是否喜欢
         */
        public boolean isLike = false;

        /**
         * 当前播放声音索引
         */
        public int mPlayIndex = 0;
    }

    private final State mState;

    /**
     * Gets the same calls as the other listeners and writes their effect into mState.
     */
    private AlbumPlayerStateListener mHandlePlayStateListener = new AlbumPlayerStateListener() {
        @Override
        public void playAll(List<Metadata> metadatas, int playIndex) {
            // An index past the end falls back to the last item; for example, 7 on a 5-item list
            // plays index 4. A negative index, or an empty list, is ignored.
            if (playIndex >= metadatas.size()) {
                playIndex = metadatas.size() - 1;
            }
            if (playIndex < 0) {
                return;
            }
            setPlayingMetadata(metadatas.get(playIndex));
            mState.playState = State.PLAY_STATE_PLAY;
            initPlayState();
        }

        @Override
        public void play(Metadata metadata) {
            setPlayingMetadata(metadata);
            mState.playState = State.PLAY_STATE_PLAY;
            initPlayState();
        }

        @Override
        public void pause() {
            mState.playState = State.PLAY_STATE_PAUSE;
        }

        @Override
        public void resume() {
            mState.playState = State.PLAY_STATE_PLAY;
        }

        @Override
        public void playmode(int mode) {
            mState.playMode = mode;
        }

        @Override
        public void playIndex(int playIndex, Metadata mPlayingMetadata) {
            initPlayState();
        }

        @Override
        public void updatePosition(int position, int duration) {
            // A duration of zero or less keeps the previous one; while no duration is known for a
            // non-radio source, getPosition is broadcast again.
            if (duration > 0) {
                mState.duration = duration;
            }
            if (mState.duration <= 0 && !isRadio()) {
                getInstance().getPosition();
            }
            mState.position = position;
            super.updatePosition(position, duration);
        }

        @Override
        public void updatePlayInfo(Metadata mPlayingMetadata, int playIndex) {
            mState.mPlayIndex = playIndex;
        }

        @Override
        public void setVolume(int volume) {
            mState.volume = volume;
        }

    };

    private void initPlayState() {

    }

    private AlbumPlayerManager() {
        mPlayerStateListeners.add(mHandlePlayStateListener);
        mState = new State();
        mPlaylistManager = new AlbumPlaylistManager();

    }

    /**
     * Creates the instance on first use; the second null check inside the class lock keeps two
     * threads that both saw null from each building one.
     */
    public static AlbumPlayerManager getInstance() {
        if (mInstance == null) {
            synchronized (AlbumPlayerManager.class) {
                if (mInstance == null) {
                    mInstance = new AlbumPlayerManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each call replaces the position helper, which runs mPositionRunnable.
     */
    public void init(Context context) {
        this.mContext = context;
        mPositionHelper = new AlbumPositionHelper(mPositionRunnable);
    }

    public void destroy() {
        mPositionHelper.destroy();
    }

    /**
     * Adding a listener already in the list does nothing, so registering again from onCreateView
     * gives no duplicate callbacks.
     */
    public void addPlayerStateListener(AlbumPlayerStateListener listener) {
        synchronized (mListenerLock) {
            if (!mPlayerStateListeners.contains(listener)) {
                mPlayerStateListeners.add(listener);
            }
        }
    }

    public void removePlayerStateListener(AlbumPlayerStateListener listener) {
        synchronized (mListenerLock) {
            mPlayerStateListeners.remove(listener);
        }
    }

    public List<Metadata> getPlayList() {
        return mPlaylistManager.getAll();
    }

    /**
     * Ignored until an item is playing; a positive duration is also written into the playing item
     * before the listeners are told.
     */
    public void updatePosition(final int position, final int duration) {
        if (mPlayingMetadata == null) {
            return;
        }
        mPositionHelper.setPosition(position);
        if (duration > 0) {
            mPlayingMetadata.setDuration(duration);
        }
        iteratePlayerStateListener(new IEvent() {
            @Override
            public void doEvent(AlbumPlayerStateListener aps) {
                aps.updatePosition(position, duration);
            }
        });
    }

    public void getPosition() {
        if (getInstance().isRadio()) {
            return;
        }
        iteratePlayerStateListener(new IEvent() {
            @Override
            public void doEvent(AlbumPlayerStateListener aps) {
                aps.getPosition();
            }
        });
    }

    /**
     * The playlist is replaced before the broadcast. The radio flag comes from the item at
     * playIndex. With an index out of range, such as 7 on a 5-item list, the lookup throws inside
     * the try, the exception is printed and the flag keeps its value; the internal listener then
     * clamps the index.
     */
    public void playAll(final List<Metadata> metadatas, final int playIndex) {
        mPlaylistManager.replaceAll(metadatas);
        try {
            mState.isRadio = "radio".equals(metadatas.get(playIndex).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        iteratePlayerStateListener(new IEvent() {
            @Override
            public void doEvent(AlbumPlayerStateListener aps) {
                aps.playAll(metadatas, playIndex);
            }
        });

    }

    public Metadata getPlayingMetadata() {
        synchronized (mPlayingMetadataLock) {
            return mPlayingMetadata;
        }
    }

    /**
     * Chooses by the stored state: while playing it broadcasts pause, otherwise resume, and
     * passing null skips no listener.
     */
    public void playpause() {
        if (mState.playState == State.PLAY_STATE_PLAY) {
            pause(null);
        } else {
            resume(null);
        }
    }

    /**
     * The listener passed in is left out, so a listener that reports a resume can pass itself and
     * not get it back; null leaves no one out.
     */
    public void resume(final AlbumPlayerStateListener listener) {
        iteratePlayerStateListener(new IEvent() {
            @Override
            public void doEvent(AlbumPlayerStateListener aps) {
                if (aps == listener) {
                    return;
                }
                aps.resume();
            }
        });
    }

    public void next() {
        iteratePlayerStateListener(new IEvent() {
            @Override
            public void doEvent(AlbumPlayerStateListener aps) {
                aps.next();
            }
        });
    }

    public void previous() {
        iteratePlayerStateListener(new IEvent() {
            @Override
            public void doEvent(AlbumPlayerStateListener aps) {
                aps.previous();
            }
        });
    }

    /**
     * Cycles 0, 1, 2 and back to 0: from PLAY_MODE_SINGLE (2) it becomes (2 + 1) % 3 = 0,
     * PLAY_MODE_RANDOM, and the internal listener then stores that same value.
     */
    public void playMode() {
        mState.playMode++;
        mState.playMode %= 3;
        iteratePlayerStateListener(new IEvent() {
            @Override
            public void doEvent(AlbumPlayerStateListener aps) {
                aps.playmode(mState.playMode);
            }
        });
    }

    public void setVolume(final int volume) {
        setVolume(volume, null);
    }

    /**
     * As with pause and resume, the given listener is skipped; the volume is stored when the
     * internal listener receives it.
     */
    public void setVolume(final int volume, final AlbumPlayerStateListener listener) {
        iteratePlayerStateListener(new IEvent() {
            @Override
            public void doEvent(AlbumPlayerStateListener aps) {
                if (listener == aps) {
                    return;
                }
                aps.setVolume(volume);
            }
        });
    }

    public int getVolume() {
        return mState.volume;
    }

    public void pause(final AlbumPlayerStateListener listener) {
        iteratePlayerStateListener(new IEvent() {
            @Override
            public void doEvent(AlbumPlayerStateListener aps) {
                if (aps == listener) {
                    return;
                }
                aps.pause();
            }
        });
    }

    public void setPlayMode(final int playMode, final AlbumPlayerStateListener listener) {
        iteratePlayerStateListener(new IEvent() {
            @Override
            public void doEvent(AlbumPlayerStateListener aps) {
                if (aps == listener) {
                    return;
                }
                aps.playmode(playMode);
            }
        });
    }

    public boolean isPlaying() {
        return mState.playState == State.PLAY_STATE_PLAY;
    }

    public boolean isRadio() {
        return mState.isRadio;
    }

    public int getPlayMode() {
        return mState.playMode;
    }

    /**
     * Returns early when the index is out of range, since getMetadata then gives null, and when
     * the item has the same id as the one playing. Otherwise it sets the playing item and
     * broadcasts it with the index, which the internal listener stores as the play index.
     */
    public void changePlayIndex(final int mQueueIndex) {
        synchronized (mChangePlayIndexLock) {

            Metadata metadata = mPlaylistManager.getMetadata(mQueueIndex);
            if (metadata == null) {
                return;
            }

            if (mPlayingMetadata != null && mPlayingMetadata.getId() == metadata.getId()) {
                return;
            }

            setPlayingMetadata(metadata);
            iteratePlayerStateListener(new IEvent() {
                @Override
                public void doEvent(AlbumPlayerStateListener aps) {
                    aps.updatePlayInfo(mPlayingMetadata, mQueueIndex);
                }
            });
        }
    }

    /**
     * Setting the playing item also recomputes the radio flag from its type, so switching tracks
     * can turn radio mode on or off.
     */
    private void setPlayingMetadata(Metadata metadata) {
        synchronized (mPlayingMetadataLock) {
            mPlayingMetadata = metadata;
            mState.isRadio = "radio".equals(metadata.getType());
        }
    }


    /**
     * Replaces the playlist without any broadcast or change to the playing item.
     */
    public void replacePlaylist(List<Metadata> metadatas) {
        mPlaylistManager.replaceAll(metadatas);
    }

    public void seek(final int progress) {
        iteratePlayerStateListener(new IEvent() {
            @Override
            public void doEvent(AlbumPlayerStateListener aps) {
                aps.seek(progress);
            }
        });
    }

    /**
     * Only broadcasts; the internal listener does not store this index, so getPlayIndex changes
     * only when updatePlayInfo is broadcast.
     */
    public void playIndex(final int playIndex, final Metadata metadata) {

        iteratePlayerStateListener(new IEvent() {
            @Override
            public void doEvent(AlbumPlayerStateListener aps) {
                aps.playIndex(playIndex, metadata);
            }
        });
    }

    public int getPlayIndex() {
        return mState.mPlayIndex;
    }

    /**
     * Turns the item into a one-item playlist that replaces the current one, then plays index 0.
     */
    public void play(Metadata metadata) {
        ArrayList<Metadata> metadatas = new ArrayList<>();
        metadatas.add(metadata);
        playAll(metadatas, 0);
    }


    /**
     * Holds the same lock that add and remove take, so the list cannot be changed from another
     * thread during a broadcast.
     */
    private void iteratePlayerStateListener(IEvent event) {
        synchronized (mListenerLock) {
            for (AlbumPlayerStateListener aps : mPlayerStateListeners) {
                event.doEvent(aps);
            }
        }
    }

    public interface IEvent {
        void doEvent(AlbumPlayerStateListener aps);
    }
}
