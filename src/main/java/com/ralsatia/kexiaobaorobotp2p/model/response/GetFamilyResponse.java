/*
 * Reads a family reply in which data is typed as a String, so the value under data is kept as text
 * and the nested member-list bean is not filled.
 */
package com.ralsatia.kexiaobaorobotp2p.model.response;

import com.ralsatia.kexiaobaorobotp2p.ui.more.getfamily.FamilyMemberItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFamilyResponse extends BaseResponse {
    public class GetFamlilyBean {
        @SerializedName("list")
        public List<FamilyMemberItem> list;

    }

    @SerializedName("data")
    public String data;

}
