package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db.domain;

/**
 * A chat-layer user: account (phone number), display name, log-in state (1 = the user logged in
 * on this phone) and suggest level.
 */
public class UserInfo {
    private String id;
    private String account;
    private String name;
    private int loginState;
    private int suggestLevel;

    public UserInfo(String account, String name, int loginState, int suggestLevel) {
        this.account = account;
        this.name = name;
        this.loginState = loginState;
        this.suggestLevel = suggestLevel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public int getLoginState() {
        return loginState;
    }

    public int getSuggestLevel() {
        return suggestLevel;
    }
}
