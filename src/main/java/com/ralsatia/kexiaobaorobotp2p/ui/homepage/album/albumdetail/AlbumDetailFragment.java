/*
 * Shows one album's tracks in a paged list under a header, fades in the activity's top bar as the
 * header scrolls away, and opens the player when a track is tapped. Tracks come from
 * AlbumDetailPresenter: loadData asks for page 1, and the paging scroll listener asks for the next
 * page at the bottom. The presenter answers through showTrack or showMsg, and pageNum with
 * loadingPage allows only one pending request. The inflated view is cached, so returning from the
 * player reuses it with its loaded tracks.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.albumdetail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.model.Metadata;
import com.ralsatia.kexiaobaorobotp2p.ui.adapter.AlbumDetailsAdapter;
import com.ralsatia.kexiaobaorobotp2p.ui.adapter.RecyclerArrayAdapter;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.DividerItemDecoration;
import com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.AlbumActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player.AlbumPlayerManager;
import com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player.PlayerFragment;
import com.prirara.publiclib.pub_utils.ToastUtils;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AlbumDetailFragment extends MvpAppCompatFragment implements AlbumDetailView, RecyclerArrayAdapter.OnItemClickListener {

    private Album album;
    @InjectPresenter
    public AlbumDetailPresenter detailPresenter;
    /**
     * Held weakly; once the view is cleared, onCreateView inflates, initialises and loads from
     * page 1 again.
     */
    private WeakReference<View> reference;
    private SwipeMenuRecyclerView recyclerView;
    private AlbumDetailsAdapter detailsAdapter;
    private AlbumDetailsAdapter.AlbumDetailsHeadViewHolder headViewHolder;
    /**
     * Pages start at 1. loadData resets the page, and it advances when a requested page arrives.
     */
    private int pageNum;
    // Page currently being requested, 0 when no request is pending.
    private int loadingPage;
    /**
     * Header scroll distance divided by header height. It stays -1 until the first measured
     * scroll, which keeps the bar transparent.
     */
    private float scale = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (reference == null || reference.get() == null) {
            View view = inflater.inflate(R.layout.fragment_album_detail, container, false);
            initData();
            initView(view);
            loadData();
            reference = new WeakReference<>(view);
        }
        // Returning the cached view skips initData, initView and loadData, so the loaded tracks
        // and the paging state survive a return from the back stack.
        return reference.get();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AlbumActivity) getActivity()).setTitle(album.getAlbumTitle()+"");
        // onViewCreated runs on every attach, the cached view included, so the title and bar
        // colour are restored after the player is popped.
        changeTitle(scale);
    }

    @Override
    public void initData() {
        // Requires arguments holding an Album under "data"; album is used without a null check
        // afterwards.
        album = getArguments().getParcelable("data");
        headViewHolder = new AlbumDetailsAdapter.AlbumDetailsHeadViewHolder(album);
    }

    private void initView(View view) {
        changeTitle(scale);
        ((AlbumActivity) getActivity()).getContentFl().setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.addOnScrollListener(onScrollListener);
        detailsAdapter = new AlbumDetailsAdapter(getContext());
        detailsAdapter.addHeader(headViewHolder);
        detailsAdapter.setOnItemClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), 1);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(detailsAdapter);
        // setOnScrollListener fills a slot separate from the list behind addOnScrollListener, so
        // this header listener runs alongside the paging one instead of replacing it.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            private int slideDistance;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                slideDistance += dy;
                int imgheight = headViewHolder.getHeight();
                // Skips until the header has a height, which avoids dividing by zero.
                if (imgheight == 0) return;
                // Scrolled distance relative to the header height
                scale = (float) slideDistance / imgheight;
                // Example: with a 400 px header and 100 px scrolled, scale is 0.25 and the bar
                // alpha becomes (int)(255*0.25) = 63.
                changeTitle(scale);
            }
        });
    }

    /**
     * A scale at or below 0, including the initial -1, keeps the bar transparent; between 0 and 1
     * the alpha grows linearly; 1 or more makes it opaque.
     */
    private void changeTitle(float scale) {
        if (scale > 0 && scale < 1) {
            ((AlbumActivity) getActivity()).getTopView().setBackgroundColor(Color.argb((int) (255*scale), 0x5f, 0xc8, 0xf7));
        } else if (scale >= 1) {
            ((AlbumActivity) getActivity()).getTopView().setBackgroundColor(Color.argb(255, 0x5f, 0xc8, 0xf7));
        } else {
            ((AlbumActivity) getActivity()).getTopView().setBackgroundColor(Color.argb(0, 0x5f, 0xc8, 0xf7));
        }
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // This fires on every scroll event while the list is at its bottom, and asks for the
            // next page when no request is pending and more pages may exist.
            if (!recyclerView.canScrollVertically(1)) {
                // An empty adapter means no page has been shown yet, so no next page is requested.
                if (detailsAdapter.getCount()<=0)
                    return;
                if (loadingPage != 0)
                    return;
                // Example: with pageNum 3, reaching the bottom sets loadingPage to 4 and requests
                // page 4; later scroll events return early until an answer arrives.
                loadingPage = pageNum + 1;
                detailPresenter.requestTrack(album, loadingPage);
            }
        }
    };

    @Override
    public void showMsg(String msg) {
        // Clearing loadingPage while leaving pageNum unchanged makes the next scroll to the bottom
        // retry the same page.
        loadingPage = 0;
        ToastUtils.showToast(getContext(), msg);
    }

    @Override
    public void showTrack(List<Track> tracks) {
        // The page advances only when a request was pending; a delivery arriving with loadingPage
        // 0 appends its tracks but keeps the page number.
        if (loadingPage != 0)
            pageNum = loadingPage;
        loadingPage = 0;
        detailsAdapter.addAll(tracks);
    }

    @Override
    public void loadData() {
        pageNum = 1;
        // loadingPage starts at 1 so that the paging listener cannot request page 2 before page 1
        // arrives.
        loadingPage = 1;
        detailPresenter.requestTrack(album, pageNum);
    }

    @Override
    public void onItemClick(int position) {
        // Only the tracks loaded so far, in adapter order, go to the player together with the
        // clicked position.
        List<Metadata> metadataArrayList = new ArrayList<>();
        for (Track track: detailsAdapter.getAllData()){
            Metadata metadata = new Metadata();
            metadata.setTitle(track.getTrackTitle());
            metadata.setDuration(track.getDuration());
            metadata.setLargerCover(track.getCoverUrlLarge());
            metadataArrayList.add(metadata);
        }
        AlbumPlayerManager.getInstance().playAll(metadataArrayList,position);
        replace(R.id.content_fl, new PlayerFragment());
    }

    public void replace(int id,Fragment fragment){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);
        fragmentTransaction.replace(id, fragment);
        // Animations are enter, exit, pop-enter and pop-exit. The back stack entry lets Back pop
        // the player and restore this fragment, whose onCreateView then returns the cached view.
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }
}
