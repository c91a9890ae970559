/*
 * Acts as a pass-through screen opened from a push notification. Each intent it gets, at creation
 * or later through onNewIntent, is marked with a "push" flag when it has extras. Its extras are
 * then forwarded to MainActivity in a new task, after which this activity finishes. isBackground
 * is a separate static helper that reports whether the app's own process runs with any importance
 * other than foreground.
 */
package com.ralsatia.kexiaobaorobotp2p.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.prirara.publiclib.pub_utils.LogUtils;

import java.util.List;
import java.util.Set;

public class OppoPushActivity extends Activity {
    private static final String TAG = "PushLog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d(TAG, "oppo push onCreate 000963000");
        parseIntent(getIntent());
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d(TAG, "onNewIntent 598524450");
        parseIntent(intent);
    }

    private void parseIntent(Intent intent) {
        LogUtils.d(TAG, "parseIntent->" + intent.getAction());
        if (intent.getExtras() != null) {
            Set<String> keys = intent.getExtras().keySet();
            for (String key : keys) {
                String pushContent_id = intent.getStringExtra(key);
                // Only the "yzx_agora" extra is written back under its own key, as the value
                // getStringExtra returned for it; other keys are left untouched.
                if (key.equals("yzx_agora")) {
                    intent.putExtra(key, pushContent_id);
                }
            }
            // The push flag is set only when the intent carries extras, so a bare intent reaches
            // MainActivity without a "push" key.
            intent.putExtra("push", true);
        }
        // Forward the extras to the main page
        Intent i = new Intent(OppoPushActivity.this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(intent != null){
            // putExtras(Intent) copies all extras of the incoming intent, including the push flag
            // set above, but not its action or data.
            i.putExtras(intent);
        }
        startActivity(i);
        OppoPushActivity.this.finish();
    }

    public static boolean isBackground(final Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // The first process named after the package decides the result; any importance other than
        // IMPORTANCE_FOREGROUND counts as background.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                LogUtils.d(TAG,"此app importace =" + appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    LogUtils.d(TAG,"处于后台" + appProcess.processName);
                    return true;
                } else {
                    LogUtils.d(TAG,"处于前台" + appProcess.processName);
                    return false;
                }
            }
        }
        // When no process matches, the answer is false, the same as for a foreground app.
        LogUtils.d(TAG,"App不在运行");
        return false;
    }
}
