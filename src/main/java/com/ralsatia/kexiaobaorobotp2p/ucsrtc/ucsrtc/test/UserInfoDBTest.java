/*
 * Builds one UserInfo record with fixed values and inserts it through the shared UserInfoDBManager
 * instance, with a fixed second argument.
 */
package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.test;

import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db.UserInfoDBManager;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db.domain.UserInfo;

public class UserInfoDBTest {

    public void insert(){
        UserInfo userInfo = new UserInfo("10000000000","testuser",1,1);
        UserInfoDBManager.getInstance().insert(userInfo,"dasfasd");
    }
}
