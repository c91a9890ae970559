/*
 * Response for adding a family member; data is an empty class, so Gson reads nothing from it.
 */
package com.ralsatia.kexiaobaorobotp2p.model.response;

import com.google.gson.annotations.SerializedName;

public class AddFamilyResponse extends BaseResponse {
    public class AddFamlilyBean {

    }

    @SerializedName("data")
    public AddFamlilyBean data;

}
