package com.prirara.publiclib.download;

import com.prirara.publiclib.pub_utils.OkHttpDownload;

import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs downloads by URL (with OkHttpDownload) and publishes each one's progress as DownloadEvents
 * on a per-URL processor; the last event is replayed to new subscribers.
 */
public class DownloadHelper {

    private final Map<String, OkHttpDownload> mTasks = new HashMap<>();
    private final Map<String, FlowableProcessor<DownloadEvent>> mProcessors = new HashMap<>();

    public synchronized FlowableProcessor<DownloadEvent> processor(String url) {
        FlowableProcessor<DownloadEvent> processor = mProcessors.get(url);
        if (processor == null) {
            processor = BehaviorProcessor.<DownloadEvent>create().toSerialized();
            mProcessors.put(url, processor);
        }
        return processor;
    }

    /** Starts downloading url into savePath/fileName; a running download of the url is kept. */
    public synchronized void download(String url, String fileName, String savePath) {
        if (mTasks.containsKey(url)) return;
        final FlowableProcessor<DownloadEvent> processor = processor(url);
        OkHttpDownload task = new OkHttpDownload(url, savePath, fileName);
        task.setListener(new OkHttpDownload.Listener() {
            @Override
            public void progress(long progress, long total) {
                boolean done = total > 0 && progress >= total;
                if (done) removeTask(url);
                processor.onNext(new DownloadEvent(done ? DownloadEvent.COMPLETED : DownloadEvent.DOWNLOADING,
                        progress, total));
            }

            @Override
            public void failed(String urlPath, String path, String name) {
                removeTask(url);
                processor.onNext(new DownloadEvent(DownloadEvent.FAILED, 0, 0));
            }
        });
        mTasks.put(url, task);
        task.download(1);
    }

    public void cancelDownload(String url) {
        OkHttpDownload task = removeTask(url);
        if (task != null) {
            task.destroy();
            processor(url).onNext(new DownloadEvent(DownloadEvent.CANCELED, 0, 0));
        }
    }

    /** The target file of a download. */
    public File[] getFiles(String url, String fileName, String savePath) {
        return new File[]{new File(savePath, fileName)};
    }

    private synchronized OkHttpDownload removeTask(String url) {
        return mTasks.remove(url);
    }
}
