package com.ralsatia.kexiaobaorobotp2p.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * A category of the children's audio catalogue (xmlycate) with its sub-categories.
 */
public class XmlyType implements Serializable {
    private String name;
    private List<XmlyList> list;

    public String getName() {
        return name;
    }

    public List<XmlyList> getList() {
        return list;
    }
}
