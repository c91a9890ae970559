package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.model;

/**
 * A contact sorted by the first letter of its name: "@" heads the list, "#" ends it.
 */
public class SortModel {
    private String sortLetters;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
