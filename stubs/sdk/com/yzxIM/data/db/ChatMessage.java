// Stand-in for the YZX (UCS) IM/TCP SDK (com.yzxIM, com.yzxtcp), a vendor jar no registry serves:
// a chat message.
package com.yzxIM.data.db;

public class ChatMessage {
}
