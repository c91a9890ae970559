/*
 * Reads, as the string isCurrentUser under data, whether the token belongs to the current user.
 */
package com.ralsatia.kexiaobaorobotp2p.model.response;

import com.google.gson.annotations.SerializedName;

public class IsUserCurrentTokenResponse extends BaseResponse {
    public class IsUserCurrentTokenBean {

        /**
         * Kept as a string, so no boolean conversion happens here.
         */
        @SerializedName("isCurrentUser")
        public String isCurrentUser;

    }

    @SerializedName("data")
    public IsUserCurrentTokenBean data;

}
