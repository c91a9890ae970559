package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bellreminder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One bell reminder (a user transaction) as the transaction service keeps it: its id, owner and
 * robot, title, type, content, status, repeat days, date and time, the family members it is for
 * and a remark.
 */
public class RembindThingItem implements Serializable {
    @SerializedName("transaction_id")
    private String transaction_id;
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("device_id")
    private String device_id;
    @SerializedName("topic")
    private String topic;
    @SerializedName("type")
    private String type;
    @SerializedName("content")
    private String content;
    @SerializedName("status")
    private String status;
    @SerializedName("weekday")
    private String weekday;
    @SerializedName("date")
    private String date;
    @SerializedName("member")
    private List<String> member = new ArrayList<>();
    @SerializedName("remark")
    private String remark;

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<String> getMember() {
        return member;
    }

    public void setMember(List<String> member) {
        this.member = member;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
