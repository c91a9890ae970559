/*
 * String constants that name content kinds: album, track, radio, radio program, category, rank and
 * rank track.
 */
package com.ralsatia.kexiaobaorobotp2p.model;

public class MetadataType {
    public static final String ALBUM = "album";
    public static final String TRACK = "track";
    public static final String RADIO = "radio";
    public static final String RADIO_PROGRAM = "radio_program";
    public static final String CATEGORY = "category";
    public static final String RANK = "rank";
    public static final String RANK_TRACK = "rank_track";
}
