package com.prirara.publiclib.pub_customview.loaddialog;

/**
 * Told when a LoadDialog closes itself because its time ran out.
 */
public interface DialogTimeOutListener {
    void timeOut(LoadDialog dialog);
}
