package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.listener;

/**
 * Told the chat connection's state: 400 connected, 402 no network, 406 connecting, 408 failed.
 */
public interface IObserverListener {
    void notify(int reason);
}
