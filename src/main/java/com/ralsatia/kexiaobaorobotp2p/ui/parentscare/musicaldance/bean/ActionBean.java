package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.bean;

/** One step of a dance: type is the move (head 1-2, feet 1-9), level orders it (head 1-2, feet above 2). */
public class ActionBean {
    private int type;
    private int level;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
