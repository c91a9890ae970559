/*
 * Forwards notification-launched intents to MainActivity. On creation, an intent that carries a
 * data URI is flagged with "push" and its extras are copied into a new-task intent for
 * MainActivity, after which this activity finishes. An intent with no URI makes onCreate return
 * early, so nothing is forwarded and the activity is not finished. Later intents delivered through
 * onNewIntent are only parsed by getIntentData for logging and are not forwarded. isBackground
 * repeats the process-importance check of OppoPushActivity.
 */
package com.ralsatia.kexiaobaorobotp2p.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.prirara.publiclib.pub_utils.LogUtils;

import java.util.List;
import java.util.Set;

public class PushActivity extends Activity {
    private static final String TAG = "PushLog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = this.getIntent().getData();
            if (uri == null) {
                // Returning here skips both startActivity and finish(), leaving this activity
                // open.
                return;
            }
            intent.putExtra("push", true);
        }
        // Forward the extras to the main page
        Intent i = new Intent(PushActivity.this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(intent != null){
            // Only extras are copied; the URI is not set on the MainActivity intent.
            i.putExtras(intent);
        }
        startActivity(i);
        PushActivity.this.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent 598524450");
        getIntentData(intent);
    }

    /**
     * 获取通知参数
     */
    private void getIntentData(Intent intent) {
        if (intent != null) {
            // iAge stays 0 and name stays null when no source provides them.
            int iAge = 0;
            String name = null;
            try {
                Uri uri = intent.getData();
                if (null == uri) {
                    Log.e(TAG, "getData null");
                    // This return leaves the whole method after the finally log, so the extras
                    // loop further down is skipped as well.
                    return;
                } else {
                    // The URI query parameters give the first values; a missing age parameter
                    // leaves iAge at 0.
                    String age = uri.getQueryParameter("age");
                    name = uri.getQueryParameter("name");
                    Log.d(TAG, "age1 " + age + ",name1 " + name);
                    if (age != null) {
                        // A non-numeric age throws NumberFormatException, caught below, which
                        // skips the remaining reads and keeps the values read so far.
                        iAge = Integer.parseInt(age);
                    }
                }
                // An int "age" extra overrides the URI value, falling back to it when absent; a
                // string "age" extra, if present, then overrides both. Example: URI ?age=5 plus a
                // string extra "age"="7" ends with iAge 7.
                iAge = intent.getIntExtra("age", iAge);
                if (intent.hasExtra("name")) name = intent.getStringExtra("name");

                String age = intent.getStringExtra("age");
                if (age != null) {
                    iAge = Integer.parseInt(age);
                }
                Log.d(TAG, "iAge1 " + iAge + ",name1 " + name);
            } catch (NullPointerException e) {
                Log.e(TAG, "NullPointer," + e);
            } catch (NumberFormatException e) {
                Log.e(TAG, "NumberFormatException," + e);
            } catch (UnsupportedOperationException e) {
                Log.e(TAG, "UnsupportedOperationException," + e);
            } finally {
                // The finally log reports the final name and age even after the early return or a
                // caught exception.
                Log.d(TAG, "name " + name + ",age " + iAge);
            }
        }
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String pushContent = "";
                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    if (!TextUtils.isEmpty(key)) {
                        pushContent = pushContent + " key= " + key + " content= " + bundle.getString(key);
                    }
                }
            }
        }
    }


    public static boolean isBackground(final Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // The first process named after the package decides: any importance other than
        // IMPORTANCE_FOREGROUND returns true, and no match returns false.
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
        LogUtils.d(TAG,"App不在运行");
        return false;
    }
}
