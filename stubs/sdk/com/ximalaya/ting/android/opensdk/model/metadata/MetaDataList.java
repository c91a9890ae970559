// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk), which no registry serves:
// the answer of CommonRequest.getMetadataList.
package com.ximalaya.ting.android.opensdk.model.metadata;

import java.util.List;

public class MetaDataList {
    private List<MetaData> metaDatas;

    public MetaDataList(List<MetaData> metaDatas) {
        this.metaDatas = metaDatas;
    }

    public List<MetaData> getMetaDatas() {
        return metaDatas;
    }
}
