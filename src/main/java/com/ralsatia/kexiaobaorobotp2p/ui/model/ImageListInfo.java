/*
 * Pairs an image URL with a date string in plain Serializable fields that have no SerializedName
 * annotations.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.model;

import java.io.Serializable;

public class ImageListInfo implements Serializable{

    public String imageUrl;
    public String date;
}
