// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2), which no registry serves at the API the code
// calls: the result of a call.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
