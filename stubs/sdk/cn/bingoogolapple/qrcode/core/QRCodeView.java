// Stand-in for BGA qrcode (cn.bingoogolapple.qrcode), which no registry serves.
// The scanning view. A camera is a device, so the stand-in decodes nothing itself: the decoded text
// is handed to it through deliverDecodedText (this view) or deliverToScanningViews (every view now
// spotting), which a test or the start calls. As with a camera, a text reaches the Delegate only while
// the camera is on and spotting, and spotting stops after each result until startSpot is called again.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private static final List<QRCodeView> cameraViews = new ArrayList<>();

    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(View.GONE);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void startCamera() {
        cameraOn = true;
        synchronized (cameraViews) {
            if (!cameraViews.contains(this)) cameraViews.add(this);
        }
    }

    public void stopCamera() {
        spotting = false;
        cameraOn = false;
        scanBoxView.setVisibility(View.GONE);
        synchronized (cameraViews) {
            cameraViews.remove(this);
        }
    }

    public void startSpot() {
        startCamera();
        spotting = true;
    }

    public void startSpotAndShowRect() {
        startSpot();
        scanBoxView.setVisibility(View.VISIBLE);
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /**
     * The camera decoded text: handed to the Delegate when this view is spotting. Returns whether it was.
     */
    public boolean deliverDecodedText(String text) {
        if (!cameraOn || !spotting || delegate == null) {
            return false;
        }
        spotting = false;
        delegate.onScanQRCodeSuccess(text);
        return true;
    }

    /**
     * Hands the text to every view whose camera is on and spotting. Returns how many took it.
     */
    public static int deliverToScanningViews(String text) {
        List<QRCodeView> views;
        synchronized (cameraViews) {
            views = new ArrayList<>(cameraViews);
        }
        int delivered = 0;
        for (QRCodeView view : views) {
            if (view.deliverDecodedText(text)) delivered++;
        }
        return delivered;
    }
}
