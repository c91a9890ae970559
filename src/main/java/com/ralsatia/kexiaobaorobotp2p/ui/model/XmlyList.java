package com.ralsatia.kexiaobaorobotp2p.ui.model;

import java.io.Serializable;

/**
 * A sub-category of the children's audio catalogue (xmlycate): its id, which the album list
 * (xmlyalbum) is asked for, its name and the name of the category it belongs to.
 */
public class XmlyList implements Serializable {
    private int id;
    private String name;
    private String parentName;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentName() {
        return parentName;
    }
}
