/*
 * Holds a family list result: an error code and message, plus one FamilyMemberInfo for each entry
 * Gson reads from family_list.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FamilyInfo implements Serializable {

    /**
     * error_no : 0
     * error_msg : 操作成功
     * family_list : [{"user_name":"-","family_id":"-","user_mobile_phone":"-","user_id":"-","is_master":"1"}]
     */

    @SerializedName("error_no")
    public String error_no;
    @SerializedName("error_msg")
    public String error_msg;
    @SerializedName("family_list")
    public List<FamilyMemberInfo> family_list;


    public static class FamilyMemberInfo implements Serializable{
        /**
         * user_name : -
         * family_id : -
         * user_mobile_phone : -
         * user_id : -
         * is_master : 1
         */
        @SerializedName("user_name")
        public String user_name;
        @SerializedName("family_id")
        public String family_id;
        @SerializedName("user_mobile_phone")
        public String user_mobile_phone;
        @SerializedName("user_id")
        public String user_id;
        /**
         * Kept as text, as in the sample value "1", so a comparison must use the string "1", not
         * the int 1.
         */
        @SerializedName("is_master")
        public String is_master;

        /**
         * isSelect and isHasSelect are not in the sample payload and start false, isHasSelect
         * explicitly, until code sets them.
         */
        public boolean isSelect;

        public boolean isHasSelect = false;
    }
}
