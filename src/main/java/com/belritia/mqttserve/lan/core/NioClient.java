/*
 * Runs non-blocking TCP connections on one read Selector, each channel tagged with an attachment
 * object that callers use to pick it for writing, closing or status checks. connect queues a
 * ConnectRunnable on a single-thread executor and makes sure one reading thread is running. That
 * thread finishes pending connects and registers each channel for reading, and also for writing on
 * a separate write selector. It then hands payloads decoded by the NioDecode to the Listener.
 * write queues a WriteRunnable on the same executor, so connects and writes run in submission
 * order, and destroy stops the thread and executor, closes every channel and then both selectors.
 */
package com.belritia.mqttserve.lan.core;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.NotYetConnectedException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NioClient {

    private static final String TAG = "NioClient : %s\r\n";
    private static final String ATT_FORMAT = "%s:%d";
    private NioDecode mDecode;
    private Listener mListener;
    /**
     * Shared by connects and writes. connect creates it lazily and destroy sets it to null, after
     * which write refuses until connect runs again.
     */
    private ExecutorService mSingleThreadExecutor;

    /**
     * Loop condition for the reading thread; startReading sets it and stopReading clears it.
     */
    private boolean isReading = false;
    private Thread mReadingThread;
    private Selector mSelector;
    private Runnable mReadRunnable = new Runnable() {
        @Override
        public void run() {
            read();
        }
    };

    /**
     * Holds only the write-interest keys registered after a connect finishes; WriteRunnable polls
     * it with selectNow.
     */
    private Selector mWriteSelector;
    private WriteRunnable mWriteRunnable;

    public NioClient() throws IOException {
        this.mSelector = Selector.open();
        mWriteSelector = Selector.open();
    }


    public void connect(String mIp, int mPort) {
        connect(mIp, mPort, null);
    }

    /**
     * The executor is recreated if destroy shut it down. startReading does nothing when a reading
     * thread already runs, so every connection shares one thread.
     */
    public void connect(String mIp, int mPort, Object mAtt) {
        // 连接
        ConnectRunnable mConnectRunnable = new ConnectRunnable(mIp, mPort, mAtt);
        if (mSingleThreadExecutor == null || mSingleThreadExecutor.isShutdown()) {
            mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        mSingleThreadExecutor.execute(mConnectRunnable);

        // 接收
        startReading();
    }



    /**
     * A null attachment writes the buffer to every writable channel, since WriteRunnable filters
     * only when a target is given.
     */
    public void write(ByteBuffer mByteBuffer, Object mAtt) {
        if (mSingleThreadExecutor == null) {
            System.err.printf(TAG,"disconnected no allow write");
            return;
        }

        // each queued write keeps its own buffer and target
        mWriteRunnable = new WriteRunnable();
        mWriteRunnable.setByteBuffer(mByteBuffer);
        mWriteRunnable.setAttachment(mAtt);
        mSingleThreadExecutor.execute(mWriteRunnable);
    }

    public void setDecode(NioDecode mDecode) {
        this.mDecode = mDecode;
    }

    public void setListener(Listener mListener) {
        this.mListener = mListener;
    }

    public void close(Object mAtt) {
        stopAllChannel(mAtt);
    }

    public void destroy() {
        stopReading();
        stopWriting();
        stopAllChannel(null);
        try {
            mSelector.close();
            mWriteSelector.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers for the first key whose attachment equals mAtt. With a null mAtt, or on reaching a
     * key with no attachment, it answers for whichever key the set yields first.
     */
    public boolean isConnecting(Object mAtt) {
        if (!mSelector.isOpen()) {
            System.err.printf(TAG,"isConnecting m: selector is closed");
            return false;
        }

        Set<SelectionKey> keys = mSelector.keys();
        for (SelectionKey sk : keys) {
            SocketChannel sc = (SocketChannel) sk.channel();
            if (mAtt == null || sk.attachment() == null) {
                return sc.isConnectionPending();
            }

            if (sk.attachment().equals(mAtt)) {
                return sc.isConnectionPending();
            }
        }
        return false;
    }

    /**
     * Same lookup as isConnecting, but reports whether the channel has finished connecting.
     */
    public boolean isConnected(Object mAtt) {
        if (!mSelector.isOpen()) {
            System.err.printf(TAG,"isConnected m: selector is closed");
            return false;
        }

        Set<SelectionKey> keys = mSelector.keys();
        for (SelectionKey sk : keys) {
            SocketChannel sc = (SocketChannel) sk.channel();
            if (mAtt == null || sk.attachment() == null) {
                return sc.isConnected();
            }

            if (sk.attachment().equals(mAtt)) {
                return sc.isConnected();
            }
        }
        return false;
    }

    /**
     * With an attachment, closes and cancels only the matching channels, plus any without an
     * attachment, reporting lostConnect for each. With null, it closes every channel and reports a
     * single lostConnect(null) after the loop.
     */
    private void stopAllChannel(Object mAtt) {
        if (!mSelector.isOpen()) {
            System.err.printf(TAG,"stopAllChannel m: selector is closed");
            return;
        }
        Set<SelectionKey> keys = mSelector.keys();
        for (SelectionKey sk : keys) {
            SocketChannel sc = (SocketChannel) sk.channel();
            if (sk.attachment() != null
                    && mAtt != null
                    && !sk.attachment().equals(mAtt)) {
                continue;
            }

            try {
                if (mAtt != null && mListener != null) {
                    mListener.lostConnect(sk.attachment());
                }

                sc.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            sk.cancel();
        }

        if (mAtt == null && mListener != null) {
            mListener.lostConnect(null);
        }
    }

    /**
     * shutdown lets already queued connects and writes finish. Nulling the field makes later write
     * calls refuse and the next connect create a new executor.
     */
    private void stopWriting() {
        if (mSingleThreadExecutor != null) {
            mSingleThreadExecutor.shutdown();
            mSingleThreadExecutor = null;
        }
    }

    /**
     * synchronized so two concurrent connects cannot start two reading threads.
     */
    private synchronized void startReading() {
        if (isReading) {
            return;
        }
        stopReading();
        isReading = true;
        mReadingThread = new Thread(mReadRunnable, "-nioclient-reading");
        mReadingThread.start();
    }

    /**
     * Interrupting the thread makes a blocking select return. If no keys were ready, the still-set
     * interrupt makes the following sleep throw, and read then reports lostConnect(null) and
     * returns.
     */
    private void stopReading() {
        this.isReading = false;
        if (mReadingThread != null) {
            mReadingThread.interrupt();
            mReadingThread = null;
        }
    }

    private void read() {
        int selectedKeys;

        while (this.isReading) {
            selectedKeys = 0;
            try {
                // 1000 / 60 is 16 ms in integer math, so an idle loop selects for up to 16 ms and
                // then sleeps another 16 ms.
                selectedKeys = this.mSelector.select(1000 / 60);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (selectedKeys <= 0) {
                try {
                    Thread.sleep(1000 / 60);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    mListener.lostConnect(null);
                    return;
                }
                continue;
            }

            Set<SelectionKey> keys = this.mSelector.selectedKeys();
            Iterator<SelectionKey> iterator = keys.iterator();
            while (iterator.hasNext()) {
                SelectionKey mSelectedKey = iterator.next();
                // The selector never clears its selected set, so without this removal the key
                // would be handled again on the next pass.
                iterator.remove();

                if (mSelectedKey.isReadable()) {
                    /*
                     * client read
                     */
                    try {
                        Object api = null;
                        if (mDecode != null) {
                            api = mDecode.decode(mSelectedKey);
                        } else {
                            throw new NullPointerException("nio decode is null");
                        }
                        // A null result drops only this frame and keeps the channel open.
                        if (api == null) {
                            System.err.printf(TAG,"decode unknown");
                            continue;
                        }
                        if (mListener != null) {
                            mListener.receiver(api, mSelectedKey.attachment());
                        }
                    } catch (IOException | NotYetConnectedException e) {
                        // End of stream or a bad frame length from the decoder ends only this
                        // channel: the listener is told, the channel is closed and the key is
                        // cancelled.
                        e.printStackTrace();

                        if (mListener != null) {
                            mListener.lostConnect(mSelectedKey.attachment());

                        }

                        try {
                            mSelectedKey.channel().close();

                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }

                        mSelectedKey.cancel();

                    }
                } else if (mSelectedKey.isConnectable()) {
                    /*
                     * client connected
                     */
                    SocketChannel sc = (SocketChannel) mSelectedKey.channel();
                    if (sc.isConnectionPending()) {
                        try {
                            // A failed connect closes and cancels the channel here without calling
                            // the listener.
                            sc.finishConnect();
                        } catch (IOException e) {
                            e.printStackTrace();
                            try {
                                sc.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                            mSelectedKey.cancel();
                            continue;
                        }
                    }
                    try {
                        // Registering on the same selector replaces the existing key's OP_CONNECT
                        // interest with OP_READ. The second call creates a separate key on the
                        // write selector with the same attachment, which WriteRunnable matches
                        // against.
                        sc.register(mSelector, SelectionKey.OP_READ, mSelectedKey.attachment());
                        sc.register(mWriteSelector, SelectionKey.OP_WRITE, mSelectedKey.attachment());//注册可写事件
                    } catch (ClosedChannelException e) {
                        e.printStackTrace();
                        continue;
                    }

                    if (mListener != null) {
                        mListener.connected(mSelectedKey.attachment());
                    }
                }
            }
        }
    }

    public interface Listener<T> {
        void receiver(T content, Object mAtt);

        void connected(Object mAtt);

        void lostConnect(Object mAtt);
    }

    private class ConnectRunnable implements Runnable {

        private String mIp;
        private int mPort;
        private Object mAtt;

        public ConnectRunnable(String mIp, int mPort, Object mAtt) {
            this.mIp = mIp;
            this.mPort = mPort;
            this.mAtt = mAtt;
        }

        @Override
        public void run() {
            SocketChannel sc = null;
            try {

                // Without an attachment, the channel is tagged with the host and port joined by a
                // colon; toLowerCase does not change the format string.
                mAtt = mAtt == null ? String.format(ATT_FORMAT.toLowerCase(), mIp, mPort) : mAtt;

                sc = SocketChannel.open();
                // Non-blocking mode must be set before register, which rejects blocking channels.
                // Registering before connect lets the reading thread see OP_CONNECT readiness.
                sc.configureBlocking(false);
                sc.register(mSelector, SelectionKey.OP_CONNECT, mAtt);

                sc.connect(new InetSocketAddress(mIp, mPort));
            } catch (Exception e) {
                e.printStackTrace();
                if (sc != null) {
                    try {
                        sc.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                if (mListener != null)
                    mListener.lostConnect(mAtt);

            }
        }
    }

    private class WriteRunnable implements Runnable {

        private ByteBuffer mByteBuff;
        private Object mAtt;

        public void setByteBuffer(ByteBuffer byteBuffer) {
            mByteBuff = byteBuffer;
        }

        public void setAttachment(Object attachment) {
            mAtt = attachment;
        }

        @Override
        public void run() {
            int selectedKeys;
            try {
                long start = Calendar.getInstance().getTimeInMillis();
                // selectNow does not wait: if no channel is writable at this moment, the method
                // returns and this buffer is neither sent nor retried.
                selectedKeys = mWriteSelector.selectNow();

                if (selectedKeys <= 0) {
                    return;
                }

                Set<SelectionKey> keys = mWriteSelector.selectedKeys();
                Iterator<SelectionKey> iterator = keys.iterator();
                while (iterator.hasNext()) {
                    SelectionKey mSelectedKey = iterator.next();
                    iterator.remove();
                    // With no target attachment, every selected channel gets the same buffer. The
                    // flip after each full write resets position to 0 with the limit unchanged, so
                    // an 11-byte frame is sent whole to the next channel too.
                    if (mAtt != null
                            && !mAtt.equals(mSelectedKey.attachment())) {

                        continue;
                    }
                    SocketChannel sc = (SocketChannel) mSelectedKey.channel();
                    if (sc.isOpen() && sc.isConnected()) {
                        // The channel is non-blocking, so write may send only part of the buffer;
                        // the loop spins until all of it is sent.
                        while (mByteBuff.hasRemaining()) {
                            sc.write(mByteBuff);
                        }
                        ((Buffer) mByteBuff).flip();
                    } else {

                        // Only the write key is cancelled; the channel's read key on the other
                        // selector is left as it is.
                        mSelectedKey.cancel();
                    }

                }
                long end = Calendar.getInstance().getTimeInMillis();
                System.out.printf(TAG,"write duration :" + (end - start));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
