/*
 * Provides a screen where the user records a voice clip for each page of a picture book, paging
 * through the book's item list held by PRClien. One button is driven by a four-state field: start
 * recording, stop, play back, stop playback. A countdown timer caps each clip at 300 seconds while
 * advancing a progress bar and an mm:ss label, and page swiping is blocked while recording or
 * playback is running. Each clip is written to a file named from the user, the book id and an
 * index derived from the page, under a directory for the device and book. On the last page a
 * confirm dialog posts every file in that directory over HTTP and starts a UDP broadcast; PRClien
 * results reach notify, which passes along the server address for the UDP send and later a result
 * that closes the screen.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.gallery.filesynchronize.server.UDPManager;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.data.BookInfoItem;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.OkhttpUtils;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.data.BookItem;
import com.prirara.photoviewlib.utils.DialogUtils;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 录音界面
 */
public class BookRecordActivity extends MvpAppCompatActivity implements IObserver, ViewPageAdapter.OnItemClickListener {

    private boolean isRecord = false;
    private boolean isListen = false;
    /**
     * buttonClick moves this through 1→2→3→4→3 and so on, and the timer's onFinish and the
     * playback-completion listener also set it to 3; page changes, re-record and "next" reset it
     * to 1.
     */
    private int type = 1;//1表示开始状态,2录制中,3完成录制,准备 4播放中
    /**
     * Index of the page shown in the ViewPager, updated in onPageSelected; it drives the "n/total"
     * counter, the choice between "next" and "finish", and the file index computed in
     * setDefaultFilePath.
     */
    private int mPosition = 0;
    /**
     * When false, the ViewPager's touch listener consumes every touch so the user cannot swipe to
     * another page; it is cleared when recording or playback starts and set again when they end.
     */
    private boolean isTouch = true;

    /**
     * Used as the Handler message code that loads the book's item list into the adapter;
     * initBookinfoList sends it once during initView.
     */
    public static final char REFRESH_BOOKINFO_VIEW = 0x0011;//刷新列表

    @BindView(R.id.top_view)
    ImmersionTopView top_view;
    @SuppressLint("NewApi")
    @BindView(R.id.view_pager_bookinfo_record)
    ViewPager mPageView;
    @BindView(R.id.show_pos_text)
    TextView mCurrentPage;

    @BindView(R.id.book_pic_bar_left)
    ImageView mBookPicLeft;
    @BindView(R.id.book_pic_bar_right)
    ImageView mBookPicRight;

    @BindView(R.id.book_picture_record_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.bookinfo_record)
    RelativeLayout mRecordBar;

    @BindView(R.id.book_picture_editor_text)
    TextView mEditorText;
    @BindView(R.id.book_picture_record_start_text)
    TextView mStartTimeText;
    @BindView(R.id.listen_record_content)
    RelativeLayout mRelyView;
    @BindView(R.id.re_recode_text)
    TextView mReRcord;
    @BindView(R.id.recode_next_text)
    TextView mRcordNext;
    @BindView(R.id.book_picture_info_record_icon)
    ImageView mRecordIcon;
    @BindView(R.id.book_picture_record_text)
    TextView mListenText;

    /**
     * Built lazily in playRecord and released and nulled by stopPlayer, so each playback after a
     * stop starts with a new MediaPlayer.
     */
    private MediaPlayer mMediaPlay;

    /**
     * Non-null only from a successful prepare in startRecording until stopRecording releases it;
     * ObtainDecibelThread stops polling once it becomes null.
     */
    private MediaRecorder mRecorder;
    private ViewPageAdapter mCommonAdapter;

    /**
     * Taken from PRClien in initView; its name sets the title and its id names both the recording
     * directory and each file in setDefaultFilePath.
     */
    private BookItem mBookItem;

    /**
     * Handler message code that makes the handler read the phone's Wi-Fi address and hand it to
     * mUdpManager.
     */
    private final static int GET_CLIENT_IP = 0x0002;

