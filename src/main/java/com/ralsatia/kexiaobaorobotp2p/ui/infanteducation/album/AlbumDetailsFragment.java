/*
 * Shows one album's tracks as a paged list and sends play or control commands for a tapped track
 * to the bound device over MQTT. A play request carries the tapped track plus following ones, up
 * to 20, wrapping to the top of the list. Presenter callbacks (displayAudio, playFail,
 * controlFail, hideLoading) update the rows and the loading dialog. PRClien delivers device and
 * server replies to notify. If the device's entry in bindDeviceCodeMap is positive, controlHandle
 * starts a timer that republishes the stored MQTT message every 3 seconds until a receipt arrives,
 * and on the third tick it posts a MainEvent with an error. The click handlers, the timer thread
 * and notify share that state through fields.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.album;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.contants.APIUtils;
import com.ralsatia.kexiaobaorobotp2p.model.request.FeedBackRequestEncrypt;
import com.ralsatia.kexiaobaorobotp2p.model.response.SimpleResponse;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.CommonActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.event.MainEvent;
import com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.EducationPresenter;
import com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.EducationView;
import com.ralsatia.kexiaobaorobotp2p.ui.model.ContentsInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.TagInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.XmlyList;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.contants.ApiConstants;
import com.prirara.publiclib.imageloader.ImageUtils;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_customview.CommonDefaultView;
import com.prirara.publiclib.pub_customview.DividerItemDecoration;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements IObserver so that PRClien can deliver incoming messages to notify.
 */
public class AlbumDetailsFragment extends MvpAppCompatFragment implements EducationView, IObserver{

    private static final String TAG = "AlbumDetailsFragment";
    private RecyclerView recyclerView;
    private CommonAdapter<ContentsInfo> adapter;
    private CommonDefaultView mDefaultView;

    /**
     * Row index and playStatus from before the last play or control click; controlFail restores
     * them, and -1 means there is nothing to restore.
     */
    private int oldPosition = -1;
    private String oldStatus = "0";
    private int selectPosition = -1;
    /**
     * Current page, starting at 1; the scroll listener advances it and wraps it back to 1.
     */
    private int mPage = 1;
    /**
     * Only displayAudio updates this, and only while page 1 is shown, so it is the bound for page
     * wrapping.
     */
    private int mTotalPage = 1;
    private int mTotalCount = -1;
    /**
     * Weak reference to the inflated layout, so a recreated view reuses the same layout while it
     * is still alive.
     */
    private WeakReference<View> reference;
    private TagInfo catsInfo;
    private String deviceId;
    private DeviceBean deviceBean;
    /**
     * Maximum number of tracks sent in one play request; see getPlayAudioList.
     */
    private static final int AUDIO_SIZE = 20;
    private LoadDialog loadDialog;


