// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk), which no registry serves:
// a child metadata attribute.
package com.ximalaya.ting.android.opensdk.model.metadata;

import com.google.gson.annotations.SerializedName;

public class ChildAttributes {
    @SerializedName("attr_key")
    private String attrKey;
    @SerializedName("attr_value")
    private String attrValue;
    @SerializedName("display_name")
    private String displayName;

    public String getAttrKey() {
        return attrKey;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public String getDisplayName() {
        return displayName;
    }
}
