// Stand-in for the YZX (UCS) IM/TCP SDK (com.yzxIM, com.yzxtcp), a vendor jar no registry serves:
// a conversation, passed between screens.
package com.yzxIM.data.db;

import com.yzxIM.data.CategoryId;

import java.io.Serializable;

public class ConversationInfo implements Serializable {
    private CategoryId categoryId;
    private String conversationTitle;
    private String targetId;

    public void setCategoryId(CategoryId categoryId) {
        this.categoryId = categoryId;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public String getTargetId() {
        return targetId;
    }
}
