/*
 * Response for deleting a family member; data is an empty class, so Gson reads nothing from it.
 */
package com.ralsatia.kexiaobaorobotp2p.model.response;

import com.google.gson.annotations.SerializedName;

public class DeleteFamilyResponse extends BaseResponse {
    public class DeleteFamlilyBean {

    }

    @SerializedName("data")
    public DeleteFamlilyBean data;

}
