/*
 * Plain serializable bean for one device: string identifiers plus integer settings for P2P, robot
 * and call type, voice output, video scale and two rotation angles. Every field has a getter and a
 * setter. Nothing validates the values, so an int field that was never set stays 0. Because the
 * class is Serializable, instances can pass whole through Java serialization. toString lists every
 * field, both rotation angles included.
 */
package com.ralsatia.kexiaobaorobotp2p.model;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    private String deviceId;
    private String deviceTypeId;
    private String deviceName;
    private String model;
    /**
     * An int-coded type with no constants defined in this class. An unset field also reads 0, so
     * an explicit 0 cannot be told apart from "never set".
     */
    private int p2pType;
    private int robotType;
    private int callType;
    private int voiceOutput;
    private int videoScale;
    private int rotationAngle;

    /**
     * These accessors come before the rotationAngleIos field is declared; Java permits this. The
     * field is kept apart from rotationAngle and is read and written independently.
     */
    public int getRotationAngleIos() {
        return rotationAngleIos;
    }

    public void setRotationAngleIos(int rotationAngleIos) {
        this.rotationAngleIos = rotationAngleIos;
    }

    private int rotationAngleIos;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getP2pType() {
        return p2pType;
    }

    public void setP2pType(int p2pType) {
        this.p2pType = p2pType;
    }

    public int getRobotType() {
        return robotType;
    }

    public void setRobotType(int robotType) {
        this.robotType = robotType;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getVoiceOutput() {
        return voiceOutput;
    }

    public void setVoiceOutput(int voiceOutput) {
        this.voiceOutput = voiceOutput;
    }

    public int getVideoScale() {
        return videoScale;
    }

    public void setVideoScale(int videoScale) {
        this.videoScale = videoScale;
    }

    public int getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(int rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    /**
     * Prints ints bare and strings in single quotes. A null string field appears as 'null'.
     */
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceTypeId='" + deviceTypeId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", model='" + model + '\'' +
                ", p2pType=" + p2pType +
                ", robotType=" + robotType +
                ", callType=" + callType +
                ", voiceOutput=" + voiceOutput +
                ", videoScale=" + videoScale +
                ", rotationAngle=" + rotationAngle +
                ", rotationAngleIos=" + rotationAngleIos +
                '}';
    }
}
