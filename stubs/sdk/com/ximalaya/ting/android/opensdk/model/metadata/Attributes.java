// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk), which no registry serves:
// one metadata attribute (a tag) of a category.
package com.ximalaya.ting.android.opensdk.model.metadata;

import com.google.gson.annotations.SerializedName;

public class Attributes {
    @SerializedName("attr_key")
    private String attrKey;
    @SerializedName("attr_value")
    private String attrValue;
    @SerializedName("display_name")
    private String displayName;

    public Attributes() {
    }

    public Attributes(String attrKey, String attrValue, String displayName) {
        this.attrKey = attrKey;
        this.attrValue = attrValue;
        this.displayName = displayName;
    }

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
