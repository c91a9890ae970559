package com.ralsatia.kexiaobaorobotp2p.im;

import org.litepal.crud.LitePalSupport;

/**
 * One stored chat message with a robot (LitePal table chatmessagemodel): the conversation it
 * belongs to (targetId, the robot's device id) and, for a voice or picture message, the local file.
 * msgType is the type the MQTT IM messages carry (1 text, 2 voice); send tells a message the user
 * sent from one the robot sent; time is when it was stored (ms).
 */
public class ChatMessageModel extends LitePalSupport {

    private String targetId;
    private String path;
    private String content;
    private int msgType;
    private boolean send;
    private long time;

    public ChatMessageModel() {
    }

    public ChatMessageModel(String targetId, int msgType, String content, String path, boolean send) {
        this.targetId = targetId;
        this.msgType = msgType;
        this.content = content;
        this.path = path;
        this.send = send;
        this.time = System.currentTimeMillis();
    }

    public String getTargetId() {
        return targetId;
    }

    public String getPath() {
        return path;
    }

    public String getContent() {
        return content;
    }

    public int getMsgType() {
        return msgType;
    }

    public boolean isSend() {
        return send;
    }
}
