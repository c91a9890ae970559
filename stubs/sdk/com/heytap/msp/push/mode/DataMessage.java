// Stand-in for the OPPO/heytap push SDK (com.heytap.msp.push), a vendor aar no registry serves.
// A data message.
package com.heytap.msp.push.mode;

public class DataMessage {
    private final String title;
    private final String content;

    public DataMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
