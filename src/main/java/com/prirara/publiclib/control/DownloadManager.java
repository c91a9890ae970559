/*
 * Exposes one shared download manager that passes each request to a single DownloadHelper, so all
 * callers share its tasks and status streams. getInstance builds the instance lazily with
 * double-checked locking on a private lock object.
 */
package com.prirara.publiclib.control;

import com.prirara.publiclib.download.DownloadEvent;
import com.prirara.publiclib.download.DownloadHelper;
import com.prirara.publiclib.pub_utils.Check;

import io.reactivex.Observable;

import java.io.File;

/**
 * 下载管理类，可以创建下载任务，取消下载任务，获取下载状态等
 */
public class DownloadManager {

    /**
     * volatile lets the unlocked first check in getInstance see a fully constructed instance that
     * another thread published.
     */
    private static volatile DownloadManager INSTANCE;
    private static final Object object = new Object();

    private DownloadHelper mDownloadHelper = new DownloadHelper();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (Check.isNull(INSTANCE)) {
            synchronized (object) {
                if (Check.isNull(INSTANCE)) {
                    INSTANCE = new DownloadManager();
                }
            }
        }
        return INSTANCE;
    }

    public Observable<?> cancelDownload(String fileUrl) {
        return createGeneralObservable(() -> mDownloadHelper.cancelDownload(fileUrl));
    }

    public Observable<DownloadEvent> receiveDownloadStatus(String url) {
        return mDownloadHelper.processor(url).toObservable();
    }

    public void serviceDownload(String fileUrl, String fileName, String savePath) {
        mDownloadHelper.download(fileUrl, fileName, savePath);
    }

    public File getFile(String fileUrl, String fileName, String savePath) {
        return mDownloadHelper.getFiles(fileUrl, fileName, savePath)[0];
    }


    /**
     * 用于创建通用Observable的回调方法
     */
    private interface GeneralObservableCallback {
        void call();
    }

    private Observable<?> createGeneralObservable(GeneralObservableCallback callback) {
        // Observable.create defers the callback until subscription, and each subscriber runs the
        // cancel again. The subscriber then receives the lock object as a single placeholder item,
        // followed by completion.
        return Observable.create(emitter -> {
            callback.call();
            emitter.onNext(object);
            emitter.onComplete();
        });
    }

}
