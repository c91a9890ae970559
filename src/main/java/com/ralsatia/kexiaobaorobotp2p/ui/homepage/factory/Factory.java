/*
 * Maps an integer key to a new JumpPage: 0, 1 and 2 each return a different implementation, and
 * any other key returns null.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.factory;

public class Factory {


    public static <T> JumpPage<T> createInstance(int key) {
        switch (key) {
            case 0:
                return new OpenApp<>();
            case 1:
                return new OpenH5<>();
            case 2:
                return new OpenActivity<>();
            default:
                return null;
        }
    }
}
