package com.lanlevio.listenerInterface;

/**
 * Result of a report request: code 0 is success, desc says why otherwise.
 */
public interface RequestCallback {

    void onResult(int code, String desc);
}
