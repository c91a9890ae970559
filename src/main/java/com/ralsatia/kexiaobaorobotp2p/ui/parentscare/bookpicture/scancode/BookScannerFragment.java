/*
 * Hosts a ZXing camera scanner that decodes only EAN-13 barcodes inside a custom frame and hands
 * results to a BookScannerHandler. The handler is made in onAttach and bound to the scanner view
 * in onCreateView. On each resume it is registered as the result handler before the camera starts,
 * and it is torn down in onDestroyView. MyScanFinderView replaces the library's drawn viewfinder
 * with an inflated layout: its scan block sets the decode frame, and a scan line sweeps down that
 * block while the camera runs. The scanner view's start and stop overrides keep that animation in
 * step with the camera.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.scancode;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import timber.log.Timber;

public class BookScannerFragment extends Fragment {
    private Activity mActivity;

    private MyScanFinderView mMyScanFinderView;
    //-----view-------
    private ZXingScannerView mScannerView;
    public BookScannerHandler mScannerHandler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be ScanCodeActivity, and any other host throws
        // ClassCastException here. The handler is created and initialised before onCreateView uses
        // it, and init also prepares the beep sound from this activity.
        mActivity = (ScanCodeActivity)context;
        // init handler
        mScannerHandler = new BookScannerHandler();
        mScannerHandler.init(mActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The finder view must exist before the scanner view is built, since the overridden
        // createViewFinderView returns this field instead of the library's own finder.
        mMyScanFinderView = new MyScanFinderView(getContext());

        // init view
        mScannerView = new ZXingScannerView(getActivity()){
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                return mMyScanFinderView;
            }

            // Restarting the preview or the camera restarts the sweep; startAnimator itself
            // ignores the call while already running or before the frame has a height.
            @Override
            public void resumeCameraPreview(ResultHandler resultHandler) {
                super.resumeCameraPreview(resultHandler);
                if (mMyScanFinderView != null) {
                    mMyScanFinderView.startAnimator();
                }
            }

            @Override
            public void startCamera() {
                super.startCamera();
                if (mMyScanFinderView != null) {
                    mMyScanFinderView.startAnimator();
                }
            }

            // Stopping either the camera or only the preview stops the sweep and drops any pending
            // start posted by getFramingRect.
            @Override
            public void stopCamera() {
                super.stopCamera();
                if (mMyScanFinderView != null) {
                    mMyScanFinderView.stopAnimator();
                }
            }

            @Override
            public void stopCameraPreview() {
                super.stopCameraPreview();
                if (mMyScanFinderView != null) {
                    mMyScanFinderView.stopAnimator();
                }
            }
        };
        mScannerView.setShouldScaleToFill(true);
        // Only EAN-13 is decoded; other barcode types and QR codes in the frame are ignored.
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.EAN_13);
        mScannerView.setFormats(formats);

        // Gives the handler the reference it uses to resume or stop the preview after each result.
        mScannerHandler.setScannerView(mScannerView);

        return mScannerView;
    }

    @Override
    public void onResume() {
        // Order matters: the handler is set before the camera starts, so a frame decoded right
        // away still has a receiver.
        mScannerView.setResultHandler(mScannerHandler); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();          // Start camera on resume
        super.onResume();
    }

    @Override
    public void onPause() {
        // stopCamera also stops the scan-line sweep through the override above.
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void onDestroyView() {
        // Releases the handler's beep player and pending messages before dropping the activity
        // reference.
        Timber.d("ondestory");
        mScannerHandler.destroy();
        mScannerView.destroyDrawingCache();
        mActivity = null;
        super.onDestroyView();
    }

    /**
     * IViewFinder backed by an inflated layout instead of drawing: the scan block's bounds form
     * the framing rect, and the scan line is moved between the block's top and bottom.
     */
    private class MyScanFinderView extends FrameLayout implements IViewFinder {
        private Context mContext;

        private View mRootView;
        private ImageView mIvScanBlock;
        private ImageView mIvScanLine;
        private ValueAnimator mObjectAnimator;
        private Handler mHandler;
        private float mStartY;
        private float mEndY;

        public MyScanFinderView(Context context) {
            super(context);
            initView(context);
        }

        public MyScanFinderView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView(context);
        }

        public MyScanFinderView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView(context);
        }

        private void initView(Context context) {
            mContext = context;
            // Inflating with a null parent and then calling addView gives the root default
            // FrameLayout parameters; the layout root's own layout parameters are not applied.
            mRootView = LayoutInflater.from(context).inflate(R.layout.activity_book_scan_finder, null);
            mIvScanBlock = (ImageView) mRootView.findViewById(R.id.iv_scan_block);
            mIvScanLine = (ImageView) mRootView.findViewById(R.id.iv_scan_line);

            mHandler = new Handler();
            addView(mRootView);
        }

        @Override
        public void setupViewFinder() {
            // Nothing is drawn in code, so setup only requests a redraw.
            invalidate();
        }

        @Override
        public Rect getFramingRect() {
            Rect rect = new Rect();
            // Records the block's vertical span as the sweep range; getY includes any translation.
            // Once laid out, a block at y=200 with height 300 gives a sweep from 200 to 500.
            mStartY = mIvScanBlock.getY();
            mEndY = mIvScanBlock.getY() + mIvScanBlock.getHeight();
            // Posted rather than called, so the animator starts after the current pass;
            // startAnimator returns early while start and end are equal, for example both 0 before
            // layout.
            mHandler.post(this::startAnimator);

            // The frame uses layout bounds without translation, unlike the sweep range above.
            rect.set(mIvScanBlock.getLeft(),
                    mIvScanBlock.getTop(),
                    mIvScanBlock.getRight(),
                    mIvScanBlock.getBottom());
            return rect;
        }

        /**
         * The library's styling setters are accepted and ignored, because the inflated layout
         * supplies the look.
         */
        @Override
        public void setLaserColor(int i) {

        }

        @Override
        public void setLaserEnabled(boolean b) {

        }

        @Override
        public void setBorderColor(int i) {

        }

        @Override
        public void setBorderStrokeWidth(int i) {

        }

        @Override
        public void setBorderAlpha(float v) {

        }

        @Override
        public void setMaskColor(int i) {

        }

        @Override
        public void setBorderCornerRadius(int i) {

        }

        @Override
        public void setViewFinderOffset(int i) {

        }

        @Override
        public void setBorderCornerRounded(boolean b) {

        }

        @Override
        public void setSquareViewFinder(boolean b) {

        }

        @Override
        public void setBorderLineLength(int i) {

        }

        public void startAnimator() {
            // Equal ends mean the span is unknown or zero-height, so there is nothing to sweep. A
            // running animator is left alone, so repeated frame or resume calls do not start a
            // second one.
            if (mStartY == mEndY) {
                return;
            }
            if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
                return;
            }

            // One sweep takes 3000 ms at constant speed. A repeat count of -1 repeats forever,
            // each pass restarting from the top, until stopAnimator cancels it.
            mObjectAnimator = ValueAnimator.ofFloat(mStartY, mEndY);
            mObjectAnimator.setDuration(3000);
            mObjectAnimator.setInterpolator(new LinearInterpolator());
            mObjectAnimator.setRepeatCount(-1);
            mObjectAnimator.addUpdateListener((animation) -> mIvScanLine.setY((float) animation.getAnimatedValue()));

            mObjectAnimator.start();
        }

        public void stopAnimator() {
            // Clears any startAnimator still posted from getFramingRect, so it cannot restart the
            // sweep after a stop.
            mHandler.removeCallbacksAndMessages(null);
            if (mObjectAnimator != null) {
                mObjectAnimator.cancel();
            }
        }
    }
}
