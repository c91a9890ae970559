package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that want to hear when the chat user's stored settings change.
 */
public class DBObserver {
    private static final DBObserver instance = new DBObserver();
    private final List<OnDbChangeListener> listeners = new ArrayList<>();

    private DBObserver() {
    }

    public static DBObserver getInstance() {
        return instance;
    }

    public synchronized void addObserver(OnDbChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeObserver(OnDbChangeListener listener) {
        listeners.remove(listener);
    }
}
