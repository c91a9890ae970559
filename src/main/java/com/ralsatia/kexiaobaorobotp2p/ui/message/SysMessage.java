package com.ralsatia.kexiaobaorobotp2p.ui.message;

/**
 * One system message of the message centre (findSysMsg): when it was made, its title, number,
 * priority, text and type.
 */
public class SysMessage {
    private String createTime;
    private String msgName;
    private String msgNo;
    private String msgPriority;
    private String msgTxt;
    private String msgType;

    public SysMessage(String createTime, String msgName, String msgNo, String msgPriority, String msgTxt, String msgType) {
        this.createTime = createTime;
        this.msgName = msgName;
        this.msgNo = msgNo;
        this.msgPriority = msgPriority;
        this.msgTxt = msgTxt;
        this.msgType = msgType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMsgName() {
        return msgName;
    }

    public String getMsgTxt() {
        return msgTxt;
    }
}
