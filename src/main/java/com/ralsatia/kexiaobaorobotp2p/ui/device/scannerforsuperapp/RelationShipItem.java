package com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp;

/**
 * The relationship a user chose to the child of one device, kept locally by PRClien.
 */
public class RelationShipItem {

    private String deviceID;
    private String userID;
    private String relationship;

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }
}
