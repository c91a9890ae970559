/*
 * Screen that gathers .mp3 files from a per-device folder and exchanges UDP messages through
 * UDPManager. Button clicks in onClick start background threads that call UDPManager to send
 * files, broadcast, or send a command. UDPManager posts results back through the main-thread
 * handler, which appends timestamped lines to the log box and records this phone's Wi-Fi address
 * as the client address. The UDP manager is created in initView after binding and released in
 * onDestroy.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.gallery.filesynchronize;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.gallery.filesynchronize.server.UDPManager;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class FileSynchronizeActivity extends MvpAppCompatActivity {
    private static final int FILE_CODE = 0;
    /**
     * These are message codes read by handler, which also reads the literal codes 0 and 1.
     */
    private static final int GET_CLIENT_IP = 2;
    private static final int GET_RECEIVE_MSG = 3;

    private UDPManager mUdpManager;
    @BindView(R.id.top_view)
    ImmersionTopView top_view;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.txtIP)
    EditText txtIP;
    @BindView(R.id.txtPort)
    EditText txtPort;

    @BindView(R.id.et)
    EditText txtEt;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_synchroniaze_layout);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    private void initView(){
        top_view.setTitle(getString(R.string.photo_album));
        top_view.setBackIconEnable(this);


        mUdpManager = new UDPManager();
        // The handler is passed in so UDPManager's threads can report back on the main thread.
        mUdpManager.setmHandle(handler);
    }


    public void onClick(View view) {
        //发送文件
        if (view.getId() == R.id.btnSend) {
            ArrayList<String> files = getPhotoes();
            // No matching files means nothing is sent.
            if(files == null || files.size() <=0){
                return;
            }

            //把文件去掉路径只保留文件名称
           final ArrayList<String> fileNames = new ArrayList<String>();
           if(files != null){
               final ArrayList<String>  iPaths = files;
               Iterator<String> it = iPaths.iterator();
               while (it.hasNext()) {
                   // For a path such as /sdcard/a/b.mp3, Uri.parse followed by getLastPathSegment
                   // yields b.mp3, and the names list stays index-aligned with files.
                   Uri uri = Uri.parse(it.next());
                   fileNames.add(uri.getLastPathSegment());
               }
           }

            //发送数据包
            final ArrayList<String> iPaths = files;
            // Sending runs off the main thread, since Android forbids network calls there.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Files are sent only once a server address is known.
                    if(mUdpManager.getServerIPAddress() != null){
                        // Command code 3 carries the bare names and the full paths to the message
                        // port.
                        mUdpManager.SendMsgToDeviceTel(3, mUdpManager.getServerIPAddress() , UDPManager.MSG_PORT,fileNames,iPaths, null);
                    }

                }
            }).start();
        }
        else if (view.getId() == R.id.btnSendBrocase) {
            //发送广播
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mUdpManager.sendBookBroadCastReceiveToTel();
                }
            }).start();
        }else if(view.getId() == R.id.btnSendMsg){               //发送同步命令
            GetIpAddress();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mUdpManager.SendMsgToDeviceTel(5, mUdpManager.getServerIPAddress(), UDPManager.MSG_PORT,null, null, null);
                }
            }).start();
        }
    }

    //获取当前设备目录下的mp3文件
    public ArrayList<String> getPhotoes(){
        // The list starts empty, so without a current device the caller receives an empty list
        // rather than null.
        ArrayList<String> files = new ArrayList<>();
        DeviceBean mDeviceBean = MainApplication.getInstance().getmDeviceBean();
        if(mDeviceBean != null){
            // The folder is built from external storage, a fixed app folder, the device id and two
            // fixed sub-levels.
            String directory = Environment.getExternalStorageDirectory().getPath() + "/proschoolrobot/" +  mDeviceBean.getDeviceId() + "/14/管理员/";
            files = getPictures(directory);
        }

        return files;
    }

    /**
     * Returns full paths of entries directly under strPath; subfolders are not searched.
     */
    public ArrayList<String> getPictures(String strPath) {
        ArrayList<String> files = new ArrayList<String>();

        String AUDIO_API = ".mp3";          //设置后缀名

        File f = new File(strPath);
        File[] filesArr = f.listFiles();
        // listFiles returns null when the path is missing or not a directory, which gives an empty
        // list.
        if (filesArr == null){
            return files;
        }

        for (int i = 0; i < filesArr.length; i++) {
            File file = filesArr[i];
            if (file.isFile()) {
                // The extension is compared after lowercasing, so both x.mp3 and x.MP3 match, and
                // the dot is searched for in the whole path.
                int index = file.getPath().lastIndexOf(".");
                if (index > 0) {
                    String end = file.getPath().substring(index).toLowerCase();
                    if (end.equals(AUDIO_API)) {
                        files.add(file.getPath());
                    }
                }
            } else {
                // A directory is included only when its whole lowercased name equals the suffix
                // itself.
                int index = file.getPath().lastIndexOf("/");
                String  fileName = file.getPath().substring(index +1).toLowerCase();
                if(fileName.equals(AUDIO_API)){
                    files.add(file.getPath());
                }
            }
        }
        return files;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UDP manager created in initView when the screen is destroyed.
        mUdpManager.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Bound to the main looper so messages posted from worker threads may touch the views.
     */
    public Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            SimpleDateFormat simpleDateFormat;
            switch (msg.what)
            {
                case 0:         //接收消息
                    simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                    // msg.obj must be non-null here, since toString is called on it.
                    txtEt.append("\n[" + simpleDateFormat.format(new Date()) + "]" + msg.obj.toString());
                    break;
                case 1:
                    // Case 1 shows the listening port from msg.obj next to this phone's address
                    // and stores that address as the client address.
                    tvMsg.setText("本机IP："+ GetIpAddress() + " 监听端口:" + msg.obj.toString());
                    mUdpManager.setClientIPAddress(GetIpAddress());
                    break;
                case GET_CLIENT_IP:
                    String address = GetIpAddress();
                    simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                    txtEt.append("\n[" + simpleDateFormat.format(new Date()) + "]本机IP：" + address + " 监听端口:" + msg.obj.toString());
                    mUdpManager.setClientIPAddress(address);
                    break;
                case GET_RECEIVE_MSG:
                    simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                    txtEt.append("\n[" + simpleDateFormat.format(new Date()) + "]" + msg.obj.toString());
                    break;

                default:
                    break;

            }
        }
    };


    public String GetIpAddress()
    {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // getIpAddress packs the address low byte first, so 0x0101A8C0 splits into 192.168.1.1.
        // With no Wi-Fi address it is 0, giving 0.0.0.0.
        int ipAddress = wifiInfo.getIpAddress();
        String ip = (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);

        return ip;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();

    }
}
