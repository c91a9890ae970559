package com.belritia.mqttserve.sdk.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Plays a list of albums or videos on the device.
 */
public class PlayAlbum extends Base {

    @SerializedName("parent_device_id")
    public String parentDeviceId;

    @SerializedName("device_type_id")
    public String deviceTypeId;

    public List<Data> data;

    /** One album or video to play. */
    public static class Data {
        public String play_url;
        public String icon;
        @SerializedName("song_name")
        public String songName;
        public String introduce;
        public String cid;
    }
}
