/*
 * Asks the update service whether a newer build of the app exists and, if so, shows a confirmation
 * dialog that opens APPUpdateActivity. startVersionCheck enqueues an asynchronous Retrofit
 * request; its callback compares the server's versionNumber with the installed versionCode from
 * getVersionCode, records the outcome in MainApplication's update flag and configures the single
 * reused confirmDialog. An updateType of "1" makes the update forced: the intent gets a
 * forceUpdates extra and the cancel button becomes an exit that finishes MainActivity.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.checkversion;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.model.response.VersionInfoResponse;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.more.setting.update.APPUpdateActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.pub_customview.ConfirmDialog1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClourdingVersionChecker {

    public static final String VERSION_PARAMS_KEY = "VERSION_PARAMS_KEY";
    private String TAG="TestAPPUpdate";

    /**
     * Sent as the app-name parameter of the version request, together with the platform string
     * Android.
     */
    public static String APK_NAME="kexiaobao";
    /**
     * Created on the first prompt and reused afterwards, so it stays bound to the Context of that
     * first call.
     */
    ConfirmDialog1 confirmDialog;

    public ClourdingVersionChecker(){

    }


    public void startVersionCheck(final Context context) {
        // The request runs asynchronously; startVersionCheck returns at once and all handling
        // happens in the callbacks below.
        Call<VersionInfoResponse> versionInfoResponse= NetworkClient.getInstance().getService(APIService.class).updataVersion(APK_NAME,"Android");
        versionInfoResponse.enqueue(new Callback<VersionInfoResponse>() {
            @Override
            public void onResponse(Call<VersionInfoResponse> call, Response<VersionInfoResponse> response) {
                // A null body, a non-numeric versionNumber or a null updateType throws inside this
                // block, lands in the catch and only prints the trace, so no dialog is shown.
                try {
                    if (response.isSuccessful()){
                        final VersionInfoResponse versionInfo = response.body();
                        if (versionInfo.isResult()) {
                            String msg = context.getResources().getString(R.string.home_update_confirm);
                            // The server's description replaces the default home_update_confirm
                            // text only when it is non-empty.
                            if (!TextUtils.isEmpty(versionInfo.description)) {
                                msg = versionInfo.description;
                            }
                            // Example: versionNumber "12" with installed versionCode 10 gives 12 >
                            // 10 and the prompt; an equal or lower number clears the update flag
                            // instead.
                            if (Integer.parseInt(versionInfo.versionNumber) > getVersionCode()) {
                                MainApplication.getInstance().setUpdate(true);
                                if (confirmDialog==null){
                                    confirmDialog=new ConfirmDialog1(context);
                                }
                                // Not cancelable, so back presses and outside taps do not close
                                // it; only its buttons do.
                                confirmDialog.setCancelable(false);
                                confirmDialog.yesClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent=new Intent(context, APPUpdateActivity.class);
                                        if (versionInfo.updateType.equals("1")){
                                            intent.putExtra("forceUpdates",true);//强制更新
                                        }
                                        context.startActivity(intent);
                                        DialogUtils.dismiss(confirmDialog);
                                    }
                                });
                                confirmDialog.setMessage(msg);
                                confirmDialog.setConfirmText("更新");

                                // Only forced updates get the exit button; otherwise the cancel
                                // text and listener stay as the dialog already has them.
                                if (versionInfo.updateType.equals("1")){
                                    confirmDialog.setCancleText("退出");
                                    confirmDialog.cancleClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Outside MainActivity this click does nothing and the
                                            // dialog stays open.
                                            if (context instanceof MainActivity){
                                                DialogUtils.dismiss(confirmDialog);
                                                ((MainActivity) context).finish();
                                            }
                                        }
                                    });
                                }
                                DialogUtils.show(confirmDialog);
                            } else {
                                MainApplication.getInstance().setUpdate(false);
                            }
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<VersionInfoResponse> call, Throwable t) {
                // A network failure is only logged; no dialog appears and the update flag is not
                // changed.
                Log.d(TAG, "onFailure: "+t.getMessage());
            }
        });
    }

    protected int getVersionCode() {
        // Stays 0 when the package lookup fails, so any server versionNumber above 0 then counts
        // as newer.
        int versionCode = 0;
        try {
            PackageInfo pinfo = MainApplication.getInstance().getApplicationContext().getPackageManager().getPackageInfo(MainApplication.getInstance().getApplicationContext().getPackageName(), 0);
            versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
