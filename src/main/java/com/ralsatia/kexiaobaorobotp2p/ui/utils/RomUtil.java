package com.ralsatia.kexiaobaorobotp2p.ui.utils;

/**
 * The same ROM checks under the name PRClien uses; they live in
 * {@link com.ralsatia.kexiaobaorobotp2p.push.RomUtil}.
 */
public class RomUtil extends com.ralsatia.kexiaobaorobotp2p.push.RomUtil {
}
