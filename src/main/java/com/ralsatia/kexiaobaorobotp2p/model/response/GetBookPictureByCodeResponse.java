package com.ralsatia.kexiaobaorobotp2p.model.response;

import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.data.BookItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBookPictureByCodeResponse extends BaseResponse {
    public class GetBookPictureByCodeBean {
        @SerializedName("appBookList")
        public List<BookItem> appBookList;
    }

    @SerializedName("data")
    public GetBookPictureByCodeBean data;
}
