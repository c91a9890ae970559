package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.model;

import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo.IMChatInteractionActivity;

/**
 * The chat connection's log-in state; action is what to do with the stored token when the
 * network comes back and the connection is down.
 */
public interface State {
    void action(IMChatInteractionActivity activity, String token);
}
