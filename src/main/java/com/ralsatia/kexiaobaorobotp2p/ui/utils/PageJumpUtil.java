/*
 * Starts the programming and music screens with explicit intents. The programming screen gets a
 * new-or-edit mode as an int extra under TYPE_NEW_OR_EDIT.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.utils;

import android.content.Context;
import android.content.Intent;

import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.music.MusicActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.programing.ProgramingActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PageJumpUtil {
    public static final int TYPE_NEW = 1;
    public static final int TYPE_EDIT = 2;
    /**
     * Extra key for the mode, whose value is TYPE_NEW (1) or TYPE_EDIT (2).
     */
    public static final String TYPE_NEW_OR_EDIT = "newOrEdit";

    @TYPE
    public static void startProgramingActivity(Context context,int newOrEdit) {

        Intent intent = new Intent();
        intent.setClass(context, ProgramingActivity.class);
        intent.putExtra(TYPE_NEW_OR_EDIT,newOrEdit);
        // No new-task flag is set, so callers should pass an Activity context.
        context.startActivity(intent);

    }

    public static void startMusicActivity(Context context){
        Intent intent = new Intent(context, MusicActivity.class);
        context.startActivity(intent);
    }

    /**
     * Lists the two allowed mode values, and source retention means this check is gone at run
     * time.
     */
    @android.support.annotation.IntDef({TYPE_NEW, TYPE_EDIT})
    @Retention(RetentionPolicy.SOURCE)
    @interface TYPE {
    }

}
