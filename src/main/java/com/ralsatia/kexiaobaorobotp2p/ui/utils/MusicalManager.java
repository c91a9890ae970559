/*
 * Holds one DanceBean in memory through a lazily made singleton, so one screen can set it and
 * another can read it.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.utils;

import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.bean.DanceBean;

public class MusicalManager {
    /**
     * Static, so every caller shares one value, and it is null until setMusical runs.
     */
    private static DanceBean danceBean;
    private static MusicalManager instance;

    public static MusicalManager getsInstance() {

        if (instance == null) {
            synchronized (MusicalManager.class) {
                // The second check inside the lock stops two threads from each making an instance.
                if (instance == null) {
                    instance = new MusicalManager();
                }
            }
        }
        return instance;

    }

    public void setMusical(DanceBean value){
        this.danceBean = value;
    }

    public DanceBean getMusical(){return danceBean;}
}
