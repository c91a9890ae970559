/*
 * Shows album search results for the channel held by AlbumActivity as a list. It loads page 1 when
 * the view is first created and the next page when the list is scrolled to its end. Requests go
 * through AlbumListPresenter, and results come back as showAlbum or showErrorView. pageNum and
 * isLoadingMore are shared by the scroll listener and those callbacks so that only one next-page
 * request is in flight. Pull-to-refresh restarts from page 1, and tapping an album opens
 * AlbumDetailFragment in this fragment's place on the back stack.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.albumlist;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.adapter.AlbumListAdapter;
import com.ralsatia.kexiaobaorobotp2p.ui.adapter.RecyclerArrayAdapter;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.DividerItemDecoration;
import com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.AlbumActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.albumdetail.AlbumDetailFragment;
import com.prirara.publiclib.pub_utils.UIUtils;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

public class AlbumListsFragment extends MvpAppCompatFragment implements AlbumListIView,
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {
    private SwipeRefreshLayout refreshLayout;
    private SwipeMenuRecyclerView recyclerView;
    private AlbumListAdapter albumListAdapter;
    /**
     * Holds the inflated root weakly, and while it is still reachable onCreateView returns the
     * same view instead of inflating and loading again.
     */
    private WeakReference<View> reference;

    @InjectPresenter
    public AlbumListPresenter presenter;

    private int pageNum = 1; // 表示加载的次数标志
    private boolean isRefresh = true; // 标志是否请求更新
    private boolean isLoadingMore = false; // 下一页请求是否仍在进行

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            boolean isBottom = !recyclerView.canScrollVertically(1);
            // onScrolled fires many times per gesture, and isLoadingMore lets only the first
            // bottom hit send a request. The count check keeps an empty list from paging.
            if (isBottom && albumListAdapter.getCount() > 0 && !isLoadingMore) {
                isLoadingMore = true;
                // 如果容器View连底部也滑不动了，也就是根布局区域内最后一个item也显示完全了，就 适时的拉取数据
                // 滑到最底部，现在去获取新的内容来显示
                pageNum++;
                // Example: the first bottom hit turns pageNum 1 into 2 and asks for page 2, and
                // the flag stays set until showAlbum or showErrorView clears it.
                presenter.requestAlbum(((AlbumActivity) getActivity()).getApkInfo(), pageNum);
            }
        }
    };

    public AlbumListsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returning from the detail fragment on the back stack calls onCreateView again, and the
        // cached view keeps the loaded albums and avoids a second page-1 request.
        if (reference == null || reference.get() == null) {
            View view = inflater.inflate(R.layout.fragment_album_list, container, false);
            initView(view);
            // Runs after initView so the adapter exists by the time the asynchronous showAlbum
            // arrives.
            loadData();
            reference = new WeakReference<>(view);
        }
        return reference.get();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AlbumActivity) getActivity()).setTitle(((AlbumActivity) getActivity()).getApkInfo().channel);
        ((AlbumActivity) getActivity()).getTopView().setBackgGround(R.drawable.title_top);
        ((AlbumActivity) getActivity()).getTopView().whitegroundAble(false);
        FrameLayout contentFl = ((AlbumActivity) getActivity()).getContentFl();
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Moves the activity's content frame down by 73 dp, converted to pixels, and lets it fill
        // the rest of the screen.
        layout.setMargins(0, UIUtils.dip2px(73), 0, 0);
        contentFl.setLayoutParams(layout);
    }

    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.swipe_layout);
        recyclerView = view.findViewById(R.id.recycler_view);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(Color.GRAY);
        recyclerView.addOnScrollListener(onScrollListener);

        albumListAdapter = new AlbumListAdapter(getContext());
        albumListAdapter.setOnItemClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                getContext(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(albumListAdapter);
    }

    @Override
    public void loadData() {
        // Resetting to page 1 makes the next showAlbum take the first-page branch.
        pageNum = 1;
        presenter.requestAlbum(((AlbumActivity) getActivity()).getApkInfo(), pageNum);
    }

    @Override
    public void showAlbum(List<Album> list) {
        isLoadingMore = false;
        // pageNum tells which response this is: 1 for a first load or a refresh, higher for a
        // scroll-triggered page, and each case goes to a different adapter method.
        if (pageNum == 1) {
            albumListAdapter.addData(list);
        } else {
            albumListAdapter.addAll(list);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void loadingDismiss() {

    }

    @Override
    public void showErrorView() {
        // A failed next page is asked for again on the next scroll instead of being skipped.
        if (isLoadingMore && pageNum > 1) {
            // Example: a failed page 3 request drops pageNum back to 2, so the next bottom hit
            // asks for page 3 again.
            pageNum--;
        }
        isLoadingMore = false;

    }

    @Override
    public void onRefresh() {
        // The spinner is cleared on a timer, not by the response.
        loadData();
        // 2s后停止刷新
        recyclerView.postDelayed(() -> refreshLayout.setRefreshing(false), 2000);
    }

    @Override
    public void onItemClick(int position) {
        Album item = albumListAdapter.getItem(position);
        AlbumDetailFragment fragment = new AlbumDetailFragment();
        Bundle bundle = new Bundle();
        // The tapped album travels as a Parcelable under the key "data" in the new fragment's
        // arguments.
        bundle.putParcelable("data", item);
        fragment.setArguments(bundle);
        replace(R.id.content_fl, fragment);
    }

    public void replace(int containerViewId, Fragment fragment) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The four animations cover entering and leaving, plus the reverse pair used when the back
        // stack is popped.
        transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);
        transaction.replace(containerViewId, fragment);
        // Adding the transaction to the back stack under the class name lets Back restore this
        // list.
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }
}
