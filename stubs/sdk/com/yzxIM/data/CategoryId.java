// Stand-in for the YZX (UCS) IM/TCP SDK (com.yzxIM, com.yzxtcp), a vendor jar no registry serves:
// the kind of a conversation.
package com.yzxIM.data;

public enum CategoryId {
    PERSONAL
}
