/*
 * Stores a first-run flag in the preference file named StoragePrograming, through the base class's
 * setValue and getValue.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.storage;

import android.content.Context;

import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.base.BaseSharedPreference;

public class StoragePreference extends BaseSharedPreference {

    private static final String STORAGE_PROGRAMING = "StoragePrograming";

    private final String PROGRAMING = "programing";
    private final String FIRSTRUN = "firstRun";

    public StoragePreference(Context context) {
        super(context, STORAGE_PROGRAMING);
    }

    public void setFirstRun(boolean value){
        setValue(FIRSTRUN,value);
    }

    public boolean getFirstRun(){
        // Defaults to true, so a missing key reads as a first run until setFirstRun(false) is
        // saved.
        return getValue(FIRSTRUN,true);
    }
}