    /**
     * Created on demand by showProgressDialog and nulled by dismissLoadDialog, so each upload
     * attempt gets a new dialog with its own timeout listener.
     */
    protected LoadDialog progressDialog;

    /**
     * Created during construction with no looper argument, so it binds to the thread building the
     * activity and its cases run there; notify reposts codes 12290 and 12291 to it so their UI
     * work runs on that thread.
     */
    Handler mBookRecordhandler = new Handler() {

        public void handleMessage(Message msg) {
            int what = msg.what;
            Object disposeObj = msg.obj;

            switch (what) {

                // Code 12291: stores flag "1" under the directory path filePath, which
                // showAuthDialog reads on a later upload to add the re-upload notice to its title,
                // then closes the screen.
                case 12291: {
                    dismissLoadDialog();
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                    PRClien.getInstance().setTipShow(true);
                    Account.setBookSoundMessage("1", filePath);//正在点读缩略图后面
                    finish();
                    break;
                }

                case 12290: {
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                    break;
                }

                case GET_CLIENT_IP: {
                    // GetIpAddress turns the Wi-Fi address into dotted text before it is given to
                    // the UDP manager as the client address.
                    String ip = GetIpAddress();
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                    mUdpManager.setClientIPAddress(ip);
                    break;
                }

                // Loads the current list from PRClien into the adapter; when the list is non-empty
                // it also sets the counter, the text of the first item and the arrows.
                case REFRESH_BOOKINFO_VIEW: {
                    mCommonAdapter.setList(PRClien.getInstance().getmBookInfoComList());
                    mCommonAdapter.notifyDataSetChanged();

                    if (PRClien.getInstance().getmBookInfoComList().size() > 0) {
                        // At startup mPosition is 0, so with six items the counter reads "1/6",
                        // matching the first item whose text is shown below.
                        mCurrentPage.setText(String.valueOf(mPosition + 1) + "/" + String.valueOf(PRClien.getInstance().getmBookInfoComList().size()));
                        BookInfoItem item = PRClien.getInstance().getmBookInfoComList().get(0);
                        if (item != null) {
                            mEditorText.setText(item.getContent());
                        }
                        // The first page has no left neighbour, so only the right arrow is shown
                        // here.
                        mBookPicLeft.setVisibility(View.GONE);
                        mBookPicRight.setVisibility(View.VISIBLE);
                    }

                }
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The permission request is asynchronous; its outcome arrives later in
        // onRequestPermissionsResult, while the screen keeps loading.
        ApplyRecordAudio();//权限申请
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_info_record_layout);
        ButterKnife.bind(this);

        // initView reads views bound by ButterKnife, so it must run after bind.
        initView();

        // Registering makes PRClien call notify on this activity; onDestroy unregisters and
        // releases the same three things.
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().registerObserver(this);
            PRClien.getInstance().initClient();//建立长连接
            PRClien.getInstance().initUserStateListen();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void onPause() {
        super.onPause();
        // Leaving the screen while the account is kicked off closes it, so it is not shown again
        // on return.
        if (MainApplication.getInstance().isKickedOff())
            finish();
    }

    private void initView() {
        // Swiping is allowed until a recording or playback starts.
        isTouch = true;

        top_view.setTitle(getString(R.string.bookpicture_tab_bookpicture_name));
        top_view.setBackIconEnable(this);

        //获得点读对象
        mBookItem = PRClien.getInstance().getmBookItem();
        // The title falls back to the generic book-picture string when there is no book item or it
        // has no name.
        if (mBookItem != null && mBookItem.getBookName() != null) {
            top_view.setTitle(mBookItem.getBookName());
        }

        ArrayList<BookInfoItem> bookInfoItems = new ArrayList<BookInfoItem>();
        // The adapter starts with an empty list and is filled when the REFRESH_BOOKINFO_VIEW
        // message is handled.
        mCommonAdapter = new ViewPageAdapter(bookInfoItems, BookRecordActivity.this);

        //对ViewPage进行赋值
        mPageView.setAdapter(mCommonAdapter);
        mPageView.setCurrentItem(mPosition);
        mPageView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {


            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @SuppressLint("RestrictedApi")
            public void onPageSelected(int index) {

                mPosition = index;
                mCurrentPage.setText(String.valueOf(mPosition + 1) + "/" + String.valueOf(PRClien.getInstance().getmBookInfoComList().size()));
                BookInfoItem item = PRClien.getInstance().getmBookInfoComList().get(index);
                if (item != null) {
                    mEditorText.setText(item.getContent());
                }
                // The left arrow shows only past the first page and the right arrow only before
                // the last; with 5 items, index 0 shows right only, index 4 shows left only.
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

                // Only the UI and counters are reset; the clip recorded for the previous page
                // stays on disk under its own index.
                mProgressBar.setProgress(0);
                type = 1;
                isTouch =true;
                mRecordIcon.setImageResource(R.drawable.activity_book_picture_record_start);
                mReRcord.setVisibility(View.GONE);
                mRcordNext.setVisibility(View.GONE);
                mListenText.setText(getString(R.string.record_button_start_record));

                mTickTime = 0;
                mStartTimeText.setText("00:00");
            }
        });


        // Posts the list-refresh message, so the adapter is filled when the handler runs it after
        // this method returns.
        initBookinfoList();

        mRecordIcon.setImageResource(R.drawable.activity_book_picture_record_start);
        mReRcord.setVisibility(View.GONE);
        mRcordNext.setVisibility(View.GONE);
        mListenText.setText(getString(R.string.record_button_start_record));


        // Returning true swallows the touch before the ViewPager sees it, which is how isTouch
        // locks paging during recording and playback.
        mPageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!isTouch){
                    return true;
                }else{
                    return false;
                }
            }
        });
    }


    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    protected void onDestroy() {
        // Teardown mirrors onCreate: unregister and release the PRClien connection, then stop the
        // timer, the recorder, the player and the UDP manager.
        dismissLoadDialog();

        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
            PRClien.getInstance().releaseUserStateListen();
        }

        // The timer is cancelled before the recorder is stopped so no further onTick or onFinish
        // runs against a torn-down screen.
        cancelTimer();

        stopRecording();

        if(mMediaPlay != null){
            if (mMediaPlay.isPlaying()) {
                mMediaPlay.stop();
            }
            mMediaPlay.release();
            mMediaPlay = null;
        }
        if(mUdpManager != null) {
            mUdpManager.release();
            mUdpManager = null;
        }
        super.onDestroy();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void notify(int notifyCode, int isSucceed, Object data) {
        // Receives PRClien callbacks; unlisted codes are ignored.
        switch (notifyCode) {

            // Codes 12290 and 12291 are reposted to the handler with the callback's data as the
            // message object.
            case 12290: {
                if (mBookRecordhandler != null) {
                    Message message = this.mBookRecordhandler.obtainMessage();
                    message.obj = data;
                    message.what = 12290;
                    message.arg1 = 0;
                    this.mBookRecordhandler.sendMessage(message);
                }
                break;
            }

            case 12291: {
                if (mBookRecordhandler != null) {
                    Message message = this.mBookRecordhandler.obtainMessage();
                    message.obj = data;
                    message.what = 12291;
                    message.arg1 = 0;
                    this.mBookRecordhandler.sendMessage(message);
                }
                break;
            }

            // Codes 258 and 263 are handled the same way: the upload progress dialog closes and
            // the connect-failure toast appears.
            case 258: {
                dismissLoadDialog();
                ToastUtils.showToast(this, R.string.connect_fail);
                break;
            }

            case 263: {
                dismissLoadDialog();
                ToastUtils.showToast(this, R.string.connect_fail);
                break;
            }


            case 262: {
                finish();
            }
            break;

            // Code 259 closes the progress dialog and shows the network-unavailable message
            // instead.
            case 259: { // 网络异常
                dismissLoadDialog();
                ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
            }
            break;

            // Code 12292 carries the server address as data; when present it is stored before the
            // recording directory filePath is handed to the UDP manager to send.
            case 12292: {

                if (mUdpManager != null) {
                    if (data != null) {
                        mUdpManager.setServerIPAddress(data.toString());
                    }
                    mUdpManager.SendRecordFileToevice(filePath);//上传到wifi录音文件
                }
                break;
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public void buttonClick(View v) {
        // Dispatches by view id to the main record button, re-record, or next/finish.
        switch (v.getId()) {
            case R.id.book_picture_info_record_icon:

                // State 1 → 2: recording and the 300-second timer start together, swiping is
                // locked and the button shows the stop icon.
                if (type == 1) {//表示开始状态
                     isTouch = false;
                    startRecording();
                    startTimer();
                    type = 2;
                    mRecordIcon.setImageResource(R.drawable.activity_book_picture_record_stop);
                    mReRcord.setVisibility(View.GONE);
                    mRcordNext.setVisibility(View.GONE);
                    mListenText.setText(getString(R.string.bookpicture_bookinfo_try_listen_stop));
                } else if (type == 2) {
                    // State 2 → 3: finishRecord stops the recorder and deletes the file if no
                    // second was counted; re-record and next appear.
                    finishRecord();
                    cancelTimer();
                    type = 3;
                    isTouch = true;

                    mReRcord.setVisibility(View.VISIBLE);
                    mRcordNext.setVisibility(View.VISIBLE);
                    // On the last page the second button reads "finish", which later triggers the
                    // upload dialog instead of moving to the next page.
                    if (mPosition == PRClien.getInstance().getmBookInfoComList().size() - 1) {
                        mRcordNext.setText(getString(R.string.bookpicture_bookinfo_record_finish_name));
                    } else {
                        mRcordNext.setText(getString(R.string.bookpicture_bookinfo_record_next_name));
                    }
                    mListenText.setText(getString(R.string.bookpicture_bookinfo_try_listen_name));
                    mRecordIcon.setImageResource(R.drawable.activity_book_picture_record_listen);
                } else if (type == 3) {
                    // State 3 → 4: the clip just recorded plays back from mFilePath and swiping is
                    // locked until it ends.
                    isTouch = false;
                    type = 4;
                    mReRcord.setVisibility(View.VISIBLE);
                    mRcordNext.setVisibility(View.VISIBLE);
                    mListenText.setText(getString(R.string.bookpicture_bookinfo_try_listen_stop));
                    mRecordIcon.setImageResource(R.drawable.activity_book_picture_record_stop);

                    playRecord();
                } else if (type == 4) {
                    // State 4 → 3: playback stops; the recorder is already cleared by this point,
                    // so finishRecord only repeats the too-short check.
                    stopPlayer();
                    finishRecord();

                    isTouch = true;
                    type = 3;
                    mReRcord.setVisibility(View.VISIBLE);
                    mRcordNext.setVisibility(View.VISIBLE);
                    mListenText.setText(getString(R.string.bookpicture_bookinfo_try_listen_name));
                    mRecordIcon.setImageResource(R.drawable.activity_book_picture_record_listen);
                }
                break;
            case R.id.re_recode_text://重新录制按钮
                // Playback is stopped and the state goes back to 1; the old file is replaced the
                // next time startRecording runs, because the same page gives the same file name.
                stopPlayer();
                mProgressBar.setProgress(0);
                type = 1;
                isTouch =true;
                mRecordIcon.setImageResource(R.drawable.activity_book_picture_record_start);
                mReRcord.setVisibility(View.GONE);
                mRcordNext.setVisibility(View.GONE);
                mListenText.setText(getString(R.string.record_button_start_record));

                mTickTime = 0;
                mStartTimeText.setText("00:00");
                break;

            case R.id.recode_next_text:
                // On the last page the recorded clips are offered for upload; otherwise the
                // controls are reset and the pager moves one page on.
                if (mPosition == PRClien.getInstance().getmBookInfoComList().size() - 1) {//完成
                    showAuthDialog();//上传录音文件
                } else {
                    stopPlayer();
                    isTouch = true;
                    mProgressBar.setProgress(0);
                    type = 1;
                    mRecordIcon.setImageResource(R.drawable.activity_book_picture_record_start);
                    mReRcord.setVisibility(View.GONE);
                    mRcordNext.setVisibility(View.GONE);
                    mListenText.setText(getString(R.string.record_button_start_record));

                    mTickTime = 0;
                    mStartTimeText.setText("00:00");

                    // This fires onPageSelected, which updates the counter, text and arrows for
                    // the new page.
                    mPageView.setCurrentItem(mPosition + 1);
                }
                break;
        }
    }


    /**
     * Drives the recording length: each tick adds one second to mTickTime, the progress bar and
     * the time label, and onFinish ends recording at the 300-second limit.
     */
    public class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p/>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick
         *                          <p/>
         *                          例如: countDownInterval = 1000 ; 表示每1000毫秒调用一次onTick()
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // l is the remaining time in milliseconds; the first tick arrives just under 300000
            // ms, so 299 seconds passes and every later tick is also counted.
            if ((l / 1000) <= 299) {
                int progress = mProgressBar.getProgress();
                mProgressBar.setProgress(progress + 1);
                mTickTime++;
                // The label is built one minute band at a time; for example mTickTime 75 falls in
                // the 60–119 band, giving 15 seconds and "01:15", while 63 gives "01:03".
                if (mTickTime < 60) {
                    if (mTickTime < 10) {
                        mStartTimeText.setText("00:0" + String.valueOf(mTickTime));
                    } else {
                        mStartTimeText.setText("00:" + String.valueOf(mTickTime));
                    }
                } else {
                    if (mTickTime < 120) {
                        long seconds = mTickTime - 60;
                        if (seconds < 10) {
                            mStartTimeText.setText("01:0" + String.valueOf(seconds));
                        } else {
                            mStartTimeText.setText("01:" + String.valueOf(seconds));
                        }
                    } else {
                        if (mTickTime < 180) {
                            long seconds = mTickTime - 120;
                            if (seconds < 10) {
                                mStartTimeText.setText("02:0" + String.valueOf(seconds));
                            } else {
                                mStartTimeText.setText("02:" + String.valueOf(seconds));
                            }
                        } else {
                            if (mTickTime < 240) {
                                long seconds = mTickTime - 180;
                                if (seconds < 10) {
                                    mStartTimeText.setText("03:0" + String.valueOf(seconds));
                                } else {
                                    mStartTimeText.setText("03:" + String.valueOf(seconds));
                                }
                            } else {
                                if (mTickTime < 300) {
                                    long seconds = mTickTime - 240;
                                    if (seconds < 10) {
                                        mStartTimeText.setText("04:0" + String.valueOf(seconds));
                                    } else {
                                        mStartTimeText.setText("04:" + String.valueOf(seconds));
                                    }
                                } else if (mTickTime == 300) {
                                    mStartTimeText.setText("05:00");
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            // Reached when the full 300 seconds run out while recording; it does what the stop
            // press in state 2 does, and also zeroes the progress bar.
            finishRecord();
            cancelTimer();

            mProgressBar.setProgress(0);
            type = 3;
            isTouch = true;
            mReRcord.setVisibility(View.VISIBLE);
            mRcordNext.setVisibility(View.VISIBLE);
            mListenText.setText(getString(R.string.bookpicture_bookinfo_try_listen_name));
            mRecordIcon.setImageResource(R.drawable.activity_book_picture_record_listen);
        }
    }

    /**
     * Nulled by cancelTimer, so startTimer builds a new countdown for each recording.
     */
    private MyCountDownTimer timer;
    /**
     * 300 seconds at one tick per second gives up to 300 onTick calls, matching the 05:00 cap
     * shown on the label.
     */
    private final long TIME = 300 * 1000;
    private final long INTERVAL = 1000;

    private void startTimer() {
        // An existing timer is restarted from its full length rather than replaced.
        if (timer == null) {
            timer = new MyCountDownTimer(TIME, INTERVAL);
        }
        timer.start();
    }

    private void cancelTimer() {
        // Safe to call when no timer is running; onDestroy, onFinish and the stop branch all rely
        // on this.
        if (timer != null) {
            timer.cancel();//取消
            timer = null;
        }
    }

    private void initBookinfoList() {
        // Sends the message instead of filling the adapter directly, so the list is loaded on the
        // handler's thread after setup.
        if (mBookRecordhandler != null) {
            mBookRecordhandler.sendEmptyMessage(REFRESH_BOOKINFO_VIEW);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    //录音相关
    private long mTickTime = 0;
    /**
     * Full path of the current clip, set by setDefaultFilePath; recording, playback and the
     * too-short deletion all use it.
     */
    private String mFilePath = null;

    /**
     * With one tick per second, a clip stopped before the first tick (mTickTime 0) is treated as
     * too short and deleted.
     */
    private int MIN_INTERVAL_TIME = 1;
    private int MAX_INTERVAL_TIME = 300;

    private void startRecording() {
        // The file path must be chosen and the empty file created before the recorder is given it
        // as output.
        setDefaultFilePath();
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(mFilePath);
        // If prepare fails the recorder is released and nulled, and no polling thread is started.
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            return;
        }
        mRecorder.start();
        // Started only after recording has begun; stopRecording ends it before releasing the
        // recorder.
        mThread = new ObtainDecibelThread();
        mThread.start();
    }

    private void stopRecording() {
        // The polling thread is told to exit first so it is not left waiting on a recorder that is
        // about to be cleared.
        if (mThread != null) {
            mThread.exit();
            mThread = null;
        }
        if (mRecorder != null) {
            mRecorder.setOnErrorListener(null);
            mRecorder.setPreviewDisplay(null);
            // mRecorder is released and cleared whether or not stop() succeeds. MediaRecorder.stop()
            // throws a RuntimeException when no valid audio was captured, and these catches keep
            // that from crashing the screen.
            try {
                mRecorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mRecorder.release();
                mRecorder = null;
            }
        }
    }

    private void playRecord() {
        // stopPlayer nulls the player after each playback, so this usually creates a new one
        // before a data source is set.
        if (mMediaPlay == null) {
            mMediaPlay = new MediaPlayer();
        }

        if (mMediaPlay.isPlaying()) {
            mMediaPlay.stop();
        }

        try {
            mMediaPlay.setDataSource(mFilePath);
            mMediaPlay.prepare();
            mMediaPlay.start();
            // Natural end of playback returns the controls to state 3 and unlocks swiping, the
            // same as pressing stop in state 4.
            mMediaPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    stopPlayer();

                    type = 3;
                    isTouch = true;
                    mReRcord.setVisibility(View.VISIBLE);
                    mRcordNext.setVisibility(View.VISIBLE);
                    mListenText.setText(getString(R.string.bookpicture_bookinfo_try_listen_name));
                    mRecordIcon.setImageResource(R.drawable.activity_book_picture_record_listen);
                }
            });
        } catch (IOException e) {
            // A file that cannot be opened leaves the UI in state 3 with the listen controls, so
            // the user can re-record.
            e.printStackTrace();
            stopPlayer();
            type = 3;
            isTouch = true;
            mListenText.setText(getString(R.string.bookpicture_bookinfo_try_listen_name));
            mRecordIcon.setImageResource(R.drawable.activity_book_picture_record_listen);
        }
    }

    private void stopPlayer() {
        // Release and null together let playRecord and onDestroy both test the field to know
        // whether a player exists.
        if (mMediaPlay != null) {
            if (mMediaPlay.isPlaying()) {
                mMediaPlay.stop();
            }
            mMediaPlay.release();
            mMediaPlay = null;
        }
    }

    private void finishRecord() {
        // Stops and releases the recorder, then applies the minimum-length rule using the seconds
        // counted by the timer.
        stopRecording();
        if (mTickTime < MIN_INTERVAL_TIME) {
            Toast.makeText(this, getResources().getString(R.string.record_button_time_too_short), Toast.LENGTH_SHORT).show();
            File file = new File(mFilePath);
            if (file.exists())
                file.delete();
        }
    }

    private void cancelRecord() {
        stopRecording();
        File file = new File(mFilePath);
        if (file.exists())
            file.delete();
    }

    private ObtainDecibelThread mThread;

    /**
     * Wakes every 200 ms and ends when exit() is called or the recorder has been cleared; it does
     * no other work per loop.
     */
    private class ObtainDecibelThread extends Thread {

        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Checks again after each sleep so the loop stops within about 200 ms of exit() or
                // recorder release.
                if (mRecorder == null || !running) {
                    break;
                }
            }
        }
    }

    /**
     * Builds the output path, creates its directory and an empty target file, and stores the
     * directory in filePath and the file in mFilePath.
     */
    private void setDefaultFilePath() {

        // The root is device-specific: external storage, a fixed folder, then the device id taken
        // from MainApplication.
        String rootPath = Environment.getExternalStorageDirectory().getPath() + "/proschoolrobot/" + MainApplication.getInstance().getmDeviceBean().getDeviceId() + "/";
        String editBookInfoPath = rootPath + mBookItem.getId() + "/";//当前点读目录
        // When PRClien returns a relationship name for the current user, recordings go into a
        // subfolder of that name.
        String userName = PRClien.getInstance().getRelationShipItemName(Account.getUserId());//获得录音宝贝文件夹
        if (userName != null) {//表示可以录音翻译
            editBookInfoPath = editBookInfoPath + userName + "/";
        }
        // filePath keeps the directory, not the file; the upload loop lists it and the UDP send
        // and sound-message flag are keyed by it.
        filePath = editBookInfoPath;

        try {
            File rootFile = new File(editBookInfoPath);
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }

            // Index rule: page 0 gives 0, a middle page p gives 2(p−1)+1, and the last page is
            // numbered like the page before it; with 5 pages, p=1→1, p=2→3, p=3→5, p=4→5.
            int count = 0;
            if (mPosition == 0) {//默认
                count = mPosition;
            } else {
                if (mPosition == PRClien.getInstance().getmBookInfoComList().size() - 1) {//结束语之前一个
                    count = PRClien.getInstance().getmBookInfoComList().size() - 2;
                } else {
                    count = mPosition - 1;
                }
                count = 2 * (count) + 1;
            }
            String fileName = userName + "_" + mBookItem.getId() + "_" + String.valueOf(count);
            File soundFile = new File(editBookInfoPath, fileName + ".mp3");
            // Any older file for the same page is deleted and an empty one created, so each
            // recording starts from a fresh file.
            if (soundFile.exists()) {
                soundFile.delete();
            }

            soundFile.createNewFile();

            mFilePath = soundFile.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    //录音权限申请
    public void ApplyRecordAudio() {
        // Request code 1 is matched again in doNext when the answer arrives.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == 1) {
            // A denied first result shows a long toast; an empty result array shows nothing.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "请您后续在应用管理中打开此访问权限", Toast.LENGTH_LONG).show();
            }
        }
    }


    /////////////////////////////////////////////////////////////////////////////////////////////
    //UDP传输
    private UDPManager mUdpManager;
    private String filePath = null;


    @Override
    public void onItemClick(View view, int position) {
    }


    private void showAuthDialog() {

        //根据保存的标识来确定提示
        String content;
        // The flag stored under this directory in the 12291 handler adds the re-upload notice to
        // the title.
        String soundMessage =Account.getBookSoundMessage(filePath);
        if(soundMessage != null && soundMessage.equals("1")){//正在点读缩略图后面
            String uploadMessage = getString(R.string.bookinfo_sound_upload);
            String reUploadMessage = getString(R.string.bookinfo_sound_upload_re);//上传重新录音
            content = uploadMessage + reUploadMessage;
        }else{
            content = getString(R.string.bookinfo_sound_upload);
        }
        final String uploadMessage = content;

        final Dialog mDialog;
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this)
                .setTitle(uploadMessage)
                .setMessage(getString(R.string.bookinfo_sound_upload_text))
                .setPositiveButton(getString(R.string.public_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The UDP manager is created once and kept for later uploads; onDestroy
                        // releases it.
                        if(mUdpManager == null) {
                            mUdpManager = new UDPManager();
                        }
                        // Shows the progress dialog before work starts; its timeout opens the
                        // failure alert, and the notify paths for codes 258, 259, 263 and 12291
                        // close it.
                        showProgressDialog();
                        // Every file in the recording directory is posted, one asynchronous HTTP
                        // call each.
                        for (File f : new File(filePath).listFiles()) uploadMultiFile(f.getPath());
                        // The broadcast runs on its own thread; the reply comes back through
                        // notify as code 12292 with the server address.
                        Thread wifithread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mUdpManager.sendBookBroadCastReceiveToTel();//广播，判断是否在wifi下
                            }
                        });
                        wifithread.start();
                    }
                })
                .setNegativeButton(getString(R.string.public_cancell), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
        mDialog = mBuilder.create();
        // Both cancel paths are off, so the dialog closes only through its confirm or cancel
        // button.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    //localip

    public String GetIpAddress() {
        //获取wifi服务
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String ip = (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
        return ip;
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    //UDP文件传输
    private void showProgressDialog() {
        // A dialog still in place is reused, and show is skipped while it is already visible.
        if (progressDialog == null) {
            progressDialog = new LoadDialog(this, true);
            progressDialog.setFailedMessage("");
            progressDialog.setTimeOutListener(dialog -> {
                faileDialog();
            });
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    private void dismissLoadDialog() {
        // Clearing the field after dismissing makes the next showProgressDialog build a new
        // dialog.
        DialogUtils.dismiss(progressDialog);
        progressDialog = null;
    }

    private void faileDialog() {
        // Called from the progress dialog's timeout, which closes it and shows a failure alert
        // with a single confirm button.
        dismissLoadDialog();
        showAuthDialogResp(this);
    }

    private void showAuthDialogResp(Context context) {
        final Dialog mDialog;
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.udp_syn_file_fail))
                .setPositiveButton(getString(R.string.public_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
        mDialog = mBuilder.create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        DialogUtils.show(mDialog);
    }

    private void uploadMultiFile(String filePath) {
        // A null path is skipped; otherwise the whole file becomes one octet-stream form part.
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        RequestBody req = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("image", "test.jpg", req)
                .build();
        Request request = new Request.Builder()
                .url(OkhttpUtils.apiHost("http://203.0.113.10:22122/"))
                .post(multipartBody)
                .build();

        // Connect and write are limited to 10 and 15 seconds; the call is queued asynchronously
        // and both callbacks ignore the outcome, so success is judged only by the PRClien codes in
        // notify.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call,
                                          IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response)
                            throws IOException {
                    }
                });
    }

}
