/*
 * Shows one picture book page by page and lets the user play pages on a device, change the
 * device's voice, and open the recording and sound screens. onCreate records the open time, wires
 * a UDPManager to mBookhandler and calls initView. initView takes the book from the PRClien
 * singleton and asks the presenter for its pages; the getBookInfo callback then sorts them on a
 * background thread and posts a refresh to mBookhandler. Device and network events arrive through
 * notify while the activity is registered between onResume and onPause. mSound holds the chosen
 * voice, is sent with each play or pause command, and is saved per device and book.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.gallery.filesynchronize.server.UDPManager;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.data.BookInfoItem;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.data.BookItem;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.photoviewlib.utils.DialogUtils;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.GsonUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookInfoActivity extends MvpAppCompatActivity implements IObserver, ViewPageAdapter.OnItemClickListener, BookInfoView  {

    /**
     * Message codes for mBookhandler and for UDP requests. The char constants act as ints in the
     * handler switch, so 0x01 and 0x06 must stay distinct from the other case values there.
     */
    private static final int GET_CLIENT_IP = 2;
    private static final int GET_NETWORK_TIPS = 5;
    public static final char REFRESH_SOUND_VIEW = 0x06;
    public static final char REFRESH_BOOKINFO_VIEW = 0x01;
    /**
     * Filled by the MVP library through BookInfoActivity$$PresentersBinder; initView calls it, so
     * it must be set before initView runs.
     */
    @InjectPresenter
    BookInfoPresenter getPresenter;
    ImmersionTopView top_view;

    ImageView mBookPicLeft;
    ImageView mBookPicRight;
    ImageView mBookPlay;
    TextView mCurrentPage;
    TextView mEditorText;
    ProgressBar mProgressBar;
    protected LoadDialog progressDialog;
    // 处理播放事件
    private boolean isPlay = false;
    ViewPager mPageView;
    private ViewPageAdapter mCommonAdapter;
    RelativeLayout mShowBottom;
    RelativeLayout mShowToast;
    TextView mSoundName;
    /**
     * Zero-based index of the shown page; the page label shows it plus one, and play or pause
     * commands refer to the page at this index.
     */
    private int mPosition = 0;
    private BookItem mBookItem;
    private List<String> mList = new ArrayList<>();
    /**
     * "robot" is the default and stands for the book's own voice, shown as 原声; any other value is
     * a voice name shown unchanged.
     */
    private String mSound = "robot";
    private UDPManager mUdpManager;
    /**
     * Formatted open time, sent as the read start when the read count is recorded.
     */
    private String currentTime;
    /**
     * Open time in milliseconds, used by onBackPressed to compute the read duration.
     */
    private long currentSystemTime;
    /**
     * Created with the activity, so it runs on the main thread; background threads and observer
     * callbacks post here before touching views.
     */
    Handler mBookhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int msg_type = msg.what;

            switch (msg_type) {
                case GET_CLIENT_IP:   // 获取ip地址
                {
                    String ipAddress;
                    // Hands the phone's Wi-Fi IPv4 address to mUdpManager.
                    ipAddress = GetIpAddress();
                    mUdpManager.setClientIPAddress(ipAddress);
                }
                break;
                case REFRESH_BOOKINFO_VIEW:   // 刷新绘本内容
                {
                    // Rebuilds the pager from PRClien's combined list. On first load mPosition is
                    // 0, so the label and the text both describe the first page, e.g. "1/5"; the
                    // left arrow hides and the right arrow shows.
                    mCommonAdapter.setList(PRClien.getInstance().getmBookInfoComList());
                    mCommonAdapter.notifyDataSetChanged();
                    if (PRClien.getInstance().getmBookInfoComList().size() > 0) {
                        mCurrentPage.setText(String.valueOf(mPosition + 1) + "/" + String.valueOf(PRClien.getInstance().getmBookInfoComList().size()));
                        BookInfoItem bookItem = (BookInfoItem) PRClien.getInstance().getmBookInfoComList().get(0);
                        if (bookItem != null) {
                            mEditorText.setText(bookItem.getContent());
                        }
                        mBookPicLeft.setVisibility(View.GONE);
                        mBookPicRight.setVisibility(View.VISIBLE);
                    }
                }
                break;
                case REFRESH_SOUND_VIEW:   // 刷新发音人名称
                {
                    // Same label rule as in initView: "robot" shows 原声, any other voice shows its
                    // name.
                    if (mSound.equals("robot")) {
                        mSoundName.setText("原声");
                    } else {
                        mSoundName.setText(mSound);
                    }
                }
                break;

                // 264 closes the screen; 12290 is accepted and does nothing.
                case 264:
                    finish();
                    break;
                case GET_NETWORK_TIPS:
                    showLoading();
                    break;

                // 12291 arrives forwarded from notify; it ends the loading dialog and confirms the
                // voice change with a toast.
                case 12291:
                    dismissLoadDialog();
                    ToastUtils.showToast(BookInfoActivity.this, "声音同步成功");
                    break;
                case 12290:
                    break;
            }

        }
    };
    /**
     * Sorts the raw page list and has PRClien rebuild its combined list, both off the main thread.
     * It then posts REFRESH_BOOKINFO_VIEW so the adapter changes on the main thread; getBookInfo
     * starts it.
     */
    Thread UIThread = new Thread(new Runnable() {
        @Override
        public void run() {
            sortCompare();
            PRClien.getInstance().setmBookInfoComList();
            if (null != mBookhandler)
                mBookhandler.sendEmptyMessage(REFRESH_BOOKINFO_VIEW);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_info_layout);
        ButterKnife.bind(this);
        // Both start marks are taken once, when the screen is created, so reopening from the
        // background does not reset the read time.
        currentTime = getCurrentTime();
        currentSystemTime = System.currentTimeMillis();
        mUdpManager = new UDPManager();
        // The UDP manager reports back through mBookhandler, so its results are handled on the
        // main thread.
        mUdpManager.setmHandle(mBookhandler);
        mUdpManager.setSound(true);
        // Runs after ButterKnife.bind so the views it configures exist.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for notify and starts the client listeners on every resume. onPause undoes all
        // three steps, so events arrive only while the screen is in the foreground.
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().registerObserver(this);
            PRClien.getInstance().initClient();
            PRClien.getInstance().initUserStateListen();
        }
        // A pending tip from PRClien shows mShowToast once. The flag is cleared in both branches
        // so the tip does not return on the next resume.
        if (PRClien.getInstance().isTipShow()) {
            PRClien.getInstance().setTipShow(false);
            mShowToast.setVisibility(View.VISIBLE);
            hiddle();
        } else {
            PRClien.getInstance().setTipShow(false);
            mShowToast.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the tip banner after 3000 ms using a Handler on the main thread.
     */
    private void hiddle() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mShowToast.setVisibility(View.GONE);
            }
        }, 3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // If the account was kicked off, the screen closes as soon as it leaves the foreground.
        if (MainApplication.getInstance().isKickedOff()) {
            this.finish();
        }
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
            PRClien.getInstance().releaseUserStateListen();
        }
    }

    private void initView() {
        top_view.setTitle(getString(R.string.bookpicture_tab_bookpicture_name));
        top_view.setBackIconEnable(this);
        top_view.setLeftOnClickListener(v -> onBackPressed());
        top_view.setRightImageVisibility(true);
        top_view.setRightBackground(getResources().getDrawable(R.drawable.activity_book_record_list_icon));
        top_view.setRightImageOnClickListener(v -> {
            titleRightclick();
        });

        // The book comes from PRClien, not from the Intent. Without a book the screen closes
        // before any view setup or presenter call can use it.
        mBookItem = PRClien.getInstance().getmBookItem();
        if (mBookItem == null) {
            finish();
            return;
        }
        if (mBookItem != null && mBookItem.getBookName() != null) {
            top_view.setTitle(mBookItem.getBookName());
        }
        // The voice is stored per device and book under "deviceId_bookId"; for example, device D1
        // and book 42 give "D1_42". Case 12294 in notify writes the same key. An empty or missing
        // value keeps "robot".
        String bookMessage = Account.getBookSoundMessage(MainApplication.getInstance().getmDeviceBean().getDeviceId() + "_" + mBookItem.getId());
        if (bookMessage != null && bookMessage.length() > 0) {
            mSound = bookMessage;
            if (mSound.equals("robot")) {
                mSoundName.setText("原声");
            } else {
                mSoundName.setText(mSound);
            }
        }
        // Starts empty; REFRESH_BOOKINFO_VIEW fills it once the pages are sorted.
        mCommonAdapter = new ViewPageAdapter(new ArrayList(), this);
        mPageView.setAdapter(mCommonAdapter);
        mPageView.setCurrentItem(mPosition);
        // 切换页面时暂停播放并更新页码和内容
        mPageView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Any page change first stops playback, because commands are tied to the current page.
            // Then the label, text and arrows follow the new index: with 5 pages, index 0 shows
            // "1/5" with no left arrow, and index 4 hides the right arrow.
            public void onPageSelected(int i) {
                if (isPlay) {
                    isPlay = false;
                    mBookPlay.setImageResource(R.drawable.activity_book_play_icon);
                    sendDeviceCmd("pause");
                }
                mPosition = i;
                mCurrentPage.setText(String.valueOf(mPosition + 1) + "/" + String.valueOf(PRClien.getInstance().getmBookInfoComList().size()));
                BookInfoItem bookItem = (BookInfoItem) PRClien.getInstance().getmBookInfoComList().get(i);
                if (bookItem != null) {
                    mEditorText.setText(bookItem.getContent());
                }
                if (mPosition > 0) {
                    mBookPicLeft.setVisibility(View.VISIBLE);
                } else {
                    mBookPicLeft.setVisibility(View.GONE);
                }
                if (mPosition < PRClien.getInstance().getmBookInfoComList().size() - 1) {
                    mBookPicRight.setVisibility(View.VISIBLE);
                } else {
                    mBookPicRight.setVisibility(View.GONE);
                }
            }
        });
        // 获取绘本中内容
        getPresenter.GetMyBookPictureInfo(mBookItem.getId(), this);
        // Loads family data for the current user and device alongside the book pages.
        getPresenter.GetFamily(Account.getUserId(), MainApplication.getInstance().getmDeviceBean().getDeviceId(), this);
    }

    @Override
    public void onBackPressed() {
        // Read time is counted in whole seconds, truncated. 2500 ms gives 2, which is recorded
        // through the presenter, and its addBookReadCount callback finishes the screen. 1800 ms
        // gives 1, and the screen just finishes.
        long reduceTime = System.currentTimeMillis();
        long durTime = (reduceTime - currentSystemTime) / 1000;
        if (durTime > 1) {
            getPresenter.addBookReadCount(mBookItem.getId(), MainApplication.getInstance().getmDeviceBean().getDeviceId(), Account.getUserId(), currentTime, String.valueOf(durTime), BookInfoActivity.this);
        } else {
            finish();
        }
        super.onBackPressed();
    }

    private String getCurrentTime() {
        // 24-hour timestamp in the default locale and time zone.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new Date(System.currentTimeMillis()));
        return date;
    }

    @Override
    protected void onDestroy() {
        // Closes any loading dialog before the window is torn down.
        dismissLoadDialog();
        // 释放客户端监听和UDP资源
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
            PRClien.getInstance().releaseUserStateListen();
        }

        // Nulling the field makes the background senders in notify 12292 and setmSound skip their
        // send after destruction.
        if (null != mUdpManager) {
            mUdpManager.release();
            mUdpManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void notify(int arg0, int arg1, Object arg2) {
        switch (arg0) {
            case 258: {
                dismissLoadDialog();
                ToastUtils.showToast(BookInfoActivity.this, R.string.connect_fail);
                break;
            }
            case 259: {
                dismissLoadDialog();
                ToastUtils.showToast(BookInfoActivity.this, R.string.msg_family_network_unavailable);
                break;
            }
            // 8210 carries a JSON command result. error_no "0" leaves the UI unchanged, "5" shows
            // device_is_right_now, and any other value, including a missing one, shows error_msg.
            // Both failure paths reset the play button; a missing error_msg throws and is only
            // logged.
            case 8210: {
                dismissLoadDialog();
                String seq = arg2.toString();
                if (seq == null) {
                    break;
                }
                try {
                    JSONObject result = new JSONObject(seq);
                    if (!result.optString("error_no").equals("0")) {
                        if (result.optString("error_no").equals("5")) {
                            isPlay = false;
                            mBookPlay.setImageResource(R.drawable.activity_book_play_icon);
                            ToastUtils.showToast(BookInfoActivity.this, getString(R.string.device_is_right_now));
                        } else {
                            isPlay = false;
                            mBookPlay.setImageResource(R.drawable.activity_book_play_icon);
                            Toast.makeText(BookInfoActivity.this, result.getString("error_msg"), Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case 12291: {
                if (mBookhandler != null) {
                    Message m = mBookhandler.obtainMessage();
                    m.obj = arg2;
                    m.what = 12291;
                    m.arg1 = 0;
                    mBookhandler.sendMessage(m);
                }
                break;
            }
            case 12290: {
                if (mBookhandler != null) {
                    Message m = mBookhandler.obtainMessage();
                    m.obj = arg2;
                    m.what = 12290;
                    m.arg1 = 0;
                    mBookhandler.sendMessage(m);
                }
                break;
            }
            // 记录设备地址并请求发音人列表
            case 12292: {
                // If arg2 is null, the request goes to the server address already stored.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (mUdpManager != null) {
                            if (arg2 != null) {
                                mUdpManager.setServerIPAddress(arg2.toString());
                            }
                            mUdpManager.SendMsgToDeviceTel(GET_NETWORK_TIPS, mUdpManager.getServerIPAddress(), UDPManager.MSG_PORT, null, null, null);
                        }
                    }
                }).start();
                break;
            }
            // 收到发音人列表
            case 12293: {
                // The payload is JSON whose "sounders" field holds the voice list; a parse failure
                // is only logged, and no popup appears.
                dismissLoadDialog();
                if (arg2 != null) {
                    try {
                        mList = GsonUtils.getBeanList(new JSONObject(arg2.toString()).getString("sounders"));
                        startSelectPop(mList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            // 保存当前绘本所选发音人
            case 12294: {
                // Saves mSound, which is the value set by the last setmSound call, not the payload
                // itself.
                dismissLoadDialog();
                if (arg2 != null) {
                    String key = MainApplication.getInstance().getmDeviceBean().getDeviceId() + "_" + mBookItem.getId();
                    Account.setBookSoundMessage(mSound, key);
                }
                break;
            }

            case 263: {
                dismissLoadDialog();
                ToastUtils.showToast(BookInfoActivity.this, R.string.connect_fail);
                break;
            }
            default:
                break;
        }
    }

    private void titleRightclick() {
        startMySoundActivity();
    }

    /**
     * Recording opens only after the user agreement has been accepted; otherwise the agreement
     * screen opens. The play button toggles isPlay and sends play or pause for the current page.
     */
    public void buttonClick(View v) {
        switch (v.getId()) {
            // 绘本录音
            case R.id.book_picture_record_layout:
                if (Account.getUseragreement()) {
                    startBookRecordActivity();
                } else {
                    startUserAgreeMentActivity();
                }
                break;
            // 切换发音人
            case R.id.book_picture_select_sound_layout:
                // Voice switching starts with UDP discovery of the device; the voice list comes
                // back later through notify 12292 and 12293.
                senBroadcast();
                break;
            case R.id.book_play:
                if (isPlay) {
                    isPlay = false;
                    mBookPlay.setImageResource(R.drawable.activity_book_play_icon);
                    sendDeviceCmd("pause");
                } else {
                    isPlay = true;
                    mBookPlay.setImageResource(R.drawable.activity_book_stop_icon);
                    sendDeviceCmd("play");

                }

                break;
            default:
                break;
        }
    }

    public void startSelectPop(List<String> list) {
        // A null or empty list shows no popup.
        if (list != null && list.size() > 0) {
            PopSoundWindowDlg popupWindowDlg = new PopSoundWindowDlg(BookInfoActivity.this, list);
            popupWindowDlg.showPopupWindow(mShowBottom);
        }
    }

    private void startUserAgreeMentActivity() {
        Intent intent = new Intent(this, UserPopDlgActivity.class);
        // CLEAR_TOP reuses an instance already in the task and closes the screens above it instead
        // of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void startBookRecordActivity() {
        Intent intent = new Intent(this, BookRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void startMySoundActivity() {
        Intent intent = new Intent(this, MySoundActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Request code 1 is the one doNext checks for the result.
     */
    public void ApplyRecordAudio() {
        int permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    1);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == 1) {
            // An empty result array means the request was interrupted; it is treated like a
            // denial.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "请您后续在应用管理中打开此访问权限",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * view层显示进度条
     */
    @Override
    public void showLoading() {
        showProgressDialog();
    }

    /**
     * view层隐藏进度条
     */
    @Override
    public void hideLoading() {
        dismissLoadDialog();
    }

    /**
     * 获取绘本信息
     *
     */
    @Override
    public void getBookInfo() {
        // View callback; hands the page sort and the list rebuild to UIThread.
        UIThread.start();
    }

    @Override
    public void addBookReadCount(boolean isSuccess) {
        // Finishes whether or not recording the read count succeeded.
        finish();
    }

    @Override
    public void onItemClick(View v, int position) {

    }

    /**
     * 排序对比
     */
    public void sortCompare() {
        // Sorts PRClien's page list in place by ascending page number, e.g. pages 3, 1, 2 become
        // 1, 2, 3; a null or empty list is left as it is.
        if (PRClien.getInstance().getmBookInfoList() == null || PRClien.getInstance().getmBookInfoList().size() <= 0) {
            return;
        }
        SortComparator sortComparator = new SortComparator();
        Collections.sort(PRClien.getInstance().getmBookInfoList(), sortComparator);
    }

    public class SortComparator implements Comparator {
        @Override
        public int compare(Object object1, Object object2) {

            // A null entry compares equal to anything, so it keeps no fixed place in the order.
            if (object1 == null || object2 == null)
                return 0;
            else {
                BookInfoItem information1 = (BookInfoItem) object1;
                BookInfoItem information2 = (BookInfoItem) object2;
                // Comparing Integer values makes the order numeric, so page 10 comes after 9, not
                // after 1.
                return Integer.valueOf(information1.getPageNo()).compareTo(Integer.valueOf(information2.getPageNo()));
            }
        }
    }


    @Override
    public void showMsg(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showMsg(int msgId) {
        ToastUtils.showToast(this, getString(msgId));
    }

    private void showProgressDialog() {
        // The dialog is created lazily and reused, with an auto-dismiss time of 20000 ms.
        if (null == progressDialog) {
            progressDialog = new LoadDialog(this, true);
            progressDialog.setFailedMessage("");
            progressDialog.setAutoDismissTime(20 * 1000);
        }
        DialogUtils.show(progressDialog);
    }

    private void dismissLoadDialog() {
        // Clearing the field makes the next showProgressDialog build a fresh dialog.
        DialogUtils.dismiss(progressDialog);
        progressDialog = null;
    }

    //发送绘本设置指令
    private void sendDeviceCmd(String cmd) {
        // Sends only with network and a live SDK connection. Without the connection it starts a
        // reconnect and warns; without network it only warns. A page index beyond the list sends
        // nothing.
        if (NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
            if (RalsatiaSDK.getInstance().isConnected()) {
                if (null != mBookItem) {
                    if (PRClien.getInstance().getmBookInfoComList() != null && PRClien.getInstance().getmBookInfoComList().size() > mPosition) {
                        BookInfoItem bookItem = (BookInfoItem) PRClien.getInstance().getmBookInfoComList().get(mPosition);
                        if (bookItem != null) {
                            String event = getEvent(bookItem);
                            RalsatiaSDK.getInstance().adultSetDeviceEvent(Account.getUserId(), Account.getDeviceId(), mBookItem.getId(), event, cmd);
                        }
                    }
                }
            } else {
                ReconnectionMqtt.getInstance().connectMqttServer();
                ToastUtils.showToast(BookInfoActivity.this, R.string.msg_family_network_exception);
            }
        } else {
            ToastUtils.showToast(BookInfoActivity.this, R.string.family_get_rembind_thing_fail_network_text);
        }
    }

    private String getEvent(BookInfoItem bookItem) {
        // Builds the event payload; page number 3 with the default voice gives bookpage 3 and
        // sound "robot".
        JSONObject object = new JSONObject();
        try {
            object.put("bookpage", bookItem.getPageNo());
            object.put("sound", mSound);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public String GetIpAddress() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF)
                + "." + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
        return ip;
    }

    // 切换发音人
    public void senBroadcast() {
        // The UDP broadcast runs on a new thread because Android forbids network I/O on the main
        // thread; the loading dialog is posted through the handler.
        showMsg(getString(R.string.photo_album_network));
        new Thread(new Runnable() {
            @Override
            public void run() {
                mUdpManager.sendBookBroadCastReceiveToTel();
            }
        }).start();
        mBookhandler.sendEmptyMessage(GET_NETWORK_TIPS);
    }

    /**
     * Changes the voice used by later play commands, refreshes the label through the handler, and
     * sends the new name to the device over UDP on a background thread.
     */
    public void setmSound(final String mSound) {
        this.mSound = mSound;
        refreshView();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mUdpManager != null) {
                    mUdpManager.SendMsgToDeviceTel(REFRESH_SOUND_VIEW, mUdpManager.getServerIPAddress(), UDPManager.MSG_PORT, null, null, mSound);
                }
            }
        }).start();
    }

    private void refreshView() {
        // Going through the handler lets this run from any thread.
        mBookhandler.sendEmptyMessage(REFRESH_SOUND_VIEW);

    }
}
