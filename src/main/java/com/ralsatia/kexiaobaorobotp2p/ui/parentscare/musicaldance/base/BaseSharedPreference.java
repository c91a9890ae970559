package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.base;

import android.content.Context;
import android.content.SharedPreferences;

/** A named SharedPreferences file with typed get/set. */
public class BaseSharedPreference {
    private final SharedPreferences preferences;

    public BaseSharedPreference(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected void setValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    protected boolean getValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
