package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.tools;

import android.content.Context;

import java.io.File;

/**
 * The chat layer's picture cache: a folder under the app's cache, made by init.
 */
public class ImgCache {
    private static ImgCache instance;
    private File cacheDir;

    private ImgCache() {
    }

    public static synchronized ImgCache getInstance() {
        if (instance == null) {
            instance = new ImgCache();
        }
        return instance;
    }

    public void init(Context context) {
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        cacheDir = new File(root, "img_cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }
}
