/*
 * Used for replies whose data shape is not fixed.
 */
package com.ralsatia.kexiaobaorobotp2p.model.response;

import com.google.gson.annotations.SerializedName;

public class SimpleResponse extends BaseResponse {

    /**
     * Gson fills an Object field with a map, list, string, number or boolean, depending on the
     * JSON.
     */
    @SerializedName("data")
    public Object data;

}
