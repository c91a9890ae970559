package com.prirara.publiclib.pub_utils;

import java.util.Locale;

/**
 * The language the user centre answers in, from the device locale.
 */
public class LanguageHelper {

    /** "zh" for a Chinese locale, else "en". */
    public static String getLocalLanguageForUserCenter() {
        return "zh".equals(Locale.getDefault().getLanguage()) ? "zh" : "en";
    }
}
