package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db.domain;

/**
 * A chat user's settings: the token it logs in with, and whether a new message rings and
 * vibrates.
 */
public class UserSetting {
    private final String id;
    private final String token;
    private final boolean sound;
    private final boolean vibrate;

    public UserSetting(String id, String token, boolean sound, boolean vibrate) {
        this.id = id;
        this.token = token;
        this.sound = sound;
        this.vibrate = vibrate;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public boolean isSound() {
        return sound;
    }

    public boolean isVibrate() {
        return vibrate;
    }
}
