package com.ralsatia.kexiaobaorobotp2p.ui.taideng.task;

/**
 * A favourite saved on the lamp. content is a JSON text with "word", "pinyin" and "mean".
 */
public class FavoritesModel {

    private String content;

    public String getContent() {
        return content;
    }
}
