/*
 * Callback that receives a call state, passed as a string, from whatever triggers it.
 */
package com.ralsatia.kexiaobaorobotp2p.listener;

public interface PushListener {
    void push(String callstate);
}
