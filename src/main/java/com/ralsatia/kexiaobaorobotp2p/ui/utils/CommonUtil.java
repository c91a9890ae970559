package com.ralsatia.kexiaobaorobotp2p.ui.utils;

import java.util.Random;
import java.util.regex.Pattern;

public class CommonUtil {

    /** Two taps closer than this count as one. */
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Random RANDOM = new Random();

    /** True when the previous tap was less than a second ago (the tap is then to be ignored). */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_CLICK_DELAY_TIME;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    /** A mainland mobile number: 11 digits starting with 13-19. */
    public static boolean isPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /** A new call room id: a random number of 8 digits (TRTC room ids are positive integers). */
    public static String getRoomId() {
        return String.valueOf(10000000 + RANDOM.nextInt(90000000));
    }
}
