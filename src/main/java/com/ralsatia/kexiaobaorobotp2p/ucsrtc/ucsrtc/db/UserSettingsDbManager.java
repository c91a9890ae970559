package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db.domain.UserSetting;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.tools.YZXContents;

/**
 * The chat users' settings, in the SQLite database "yzx_settings.db" (table user_settings, one
 * row per account).
 */
public class UserSettingsDbManager {
    private static final String DB_NAME = "yzx_settings.db";
    private static final String TABLE = "user_settings";
    private static UserSettingsDbManager instance;

    private final SQLiteOpenHelper helper;

    private UserSettingsDbManager(Context context) {
        helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, token TEXT,"
                        + " sound INTEGER, vibrate INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized UserSettingsDbManager getInstance() {
        if (instance == null) {
            instance = new UserSettingsDbManager(YZXContents.mContext.getApplicationContext());
        }
        return instance;
    }

    /** The settings of this account, or null when none are stored. */
    public UserSetting getById(String id) {
        try (Cursor c = helper.getReadableDatabase().query(TABLE, new String[]{"id", "token", "sound", "vibrate"},
                "id = ?", new String[]{id}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            return new UserSetting(c.getString(0), c.getString(1), c.getInt(2) != 0, c.getInt(3) != 0);
        }
    }
}
