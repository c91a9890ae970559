package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One page of a picture book (appBookDetailList of getMyBookPictureInfo). */
public class BookInfoItem implements Serializable {
    @SerializedName("pageNo")
    private String pageNo;
    @SerializedName("content")
    private String content;

    public String getPageNo() {
        return pageNo;
    }

    public String getContent() {
        return content;
    }
}
