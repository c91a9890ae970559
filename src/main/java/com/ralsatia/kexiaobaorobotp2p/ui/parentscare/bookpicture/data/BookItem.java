package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One picture book of the shelf (appBookList of the book-picture replies). */
public class BookItem implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("bookName")
    private String bookName;

    public String getId() {
        return id;
    }

    public String getBookName() {
        return bookName;
    }

    /** Marked for deletion on the shelf (edit mode). */
    private transient boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
