// Stand-in for BGA qrcode (cn.bingoogolapple.qrcode), which no registry serves.
// The scan box over the camera picture, with its tip text (shown as text).
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ScanBoxView extends TextView {

    private String tipText = "";

    public ScanBoxView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        setText(tipText);
    }
}
