/*
 * Receives a change notification made of an int type, an int odl and a new value object.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.ClienManager;

public interface IObserver {
    void notify(int type,int odl,Object newValue);

}
