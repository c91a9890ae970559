/*
 * Decides whether a ZXing decode result counts as a usable scan by comparing its barcode format
 * with the single accepted format, QR code.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

public class ScannerHelper {

    // Only QR codes are accepted as a valid scan result
    public static boolean checkoutScannerResult(Result result){
        boolean isTrueBarcodeFormat = false;
        // result must be non-null, or this line throws NullPointerException.
        BarcodeFormat format = result.getBarcodeFormat();
        // Calling equals on the constant turns a null format into false instead of an exception.
        if (TRUE_BARCODE_FORMAT.equals(format)){
            isTrueBarcodeFormat = true;
        }else {
            isTrueBarcodeFormat = false;
        }
        return  isTrueBarcodeFormat;
    }

    private  static final BarcodeFormat TRUE_BARCODE_FORMAT = BarcodeFormat.QR_CODE;
}
