/*
 * Shows the current album playlist in a swipe-menu recycler list and lets a tap start a track
 * through the player singleton. The view is inflated once and cached through a weak reference. The
 * state listener is registered in initView or on reuse of the cached view, and removed in
 * onDestroyView, so it gets events only while a view is attached. Icon changes and delayed
 * refreshes are posted to a main-looper handler whose pending work is dropped in onDestroy. In
 * radio mode the list is not filled from the player, and updatePlaylist and updatePlaying do
 * nothing.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.model.Metadata;
import com.ralsatia.kexiaobaorobotp2p.ui.adapter.AlbumPlayerAdapter;
import com.ralsatia.kexiaobaorobotp2p.ui.adapter.RecyclerArrayAdapter;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.DividerItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AlbumPlayerListFragment extends Fragment {
    /**
     * Starts empty and stays empty if the player is in radio mode when the view is built;
     * updatePlaylist later refills this same list object.
     */
    private List<Metadata> metadataList = new ArrayList<>();

    private AlbumPlayerAdapter mMetadataCommonAdapter;
    private SwipeMenuRecyclerView mRecyclerView;

    private WeakReference<View> reference;
    /**
     * Bound to the main looper, so work posted from the state listener runs on the UI thread.
     */
    private Handler mRefreshHandler = new Handler(Looper.getMainLooper());

    public AlbumPlayerListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // initView runs only when a new view is inflated, not when the cached view is reused.
        if (reference == null || reference.get() == null) {
            view = inflater.inflate(R.layout.fragment_album_player_list, container, false);
            initView(view);
            reference = new WeakReference<>(view);
        } else {
            // The cached view is reused, so the listener dropped in onDestroyView is added back.
            AlbumPlayerManager.getInstance().addPlayerStateListener(mAlbumPlayerStateListener);
        }
        return reference.get();
    }

    private void initView(View view) {

        // Outside radio mode the list is replaced by the copy that getPlayList returns.
        if (!AlbumPlayerManager.getInstance().isRadio()) {
            metadataList = AlbumPlayerManager.getInstance().getPlayList();
        }
        mMetadataCommonAdapter = new AlbumPlayerAdapter(getContext());
        mMetadataCommonAdapter.addData(metadataList);
        mMetadataCommonAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Metadata metadata = mMetadataCommonAdapter.getItem(position);
                String mModel = metadata.getType();
                // Items typed "radio_program" are not played from the list, so taps on them do
                // nothing.
                if ("radio_program".equals(mModel)) {
                    return;
                }
                AlbumPlayerManager.getInstance().playIndex(position, metadata);
                // The whole list is redrawn one second after playIndex has been broadcast, so the
                // rows can show the new playing item.
                mRefreshHandler.postDelayed(() -> mMetadataCommonAdapter.notifyDataSetChanged(), 1000);
            }
        });

        mRecyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));// 布局管理器。
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());// 设置Item默认动画。
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        mRecyclerView.setAdapter(mMetadataCommonAdapter);
        // Scrolls to the index the manager last stored through updatePlayInfo, which is 0 until
        // one is reported.
        mRecyclerView.scrollToPosition(AlbumPlayerManager.getInstance().getPlayIndex());
        AlbumPlayerManager.getInstance().addPlayerStateListener(mAlbumPlayerStateListener);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Only the toggle-flag image that the adapter currently exposes is changed; when it exposes
     * none, the posted task does nothing.
     */
    private void showPlayingAnimation() {
        mRefreshHandler.post(() -> {
            if (mMetadataCommonAdapter.getmToggleFlag() != null) {
                mMetadataCommonAdapter.getmToggleFlag().setImageResource(R.drawable.album_playing_animation);
            }
        });
    }

    public void showPauseView() {
        mRefreshHandler.post(() -> {
            if (mMetadataCommonAdapter.getmToggleFlag() != null) {
                mMetadataCommonAdapter.getmToggleFlag().setImageResource(R.drawable.album_playing_icon);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Dropping the listener here keeps state events away from the adapter while the fragment
        // has no view.
        AlbumPlayerManager.getInstance().removePlayerStateListener(mAlbumPlayerStateListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Drops the delayed refresh and any pending icon updates so none of them run after the
        // fragment is destroyed.
        mRefreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private AlbumPlayerStateListener mAlbumPlayerStateListener = new AlbumPlayerStateListener() {
        @Override
        public void playAll(List<Metadata> metadatas, int playIndex) {
            showPlayingAnimation();
        }

        @Override
        public void play(Metadata metadata) {
            showPlayingAnimation();
        }

        @Override
        public void pause() {
            showPauseView();
        }

        @Override
        public void resume() {
            showPlayingAnimation();
        }
    };

    public void updatePlaylist(List<Metadata> metadataList) {
        if (AlbumPlayerManager.getInstance().isRadio()) {
            return;
        }
        // The field list is cleared and refilled in place before it is handed to the adapter's
        // addData.
        this.metadataList.clear();
        this.metadataList.addAll(metadataList);
        mMetadataCommonAdapter.addData(this.metadataList);

        // The scroll is skipped while no recycler view exists, and any exception from it is caught
        // and printed.
        try {
            if(null != mRecyclerView){
                mRecyclerView.smoothScrollToPosition(AlbumPlayerManager.getInstance().getPlayIndex());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void updatePlaying(int playindex) {
        if (AlbumPlayerManager.getInstance().isRadio()) {
            return;
        }
        // Only the row at the given index is redrawn, and the index is used directly as the
        // adapter position.
        mMetadataCommonAdapter.notifyItemChanged(playindex);
        try {
            if(null != mRecyclerView){
                mRecyclerView.smoothScrollToPosition(playindex);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }
}
