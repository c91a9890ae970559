/*
 * Holds integer UI event codes, each between 0x0101 and 0x010e above UI_EVENT_BASE, with no
 * duplicates. Success and error codes follow no fixed order: GET_DATE has error 0x0101 before
 * success 0x0102, while GET_FRIEND_LIST has success 0x0107 before error 0x0108, so match codes by
 * name and never by parity or offset.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.utils;

public class UIEventListener {
    public static final int UI_EVENT_AUTHORIZE_FRIEND_ERROR = 0x010a;
    public static final int UI_EVENT_AUTHORIZE_FRIEND_SUCCESS = 0x0109;
    public static final int UI_EVENT_BASE = 0x0100;
    public static final int UI_EVENT_DELETE_FRIEND_ERROR = 0x010c;
    public static final int UI_EVENT_DELETE_FRIEND_SUCCESS = 0x010b;
    public static final int UI_EVENT_DEVICE_UNLINE = 0x0104;
    public static final int UI_EVENT_FIND_DEVICE_ERROR = 0x0103;
    public static final int UI_EVENT_FIND_USER_ERROR = 0x0105;
    public static final int UI_EVENT_FIND_USER_SUCCESS = 0x0106;
    public static final int UI_EVENT_GET_DATE_ERROR = 0x0101;
    public static final int UI_EVENT_GET_DATE_SUCCESS = 0x0102;
    public static final int UI_EVENT_GET_FRIEND_LIST_ERROR = 0x0108;
    public static final int UI_EVENT_GET_FRIEND_LIST_SUCCESS = 0x0107;
    public static final int UI_EVENT_MODIFY_FRIEND_REMARK_NAME_ERROR = 0x010e;
    public static final int UI_EVENT_MODIFY_FRIEND_REMARK_NAME_SUCCESS = 0x010d;
}
