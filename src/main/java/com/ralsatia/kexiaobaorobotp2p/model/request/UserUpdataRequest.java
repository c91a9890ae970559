/*
 * Builds a user profile update with user id, user name, nick name, picture and app id in the body,
 * plus a nested extendedJson object holding body weight, height and blood type. The outer
 * constructor always fills extendedJson with three empty strings, so those values are empty unless
 * a caller later changes them on data.extendedJson.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

public class UserUpdataRequest {

    public class UserUpdataBody extends BaseRequest{
        public String userId;
        public String userName;
        public String nickName;
        public String headPic;

        public class ExtendedJson{
            public String body_weight;
            public String height;
            public String blood_type;
        }
        public ExtendedJson extendedJson;

        /**
         * The second argument is stored in height and the third in blood_type; extendedJson is
         * created here, so it is never null after construction.
         */
        public UserUpdataBody(String body_weight, String weight, String blood_type) {
            extendedJson = new ExtendedJson();
            extendedJson.body_weight = body_weight;
            extendedJson.height = weight;
            extendedJson.blood_type = blood_type;
        }
    }

    public UserUpdataBody data;

    public UserUpdataRequest(String userId,String userName,String nickName,String headPic,String app_id) {
        data = new UserUpdataBody("","","");
        data.userId=userId;
        data.userName=userName;
        data.nickName=nickName;
        data.headPic=headPic;
        data.app_id=app_id;
    }
}
