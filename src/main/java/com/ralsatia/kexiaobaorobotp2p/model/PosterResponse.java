package com.ralsatia.kexiaobaorobotp2p.model;

/** Poster/content request parameters (encrypted and sent as getConfigApkInfo's param). */
public class PosterResponse {

    public static class Parameter {
        public String action;
        public String pm;
        public String po;
        public String version;
    }
}
