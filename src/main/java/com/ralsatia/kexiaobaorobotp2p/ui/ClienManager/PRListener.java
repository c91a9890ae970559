/*
 * Declares notifyObservers, which takes the same type, odl and newValue arguments as
 * IObserver.notify.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.ClienManager;

public interface PRListener {
    void notifyObservers(int type, int odl, Object newValue);

}
