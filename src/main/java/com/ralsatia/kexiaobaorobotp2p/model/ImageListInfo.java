/*
 * Serializable pair of a date string and an image URL.
 */
package com.ralsatia.kexiaobaorobotp2p.model;

import java.io.Serializable;

/**
 * image list info
 */

public class ImageListInfo implements Serializable {
    public String date;
    public String imageUrl;
}
