package com.lanlevio.api;

import com.lanlevio.listenerInterface.ConnectionListener;

import java.util.ArrayList;

/**
 * The listeners told about failed YZX connections (see ConnectionReporter).
 */
public class UCSService {

    private static final ArrayList<ConnectionListener> connectionListeners = new ArrayList<>();

    /** The registered listeners; add to or remove from this list to (un)register. */
    public static ArrayList<ConnectionListener> getConnectionListener() {
        return connectionListeners;
    }
}
