/*
 * Shows a three-column grid of albums for one tag, loaded page by page through EducationPresenter
 * with content type 2. A tap asks the presenter to play the album on the app's current device, but
 * only when the network is up and the MQTT client is connected. Otherwise it starts a reconnect.
 * When scrolling stops at the last cell, the next page is requested, wrapping back to page 1 after
 * the last page. displayContent replaces the grid with each page rather than appending. The view
 * is cached weakly, as in the album fragment, so it is built and first loaded only once.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.album;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.CommonActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.EducationPresenter;
import com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.EducationView;
import com.ralsatia.kexiaobaorobotp2p.ui.model.ContentsInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.TagInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.XmlyList;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.imageloader.ImageUtils;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_customview.CommonDefaultView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.UIUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 儿童教育
 */

public class VideoListFragment extends MvpAppCompatFragment implements EducationView {

    @InjectPresenter
    public EducationPresenter educationPresenter;

    /**
     * Keeps the built view weakly, so a recreated view reuses it without calling initView or
     * requesting page 1 again.
     */
    private WeakReference<View> reference;
    private CommonAdapter<TagInfo> adapter;
    private RecyclerView recyclerView;
    private CommonDefaultView mDefaultView;

    private LoadDialog loadDialog;

    private String deviceId;
    /**
     * Despite its name, this holds the TagInfo passed as the "catsInfo" argument. It is the key
     * for every page request.
     */
    private TagInfo catsInfo;
    /**
     * The current page is 1-based. It starts at 1 and is advanced by the scroll listener.
     */
    private int mPage = 1;
    /**
     * Stays 1, which disables paging, until a page-1 response sets it in displayContent.
     */
    private int mTotalPage = 1;
    private int mTotalCount = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, setup and the first request happen only when there is no live cached view.
        if (reference == null || reference.get() == null) {
            View contentView = inflater.inflate(R.layout.fragment_education_album, container, false);
            recyclerView = contentView.findViewById(R.id.recycler_view);
            mDefaultView = contentView.findViewById(R.id.default_view);
            initView();
            reference = new WeakReference<>(contentView);
        }
        return reference.get();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title uses the tag's cat_name when present, otherwise the generic string resource.
        // The host must be a CommonActivity.
        if (catsInfo != null && catsInfo.cat_name != null) {
            ((CommonActivity)getActivity()).getImmersionTopView().setTitle(catsInfo.cat_name);
        } else {
            ((CommonActivity)getActivity()).getImmersionTopView().setTitle(getResources().getString(R.string.home_infant_education));
        }
    }

    private void initView() {
        GridLayoutManager lm = new GridLayoutManager(getContext(), 3);

        recyclerView.setLayoutManager(lm);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 8dp above and below and 5dp on each side per cell give 16dp vertical and 10dp
                // horizontal gaps between neighbours.
                outRect.top = UIUtils.dip2px(8);
                outRect.bottom = UIUtils.dip2px(8);
                outRect.right = UIUtils.dip2px(5);
                outRect.left = UIUtils.dip2px(5);
            }
        });
        adapter = new CommonAdapter<TagInfo>(getContext(), new ArrayList<>(), R.layout.item_education_album) {
            @Override
            public void convert(CommonViewHolder holder, TagInfo bean) {
                // Each cell binds the album picture URL and the album title from TagInfo.
                ImageUtils.getInstance().display(bean.mPicUrl, (ImageView) holder.getView(R.id.album_pic));
                holder.setText(R.id.album_name, bean.mAlubumTitle);
            }
        };
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<TagInfo>() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, TagInfo bean, int position) {
                // With no network the tap does nothing. With a network but no MQTT connection it
                // starts a reconnect and calls showMsg. Playback happens only when the app holds a
                // current DeviceBean, and the string "2" is passed as the play type.
                if (NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
                    if (RalsatiaSDK.getInstance().isConnected()) {
                        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
                        if (deviceBean != null) {
                            getPresenter().playVideo(deviceBean, bean, "2");
                        }
                    } else {
                        ReconnectionMqtt.getInstance().connectMqttServer();
                        showMsg(getString(R.string.msg_family_network_exception));
                    }
                }

            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, TagInfo bean, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);

        // Without arguments the method returns early. No request is sent, no retry listener is
        // set, and the scroll listener is never attached, so paging stays off.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        catsInfo = (TagInfo) bundle.getSerializable("catsInfo");
        deviceId = bundle.getString("deviceId");

        // Requests the first page (mPage is 1 here) for content type 2.
        getPresenter().getChildContent(2, catsInfo, mPage);

        mDefaultView.refresh(new CommonDefaultView.CustomClickListener(mDefaultView) {
            @Override
            public void customClick() {
                // Retrying re-requests whatever page mPage currently points to.
                getPresenter().getChildContent(2, catsInfo, mPage);
            }
        });
        recyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Assigned when the fragment is constructed, so it already exists when initView attaches it.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // GridLayoutManager extends LinearLayoutManager, so this cast holds for the grid set
            // in initView.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Acts only once scrolling stops and the last item is fully visible. With an empty
                // grid both sides are -1, so the check passes and only mTotalPage guards it.
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastVisibleItemPosition == layoutManager.getItemCount()-1) {
                    if (mTotalPage > 1) {
                        mPage++;
                        // The page number wraps. With mTotalPage 3, page 3 becomes 4, which is at
                        // least 4, so it resets to 1. Reaching page 1 again makes displayContent
                        // recompute mTotalPage.
                        if (mPage >= mTotalPage+1) {
                            mPage = 1;
                        }
                        getPresenter().getChildContent(2, catsInfo, mPage);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public void showMsg(String msg) {
        if (getActivity() == null) {
            return;
        }
    }

    @Override
    public void showLoading() {
        if (loadDialog == null) {
            loadDialog = new LoadDialog(getContext());
        }
        DialogUtils.show(loadDialog);
    }

    @Override
    public void hideLoading() {
        if (getActivity() == null) {
            return;
        }
        // Posted to the main thread so the dismiss is safe from any calling thread. It is skipped
        // when the fragment is detached.
        getActivity().runOnUiThread(() -> DialogUtils.dismiss(loadDialog));
    }

    @Override
    public void controlFail() {

    }

    @Override
    public void playSuccess() {

    }

    @Override
    public void playFail() {

    }

    @Override
    public void loadFail() {
        // Shows the placeholder's failure state. Its retry listener reloads the current page.
        mDefaultView.loadFail();
    }

    @Override
    public void displayContent(List<TagInfo> childInfoList, int index, int totalCount) {

        // The page count is taken only from a page-1 response, assuming 50 items per page. For a
        // totalCount of 120 it is (120+49)/50 = 3; a totalCount of 40 gives 1, so no paging.
        if (mPage == 1) {
            mTotalPage = (totalCount + 49) / 50;
        }
        childInfoList.iterator();
        // setList replaces the adapter's items, so each new page takes the place of the previous
        // one instead of extending the grid.
        mDefaultView.loadingSuccess();
        adapter.setList(childInfoList);
    }

    @Override
    public void displayHotRecommend(List<ContentsInfo> list, int index, int total) {

    }

    @Override
    public void displayHotRecommendNew(List<TagInfo> list, int index, int total) {

    }

    @Override
    public void displayXmlyContent(List<XmlyList> list, int index, int total) {

    }

    @Override
    public void displayAudio(List<ContentsInfo> list, int index, int total) {

    }

    /**
     * Returns the injected presenter field, which is null before binding.
     */
    public EducationPresenter getPresenter() {
        return educationPresenter;
    }
}
