package com.ralsatia.kexiaobaorobotp2p.ui.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.bean.SongBean;

import java.util.ArrayList;
import java.util.List;

/** The phone's music, as the media store lists it. */
public class AudioUtil {

    /** Every music file of the phone's media store, by title. */
    public static List<SongBean> getAllSongs(Context context) {
        List<SongBean> songs = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA};
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                columns, MediaStore.Audio.Media.IS_MUSIC + " != 0", null,
                MediaStore.Audio.Media.TITLE);
        if (cursor == null) {
            return songs;
        }
        try {
            while (cursor.moveToNext()) {
                songs.add(new SongBean(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        return songs;
    }
}
