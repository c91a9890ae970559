package com.ralsatia.kexiaobaorobotp2p.model.response;

import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.data.BookInfoItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMyBookPictureInfoResponse extends BaseResponse {
    public class GetMyBookPictureInfoBean {
        @SerializedName("appBookDetailList")
        public List<BookInfoItem> appBookDetailList;
    }

    @SerializedName("data")
    public GetMyBookPictureInfoBean data;
}
