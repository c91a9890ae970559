/*
 * Shows an album cover in a circular view and spins it while playback is marked as running.
 * updateCover, start, pause and resume store the URL and the running flag in fields, so they can
 * be called before the view exists. onCreateView then loads the stored URL, and onViewCreated and
 * onResume restart the spin when the flag is set. The inflated view is cached through a weak
 * reference and returned again while it is still reachable.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.imageloader.ImageUtils;
import com.prirara.publiclib.pub_customview.CircleImageView;

import java.lang.ref.WeakReference;

public class AlbumPlayerCoverFragment extends Fragment {
    private static final String TAG = "AlbumPlayerCoverFragmen";
    private CircleImageView ivCover;
    private String mCoverUrl;
    private CoverRotateAnimation mCoverRotateAnimation;
    private WeakReference<View> reference;
    private boolean mIsStart = false;

    public AlbumPlayerCoverFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Inflation, animation setup and the cover load only happen when no cached view is
        // reachable; a reused view keeps its image and animation object.
        if (reference == null || reference.get() == null) {
            view = inflater.inflate(R.layout.fragment_album_player_cover, container, false);
            ivCover = view.findViewById(R.id.album_iv_cover);
            mCoverRotateAnimation = new CoverRotateAnimation(ivCover);
            updateCover(mCoverUrl);
            reference = new WeakReference<>(view);
        }
        return reference.get();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(mIsStart){
            start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mIsStart){
            if (mCoverRotateAnimation != null) {
                mCoverRotateAnimation.start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCoverRotateAnimation != null) {
            mCoverRotateAnimation.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCoverRotateAnimation != null) {
            mCoverRotateAnimation.stop();
        }
    }

    /**
     * A null or empty URL is ignored and does not clear the stored one; a URL given before the
     * view exists is kept and shown from onCreateView.
     */
    public void updateCover(String coverUrl) {
        if (TextUtils.isEmpty(coverUrl)) {
            return;
        }
        mCoverUrl = coverUrl;
        if (ivCover == null) {
            return;
        }
        //加载图片
        ImageUtils.getInstance().display(coverUrl, ivCover);
    }

    public void start() {
        mIsStart = true;
        if (mCoverRotateAnimation != null) {
            // start passes 0 to the animation, while resume and onResume call its no-argument
            // start.
            mCoverRotateAnimation.start(0);
        }
    }
    public void pause() {
        mIsStart = false;
        if (mCoverRotateAnimation != null) {
            mCoverRotateAnimation.pause();
        }
    }
    public void resume() {
        mIsStart = true;
        if (mCoverRotateAnimation != null) {
            mCoverRotateAnimation.start();
        }
    }
}
