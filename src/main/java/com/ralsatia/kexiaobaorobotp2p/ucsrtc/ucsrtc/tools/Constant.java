package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.tools;

public class Constant {
    /**
     * These are plain string values, so renaming a constant is harmless but changing a value
     * changes what it identifies.
     */
    public static final String QUERY_DEVICE_FRIEND = "query_friend";
    //refresh the message UI
    public static final String REFRESH_MESSAGE_UI = "com.ralsatia.magic.refresh.message.ui";
    //get device information
    public static final String GET_DEVICE_INFO = "get_device_info_mobile";
    //get the friend list
    public static final String GET_DEVICE_FRIEND = "get_friend";
    //add friend
    public static final String ADD_DEVICE_FRIEND = "add_friend";
    //del friend
    public static final String DEL_DEVICE_FRIEND = "del_friend";

}
