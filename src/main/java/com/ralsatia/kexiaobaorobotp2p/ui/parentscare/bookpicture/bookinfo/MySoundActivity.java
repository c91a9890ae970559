/*
 * Shows the recorded sound folders saved for the current device and book, and lets the user push
 * one of them to the device. The folder is scanned once during onCreate, and its subfolders become
 * list items shown in a RecyclerView, with an empty view when there are none. Tapping an item's
 * sync icon stores that item in PRClien, shows a loading dialog and starts a UDP broadcast on a
 * worker thread. PRClien events then arrive through notify, which either acts directly or forwards
 * to mHandler. A 12291 event marks the stored item as synced and redraws the list. The observer is
 * registered in onCreate and removed in onDestroy, so events only arrive while the activity
 * exists.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo;

import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.gallery.filesynchronize.server.UDPManager;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.data.SoundItem;
import com.prirara.photoviewlib.utils.DialogUtils;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MySoundActivity extends MvpAppCompatActivity implements IObserver {

    @BindView(R.id.top_view)
    ImmersionTopView top_view;
    @BindView(R.id.recycler_view)
    RecyclerView mRecycleView;
    @BindView(R.id.default_empty_view)
    LinearLayout mDefaultView;

    /**
     * Handler code that hides the loading dialog, switches the empty view to match the adapter's
     * data and redraws the list.
     */
    private static final int REFRESH_LIST_VIEW = 1;
    private CommonAdapter<SoundItem> mCommonAdapter;
    /**
     * Filled by getPictures and handed to the adapter in initdata; refreshView later sets the
     * matching entries' type to 1.
     */
    List<SoundItem> mSoundList = new ArrayList<SoundItem>();
    private UDPManager mUdpManager;
    /**
     * Handler code that reads the Wi-Fi address and gives it to UDPManager; mHandler itself is
     * handed to UDPManager in initView.
     */
    private static final int GET_CLIENT_IP = 2;
    /**
     * Created lazily in showProgressDialog and set back to null in dismissLoadDialog, so each show
     * after a dismiss builds a fresh dialog.
     */
    protected LoadDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_my_sound_layout);
        // Must run before initView, which uses top_view and mRecycleView.
        ButterKnife.bind(this);
        initView();

        // Registering here lets notify receive connection and transfer events for the whole
        // lifetime of the activity.
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().registerObserver(this);
            PRClien.getInstance().initClient();
            PRClien.getInstance().initUserStateListen();
        }
    }

    private void initView() {
        // The handler is attached before any sync can start, so UDPManager has somewhere to post
        // its messages.
        mUdpManager = new UDPManager();
        mUdpManager.setmHandle(mHandler);
        mUdpManager.setSound(false);
        top_view.setTitle(getString(R.string.bookpicture_my_sound_title_text));
        top_view.setBackIconEnable(this);
        top_view.setLeftOnClickListener(v -> onBackPressed());
        // Also loads the folder list through initdata, so the list is filled before the first
        // onResume.
        initRecycleView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only re-evaluates the empty view and redraws; the folder is not rescanned here.
        mHandler.sendEmptyMessage(REFRESH_LIST_VIEW);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
            PRClien.getInstance().releaseUserStateListen();
        }
        // Nulling the field makes the null check in notify skip any 12292 event that arrives after
        // release.
        if (mUdpManager != null) {
            mUdpManager.release();
            mUdpManager = null;
        }
        super.onDestroy();
    }

    /**
     * Built with the no-argument constructor during field initialisation, so it runs on the thread
     * that creates the activity; events from notify reach the views through it.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST_VIEW:
                    dismissLoadDialog();
                    // A null or empty adapter list shows the empty view; one or more items hides
                    // it.
                    if (mCommonAdapter.getDatas() != null && mCommonAdapter.getDatas().size() > 0)
                        mDefaultView.setVisibility(View.GONE);
                    else
                        mDefaultView.setVisibility(View.VISIBLE);
                    mCommonAdapter.notifyDataSetChanged();
                    break;
                case GET_CLIENT_IP:
                    String ip = GetIpAddress();
                    new SimpleDateFormat("HH:mm:ss");
                    mUdpManager.setClientIPAddress(ip);
                    break;
                case 12290:
                    new SimpleDateFormat("HH:mm:ss");
                    break;
                // Transfer finished: the dialog is closed and refreshView marks the item stored in
                // PRClien as synced.
                case 12291: {
                    dismissLoadDialog();
                    new SimpleDateFormat("HH:mm:ss");
                    refreshView();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * getPictures appends without clearing, so each call would add the folder entries again; it
     * runs once, from initRecycleView.
     */
    private void initdata() {
        if (mSoundList == null) {
            mSoundList = new ArrayList<SoundItem>();
        }
        getPhotoes();
        mCommonAdapter.setList(mSoundList);
        mHandler.sendEmptyMessage(REFRESH_LIST_VIEW);
    }


    private void initRecycleView() {
        mRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycleView.setHasFixedSize(true);
        (mCommonAdapter = new CommonAdapter<SoundItem>(this, new ArrayList<>(), R.layout.activity_book_my_sound_item) {
            @Override
            public void convert(CommonViewHolder holder, SoundItem mItem) {
                if (!TextUtils.isEmpty(mItem.getSoundTitle()))
                    holder.setText(R.id.sound_name, mItem.getSoundTitle());

                // Type 1 shows the synced icon; every other value, including the 0 set by
                // getPictures, shows the unsynced one.
                if (mItem.getmType() == 1)
                    holder.setImageDrawable(R.id.mysound_syn_img, getResources().getDrawable(R.drawable.activity_book_picture_mysound_syn_suc));
                else
                    holder.setImageDrawable(R.id.mysound_syn_img, getResources().getDrawable(R.drawable.activity_book_picture_mysound_syn));

                holder.getView(R.id.mysound_syn_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only unsynced items start a transfer; the item is stored in PRClien so
                        // refreshView can match it by title once 12291 arrives.
                        if (mItem.getmType() != 1) {
                            PRClien.getInstance().setmSoundItem(mItem);
                            showProgressDialog();
                            // The broadcast runs off the main thread because Android throws
                            // NetworkOnMainThreadException for network I/O there.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    mUdpManager.sendBookBroadCastReceiveToTel();
                                }
                            }).start();
                        }
                    }
                });
                holder.getView(R.id.mysound_del_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.showToast(MySoundActivity.this, "OK");
                    }
                });
            }
        }).setOnItemClickListener(new CommonAdapter.OnItemClickListener<SoundItem>() {
            @Override
            public void onItemClick(final View view, CommonViewHolder holder, SoundItem item, final int position) {

            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, SoundItem item, int position) {
                return false;
            }
        });
        mRecycleView.setAdapter(mCommonAdapter);
        // Must come after the adapter is created, because initdata calls mCommonAdapter.setList.
        initdata();
    }


    @Override
    public void notify(int what, int arg1, Object obj) {
        switch (what) {
            case 12292:
                if (mUdpManager != null) {
                    // A null obj leaves the previous server address in place before the file is
                    // sent.
                    if (obj != null)
                        mUdpManager.setServerIPAddress(obj.toString());
                    mUdpManager.SendRecordFileToevice();
                }
                break;
            // Codes 263 and 258 both end as a connection-failure toast.
            case 263:
                dismissLoadDialog();
                ToastUtils.showToast(this, R.string.connect_fail);
                break;
            case 12290:
                if (mHandler != null) {
                    // obtainMessage takes a pooled Message instead of allocating a new one.
                    Message msgtext = mHandler.obtainMessage();
                    msgtext.obj = obj;
                    msgtext.what = 12290;
                    msgtext.arg1 = 0;
                    mHandler.sendMessage(msgtext);
                }
                break;
            case 12291:
                if (mHandler != null) {
                    Message msgtext = mHandler.obtainMessage();
                    msgtext.obj = obj;
                    msgtext.what = 12291;
                    msgtext.arg1 = 0;
                    mHandler.sendMessage(msgtext);
                }
                break;
            case 258:
                dismissLoadDialog();
                ToastUtils.showToast(MySoundActivity.this, R.string.connect_fail);
                break;
            case 259:
                dismissLoadDialog();
                ToastUtils.showToast(MySoundActivity.this, R.string.msg_family_network_unavailable);
                break;
            case 262:
                // Code 262 closes the screen, and onDestroy then unregisters and releases the
                // client.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Repeated taps reuse the open dialog, and the isShowing check stops it being shown twice; if
     * the dialog times out, faileDialog runs.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadDialog(MySoundActivity.this, true);
            progressDialog.setFailedMessage("");
            progressDialog.setTimeOutListener(dialog -> faileDialog());
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissLoadDialog() {
        DialogUtils.dismiss(progressDialog);
        progressDialog = null;
    }

    /**
     * Timeout path: closes the loading dialog, then reports the failed sync.
     */
    private void faileDialog() {
        dismissLoadDialog();
        showAuthDialogResp(MySoundActivity.this);
    }

    private void showAuthDialogResp(Context mContext) {
        // The alert can't be cancelled by back or an outside touch, so only the confirm button
        // closes it.
        AlertDialog alert = new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.udp_syn_file_fail))
                .setPositiveButton(getString(R.string.public_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
        alert.setCanceledOnTouchOutside(false);
        alert.setCancelable(false);
        DialogUtils.show(alert);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Builds external storage + /proschoolrobot/<deviceId>/<bookId>/, for example
     * ".../proschoolrobot/D1/7/" for device D1 and book 7; nothing is scanned when the device id
     * is null.
     */
    public void getPhotoes() {
        if (MainApplication.getInstance().getmDeviceBean().getDeviceId() != null) {
            String SdcardPath = Environment.getExternalStorageDirectory().getPath() + "/proschoolrobot/" + MainApplication.getInstance().getmDeviceBean().getDeviceId() + "/" + PRClien.getInstance().getmBookItem().getId() + "/";
            getPictures(SdcardPath);
        }
    }

    /**
     * Only subdirectories become items, and plain files are skipped; a missing path or one that
     * isn't a directory gives null from listFiles, which leaves the list unchanged.
     */
    public void getPictures(String Path) {
        File file = new File(Path);
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            File childFile = files[i];
            if (!childFile.isFile()) {
                // Takes the last path segment as the title, for example ".../7/dad" gives "dad".
                int index = childFile.getPath().lastIndexOf("/");
                String mName = childFile.getPath().substring(index + 1);
                if (mName != null && mName.length() > 0) {
                    SoundItem item = new SoundItem();
                    item.setmType(0);
                    item.setSoundTitle(mName);
                    mSoundList.add(item);
                }
            }
        }
    }

    public String GetIpAddress() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String ip = ((ipAddress & 0xff) + "." +
                ((ipAddress >> 8) & 0xff) + "." +
                ((ipAddress >> 16) & 0xff) + "." +
                (ipAddress >> 24 & 0xff));
        return ip;
    }

    /**
     * Every item whose title equals the stored item's title is marked 1; titles are folder names
     * from a single directory, so normally only one item matches, and nothing is redrawn when no
     * item is stored.
     */
    public void refreshView() {
        if (PRClien.getInstance().getmSoundItem() != null) {
            for (SoundItem item : mSoundList) {
                if (item.getSoundTitle().equals(PRClien.getInstance().getmSoundItem().getSoundTitle()))
                    item.setmType(1);
            }
            mHandler.sendEmptyMessage(REFRESH_LIST_VIEW);
        }
    }

}
