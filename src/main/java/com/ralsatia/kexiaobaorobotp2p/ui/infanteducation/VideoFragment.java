/*
 * Shows infant education content in a four-column grid: two title rows, eight built-in category
 * tiles that open a content screen, and a paged list of hot recommended videos from the presenter
 * that the user can start or stop on a device. onCreateView inflates the layout once, and initView
 * builds the adapter, requests page 1 and posts a handler message that inserts the tiles.
 * Presenter callbacks append results, and scrolling to the bottom asks for the next page. Play
 * state lives in the adapter's own items and is updated locally on each tap, while isMsgState lets
 * the next showMsg toast once after a user action.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.CommonActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.adapter.EducationAdapterXMLY;
import com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.factory.EducationType;
import com.ralsatia.kexiaobaorobotp2p.ui.model.ContentsInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.EducationTitle;
import com.ralsatia.kexiaobaorobotp2p.ui.model.TagInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.XmlyList;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_customview.CommonDefaultView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends MvpAppCompatFragment implements EducationView {

    /**
     * The only message code sent to mHandler; it makes MyHandler call getYouJiaoVideo.
     */
    private static final int REFRESH_LIST_VIEW = 1;
    private Unbinder unbinder;

    RecyclerView mRecyclerView;
    CommonDefaultView mDefaultView;
    ImageView mListTopImg;
    TagInfo mHotCatInfo;
    /**
     * oldPosition and oldStatus record the item that was playing when another one was tapped, and
     * selectPosition records the last started item; -1 means none yet.
     */
    private int oldPosition = -1;
    /**
     * playStatus values used here are "0" (reset), "1" (taps ignored), "2" (playing) and "3"
     * (stopped by a tap).
     */
    private String oldStatus = "0";
    private int selectPosition = -1;

    @InjectPresenter
    public EducationPresenter educationPresenter;
    private EducationAdapterXMLY educationAdapter;
    private LoadDialog loadDialog;
    private WeakReference<View> reference;

    /**
     * Set to true before an action whose result may be reported; showMsg and playSuccess clear it,
     * so at most one toast follows each action.
     */
    public boolean isMsgState = false;//消失提示解决
    /**
     * mPage is the hot recommendation page last requested, and mTotalPage is computed from the
     * page-1 response.
     */
    private int mPage = 1, mTotalPage = 1;
    private int mTotalCount = -1;

    public VideoFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the inflated view while the weak reference still holds it, so initView runs
        // only for a fresh view; a reused view is bound again.
        if (reference == null || reference.get() == null) {
            View view = inflater.inflate(R.layout.video_infanteducation, container, false);
            unbinder = ButterKnife.bind(this, view);
            initView();
            reference = new WeakReference<>(view);
        } else {
            unbinder = ButterKnife.bind(this, reference.get());
        }

        return reference.get();
    }

    private void initView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        educationAdapter = new EducationAdapterXMLY(getContext(), initTitleData());
        // Type 2 items are category tiles and type 3 items are playable content; a negative
        // position is ignored.
        educationAdapter.setOnItemClickListener(position -> {
            if (position < 0) {
                return;
            }

            EducationType educationType = educationAdapter.getItem(position);
            // A tile opens CommonActivity with action "VideoContent", the tile and the device
            // taken from the host, so the host must be a MainActivity.
            if (educationType.educationType() == 2) {
                TagInfo tagInfo = ((TagInfo) educationType);
                Intent intent = new Intent(getContext(), CommonActivity.class);
                intent.putExtra("action", "VideoContent");
                intent.putExtra("catsInfo", tagInfo);
                intent.putExtra("deviceId", ((MainActivity) getActivity()).getDeviceBean().getDeviceId());
                intent.putExtra("deviceBean", ((MainActivity) getActivity()).getDeviceBean());
                startActivity(intent);
            } else if (educationType.educationType() == 3) {
                final ContentsInfo mContentsInfo = ((ContentsInfo) educationType);
                // Items with status "1" ignore taps; a null status goes on.
                if (mContentsInfo.playStatus != null && mContentsInfo.playStatus.equals("1")) {
                    return;
                }
                // Without a network the tap does nothing, and because isMsgState is not set,
                // nothing is shown.
                if (!NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
                    return;
                }
                // If the MQTT client is disconnected, a reconnect is requested and the network
                // error is shown; isMsgState is set first so showMsg does not drop the message.
                if (!RalsatiaSDK.getInstance().isConnected()) {
                    ReconnectionMqtt.getInstance().connectMqttServer();
                    isMsgState = true;
                    showMsg(getString(R.string.msg_family_network_exception));
                    return;
                }
                // Arms one toast for the presenter's reply to the play command below.
                isMsgState = true;
                DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
                // Tapping the item that is playing sends "3" and marks it stopped. The list is
                // updated even when no device bean is set, in which case no command is sent.
                if (mContentsInfo.isPlaying && mContentsInfo.playStatus.equals("2")) {//播放中
                    if (deviceBean != null) {
                        getPresenter().playVideo(deviceBean, mContentsInfo, "3");
                    }
                    ((ContentsInfo) educationAdapter.getAllData().get(position)).isPlaying = false;
                    ((ContentsInfo) educationAdapter.getAllData().get(position)).playStatus = "3";
                    educationAdapter.notifyDataSetChanged();
                    return;
                }
                if (deviceBean != null) {
                    getPresenter().playVideo(deviceBean, mContentsInfo, "2");
                }

                // Resets every content item to not playing with status "0", noting which one was
                // playing. For example, if item 12 plays and item 15 is tapped, oldPosition
                // becomes 12 and oldStatus "2", and then item 15 alone is set to "2".
                for (EducationType educationType1 : educationAdapter.getAllData()) {
                    if (educationType1.educationType() == 3) {
                        ContentsInfo info1 = (ContentsInfo) educationType1;

                        if (info1.isPlaying) {
                            oldPosition = educationAdapter.getAllData().indexOf(educationType1);
                            oldStatus = info1.playStatus;
                        }
                        info1.isPlaying = false;//finish the last
                        info1.playStatus = "0";//初始化
                    }
                }
                selectPosition = position;
                ((ContentsInfo) educationAdapter.getAllData().get(position)).isPlaying = true;
                ((ContentsInfo) educationAdapter.getAllData().get(position)).playStatus = "2";
                educationAdapter.notifyDataSetChanged();
            }
        });
        // The adapter's span lookup decides how many of the 4 columns each position fills.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(educationAdapter.obtainGridSpanSizeLookUp(4));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);

            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Content rows get a 1 px bottom gap and all other rows get none; the layout
                // position is used directly as an index into the adapter data.
                int position = parent.getChildViewHolder(view).getLayoutPosition();

                EducationType type = educationAdapter.getAllData().get(position);
                if (type.educationType() == 3) {
                    outRect.bottom = 1;
                } else {
                    outRect.bottom = 0;
                }

            }
        });
        mRecyclerView.setAdapter(educationAdapter);
        // Hot recommendations are requested with a TagInfo that sets only cat_id; the same object
        // is reused for retries and paging.
        mHotCatInfo = new TagInfo();
        mHotCatInfo.cat_id = "27";
        getPresenter().getVideoHotRecommend(mHotCatInfo, mPage);
        // Retry from the default view re-requests the current mPage.
        mDefaultView.refresh(new CommonDefaultView.CustomClickListener(mDefaultView) {
            @Override
            public void customClick() {
                getPresenter().getVideoHotRecommend(mHotCatInfo, mPage);
            }
        });

        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Posting the tile insertion as a message runs getYouJiaoVideo on a later turn of the
        // handler's looper, not inside initView.
        mHandler.sendEmptyMessage(REFRESH_LIST_VIEW);
    }

    /**
     * Builds the starting list of two titles; the tiles are later inserted between them at index
     * 1, and recommendations are appended after the second.
     */
    private List<EducationType> initTitleData() {
        List<EducationType> educationTypes = new ArrayList<>();

        EducationTitle title = new EducationTitle();
        title.title = "幼教内容";
        educationTypes.add(title);

        EducationTitle title2 = new EducationTitle();
        title2.title = "热门推荐";
        educationTypes.add(title2);

        return educationTypes;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; the view may be reused through the weak reference, and
        // onCreateView binds it again.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Does nothing while detached or unarmed; otherwise it disarms and posts the toast to the UI
     * thread, so callers on any thread get at most one toast per arming.
     */
    @Override
    public void showMsg(final String msg) {
        if (getActivity() == null) {
            return;
        }
        if (!isMsgState) {
            return;
        }
        isMsgState = false;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void showLoading() {
        // The dialog is created lazily once and then reused; hideLoading posts its dismissal to
        // the UI thread and skips it when detached.
        if (loadDialog == null) {
            loadDialog = new LoadDialog(getActivity());
        }
        DialogUtils.show(loadDialog);
    }

    @Override
    public void hideLoading() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> DialogUtils.dismiss(loadDialog));
    }

    @Override
    public void loadFail() {

        mDefaultView.loadFail();
    }

    @Override
    public void playSuccess() {
        // A successful play clears the armed flag, so no later message is shown for this action.
        isMsgState = false;
    }

    @Override
    public void playFail() {
        if (getActivity() == null) {
            return;
        }
        // Closes the loading dialog on failure, provided the fragment is still attached.
        hideLoading();
        if (!isMsgState) return;
    }

    /**
     * This screen reads only displayHotRecommend; this and the other empty EducationView callbacks
     * leave the view unchanged.
     */
    @Override
    public void displayContent(List<TagInfo> list, int page, int totalCount) {

    }

    @Override
    public void displayHotRecommend(List<ContentsInfo> list, int page, int totalCount) {
        // 50 items per page. The total is set only from a page-1 response, for example totalCount
        // 120 gives 3 pages, rounded up.
        if (mPage == 1) {
            mTotalPage = (totalCount + 49) / 50;
        }
        mDefaultView.loadingSuccess();
        // Results are appended to the end of the adapter's list, after the titles and tiles.
        educationAdapter.getAllData().addAll(list);
        educationAdapter.notifyDataSetChanged();
    }

    @Override
    public void displayHotRecommendNew(List<TagInfo> list, int currentPage, int totalPage) {

    }

    @Override
    public void displayXmlyContent(List<XmlyList> list, int curPage, int totalPage) {

    }

    @Override
    public void controlFail() {

    }

    @Override
    public void displayAudio(List<ContentsInfo> list, int totalPage, int curPage) {

    }

    /**
     * Holds the fragment weakly, so queued messages do not keep it alive after it is gone.
     */
    static class MyHandler extends Handler {
        WeakReference<VideoFragment> weakReference;

        MyHandler(VideoFragment eduFragment) {
            weakReference = new WeakReference<>(eduFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final VideoFragment eduFragment = weakReference.get();
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_LIST_VIEW:
                    eduFragment.getYouJiaoVideo();
                    break;
            }
        }
    }

    /**
     * Created while the fragment is constructed, so the handler uses the looper of the
     * constructing thread.
     */
    public MyHandler mHandler = new MyHandler(this);

    /**
     * Builds the eight fixed category tiles, each with a name, cat_id and asset icon, and removes
     * any tiles already in the adapter list before inserting the new ones at index 1. Running it
     * twice therefore does not duplicate tiles: [title, title2, recs] becomes [title, 8 tiles,
     * title2, recs].
     */
    private void getYouJiaoVideo() {
        TagInfo mTagInfo;
        List<EducationType> mTagsInfoList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            mTagInfo = new TagInfo();
            switch (i) {
                case 0:
                    mTagInfo.cat_name = "艺术天地";
                    mTagInfo.cat_id = "6";
                    mTagInfo.cat_icon_url = "file:///android_asset/drawable/yishutiandi.png";
                    break;
                case 1:
                    mTagInfo.cat_name = "安全教育";
                    mTagInfo.cat_id = "9";
                    mTagInfo.cat_icon_url = "file:///android_asset/drawable/anquanjiaoyu.png";
                    break;
                case 2:
                    mTagInfo.cat_name = "儿歌";
                    mTagInfo.cat_id = "1";
                    mTagInfo.cat_icon_url = "file:///android_asset/drawable/erge.png";
                    break;
                case 3:
                    mTagInfo.cat_name = "动画小屋";
                    mTagInfo.cat_id = "7";
                    mTagInfo.cat_icon_url = "file:///android_asset/drawable/donghuaxiaowu.png";
                    break;
                case 4:
                    mTagInfo.cat_name = "影视";
                    mTagInfo.cat_id = "15";
                    mTagInfo.cat_icon_url = "file:///android_asset/drawable/yingshi.png";
                    break;
                case 5:
                    mTagInfo.cat_name = "英语角";
                    mTagInfo.cat_id = "3";
                    mTagInfo.cat_icon_url = "file:///android_asset/drawable/yingyujiao.png";
                    break;
                case 6:
                    mTagInfo.cat_name = "文学堂";
                    mTagInfo.cat_id = "5";
                    mTagInfo.cat_icon_url = "file:///android_asset/drawable/wenxuetang.png";
                    break;
                case 7:
                    mTagInfo.cat_name = "数学馆";
                    mTagInfo.cat_id = "8";
                    mTagInfo.cat_icon_url = "file:///android_asset/drawable/shuxueguan.png";
                    break;
                default:
                    break;
            }
            mTagsInfoList.add(mTagInfo);
        }
        // The adapter's own list is edited in place and then passed back through setData.
        List<EducationType> educationTypeList = educationAdapter.getAllData();
        // Iterating backward means each removal shifts only indexes that were already visited.
        for (int i = educationTypeList.size() - 1; i >= 0; i--) {
            EducationType educationType = educationTypeList.get(i);
            if (educationType.educationType() == 2) {
                educationTypeList.remove(i);
            }
        }
        // Index 1 exists because initTitleData always adds two titles first.
        educationTypeList.addAll(1, mTagsInfoList);
        educationAdapter.setData(educationTypeList);
    }

    public EducationPresenter getPresenter() {
        return educationPresenter;
    }

    /**
     * Wired by the view binding to clicks on the top image, which jumps the list back to the first
     * row.
     */
    public void buttonClick(View view) {
        if (view.getId() == R.id.video_list_top_img) {
            mRecyclerView.scrollToPosition(0);
        }
    }
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The cast holds because GridLayoutManager extends LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastCompletelyVisibleItemPosition()
                    == layoutManager.getItemCount() - 1) {//至底部了
                // When scrolling stops with the last item fully visible, the next page is
                // requested, but only when there is more than one page. After the last page it
                // wraps to 1: with mTotalPage 3, mPage goes 3 → 4 → 1.
                if (mTotalPage > 1) {
                    mPage++;
                    if (mPage >= mTotalPage + 1)
                        mPage = 1;
                    getPresenter().getVideoHotRecommend(mHotCatInfo, mPage);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The top image is shown only while the list can scroll up, that is, when it is not at
            // the top.
            if (recyclerView.canScrollVertically(-1)) {//可以向上滚动，证明不为置顶
                mListTopImg.setVisibility(View.VISIBLE);
            } else {
                mListTopImg.setVisibility(View.GONE);
            }
        }
    };
}
