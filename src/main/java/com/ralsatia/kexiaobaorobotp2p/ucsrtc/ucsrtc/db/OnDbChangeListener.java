package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db;

/** Told that the stored settings of the chat user with this id changed. */
public interface OnDbChangeListener {
    void onChange(String id);
}
