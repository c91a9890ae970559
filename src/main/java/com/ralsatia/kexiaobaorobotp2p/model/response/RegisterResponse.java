/*
 * Maps a registration reply with token, user id, mobile number, names and picture under data. It
 * also has a constructor that builds data directly from given values, so an instance can be made
 * in code without parsing JSON.
 */
package com.ralsatia.kexiaobaorobotp2p.model.response;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse extends BaseResponse {
    public class RegisterBoby{
        @SerializedName("token")
        public String token;

        @SerializedName("userId")
        public String userId;

        @SerializedName("mobile")
        public String mobile;

        @SerializedName("userName")
        public String userName;

        @SerializedName("nickName")
        public String nickName;

        @SerializedName("headPic")
        public String headPic;
    }



    @SerializedName("data")
    public RegisterBoby data;

    /**
     * Each argument goes into a fresh body; null values are stored as given.
     */
    public RegisterResponse(String token, String userId,String mobile,String userName,String nickName,String headPic) {
        data = new RegisterBoby();
        data.token= token;
        data.userId= userId;
        data.mobile= mobile;
        data.userName= userName;
        data.nickName= nickName;
        data.headPic= headPic;
    }
}
