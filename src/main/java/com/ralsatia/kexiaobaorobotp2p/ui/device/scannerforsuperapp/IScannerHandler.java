/*
 * Describes a ZXing scan-result handler that is set up with an activity and a scanner view,
 * refreshed by width, and provides its scan result.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp;

import android.app.Activity;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public interface IScannerHandler extends ZXingScannerView.ResultHandler {

    void init(Activity activity);

    void destroy();
    void setScannerView(ZXingScannerView mScannerView);
    String getScanResult();
    void RefreshView(int width);

}
