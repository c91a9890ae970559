package com.belritia.mqttserve.lan.discover;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UdpEngine {

    private static final String TAG = "UdpEngine: %s \r\n";
    private static final boolean DEBUG = true;


    private List<UdpListener> mUdpListeners;
    private final Object mListenerLock = new Object();
    private DatagramSocket socket = null;
    /**
     * True while the receive loop should keep running; it also stops startReceiver from starting a
     * second thread.
     */
    private Boolean mIsActived = false;
    private Thread thread = null;
    private int mPort;
    private static final String BROADCAST_IP = "255.255.255.255";


    public UdpEngine(int prot) {
        mUdpListeners = new ArrayList<>();
        mPort = prot;
        try {
            if (socket != null) {
                return;
            }
            // If binding fails, socket stays null: sends print and return, and startReceiver tries
            // to bind again.
            socket = new DatagramSocket(new InetSocketAddress(prot));
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动
     */
    public void startReceiver() {
        if (mIsActived) {
            return;
        }
        try {
            // Any previous thread is told to stop before a new one starts.
            stopThread();
            // The receive loop's finally closes the socket, so this reopening also recovers after
            // the loop ended on an error.
            if (socket == null || socket.isClosed()) {
                socket = new DatagramSocket(new InetSocketAddress(mPort));
            }
            // Set before the thread starts, so the loop condition is true on its first check.
            mIsActived = true;
            thread = new Thread(mReceiverRunnable, "-udpengine-receiver");
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 结束消息的接收并关闭socket
     */
    public void stopReceiver() {
        if (!mIsActived) {
            return;
        }
        try {
            stopThread();
            // Closing makes a blocked receive throw, which ends the loop; interrupting the thread
            // alone does not unblock DatagramSocket.receive.
            socket.close();
            socket = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendMessage(int port, String data) {
        //广播发送过程
        DatagramPacket packet = null;
        try {
            InetAddress hostAddress = InetAddress.getByName(BROADCAST_IP);
            // The string is encoded with the platform default charset, and the length is taken
            // from the bytes, not the characters.
            packet = new DatagramPacket(data.getBytes(), data.getBytes().length, hostAddress, port);
            // The receiving socket also sends, so datagrams leave from mPort.
            if (socket != null) {
                socket.send(packet);
            } else {
                if (DEBUG) System.err.printf(TAG, "broadcast socket is null");
                return;
            }
            if (DEBUG) System.out.printf(TAG, "send msg:" + data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void sendMessage(InetAddress hostAddress, int port, String data) {
        //点播发送过程
        DatagramPacket packet = null;
        try {
            // Sends to the given address only, through the same socket and with the same encoding
            // as the broadcast form.
            packet = new DatagramPacket(data.getBytes(), data.getBytes().length, hostAddress, port);
            if (socket != null) {
                socket.send(packet);
            } else {
                if (DEBUG) System.err.printf(TAG, "broadcast socket is null");
                return;
            }
            if (DEBUG) System.out.printf(TAG, "send msg:" + data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加新的回调
     *
     * @param listener
     */
    public void addUdpListener(UdpListener listener) {
        synchronized (mListenerLock) {
            // Duplicates are found with equals and ignored, so each listener gets each datagram
            // once.
            if (mUdpListeners.contains(listener)) {
                return;
            }
            mUdpListeners.add(listener);
        }
    }

    /**
     * 移除回调对象
     *
     * @param listener
     */
    public void removeListener(UdpListener listener) {
        synchronized (mListenerLock) {
            mUdpListeners.remove(listener);
        }
    }

    private void stopThread() {
        if (this.thread != null) {
            // Clearing the flag stops the loop once its current receive returns.
            mIsActived = false;
            this.thread.interrupt();
            this.thread = null;
        }
    }

    public void destroy() {
        stopReceiver();
        // Covers an engine whose receiver never started, since stopReceiver returns early when not
        // active.
        if (socket != null && !socket.isClosed()) {
            socket.close();
            socket = null;
        }
    }

    private void doOnReceiveMsg(String data, InetAddress address, int port) {
        // Listeners run on the receiver thread while holding the listener lock, so add and remove
        // calls from other threads wait until dispatch ends.
        synchronized (mListenerLock) {
            for (UdpListener l : mUdpListeners) {
                l.onReceiver(data, address, port);
            }
        }
    }


    private Runnable mReceiverRunnable = new Runnable() {
        @Override
        public void run() {
            //接收缓冲区
            byte[] buf;
            try {
                // One buffer is reused for every datagram. Each one is copied into a String before
                // the next receive, so nothing is overwritten while in use.
                buf = new byte[1024 * 4];

                if (DEBUG)
                    System.out.println("接收数据包启动！（启动时间：）" + new Date() + ")");

                while (mIsActived) {
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);

                    //使用接收方法将客户端发回的数据接收到本地
                    if (socket == null) {
                        if (DEBUG) System.err.printf(TAG, "socket is null");
                        return;
                    }
                    // Blocks until a datagram arrives; one longer than 4096 bytes is cut to the
                    // buffer size.
                    socket.receive(packet);
                    // Decodes only the bytes received this time, using the platform default
                    // charset.
                    String backMsg = new String(buf, 0, packet.getLength());

                    //分发给监听器
                    doOnReceiveMsg(backMsg, packet.getAddress(), packet.getPort());

                }
            } catch (IOException e) {
                // A SocketException from closing the socket lands here and ends the loop.
                e.printStackTrace();
            } finally {
                //关闭客户端socket
                if (socket != null) {
                    try {
                        // The loop's socket is closed on every exit, which is why startReceiver
                        // checks for a closed socket.
                        socket.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    public interface UdpListener {
        /**
         * 在非UI线程中回调
         */
        void onReceiver(String data, InetAddress address, int port);
    }
}
