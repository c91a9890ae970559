/*
 * Shows a four-column grid of two title rows, the category entries passed to displayContent and
 * the content items passed to displayHotRecommend. A tap opens a category, or starts or stops
 * playback of a content item on the device held by MainApplication. onCreateView inflates and
 * binds the layout once, and initView builds the adapter and sends both data requests.
 * EducationPresenterEx answers through the EducationViewEx callbacks, which splice results into
 * the adapter's list or undo play-state changes made ahead of a reply. isMsgState, oldPosition and
 * oldStatus carry state from a tap to the callbacks that follow it, and the host activity must be
 * MainActivity.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.CommonActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.adapter.EducationAdapterEx;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.PopWindowDlg;
import com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.factory.EducationType;
import com.ralsatia.kexiaobaorobotp2p.ui.message.MessageListActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.model.CatsInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.ContentsInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.EducationTitle;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_customview.CommonDefaultView;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InfantEducationFragment2Ex extends MvpAppCompatFragment implements EducationViewEx {

    @InjectPresenter
    public EducationPresenterEx educationPresenter;

    ImmersionTopView immersionTopView;
    RecyclerView mRecyclerView;
    CommonDefaultView mDefaultView;

    private Unbinder unbinder;

    private LoadDialog loadDialog;

    private EducationAdapterEx educationAdapter;

    private WeakReference<View> reference;

    /**
     * Position of the item that was playing before the latest play tap, with oldStatus holding its
     * playStatus; -1 means nothing is recorded, and controlFail restores oldStatus at this
     * position.
     */
    private int oldPosition = -1;

    private String oldStatus = "0";

    private int selectPosition = -1;

    /**
     * Set when a tap sends a play or control request or starts an MQTT reconnect; showMsg and
     * playFail act only while it is true, and showMsg and playSuccess clear it.
     */
    public boolean isMsgState = false;

    private DeviceBean deviceBean;

    private static final int REFRESH_TOP_VIEW = 1;

    /**
     * Holds the fragment weakly so a queued message does not keep it reachable; on
     * REFRESH_TOP_VIEW it copies the current device's name, or its type name when the name is
     * null, into the top bar's left text.
     */
    static class MyHandler extends Handler {

        WeakReference<InfantEducationFragment2Ex> weakReference;

        MyHandler(InfantEducationFragment2Ex activity) {
            weakReference = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            InfantEducationFragment2Ex educationFragment2Ex = weakReference.get();
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_TOP_VIEW:
                    if (MainApplication.getInstance().getmDeviceBean() != null) {
                        if (MainApplication.getInstance()
                                .getmDeviceBean().getDeviceName() != null) {
                            educationFragment2Ex.immersionTopView.setLeftText(MainApplication.getInstance()
                                    .getmDeviceBean().getDeviceName());
                        } else if (MainApplication.getInstance()
                                .getmDeviceBean().getDeviceTypeName() != null) {
                            educationFragment2Ex.immersionTopView.setLeftText(MainApplication.getInstance()
                                    .getmDeviceBean().getDeviceTypeName());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public MyHandler mHandler = new MyHandler(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Requires the host to be MainActivity; any other context throws ClassCastException here.
        deviceBean = ((MainActivity) context).getDeviceBean();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and runs initView only on the first call, or after the earlier view has been
        // collected; otherwise the cached view is bound again and returned.
        if (reference == null || reference.get() == null) {
            View view = inflater.inflate(R.layout.fragment_infanteducation2, container, false);
            // Binding must come before initView, which dereferences the bound immersionTopView,
            // mRecyclerView and mDefaultView.
            unbinder = ButterKnife.bind(this, view);

            initView();
            reference = new WeakReference<>(view);
        } else {
            // The cached view is bound again because onDestroyView unbinds, which nulls the view
            // fields.
            unbinder = ButterKnife.bind(this, reference.get());
        }
        return reference.get();
    }

    public EducationPresenterEx getPresenter() {
        return educationPresenter;
    }

    private void initView() {
        immersionTopView.setTitle(getResources().getString(R.string.home_choiceness));
        immersionTopView.setLeftImageVisibility(true);
        immersionTopView.setLeftBackground(getResources().getDrawable(R.drawable.ic_device_list_logo));
        immersionTopView.setLeftTextSize(12);
        // The left label prefers the device name and falls back to the type name; with no device,
        // or both null, the label is left unchanged.
        if (MainApplication.getInstance()
                .getmDeviceBean() != null && MainApplication.getInstance()
                .getmDeviceBean().getDeviceName() != null) {
            immersionTopView.setLeftText(MainApplication.getInstance()
                    .getmDeviceBean().getDeviceName());
        } else if (MainApplication.getInstance()
                .getmDeviceBean() != null && MainApplication.getInstance()
                .getmDeviceBean().getDeviceTypeName() != null) {
            immersionTopView.setLeftText(MainApplication.getInstance()
                    .getmDeviceBean().getDeviceTypeName());
        }
        immersionTopView.setLeftOnClickListener(view -> onClickLeft());
        immersionTopView.setRightBackground(getResources().getDrawable(R.drawable.message_tips_no));
        immersionTopView.setRightImageOnClickListener(view -> onClickRight());

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starts with only the two title rows from initTitleData; category and content items are
        // spliced in later by displayContent and displayHotRecommend.
        educationAdapter = new EducationAdapterEx(getContext(), initTitleData());
        educationAdapter.setOnItemClickListener(index -> {
            // Negative indices are ignored; type 2 items are cast to CatsInfo and type 3 to
            // ContentsInfo, and any other type does nothing.
            if (index < 0) return;
            EducationType educationType = educationAdapter.getItem(index);
            if (educationType.educationType() == 2) {
                CatsInfo info = (CatsInfo) educationType;
                // Opens the category in CommonActivity, passing it along with the device id and
                // device bean taken from MainActivity.
                Intent intent = new Intent(getContext(), CommonActivity.class);
                intent.putExtra("action", "childContent");
                intent.putExtra("catsInfo", info);
                intent.putExtra("deviceId", ((MainActivity) getActivity()).getDeviceBean().getDeviceId());
                intent.putExtra("deviceBean", ((MainActivity) getActivity()).getDeviceBean());
                startActivity(intent);
            } else if (educationType.educationType() == 3) {
                ContentsInfo info = (ContentsInfo) educationType;
                // Items whose playStatus is "1" ignore taps.
                if (info.playStatus != null && info.playStatus.equals("1")) {
                    return;
                }
                // With no network the tap does nothing; with a network but no MQTT connection, a
                // reconnect is started and the network error toast is shown.
                if (NetworkUtil.isNetworkConnected(MainApplication.getInstance()
                        .getApplicationContext())) {
                    if (RalsatiaSDK.getInstance().isConnected()) {
                        isMsgState = true;
                        // Tapping the item already playing with status "2" sends control with "3"
                        // and marks it not playing with status "3" without waiting for the result;
                        // controlFail then restores oldStatus at the position recorded by the
                        // previous play tap.
                        if (info.isPlaying && info.playStatus.equals("2")) {
                            if (MainApplication.getInstance().getmDeviceBean() != null) {
                                getPresenter().control(MainApplication.getInstance()
                                        .getmDeviceBean(), "3");
                            }
                            ((ContentsInfo) educationAdapter.getAllData().get(index)).isPlaying = false;
                            ((ContentsInfo) educationAdapter.getAllData().get(index)).playStatus = "3";
                            educationAdapter.notifyDataSetChanged();
                        } else {
                            if (MainApplication.getInstance()
                                    .getmDeviceBean() != null) {
                                // The play request goes out before the list changes; the update
                                // below is applied at once, and playFail resets it.
                                getPresenter().play(MainApplication.getInstance()
                                        .getmDeviceBean(), info);
                            }
                            // Resets every content item to not playing with status "0",
                            // remembering the one that was playing. Example: item 5 is playing
                            // with "2" and item 7 is tapped, so oldPosition becomes 5, oldStatus
                            // "2", and then item 7 alone is set playing with "2".
                            for (final EducationType ed : educationAdapter.getAllData()) {
                                if (ed.educationType() == 3) {
                                    ContentsInfo contentsInfo = (ContentsInfo) ed;
                                    if (contentsInfo.isPlaying) {
                                        oldPosition = educationAdapter.getAllData().indexOf(ed);
                                        oldStatus = contentsInfo.playStatus;
                                    }
                                    contentsInfo.isPlaying = false;
                                    contentsInfo.playStatus = "0";
                                }
                            }
                            selectPosition = index;

                            ((ContentsInfo) educationAdapter.getAllData().get(index)).isPlaying = true;
                            ((ContentsInfo) educationAdapter.getAllData().get(index)).playStatus = "2";
                            educationAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ReconnectionMqtt.getInstance().connectMqttServer();
                        isMsgState = true;
                        showMsg(getString(R.string.msg_family_network_exception));
                    }
                }
            }
        });
        // Four spans per row; the adapter's lookup, given the same count of 4, decides how many
        // spans each item takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(educationAdapter.obtainGridSpanSizeLookUp(4));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 1-pixel gap below content items only, so list rows are separated while
                // titles and categories get no offset.
                int position = parent.getChildViewHolder(view).getLayoutPosition();
                if (educationAdapter.getAllData().get(position).educationType() == 3) {
                    outRect.bottom = 1;
                } else {
                    outRect.bottom = 0;
                }
            }
        });
        mRecyclerView.setAdapter(educationAdapter);

        // Both requests carry the MainActivity device id, the user id and the current time in
        // milliseconds as a string; the retry listener below resends the same pair with a fresh
        // timestamp.
        getPresenter().getChildContent(((MainActivity) getActivity()).getDeviceBean().getDeviceId(), Account.getUserId(), System.currentTimeMillis() + "", 0, 30, "");
        getPresenter().getHotRecommend(((MainActivity) getActivity()).getDeviceBean().getDeviceId(), Account.getUserId(), System.currentTimeMillis() + "", 0, 30);

        mDefaultView.refresh(new CommonDefaultView.CustomClickListener(mDefaultView) {
            @Override
            public void customClick() {
                getPresenter().getChildContent(((MainActivity) getActivity()).getDeviceBean().getDeviceId(), Account.getUserId(), System.currentTimeMillis() + "", 0, 30, "");
                getPresenter().getHotRecommend(((MainActivity) getActivity()).getDeviceBean().getDeviceId(), Account.getUserId(), System.currentTimeMillis() + "", 0, 30);
            }
        });
    }

    /**
     * The first title heads the category section and the second the content section, because
     * displayContent inserts at index 1 and displayHotRecommend appends at the end.
     */
    private List<EducationType> initTitleData() {
        List<EducationType> list = new ArrayList<>();
        EducationTitle educationTitle = new EducationTitle();
        educationTitle.title = "幼教内容";
        list.add(educationTitle);
        educationTitle = new EducationTitle();
        educationTitle.title = "热门推荐";
        list.add(educationTitle);
        return list;
    }

    @Override
    public void showMsg(final String msg) {
        // Returns when detached; otherwise shows at most one toast per setting of isMsgState,
        // clearing the flag before posting to the UI thread.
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
        // The dialog is created on first use and reused by later calls.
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
        // runOnUiThread runs the dismissal at once on the main thread, or posts it there when
        // called from another thread.
        getActivity().runOnUiThread(() -> DialogUtils.dismiss(loadDialog));
    }

    @Override
    public void loadFail() {
        mDefaultView.loadFail();
    }

    @Override
    public void displayAudio(List<ContentsInfo> mData) {

    }

    @Override
    public void playSuccess() {
        // Clearing the flag suppresses a later showMsg and the list reset in playFail for this
        // tap.
        isMsgState = false;
    }

    @Override
    public void playFail() {
        if (getActivity() == null) {
            return;
        }
        // Loading is hidden even when isMsgState is false; the reset below runs only after a tap
        // and leaves isMsgState set.
        hideLoading();
        if (!isMsgState) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // Same reset as the play branch of the click listener, so no item stays marked playing
            // after a failed play.
            for (final EducationType ed : educationAdapter.getAllData()) {
                if (ed.educationType() == 3) {
                    ContentsInfo contentsInfo = (ContentsInfo) ed;
                    if (contentsInfo.isPlaying) {
                        oldPosition = educationAdapter.getAllData().indexOf(ed);
                        oldStatus = contentsInfo.playStatus;
                    }
                    contentsInfo.isPlaying = false;
                    contentsInfo.playStatus = "0";
                }
            }
            educationAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void controlFail() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // Restores only playStatus, not isPlaying, at the recorded position; with -1 nothing
            // is restored, but the list is still redrawn.
            if (oldPosition > -1) {
                ((ContentsInfo) educationAdapter.getAllData().get(oldPosition)).playStatus = oldStatus;
            }
            educationAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void displayContent(List<CatsInfo> mData) {
        // Drops categories whose cat_name equals this literal. The caller's list is edited in
        // place; a null cat_name is kept.
        Iterator<CatsInfo> it = mData.iterator();
        while (it.hasNext()) {
            CatsInfo x = it.next();
            if ("胎教".equals(x.cat_name)) {
                it.remove();
            }
        }
        mDefaultView.loadingSuccess();
        // Replaces earlier categories: type 2 items are removed back to front so indices stay
        // valid, then the new ones go in at index 1. Example: [T0, c1, c2, T1, h1] with three new
        // categories becomes [T0, n1, n2, n3, T1, h1].
        List<EducationType> list = educationAdapter.getAllData();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).educationType() == 2) {
                list.remove(i);
            }
        }
        list.addAll(1, mData);
        educationAdapter.setData(list);
    }

    @Override
    public void displayHotRecommend(List<ContentsInfo> mData) {
        mDefaultView.loadingSuccess();
        // Removes earlier type 3 items and appends the new ones after the second title; unlike
        // displayContent, it redraws with notifyDataSetChanged instead of setData.
        List<EducationType> list = educationAdapter.getAllData();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).educationType() == 3) {
                list.remove(i);
            }
        }
        list.addAll(mData);
        educationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, while the inflated view stays cached in reference for
        // the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void onClickLeft() {
        new PopWindowDlg(getActivity()).showPopupWindow(immersionTopView);
    }

    private void onClickRight() {
        Intent it = new Intent(getActivity(), MessageListActivity.class);
        startActivity(it);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes the top bar label each time the page becomes visible, but only while views are
        // bound; before onCreateView or after onDestroyView, immersionTopView is null and no
        // message is sent.
        if (isVisibleToUser) {
            if (immersionTopView != null && mHandler != null) {
                mHandler.sendEmptyMessage(REFRESH_TOP_VIEW);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
