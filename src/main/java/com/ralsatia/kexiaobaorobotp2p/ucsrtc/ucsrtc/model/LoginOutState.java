package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.model;

import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo.IMChatInteractionActivity;

/** Not logged in (a log-in is under way): nothing to do until it answers. */
public class LoginOutState implements State {
    @Override
    public void action(IMChatInteractionActivity activity, String token) {
    }
}
