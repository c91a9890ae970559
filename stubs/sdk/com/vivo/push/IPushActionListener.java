// Stand-in for the vivo push SDK (com.vivo.push), a vendor jar no registry serves.
// The result of turnOnPush (0 is success).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
