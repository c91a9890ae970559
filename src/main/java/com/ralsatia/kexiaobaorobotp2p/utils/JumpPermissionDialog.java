package com.ralsatia.kexiaobaorobotp2p.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * After a permission was refused for good: a dialog that leads to the app's settings page.
 */
public class JumpPermissionDialog {

    /** Shows the dialog; with finishOnCancel, "cancel" also closes the activity. */
    public static void jumpPermissionDialog(final Activity activity, final boolean finishOnCancel) {
        new AlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage("当前应用缺少必要权限，您必须打开相应权限才能正常使用此功能。\n\n请点击\"设置\"-\"应用权限\"打开所需权限。")
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        goToSetting(activity);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finishOnCancel) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }

    /** Opens the system page of this app's details, where its permissions are switched. */
    public static void goToSetting(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
