package com.ralsatia.kexiaobaorobotp2p.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** Reply of getConfigApkInfo: the home content entries, grouped by category. */
public class ApkInfoResponse {

    public static class ApkInfo {
        @SerializedName("list")
        public List<Data> list;

        public static class Data implements Serializable {
            @SerializedName("catagoryId")
            private String catagoryId;
            @SerializedName("catagoryName")
            private String catagoryName;
            @SerializedName("channel")
            public String channel;
            @SerializedName("bak1")
            private String bak1;
            @SerializedName("bak2")
            private String bak2;
            private boolean isTitle;

            public String getCatagoryId() {
                return catagoryId;
            }

            public void setCatagoryId(String catagoryId) {
                this.catagoryId = catagoryId;
            }

            public String getCatagoryName() {
                return catagoryName;
            }

            public void setCatagoryName(String catagoryName) {
                this.catagoryName = catagoryName;
            }

            public void setTitle(boolean title) {
                isTitle = title;
            }

            public String getBak1() {
                return bak1;
            }

            public String getBak2() {
                return bak2;
            }
        }
    }
}
