/*
 * Response for adding a book read count; data maps to an empty class, so Gson ignores any fields
 * under it.
 */
package com.ralsatia.kexiaobaorobotp2p.model.response;

import com.google.gson.annotations.SerializedName;

public class AddBookReadCountResponse extends BaseResponse {
    public class AddBookReadCountBean {

    }

    @SerializedName("data")
    public AddBookReadCountBean data;

}
