package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo.adapter.domain;

/**
 * One entry of a robot's friend list or of its friend requests: the friend's device id, its alias
 * and remark, and (for a request) what the asker said to the owner. A bound robot of the user's
 * own has no alias (null).
 */
public class FriendDateResponse {
    public String deviceId;
    public String alias;
    public String friendRemark;
    public String toOwnerWord;
}
