/*
 * Maps a chat record reply holding seven separate lists of ChatRecordItem, keyed list0 through
 * list6, plus a currentTime string. Each list is read on its own, so any of them is null when its
 * key is absent.
 */
package com.ralsatia.kexiaobaorobotp2p.model.response;

import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetChatRecordListResponse extends BaseResponse {

    public class GetChatRecordListBean {
        @SerializedName("list0")
        public List<ChatRecordItem> list0;
        @SerializedName("list1")
        public List<ChatRecordItem> list1;
        @SerializedName("list2")
        public List<ChatRecordItem> list2;
        @SerializedName("list3")
        public List<ChatRecordItem> list3;
        @SerializedName("list4")
        public List<ChatRecordItem> list4;
        @SerializedName("list5")
        public List<ChatRecordItem> list5;
        @SerializedName("list6")
        public List<ChatRecordItem> list6;

        /**
         * Kept as a string; nothing here parses it into a time value.
         */
        @SerializedName("currentTime")
        public String currentTime;
        
    }

    @SerializedName("data")
    public GetChatRecordListBean data;

}
