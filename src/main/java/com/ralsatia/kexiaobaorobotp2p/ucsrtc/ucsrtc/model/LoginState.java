package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.model;

import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo.IMChatInteractionActivity;

/** Logged in: a lost connection logs in again with the token. */
public class LoginState implements State {
    @Override
    public void action(IMChatInteractionActivity activity, String token) {
        activity.connect();
    }
}
