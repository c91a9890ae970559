/*
 * Downloads one URL into filePath/name in several parallel byte ranges. download sends a plain GET
 * only to read the content length. dispatcher then sizes the file to that length and starts one
 * Range request per part, and each part's response is written at its own offset by save2file. All
 * parts share one progress counter, the pause flag with its lock, and the listener. Every OkHttp
 * call is recorded in mCallList so that destroy can cancel them.
 */
package com.prirara.publiclib.pub_utils;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDownload {

    private static final String TAG = "OkHttpDownload";
    private String urlPath;

    /**
     * 文件的保存路径
     */
    private String filePath;

    /**
     * 文件的名字
     */
    private String name;

    /**
     * Written by dispatcher before any part starts, then read as the total in progress callbacks.
     */
    private long mFileLen = 0;

    /**
     * Volatile so download threads can check it on every buffer without taking mLock.
     */
    private volatile boolean isPause;
    private Object mLock = new Object();

    private Listener mListener;
    /**
     * Bytes written by all parts combined, added to from several callback threads. It is never
     * reset, so it keeps counting for the life of the instance.
     */
    private final AtomicLong mProgress = new AtomicLong();

    /**
     * Synchronized because calls are added from callback threads while destroy may iterate.
     */
    private List<Call> mCallList = Collections.synchronizedList(new ArrayList<Call>());

    public OkHttpDownload(String urlPath, String filePath, String name) {
        this.urlPath = urlPath;
        this.filePath = filePath;
        this.name = name;
        // The constructor treats filePath as a directory and creates it up front; the file itself
        // is created later by dispatcher.
        mkFile(filePath);
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        mkFile(filePath);
        this.filePath = filePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Creates every missing directory on the path and ignores the result of mkdirs.
     */
    private void mkFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * count 表示 分成几部分下载
     *
     * @param count
     */
    public void download(final int count) {
        // First request: only its response headers are used, to learn the length before the parts
        // are split.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final Request request = new Request.Builder()
                .url(urlPath)
                .build();
        Call call = builder.build().newCall(request);
        mCallList.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // Any exception from dispatcher, including ArithmeticException when count
                        // is 0, is caught below and reported through failed().
                        dispatcher(response, count);
                    } else {
                        failed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    failed();
                }
            }
        });
    }

    /**
     * 分配  分成几分之后的  下载内容
     *
     * @param response
     * @param count
     */
    private void dispatcher(Response response, int count) throws IOException {
        //文件的长度
        mFileLen = response.body().contentLength();
        // The body is closed without being read; the content is fetched again by the range
        // requests.
        response.body().close();

        // 创建好一个等长的空的文件
        File file = new File(filePath + File.separator+ name);
        // "rws" makes each write go to storage synchronously. Every part opens its own
        // RandomAccessFile on the same file.
        RandomAccessFile rw = new RandomAccessFile(file, "rws");

        try {
            rw.setLength(mFileLen);
        } finally {
            rw.close();
        }

        // Example with mFileLen 1000 and count 3: len is 333, and the parts are 0-333, 334-666 and
        // 667-1000. The last part always ends at mFileLen, so any remainder from the division goes
        // to it.
        long len = mFileLen / count;

        for (int i = 0; i < count; i++) {
            long start = i * len;
            if (i != 0) {
                start++;
            }
            long end = (i + 1) * len;
            if (i == count - 1) {
                end = mFileLen;
            }
            downloadPart(urlPath, file, start, end);
        }
    }

    /**
     * 开始下载
     * <p>
     * url 下载的地址
     * file 文件
     * start 开始下载的位置
     * end   结束下载的位置
     */
    private void downloadPart(String urlPath, final File file, final long start, final long end) {
        // HTTP Range ends are inclusive, which is why each part after the first starts one byte
        // past the previous end.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //RANGE  bytes=0-100，101-200,201-300,301-400
        //Range：多线程下载告诉服务器请求的资源，只请求其中一部分而不是整个资源
        Request request = new Request.Builder().addHeader("Range", "bytes=" + start + "-" + end).url(urlPath).build();
        Call call = builder.build().newCall(request);
        mCallList.add(call);
        call.enqueue(new Callback() {
            // Each part reports its own failure, so one split download can call the listener's
            // failed several times.
            @Override
            public void onFailure(Call call, IOException e) {
                failed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        try {
                            save2file(response, file, start);
                        } catch (SocketException e) {
                            Log.e(TAG, "onResponse: ", e);
                            failed();
                        }
                    } else {
                        failed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    failed();
                }

            }
        });
    }

    /**
     * 对断点下载的文件操作
     * 在指定地方开始写入
     * <p>
     * response
     * file 文件
     * position 指定位置
     */
    private void save2file(Response response, File file, long position) throws IOException {
        // seek places this part's bytes at its start offset, so parts can finish in any order.
        RandomAccessFile rw = new RandomAccessFile(file, "rws");
        try {
            rw.seek(position);
            InputStream is = response.body().byteStream();

            byte[] buff = new byte[1024 * 10];

            int len = -1;

            while (((len = is.read(buff)) != -1)) {
                // Checked before each 10 KB buffer is written. The thread waits on mLock until
                // setPause(false) notifies, and rechecks the flag after each wake or interrupt.
                if (isPause) {
                    synchronized (mLock) {
                        while (isPause) {
                            try {
                                mLock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // 真正的写数据
                rw.write(buff, 0, len);

                // The listener receives the running total across all parts against mFileLen,
                // called from whichever callback thread wrote the buffer.
                long progress = mProgress.addAndGet(len);
                if (null != mListener) {
                    mListener.progress(progress,mFileLen);
                }
            }

            is.close();
        } finally {
            // Closes the body and the file even when a read or write throws.
            response.body().close();
            rw.close();
        }
    }

    public boolean isPause() {
        return isPause;
    }

    /**
     * Pausing only sets the flag; writers stop at their next buffer. Resuming must notify under
     * mLock so that threads blocked in wait continue.
     */
    public void setPause(boolean isPause) {
        this.isPause = isPause;
        if (!isPause) {
            // 唤醒暂停中的写入线程
            synchronized (mLock) {
                mLock.notifyAll();
            }
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Reports this instance's url, directory and file name, not which part failed.
     */
    private void failed() {
        if (null != mListener) {
            mListener.failed(urlPath, filePath, name);
        }
    }

    public void destroy() {
        // Iteration holds the list's own lock, as Collections.synchronizedList requires. Every
        // recorded call gets cancel unless it is already canceled without having been executed.
        synchronized (mCallList) {
            for (Call call : mCallList) {
                if (call.isExecuted()) {
                    call.cancel();
                    continue;
                }

                if (call.isCanceled()) {
                    continue;
                }

                call.cancel();
            }
        }
    }

    /**
     * progress gets bytes written so far and the total length; failed gets the url, directory and
     * file name.
     */
    public interface Listener {
        void progress(long progress, long total);

        void failed(String urlPaht, String path, String name);
    }
}
