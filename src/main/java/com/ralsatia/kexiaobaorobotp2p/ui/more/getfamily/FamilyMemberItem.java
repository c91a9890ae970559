package com.ralsatia.kexiaobaorobotp2p.ui.more.getfamily;

import java.io.Serializable;

/**
 * One family member of a device, as the getFamily reply lists it ("list" in its data): the member's
 * user id and identity (the relation to the child).
 */
public class FamilyMemberItem implements Serializable {

    private String userId;
    private String identity;

    public String getUserId() {
        return userId;
    }

    public String getIdentity() {
        return identity;
    }
}
