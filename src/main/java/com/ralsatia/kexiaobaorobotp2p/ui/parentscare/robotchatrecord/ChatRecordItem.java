package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord;

/**
 * One line of the robot's chat record: who spoke ("主人" for the child, anything else for the
 * robot), what was said and when.
 */
public class ChatRecordItem {

    private String identity;
    private String content;
    private String talkTime;

    public String getIdentity() {
        return identity;
    }

    public String getContent() {
        return content;
    }

    public String getTalkTime() {
        return talkTime;
    }
}
