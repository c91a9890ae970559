// Stand-in for the YZX (UCS) IM/TCP SDK (com.yzxIM, com.yzxtcp), a vendor jar no registry serves:
// the IM manager. The stand-in holds no messages, so nothing is unread.
package com.yzxIM;

import android.content.Context;

public class IMManager {

    private static IMManager instance;

    private IMManager() {
    }

    public static synchronized IMManager getInstance(Context context) {
        if (instance == null) {
            instance = new IMManager();
        }
        return instance;
    }

    public int getUnreadCountAll() {
        return 0;
    }
}
