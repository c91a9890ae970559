/*
 * Wraps a Dialog showing a fixed tips layout whose cancel and confirm areas both just dismiss it.
 * show() sizes and centres the window as a system alert. adjustVolume restarts a 30-second timer
 * on the main thread that dismisses the dialog. After a dismiss the dialog reference is dropped,
 * so isShowing reports false from then on.
 */
package com.ralsatia.kexiaobaorobotp2p.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.ralsatia.kexiaobaorobotp2p.R;

public class TipsBaseDlg {

    private Dialog dialog;

    private View view;
    /**
     * Bound to the main looper so the delayed close runs on the UI thread whichever thread
     * schedules it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mClose = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };


    public TipsBaseDlg(Context context) {
        // Inflated without a parent; the window size is set in show instead.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_tips_layout, null);
        dialog = new Dialog(context, R.style.TipDialog);

        view.findViewById(R.id.cancelLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TipsBaseDlg.this.dismiss();
            }
        });

        view.findViewById(R.id.determineLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TipsBaseDlg.this.dismiss();
            }
        });
    }


    public void show() {
        dialog.getWindow().setContentView(view);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams param = dialog.getWindow().getAttributes();
        // Window size in pixels, fixed regardless of screen density.
        param.width = 507;
        param.height = 254;
        dialog.getWindow().setAttributes(param);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // A system alert window type lets the dialog appear outside an activity, which requires
        // the overlay permission.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * Both arguments are ignored; each call just pushes the auto-close back.
     */
    public void adjustVolume(int keyCode, boolean isVideoChat) {
        close();
    }

    // 重新计时，30秒后自动关闭
    private void close() {
        // Removing the pending close first keeps a single timer: calls at 0 s and 20 s close the
        // dialog at 50 s.
        mHandler.removeCallbacks(mClose);
        mHandler.postDelayed(mClose, 30000);
    }


}
