package com.ralsatia.kexiaobaorobotp2p.contants;

/** App-wide constants. */
public class AppContants {

    /** Seconds the SMS-code button stays locked after each register attempt of a day. */
    public static final int[] SECONDS = {60, 60, 120, 300, 600};
}
