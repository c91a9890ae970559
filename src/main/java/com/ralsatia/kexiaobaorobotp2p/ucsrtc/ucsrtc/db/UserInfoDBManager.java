package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.tools.YZXContents;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db.domain.UserInfo;

/**
 * The chat layer's users, in the SQLite database "yzx_user.db" (table user_info), with the token
 * each one logs in with. The current log-in user is the one with loginState 1.
 */
public class UserInfoDBManager {
    private static final String DB_NAME = "yzx_user.db";
    private static final String TABLE = "user_info";
    private static UserInfoDBManager instance;

    private final SQLiteOpenHelper helper;

    private UserInfoDBManager(Context context) {
        helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id TEXT, account TEXT PRIMARY KEY, name TEXT,"
                        + " login_state INTEGER, suggest_level INTEGER, token TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized UserInfoDBManager getInstance() {
        if (instance == null) {
            instance = new UserInfoDBManager(YZXContents.mContext.getApplicationContext());
        }
        return instance;
    }

    /** Stores the user with its token; a user with the same account is replaced. */
    public void insert(UserInfo user, String token) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (user.getLoginState() == 1) {
            // Only one user is logged in at a time.
            ContentValues off = new ContentValues();
            off.put("login_state", 0);
            db.update(TABLE, off, "account <> ?", new String[]{user.getAccount()});
        }
        ContentValues values = new ContentValues();
        values.put("id", user.getId());
        values.put("account", user.getAccount());
        values.put("name", user.getName());
        values.put("login_state", user.getLoginState());
        values.put("suggest_level", user.getSuggestLevel());
        values.put("token", token);
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The user logged in on this phone, or null. */
    public UserInfo getCurrentLoginUser() {
        try (Cursor c = helper.getReadableDatabase().query(TABLE,
                new String[]{"id", "account", "name", "login_state", "suggest_level"},
                "login_state = ?", new String[]{"1"}, null, null, null, "1")) {
            if (!c.moveToFirst()) {
                return null;
            }
            UserInfo user = new UserInfo(c.getString(1), c.getString(2), c.getInt(3), c.getInt(4));
            user.setId(c.getString(0));
            return user;
        }
    }
}
