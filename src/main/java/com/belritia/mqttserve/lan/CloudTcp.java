/*
 * Sends and receives JSON messages over framed TCP connections managed by NioClient, each
 * connection identified by the id string passed to connect. When NioClient reports a connection, a
 * login JSON is sent on it. A successful login reply, delivered through RalsatiaCallback to
 * tcpLogin, records that id in mConnectedDevice, which isLogin checks. Decoded incoming strings go
 * to the business handler for their cmd, the H5 control listener, the received-message listener
 * and then every CloudTcpListener. setUserId must be called before a connection completes, or
 * building the login message throws and that connection is closed.
 */
package com.belritia.mqttserve.lan;

import android.util.Log;

import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.bean.ReceivedMessage;
import com.belritia.mqttserve.lan.core.NioClient;
import com.belritia.mqttserve.lan.utils.AccessTokenHelp;
import com.belritia.mqttserve.lisenter.IReceivedMessageListener;
import com.belritia.mqttserve.sdk.RalsatiaCallback;
import com.belritia.mqttserve.sdk.IRalsatiaFactory;
import com.belritia.mqttserve.sdk.ICommunicate;
import com.belritia.mqttserve.sdk.net.BusinessFactory;
import com.belritia.mqttserve.utils.GsonUtils;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudTcp implements ICommunicate, NioClient.Listener<String> {
    private List<CloudTcpListener> mCloudTcpListeners = new ArrayList<>();
    private NioClient mNioClient;
    /**
     * Ids whose login reply had error_no 0; close and lostConnect remove single entries and
     * destroy clears them all.
     */
    private List<String> mConnectedDevice = new ArrayList<>();
    private static final String TAG = "CloudTcp 服务: %s\r\n";

    private String mDeviceTypeId;

    private String userId;
    private IReceivedMessageListener mqttMsgLisenter;

    public void setMqttMsgLisenter(IReceivedMessageListener mqttMsgLisenter) {
        this.mqttMsgLisenter = mqttMsgLisenter;
    }

    /**
     * CloudDecode is installed so receiver gets String payloads, and mRalsatiaFactory is
     * registered so login replies reach tcpLogin; destroy unregisters it.
     */
    public CloudTcp() {
        try {
            mNioClient = new NioClient();
            mNioClient.setDecode(new CloudDecode());
            mNioClient.setListener(this);
            // 设置云环 相关回调监听
            RalsatiaCallback.getInstance().setIRalsatiaListener(mRalsatiaFactory);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The third argument becomes the channel attachment. connected later uses it as the login's
     * device_id and to_id, and sendMessage, close and isConnected use it to select the channel.
     */
    public void connect(String server_url, int port, String userId, String deviceType) {
        mDeviceTypeId = deviceType;
        mNioClient.connect(server_url, port, userId);
    }

    /**
     * NioClient.close also reports lostConnect for the closed channel, which removes the id a
     * second time with no further effect.
     */
    public void close(String userId) {
        mConnectedDevice.remove(userId);
        mNioClient.close(userId);
    }

    public void sendMessage(String msg, String userId) {
        mNioClient.write(coverTo(msg), userId);
    }

    /**
     * Replacing the NioClient listener detaches this object, so its receiver, connected and
     * lostConnect stop running until it is set back.
     */
    public void setListener(NioClient.Listener listener) {
        mNioClient.setListener(listener);
    }

    public boolean isConnected(String userId) {
        return mNioClient.isConnected(userId);
    }

    public boolean isConnecting(String userId) {
        return mNioClient.isConnecting(userId);
    }

    /**
     * Unlike isConnected, this is true only after the server accepted the login for this id, not
     * merely once the socket connects.
     */
    public boolean isLogin(String userId) {
        return mConnectedDevice.contains(userId);
    }

    public void destroy() {
        this.mConnectedDevice.clear();
        RalsatiaCallback.getInstance().removeIRalsatiaListener(mRalsatiaFactory);
        this.mNioClient.destroy();
    }

    /**
     * Builds a frame CloudDecode can parse. For "abc" the buffer is 11 bytes: the int 11, then
     * four bytes of 64, then the three content bytes, and flip leaves position 0 and limit 11
     * ready for writing. Null or blank content yields null.
     */
    private ByteBuffer coverTo(String content) {
        if (content == null || content.trim().isEmpty()) {
            return null;
        }

        byte content_bytes[] = content.getBytes();
        int byteBuffSize = 4 + 4 + content_bytes.length;

        ByteBuffer bb = ByteBuffer.allocate(byteBuffSize);
        // length
        bb.putInt(byteBuffSize);

        // identification
        byte[] sp = new byte[]{64, 64, 64, 64};
        bb.put(sp);
        // content
        bb.put(content_bytes);
        ((Buffer) bb).flip();
        return bb;
    }

    /**
     * The qos and topic arguments are only logged. The target connection comes from the to_id
     * field of the JSON payload, and invalid JSON or a missing to_id returns false without
     * sending.
     */
    @Override
    public boolean publish(int i, String s, String s1) {
        System.out.printf(TAG,"tcp Publishing-->: to topic = " + s + " msg = " + s1);
        String toId = null;
        try {
            JSONObject jsonObject = new JSONObject(s1);
            toId = jsonObject.getString("to_id");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        sendMessage(s1, toId);

        return true;
    }

    /**
     * The three internal handlers share one try block, so an exception in one skips those after
     * it. Registered CloudTcpListeners are still notified because notifyDo runs outside that
     * block.
     */
    @Override
    public void receiver(final String msg, final Object att) {
        try {
            System.out.printf(TAG,msg);
            // 设备控制
            String cmd = GsonUtils.getJson(msg, "cmd");
            if (BusinessFactory.getInstance().getBusiness(cmd) != null) {
                BusinessFactory.getInstance().getBusiness(cmd).handlerBusiness(msg);
            }
            if(RalsatiaSDK.getInstance().getH5ControlListener()!=null){
                RalsatiaSDK.getInstance().getH5ControlListener().h5Callback(msg);
            }
            if(mqttMsgLisenter!=null){
                mqttMsgLisenter.onMessageReceived(new ReceivedMessage(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDo(new Do() {
            @Override
            public void execute(CloudTcpListener mAPosListener) {
                mAPosListener.receiver(msg, att);
            }
        });
    }

    @Override
    public void connected(final Object att) {
        // att is the connect attachment. If the login cannot be built or sent, the connection is
        // closed, which reports lostConnect, and listeners never hear connected.
        try {
            sendMessage(getLoginMessage(att.toString()), att.toString());
        } catch (Exception ex) {
            Log.e(TAG, "on connected: ", ex);
            close((String) att);
            return;
        }
        notifyDo(new Do() {
            @Override
            public void execute(CloudTcpListener mAPosListener) {
                mAPosListener.connected(att);
            }
        });
    }

    @Override
    public void lostConnect(final Object att) {
        mConnectedDevice.remove(att);
        notifyDo(new Do() {
            @Override
            public void execute(CloudTcpListener mAPosListener) {
                mAPosListener.lostConnect(att);
            }
        });
    }

    /**
     * Iterates the live list, so a listener must not add or remove listeners from inside a
     * callback.
     */
    private void notifyDo(Do action) {
        for (CloudTcpListener aPosListener : mCloudTcpListeners) {
            action.execute(aPosListener);
        }
    }

    public void addTcpListener(CloudTcpListener listener) {
        if (mCloudTcpListeners.contains(listener)) {
            return;
        }
        mCloudTcpListeners.add(listener);
    }

    public void removeTcpListener(CloudTcpListener listener) {
        mCloudTcpListeners.remove(listener);
    }

    public interface CloudTcpListener {
        void receiver(String msg, Object att);

        void connected(Object att);

        void lostConnect(Object att);
    }

    private interface Do {
        void execute(CloudTcpListener listener);
    }

    /**
     * The NullPointerException for a missing userId is not caught by the JSONException handler, so
     * it reaches connected, which closes the connection.
     */
    private String getLoginMessage(String device_id) {
        JSONObject jobj = new JSONObject();
        try {
            if (userId == null || userId.trim().isEmpty()) {
                throw new NullPointerException("please setUserId(String) first");
            }

            jobj.put("from_type", "user");
            jobj.put("from_id", userId);
            jobj.put("to_type", "device");
            jobj.put("to_id", device_id);
            jobj.put("cmd", "login");
            jobj.put("user_id", userId);
            jobj.put("device_id", device_id);
            jobj.put("device_type_id", mDeviceTypeId);
            jobj.put("access_token", AccessTokenHelp.encryptAESTime(userId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobj.toString();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Handles the login reply: error_no 0 adds device_id once, any other value logs error_msg, and
     * parse failures are logged rather than thrown.
     */
    private IRalsatiaFactory mRalsatiaFactory = new IRalsatiaFactory() {
        @Override
        public void tcpLogin(String msg) {
            try{
                JSONObject jsonObject = new JSONObject(msg);
                int error_no = jsonObject.getInt("error_no");
                if(error_no == 0){
                    String device_id = jsonObject.getString("device_id");
                    if(!mConnectedDevice.contains(device_id))
                        mConnectedDevice.add(device_id);
                }else{
                    String error_msg = jsonObject.getString("error_msg");
                    System.err.printf(TAG,error_msg);
                }
            }catch (Exception e){
                System.err.printf(TAG,e.getCause());
            }
        }
    };
}
