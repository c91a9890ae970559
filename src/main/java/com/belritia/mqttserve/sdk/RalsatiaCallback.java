package com.belritia.mqttserve.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registered reply listeners. Replies come on the MQTT or LAN thread while screens add and
 * remove listeners, so the list is copy-on-write.
 */
public class RalsatiaCallback {

    private static final RalsatiaCallback instance = new RalsatiaCallback();

    private final List<IRalsatia> listeners = new CopyOnWriteArrayList<>();

    public static RalsatiaCallback getInstance() {
        return instance;
    }

    public void setIRalsatiaListener(IRalsatia listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeIRalsatiaListener(IRalsatia listener) {
        listeners.remove(listener);
    }

    public List<IRalsatia> getListenerList() {
        return listeners;
    }
}
