/*
 * Response for adding to the bookshelf by code; data maps to an empty class, so Gson ignores any
 * fields under it.
 */
package com.ralsatia.kexiaobaorobotp2p.model.response;

import com.google.gson.annotations.SerializedName;

public class AddBookShelfByCodeResponse extends BaseResponse {
    public class AddBookShelfByCodeBean {

    }

    @SerializedName("data")
    public AddBookShelfByCodeBean data;

}
