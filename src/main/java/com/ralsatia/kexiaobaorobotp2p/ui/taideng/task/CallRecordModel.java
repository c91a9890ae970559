package com.ralsatia.kexiaobaorobotp2p.ui.taideng.task;

/**
 * One call between the app and the lamp, as findP2pCallRecord lists it: when it started
 * (createTime, "yyyy-MM-dd HH:mm:ss"), callType 1 voice or else video, and p2pState 1 answered,
 * 2 refused, else missed.
 */
public class CallRecordModel {

    private String createTime;
    private int callType;
    private int p2pState;

    public String getCreateTime() {
        return createTime;
    }

    public int getCallType() {
        return callType;
    }

    public int getP2pState() {
        return p2pState;
    }
}
