/*
 * Maps the QiNiu configuration reply: access key, secret key, token and access URL, all as strings
 * under data.
 */
package com.ralsatia.kexiaobaorobotp2p.model.response;

import com.google.gson.annotations.SerializedName;

public class QiNiuConfigResponse extends BaseResponse {

    public class QiNiuConfigBoby{
        @SerializedName("accessKey")
        public String accessKey;

        @SerializedName("secretKey")
        public String secretKey;

        @SerializedName("token")
        public String token;

        @SerializedName("accessUrl")
        public String accessUrl;
    }

    @SerializedName("data")
    public QiNiuConfigBoby data;
}
