package com.prirara.publiclib.download;

/**
 * One step of a download: its state and the bytes received so far of the total.
 */
public class DownloadEvent {
    public static final int DOWNLOADING = 1;
    public static final int COMPLETED = 2;
    public static final int FAILED = 3;
    public static final int CANCELED = 4;

    private final int status;
    private final long downloadSize;
    private final long totalSize;

    public DownloadEvent(int status, long downloadSize, long totalSize) {
        this.status = status;
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public int getStatus() {
        return status;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