    @InjectPresenter
    public EducationPresenter educationPresenter;
    /**
     * Message codes for mHandler; the timer thread and notify post these to reach the main thread.
     */
    private static final int HIDE_LOADING = 0x04;
    private static final int REFRESH_VIEW = 0x03;
    private static final int SHOW_DIALOG = 0x05;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Click handlers use this copy. The bound-device check in onItemClick reads the
        // application's bean again.
        deviceBean = MainApplication.getInstance().getmDeviceBean();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and the new Timer happen only when no live view is cached. Otherwise the
        // earlier layout is returned as it is. The observer is registered every time.
        if (reference == null || reference.get() == null) {
            View layout = inflater.inflate(R.layout.fragment_education_album, container,false);
            recyclerView = layout.findViewById(R.id.recycler_view);
            mDefaultView = layout.findViewById(R.id.default_view);

            initView();

            reference = new WeakReference<>(layout);

            timer = new Timer();
        }
        // Registration happens on every view creation and is undone in onDestroyView.
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().registerObserver(this);
            PRClien.getInstance().initUserStateListen();
        }
        return reference.get();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        // The adapter starts empty, and each displayAudio call replaces its list with the loaded
        // page.
        adapter = new CommonAdapter<ContentsInfo>(getContext(), new ArrayList<>(), R.layout.item_hot_recommend) {
            @Override
            public void convert(CommonViewHolder holder, ContentsInfo info) {
                // Position captured at bind time; the play icon's click handler uses it to index
                // adapter data.
                final int adapterPosition = holder.getAdapterPosition();

                ImageUtils.getInstance().display(info.icon, (ImageView) holder.getView(R.id.hot_icon));
                holder.setText(R.id.hot_name,info.name);
                holder.setText(R.id.hot_audio_name, info.taxonomys);
                // A price of "0" shows the free label; any other value shows the price with the
                // unit text appended, for example "3" plus unit.
                holder.setText(R.id.hot_price,info.price.equals("0") ? getResources().getString(R.string.home_education_free) : info.price + getResources().getString(R.string.home_education_price_unit));

                // Only the playing row shows the icon: playStatus "1" shows audio_stop, "2" shows
                // audio_play, and any other value keeps the previous image.
                if (info.isPlaying) {
                    holder.setVisible(R.id.play_status_iv, true);
                    if (info.playStatus.equals("1")) {
                        holder.setImageResource(R.id.play_status_iv, R.drawable.audio_stop);
                    } else if (info.playStatus.equals("2")) {
                        holder.setImageResource(R.id.play_status_iv, R.drawable.audio_play);
                    }

                } else {
                    holder.setVisible(R.id.play_status_iv, false);
                }
                holder.setOnClickListener(R.id.play_status_iv,v -> {
                Log.d("TAG","mqtt remote_screenshot res ==========control=========");
                    // Saves the row and status from before the toggle so that controlFail can roll
                    // the row back.
                    oldPosition = adapterPosition;
                    oldStatus = info.playStatus;
                    boolean isSuccess = false;
                    // Toggles between codes: "1" sends "2" and marks the row "2", "2" sends "1"
                    // and marks it "1". Any other status sends nothing, so isSuccess stays false.
                    if (info.playStatus.equals("1")) {
                        isSuccess = getPresenter().control(deviceBean,"2");
                        adapter.getDatas().get(adapterPosition).playStatus = "2";
                    } else if (info.playStatus.equals("2")) {
                        isSuccess = getPresenter().control(deviceBean,"1");
                        adapter.getDatas().get(adapterPosition).playStatus = "1";
                    }
                    // The row changes right away, before any reply arrives.
                    adapter.notifyDataSetChanged();
                    cmdType = "control_play";
                    tipContent = "资源播放控制失败";
                    // The error text depends on whether the command went out: if it was sent, it
                    // blames the server reply; otherwise it reports a failed send.
                    abnormalInfo = isSuccess ? "服务器回复消息失败":"消息发送失败";
                    int versionCode = 0;
                    // versionCode stays 0 when the map is null or has no entry for the current
                    // device id; a non-numeric value makes Integer.valueOf throw.
                    if(MainApplication.getInstance().bindDeviceCodeMap != null && MainApplication.getInstance().bindDeviceCodeMap.containsKey(Account.getDeviceId())){
                        versionCode = Integer.valueOf(MainApplication.getInstance().bindDeviceCodeMap.get(Account.getDeviceId()));
                    }
                    LogUtils.d(TAG,"mqtt 服务器回复消息 是否支持回执 versionCode: "+versionCode+"==="+Account.getDeviceId());
                    // Only a positive code starts the receipt retry loop; with 0, notify hides the
                    // loading dialog when the server echo arrives.
                    if(versionCode>0){
                        controlHandle();
                    }
                });
            }
        };

        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<ContentsInfo>() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, ContentsInfo info, int position) {
                // True when the application has no device bean, which here means no device is
                // bound.
                boolean boundServer = MainApplication.getInstance().getmDeviceBean() == null;
                if (boundServer) {
                    showBindDeviceDialog();
                    return;
                }
                // Clicks on a row whose status is "1" are ignored.
                if(info.playStatus!=null && info.playStatus.equals("1")){
                    return;
                }

                if (deviceBean == null){
                    return;
                }
                if(!NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())){
                    return;
                }
                // When MQTT is disconnected, a reconnect starts and this click is dropped; the
                // user must tap again.
                if(!RalsatiaSDK.getInstance().isConnected()){
                    ReconnectionMqtt.getInstance().connectMqttServer();
                    return;
                }

                // Tapping the playing row while its status is "2" sends code "3" and marks the row
                // not playing, instead of starting playback again.
                if (info.isPlaying){
                    if (info.playStatus.equals("2")) {
                        getPresenter().control(deviceBean,"3");
                        selectPosition = position;
                        adapter.getDatas().get(position).isPlaying = false;
                        adapter.getDatas().get(position).playStatus = "3";
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
               Log.d("TAG","mqtt remote_screenshot res ==========play=========");
                 // The play request carries the list built from the tapped row onward.
                 boolean isSuccess =  getPresenter().play(deviceBean,info, getPlayAudioList(adapter.getDatas(),position));
                abnormalInfo = isSuccess ? "服务器回复消息失败":"消息发送失败";
                cmdType = "play_album";
                tipContent = "资源推送失败";
                int versionCode = 0;
                if(MainApplication.getInstance().bindDeviceCodeMap != null && MainApplication.getInstance().bindDeviceCodeMap.containsKey(Account.getDeviceId())){
                    versionCode = Integer.valueOf(MainApplication.getInstance().bindDeviceCodeMap.get(Account.getDeviceId()));
                }
                LogUtils.d(TAG,"mqtt 服务器回复消息 是否支持回执 versionCode: "+versionCode+"==="+Account.getDeviceId());
                if(versionCode>0){
                    controlHandle();
                }
                // Clears every row, noting the previously playing row and its status for
                // controlFail, then marks the tapped row as playing with status "2".
                for (ContentsInfo item : adapter.getDatas()){
                    if (item.isPlaying) {
                        oldPosition = adapter.getDatas().indexOf(item);
                        oldStatus = item.playStatus;
                    }
                    item.isPlaying = false;
                    item.playStatus = "0";
                }
                selectPosition = position;
                adapter.getDatas().get(position).isPlaying = true;
                adapter.getDatas().get(position).playStatus = "2";
                adapter.notifyDataSetChanged();
            }

            // Collects up to AUDIO_SIZE tracks from position to the end, then wraps to the start.
            // For example, with 25 items and position 22 it takes 22–24 and then 0–16, giving 20.
            // With 30 items and position 3 it returns 3–22. Empty data or an out-of-range position
            // gives an immutable empty list.
            private List<ContentsInfo> getPlayAudioList(List<ContentsInfo> datas, int position) {
                List<ContentsInfo> list = new ArrayList<>();
                if (datas == null || datas.isEmpty()) return Collections.emptyList();
                if (position >= datas.size()) return Collections.emptyList();
                for (int i = position; i < datas.size(); i++) {
                    if (i - position >= AUDIO_SIZE) return list;
                    list.add(datas.get(i));
                }
                if (list.size() < AUDIO_SIZE) {
                    for (int i = 0; i < position; i++) {
                        if (list.size() >= AUDIO_SIZE) return list;
                        list.add(datas.get(i));
                    }
                }
                return list;
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, ContentsInfo info, int position) {
                // Returns false so that a long press is not consumed.
                return false;
            }
        });

        recyclerView.setAdapter(adapter);

        Bundle bundle = getArguments();
        // Without arguments no album loads, the title is not set and no scroll listener is added.
        if (bundle == null) return;
        catsInfo = (TagInfo) bundle.getSerializable("catsInfo");
        deviceId = bundle.getString("deviceId");
        // Requests the first page of the album named in the arguments.
        educationPresenter.getXmlyAlbumDetail(catsInfo.mAlubumID, mPage);
        // The retry action on the default view reloads the current mPage.
        mDefaultView.refresh(new CommonDefaultView.CustomClickListener(mDefaultView) {
            @Override
            public void customClick() {
                educationPresenter.getXmlyAlbumDetail(catsInfo.mAlubumID, mPage);
            }
        });
        // Uses the album title when it exists, otherwise the generic education title.
        if (catsInfo != null && catsInfo.mAlubumTitle!=null){
            ((CommonActivity)getActivity()).getImmersionTopView().setTitle(catsInfo.mAlubumTitle);
        }else{
            ((CommonActivity)getActivity()).getImmersionTopView().setTitle(getResources().getString(R.string.home_infant_education));
        }
        recyclerView.addOnScrollListener(mOnScrollListener);
    }
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            // A new page loads only when scrolling stops with the last item fully visible.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastCompletelyVisibleItemPosition == linearLayoutManager.getItemCount() - 1) {
                if (mTotalPage > 1) {
                    // next page, wrapping back to the first after the last
                    mPage += 1;
                    // With mTotalPage 3, mPage goes 2, 3, then 4, which resets it to 1. Reaching
                    // the end of the last page reloads page 1, and displayAudio replaces the list
                    // rather than appending to it.
                    if (mPage >= mTotalPage + 1){
                        mPage = 1;
                    }
                    educationPresenter.getXmlyAlbumDetail(catsInfo.mAlubumID, mPage);
                }
            }
        }
    };

    @Override
    public void showMsg(String msg) {
        // Does nothing after detach. runOnUiThread lets this be called from any thread.
        if (getActivity() == null)return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * This screen uses only displayAudio; the other list callbacks of EducationView do nothing
     * here.
     */
    @Override
    public void displayContent(List<TagInfo> t, int totalCount, int totalPage) {

    }

    @Override
    public void displayHotRecommend(List<ContentsInfo> t, int totalCount, int totalPage) {

    }

    @Override
    public void displayHotRecommendNew(List<TagInfo> t, int totalCount, int totalPage) {

    }

    @Override
    public void displayXmlyContent(List<XmlyList> list, int curPage, int totalPage) {

    }

    @Override
    public void showLoading() {
        // The dialog is created once and reused.
        if (loadDialog == null) loadDialog = new LoadDialog(getContext());
        DialogUtils.show(loadDialog);
    }

    @Override
    public void hideLoading() {
        if (getActivity() == null)return;
        // Dismissal runs on the UI thread because mHandler and the presenter both call this.
        getActivity().runOnUiThread(() -> DialogUtils.dismiss(loadDialog));
    }

    @Override
    public void loadFail() {
        mDefaultView.loadFail();
    }

    @Override
    public void playSuccess() {

    }

    @Override
    public void playFail() {
        // Clears the playing flag and sets status "0" on every row after a failed play.
        if (getActivity() == null)return;
        getActivity().runOnUiThread(() -> {
            for (ContentsInfo item : adapter.getDatas()){
                item.isPlaying = false;
                item.playStatus = "0";
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void controlFail() {
        if (getActivity() == null)return;
        getActivity().runOnUiThread(() -> {
            // Restores the single row saved by the last click; -1 means no click has happened yet.
            if (oldPosition == -1)return;
            adapter.getDatas().get(oldPosition).playStatus = oldStatus;
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void displayAudio(List<ContentsInfo> t, int totalCount, int totalPage) {
        // Totals come only from page 1, so later pages cannot shift the wrap bound.
        if(mPage==1) {
            mTotalPage = totalPage;
            mTotalCount = totalCount;
        }
        mDefaultView.loadingSuccess();
        adapter.setList(t);
    }


    public EducationPresenter getPresenter(){
        return educationPresenter;
    }

    /**
     * 没有绑定设备 提示：
     */
    private void showBindDeviceDialog() {
        // The dialog cannot be dismissed by tapping outside or pressing back; only its button
        // closes it.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("您尚未绑定设备，请点击首页左上方图标绑定设备~")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        DialogUtils.show(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView.
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
            PRClien.getInstance().releaseUserStateListen();
        }
        // Stops any pending retry ticks from the receipt loop.
        if (timer != null) {
            timer.cancel();
        }
        // Drops queued HIDE_LOADING and SHOW_DIALOG messages so they do not act on a destroyed
        // view.
        mHandler.removeCallbacksAndMessages(null);
    }
    /* mqtt回执信息*/
    private String tipContent;
    private String cmdType;
    private String abnormalInfo;
    /**
     * Bound to the main looper, so work posted from the timer thread runs on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SHOW_DIALOG:
                    // Posts the tip and the errorMsg the timer built, for example abnormalInfo
                    // followed by "[play_album]".
                    EventBus.getDefault().post(new MainEvent(tipContent,errorMsg));
                    break;
                case HIDE_LOADING:
                    hideLoading();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Sends a feedback request with the current user id, the content, contact, file and the
     * current time in milliseconds. It logs the response code, and on failure it shows a toast.
     */
    private void updataFeedContentVer1_2(Context context,String content,String contacts,String file) {
        HashMap<String, Object> param = APIUtils.toMap(context);
        long sysTime = System.currentTimeMillis();
        FeedBackRequestEncrypt feedBackRequest = new FeedBackRequestEncrypt(Account.getUserId(), "", content, contacts,
                file,"",String.valueOf(sysTime));
        NetworkClient.getInstance().getService(APIService.class)
                .feedBackVer1_2(param, feedBackRequest)
                .enqueue(new Callback<SimpleResponse>() {
                    @Override
                    public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                        try {
                            LogUtils.d(TAG, "feedBackVer1_2 mqtt onResponse->" + response.code());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<SimpleResponse> call, Throwable t) {
                        LogUtils.d(TAG, "feedBackVer1_2 mqtt onFailure->" + t.getMessage());
                        ToastUtils.showToast(getContext().getApplicationContext(), "上传异常信息失败");
                    }
                });
    }

    @Override
    public void notify(int what, int arg1, Object obj) {
        // 20481: parsed JSON message from the device
        if(what == 20481){
            String message = obj.toString();
            if (message == null) return;
            try {
                LogUtils.d(TAG,"mqtt 回执消息receipt msg: " + message);
                JSONObject result = new JSONObject(message);
                String cmd = result.optString("cmd");
                String type = result.optString("type");
                // A "_resp" message is the device's receipt: it sets receiptState, stops the retry
                // timer and hides the loading dialog.
                if("play_album_resp".equals(cmd) || "control_play_resp".equals(cmd)){
                    LogUtils.d(TAG,"mqtt 回执消息receipt type: " + type);
                    receiptState = true;
                    if(timer!=null){
                        timer.cancel();
                    }
                    // Removes any queued message before sending, so only one HIDE_LOADING is
                    // pending.
                    mHandler.removeMessages(HIDE_LOADING);
                    mHandler.sendEmptyMessage(HIDE_LOADING);
                    return;
                }
                // The server echo of a command resets abnormalInfo; error_no "3" sets the
                // device-offline text that the timer later reports.
                if("play_album".equals(cmd) || "control_play".equals(cmd)){
                    LogUtils.d(TAG,"mqtt 服务器回复消息 type: " + type);
                    abnormalInfo = "";
                    String error_no = result.optString("error_no");
                    if (error_no.equals("3")){
                        abnormalInfo = "设备不在线";
                    }
                    int versionCode = 0;
                    if(MainApplication.getInstance().bindDeviceCodeMap != null && MainApplication.getInstance().bindDeviceCodeMap.containsKey(Account.getDeviceId())){
                        versionCode = Integer.valueOf(MainApplication.getInstance().bindDeviceCodeMap.get(Account.getDeviceId()));
                    }
                    LogUtils.d(TAG,"mqtt 服务器回复消息 是否支持回执 bool: "+versionCode+"==="+Account.getDeviceId());
                    // Devices with code 0 send no receipt, so this echo ends the wait: the timer
                    // is cancelled and cleared, and loading is hidden.
                    if(versionCode==0){
                        if(timer!=null){
                            timer.cancel();
                            timer = null;
                        }
                        mHandler.removeMessages(HIDE_LOADING);
                        mHandler.sendEmptyMessage(HIDE_LOADING);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e0){
                e0.printStackTrace();
            }
        }
    }
    /**
     * Shared by onCreateView, controlHandle, notify and onDestroyView; controlHandle replaces it
     * on each command.
     */
    private Timer timer = null;
    /**
     * Tick counter for the receipt loop; controlHandle resets it to 0.
     */
    private int retryCount = 0;
    private boolean receiptState = false;
    /**
     * Built by the timer on timeout and read by mHandler for SHOW_DIALOG.
     */
    private String errorMsg;
    /**
     * Resets the counter and receipt flag and cancels any earlier timer before starting a new one,
     * so only one retry loop runs at a time.
     */
    private void controlHandle(){
        retryCount=0;
        receiptState = false;
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
        final Timer t = new Timer();
        timer = t;
        LogUtils.d(TAG, "mqtt scheduleAtFixedRate回执消息receipt content: 开始执行");
        // First tick runs after 3 s, then every 3 s. Ticks 1 and 2 republish, which raises
        // retryCount to 2. Tick 3, at about 9 s, cancels the timer and reports. A receipt in
        // notify cancels it sooner.
        t.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if(retryCount++>=2){
                    LogUtils.d(TAG, "mqtt scheduleAtFixedRate回执消息receipt content: 执行超时了");
                    t.cancel();
                    // Empty text becomes the generic unknown-error text before the command type is
                    // appended.
                    if(TextUtils.isEmpty(abnormalInfo)){
                        abnormalInfo = "未知异常";
                    }
                    errorMsg = abnormalInfo+"["+cmdType+"]";
                    mHandler.removeMessages(SHOW_DIALOG);
                    mHandler.sendEmptyMessage(SHOW_DIALOG);
                    return;
                }
                String mqttControlMessage = ApiConstants.mqttControlMessage;
                // Republishes on the fixed command topic only when the stored message is
                // non-empty.
                if(!TextUtils.isEmpty(mqttControlMessage)){
                    RalsatiaSDK.getInstance().publish("ralsatia/server/cmd/1.1/",mqttControlMessage);
                }
                LogUtils.d(TAG, "mqtt scheduleAtFixedRate回执消息receipt content: "+retryCount);
            }
        },3000,3000);
    }

    /**
     * Shows tipContent in a dialog that only its button can close.
     */
    private void showTipDialog() {
        String tipStr = tipContent;
        Dialog dialog = new android.app.AlertDialog.Builder(getContext())
                .setTitle("温馨提示")
                .setMessage(tipStr)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        DialogUtils.show(dialog);
    }
}
