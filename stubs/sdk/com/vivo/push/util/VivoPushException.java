// Stand-in for the vivo push SDK (com.vivo.push), a vendor jar no registry serves.
// A failed initialize.
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
