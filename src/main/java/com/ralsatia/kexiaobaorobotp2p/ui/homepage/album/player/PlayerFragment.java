/*
 * Album player screen showing the title, a cover/playlist pager, a seek bar with times,
 * play/pause, previous/next, play mode and a volume popup. Taps are passed through PlayerPresenter
 * to AlbumPlayerManager. Manager changes come back through the PlayerView methods, and each of
 * these posts its UI work with runOnUiThread, so they can be called from any thread. The root view
 * is inflated only once and cached weakly. On that first inflation, initView wires the widgets,
 * initData copies the manager's current state, and presenter.onTakeView registers for later
 * changes. Seek-bar drags go straight to the manager when the finger is lifted.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.bumptech.glide.Glide;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.model.Metadata;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.CirclePageIndicator;
import com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.AlbumActivity;
import com.prirara.publiclib.imageloader.glide.BackgroudColorTransformation;
import com.prirara.publiclib.imageloader.glide.ScaledTransformation;
import com.prirara.publiclib.pub_utils.TimeUtils;

import java.lang.ref.WeakReference;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

public class PlayerFragment extends MvpAppCompatFragment implements PlayerView, View.OnClickListener {

    /**
     * Holds the inflated root so later onCreateView calls return the same view; if the view has
     * been garbage-collected it is inflated again.
     */
    private WeakReference<View>     reference;
    private ViewPager               mViewPager;

    private SeekBar                 mSeekBar;
    private TextView                mTxtStartTime;
    private TextView                mTxtEndTime;
    private ImageView               mIvPlayPause;
    private ImageView               mIvPrevious;
    private ImageView               mIvNext;
    private CirclePageIndicator     indicator;

    private ImageView               ivVolume;
    private ImageView               ivPlaymode;
    private ImageView               ivLike;
    private ImageView               ivAddminelist;
    private ImageView               ivPlaylist;
    private View                    vBottom;

    private ImageView               backGroundIv;
    private AlbumPlayerCoverFragment coverFragment;
    private AlbumPlayerListFragment   listFragment;
    private VolumePopWindow         mVolumePopWindow;

    @InjectPresenter
    public PlayerPresenter          presenter;

    // 视图只创建一次，之后复用
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter registration happens only on this branch, so it runs once for each newly
        // inflated view.
        if (reference == null || reference.get() == null) {
            View view = inflater.inflate(R.layout.fragment_album_player, container, false);
            initView(view);
            presenter.onTakeView();
            reference = new WeakReference<>(view);
        }
        return reference.get();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        mSeekBar = (SeekBar) view.findViewById(R.id.seekBar);
        mTxtStartTime = (TextView) view.findViewById(R.id.txt_start_time);
        mTxtEndTime = (TextView) view.findViewById(R.id.txt_end_time);
        mIvPlayPause = (ImageView) view.findViewById(R.id.iv_play_pause);
        backGroundIv = (ImageView) view.findViewById(R.id.background_iv);
        mIvPrevious = (ImageView) view.findViewById(R.id.iv_previous);
        mIvNext = (ImageView) view.findViewById(R.id.iv_next);

        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);

        ivVolume = (ImageView) view.findViewById(R.id.iv_volume);
        ivPlaymode = (ImageView) view.findViewById(R.id.iv_playmode);
        ivLike = (ImageView) view.findViewById(R.id.iv_like);
        ivAddminelist = (ImageView) view.findViewById(R.id.iv_addminelist);
        ivPlaylist = (ImageView) view.findViewById(R.id.iv_playlist);
        vBottom = view.findViewById(R.id.vBottom);

        mIvPlayPause.setOnClickListener(this);
        mIvPrevious.setOnClickListener(this);
        mIvNext.setOnClickListener(this);
        ivVolume.setOnClickListener(this);
        ivPlaymode.setOnClickListener(this);
        ivLike.setOnClickListener(this);
        ivAddminelist.setOnClickListener(this);
        ivPlaylist.setOnClickListener(this);

        // The pager adapter hands out these two instances, page 0 the cover and page 1 the list;
        // the fields also let the PlayerView methods drive them directly.
        coverFragment = new AlbumPlayerCoverFragment();
        listFragment = new AlbumPlayerListFragment();

        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return coverFragment;
                } else if (position == 1) {
                    return listFragment;
                }
                return null;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Keeps both pages alive while either one is showing, so cover and playlist updates reach
        // a fragment that still exists.
        mViewPager.setOffscreenPageLimit(2);

        indicator.setViewPager(mViewPager);
        mSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

        initData();
    }

    /**
     * Copies the state that exists before the presenter's listener is registered, because the
     * listener only reports changes made after that. Radio streams hide the seek bar and both time
     * labels.
     */
    private void initData() {
        updateUI(AlbumPlayerManager.getInstance().getPlayingMetadata());

        if (AlbumPlayerManager.getInstance().isRadio()) {
            mTxtStartTime.setText("");
            mTxtEndTime.setText("");
            mSeekBar.setVisibility(View.GONE);
            mTxtStartTime.setVisibility(View.GONE);
            mTxtEndTime.setVisibility(View.GONE);
        } else {
            mSeekBar.setVisibility(View.VISIBLE);
            mTxtStartTime.setVisibility(View.VISIBLE);
            mTxtEndTime.setVisibility(View.VISIBLE);
        }

        if (AlbumPlayerManager.getInstance().isPlaying()) {
            showPlay();
        } else {
            showPause();
        }
        showPlayMode(AlbumPlayerManager.getInstance().getPlayMode());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_play_pause) {
            clickPlaypause();
        } else if (v.getId() == R.id.iv_previous) {
            clickPrevious();
        } else if (v.getId() == R.id.iv_next) {
            clickNext();
        } else if (v.getId() == R.id.iv_volume) {
            showVolumePopu();
        } else if (v.getId() == R.id.iv_playmode) {
            clickPlayMode();
        } else if (v.getId() == R.id.iv_like) {

        } else if (v.getId() == R.id.iv_addminelist) {

        } else if (v.getId() == R.id.iv_playlist) {
            showPlaylist();
        }
    }

    /**
     * Ignores null metadata. Otherwise it posts the title, cover, end time and seek-bar maximum
     * from the metadata's duration. It also loads the same cover through Glide as the background,
     * darkened, scaled to a third, blurred with radius 19 and tinted dark, with black shown while
     * loading or on error.
     */
    private void updateUI(Metadata metadata) {
        if (metadata == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setTitle(metadata.getTitle());
                if (coverFragment != null) {
                    coverFragment.updateCover(metadata.getLargerCover());
                }

                mTxtEndTime.setText(TimeUtils.secondFormat((int) metadata.getDuration()));
                mSeekBar.setMax((int) metadata.getDuration());

                Glide.with(getContext())
                        .load(metadata.getLargerCover())
                        .dontAnimate()
                        .placeholder(R.color.public_color_black)
                        .error(R.color.public_color_black)
                        .bitmapTransform(
                                new BackgroudColorTransformation(getContext(), Color.argb(180, 0x00, 0x00, 0x00)),
                                new ScaledTransformation(getContext(), 1.0f / 3.0f),
                                new BlurTransformation(getContext(), 19),
                                new ColorFilterTransformation(getContext(), Color.argb(180, 0, 0, 0))
                        )
                        .into(backGroundIv);
            }
        });
    }

    /**
     * Titles longer than 14 characters are cut: a 20-character title becomes its first 14
     * characters plus "...", 17 in all. The casts require the host activity to be an
     * AlbumActivity.
     */
    private void setTitle(String title) {
        if (title.length() > 14) {
            title = title.substring(0, 14).concat("...");
        }
        ((AlbumActivity) getActivity()).setTitle(title);
        ((AlbumActivity) getActivity()).getTopView().setBackgGround(R.color.public_color_transparent);
    }

    /**
     * 显示播放列表
     */
    public void showPlaylist() {
        mViewPager.setCurrentItem(1, true);
    }

    /**
     * 显示音量调整窗口
     */
    public void showVolumePopu() {
        // The popup is built on first use and then reused. Its touch callbacks do nothing here,
        // and it reads the starting volume from the manager.
        if (mVolumePopWindow == null) {
            mVolumePopWindow = new VolumePopWindow(((Activity) getContext()), new VolumePopWindow.VolumeChangeListener() {
                @Override
                public void onTouchChange(int progress) {
                }

                @Override
                public void onTouchEnd(int progress) {
                }

                @Override
                public int getCurrentVolume() {
                    return AlbumPlayerManager.getInstance().getVolume();
                }
            });
            mVolumePopWindow.setBackground(getResources().getColor(R.color.black));
        }
        // A second tap while the popup is open does not show it again; it is anchored to the
        // bottom bar view.
        if (mVolumePopWindow.isShowing()) {
            return;
        }
        mVolumePopWindow.showPopupWindow(vBottom);
    }

    @Override
    public void clickPlaypause() {
        presenter.playpause();
    }

    @Override
    public void clickNext() {
        presenter.next();
    }

    @Override
    public void clickPrevious() {
        presenter.previous();
    }

    @Override
    public void clickPlayMode() {
        presenter.playMode();
    }

    @Override
    public void volumeChange(int i) {
        presenter.setVolume(i);
    }

    /**
     * The button shows the action a tap will perform, so the paused state shows the play icon and
     * stops the cover from turning.
     */
    @Override
    public void showPause() {
        getActivity().runOnUiThread(() -> {
            mIvPlayPause.setImageResource(R.drawable.robot_play_icon);
            if (coverFragment != null) {
                coverFragment.pause();
            }
        });
    }

    @Override
    public void showPlay() {
        getActivity().runOnUiThread(() -> {
            mIvPlayPause.setImageResource(R.drawable.robot_pause_icon);
            if (coverFragment != null) {
                coverFragment.resume();
            }
        });
    }

    /**
     * Modes 0, 1 and 2 select the random, cycle and single icons; any other value leaves the
     * current icon unchanged.
     */
    @Override
    public void showPlayMode(int mode) {
        getActivity().runOnUiThread(() -> {
            switch (mode) {
                case 0:
                    ivPlaymode.setImageResource(R.drawable.album_random_play_icon);
                    break;
                case 1:
                    ivPlaymode.setImageResource(R.drawable.album_cycle_play_icon);
                    break;
                case 2:
                    ivPlaymode.setImageResource(R.drawable.album_single_play_icon);
                    break;
            }
        });
    }

    /**
     * Refreshes the header and cover through updateUI, then gives the list page the manager's
     * current playlist and highlights the given index.
     */
    @Override
    public void updatePlayInfo(Metadata metadata, int index) {
        updateUI(metadata);
        getActivity().runOnUiThread(() -> {
            if (listFragment != null) {
                listFragment.updatePlaylist(AlbumPlayerManager.getInstance().getPlayList());
                listFragment.updatePlaying(index);
            }
        });
    }

    /**
     * For radio, both time labels are blanked and nothing else changes. A positive duration
     * updates the maximum and end label; otherwise the maximum set by updateUI is kept. Positions
     * beyond the maximum are clamped: with a maximum of 180 and i = 185, the bar and start label
     * show 180.
     */
    @Override
    public void updatePosition(int i, int duration) {
        getActivity().runOnUiThread(() -> {
            if (AlbumPlayerManager.getInstance().isRadio()) {
                mTxtStartTime.setText("");
                mTxtEndTime.setText("");
                return;
            }
            int position = i;
            if (duration > 0) {
                mSeekBar.setMax(duration);
                mTxtEndTime.setText(TimeUtils.secondFormat(duration));
            }
            if (position > mSeekBar.getMax()) {
                position = mSeekBar.getMax();
            }
            mSeekBar.setProgress(position);
            mTxtStartTime.setText(TimeUtils.secondFormat(position));
        });
    }

    @Override
    public void seek(int progress) {
        presenter.seek(progress);
    }

    //SeekBar的拖动事件

    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            AlbumPlayerManager.getInstance().seek(seekBar.getProgress());
        }
    };

}
