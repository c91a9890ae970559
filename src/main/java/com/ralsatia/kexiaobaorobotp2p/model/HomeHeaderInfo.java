/*
 * Header entry that holds a title and a type string, both set by the constructor.
 */
package com.ralsatia.kexiaobaorobotp2p.model;

import java.io.Serializable;

public class HomeHeaderInfo implements Serializable {
    public String title;
    public String type;

    public HomeHeaderInfo(String title, String type) {
        this.title = title;
        this.type = type;
    }
}
