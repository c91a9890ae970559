// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk), which no registry serves:
// the metadata (attributes) of a category.
package com.ximalaya.ting.android.opensdk.model.metadata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MetaData {
    @SerializedName("attributes")
    private List<Attributes> attributes;

    public MetaData(List<Attributes> attributes) {
        this.attributes = attributes;
    }

    public List<Attributes> getAttributes() {
        return attributes;
    }
}
