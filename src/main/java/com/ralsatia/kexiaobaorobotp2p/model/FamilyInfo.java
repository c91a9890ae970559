/*
 * Gson-mapped family response: an error number and message, plus a list of members. Each member
 * has a family id, a user id, a name, a mobile phone number and a master flag.
 */
package com.ralsatia.kexiaobaorobotp2p.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FamilyInfo implements Serializable {

    @SerializedName("error_no")
    public String error_no;
    @SerializedName("error_msg")
    public String error_msg;
    @SerializedName("family_list")
    public List<FamilyMemberInfo> family_list;

    public static class FamilyMemberInfo implements Serializable {

        @SerializedName("family_id")
        public String family_id;
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("user_name")
        public String user_name;
        @SerializedName("user_mobile_phone")
        public String user_mobile_phone;
        /**
         * The master flag arrives as a string, so any check compares text, not a boolean.
         */
        @SerializedName("is_master")
        public String is_master;
    }

}
