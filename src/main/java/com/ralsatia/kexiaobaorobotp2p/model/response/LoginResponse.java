/*
 * Maps a login reply: two token strings, token and login_token, plus user id, mobile number,
 * names, picture and third_user_id, all as strings under data.
 */
package com.ralsatia.kexiaobaorobotp2p.model.response;

import com.google.gson.annotations.SerializedName;

public class LoginResponse extends BaseResponse {
    public class LoginBean {
        @SerializedName("token")
        public String token;
        /**
         * Read from its own key, separately from token.
         */
        @SerializedName("login_token")
        public String login_token;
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
        @SerializedName("third_user_id")
        public String third_user_id;

    }

    @SerializedName("data")
    public LoginBean data;

}
