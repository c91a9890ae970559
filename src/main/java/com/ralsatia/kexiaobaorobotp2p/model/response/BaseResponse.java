package com.ralsatia.kexiaobaorobotp2p.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the lamp REST replies: code ("0" on success, "122" when the token is lost),
 * message, and the result flag the callers test.
 */
public class BaseResponse {
    @SerializedName("code")
    public String code;

    @SerializedName("message")
    public String message;

    @SerializedName("result")
    public boolean result;

    public boolean isResult() {
        return result;
    }
}
