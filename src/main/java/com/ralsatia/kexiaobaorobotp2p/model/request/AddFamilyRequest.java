/*
 * Carries a request to bind a family member, given by mobile number and identity code, to a
 * device, wrapped in a body under data. The constructor copies every argument unchanged, adds the
 * current language and leaves timestamp unset. The identity value is the string code listed on its
 * field.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

import com.prirara.publiclib.pub_utils.LanguageHelper;

public class AddFamilyRequest {
    AddFamilyBody data;

    /**
     * Argument order differs from field order: userId comes first here and mobile third, so
     * callers must match this signature, not the body layout.
     */
    public AddFamilyRequest(String userId, String deviceId, String mobile, String identity, String pushToken, String app_id, String brand, String registerId) {
        data = new AddFamilyBody();
        data.mobile = mobile;
        data.userId = userId;
        data.deviceId = deviceId;
        data.identity = identity;
        data.pushToken = pushToken;
        data.app_id = app_id;
        data.languageVersion = LanguageHelper.getLocalLanguageForUserCenter();
        /*手机品牌*/
        data.brand = brand;
        /*token*/
        data.registerId = registerId;
    }


    class AddFamilyBody extends BaseRequest{
        /*身份 1是父亲母亲，2是爷爷奶奶外公外婆，3是叔伯姑姨，4是叔上老师,5是哥姐，6是朋友*/
        public String identity;
        /*用户标识 openId(微信)，userName(腾讯MQTT)*/
        public String userId;
        /*手机号*/
        public String mobile;
        /*设备id*/
        public String deviceId;
        /*个推的clientId*/
        public String pushToken;
        public String languageVersion;
        /*手机品牌*/
        public String brand;
        /*token*/
        public String registerId;

    }
}
