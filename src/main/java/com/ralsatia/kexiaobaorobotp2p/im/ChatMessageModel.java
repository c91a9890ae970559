package com.ralsatia.kexiaobaorobotp2p.im;

/**
 * One stored chat message with a robot (LitePal table chatmessagemodel): the conversation it
 * belongs to (targetId, the robot's device id) and, for a voice or picture message, the local file.
 */
public class ChatMessageModel {

    private String targetId;
    private String path;

    public String getTargetId() {
        return targetId;
    }

    public String getPath() {
        return path;
    }
}
