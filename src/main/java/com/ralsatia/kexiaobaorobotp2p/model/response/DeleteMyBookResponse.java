/*
 * Response for deleting a book; data is an empty class, so Gson reads nothing from it.
 */
package com.ralsatia.kexiaobaorobotp2p.model.response;

import com.google.gson.annotations.SerializedName;

public class DeleteMyBookResponse extends BaseResponse {
    public class DeleteMyBookBean {

    }

    @SerializedName("data")
    public DeleteMyBookBean data;

}
