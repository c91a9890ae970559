package com.lanlevio.preference;

import android.content.Context;

/**
 * The YZX user data kept in the "yunzhixun_preference" file.
 */
public class UserData {

    /** The logged-in user's id; "" when none. */
    public static String getUserId(Context context) {
        return context.getSharedPreferences("yunzhixun_preference", Context.MODE_PRIVATE)
                .getString("USER_ID", "");
    }
}
