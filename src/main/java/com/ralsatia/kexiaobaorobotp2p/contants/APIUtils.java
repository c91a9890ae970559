package com.ralsatia.kexiaobaorobotp2p.contants;

import android.content.Context;
import android.content.pm.PackageManager;

import com.prirara.publiclib.model.repository.Account;

import java.util.HashMap;

/**
 * The common headers of the lamp REST calls: the login token, the user and the app version.
 */
public class APIUtils {

    public static HashMap<String, Object> toMap(Context context) {
        HashMap<String, Object> map = new HashMap<>();
        String token = Account.getLoginToken();
        String userId = Account.getUserId();
        map.put("token", token == null ? "" : token);
        map.put("userId", userId == null ? "" : userId);
        map.put("deviceType", "Android");
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        map.put("appVersion", version == null ? "" : version);
        return map;
    }
}
