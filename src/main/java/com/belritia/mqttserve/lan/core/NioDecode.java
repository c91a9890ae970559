package com.belritia.mqttserve.lan.core;

import java.io.IOException;
import java.nio.channels.NotYetConnectedException;
import java.nio.channels.SelectionKey;

/**
 * Reads one message of type T from a readable channel; null when nothing whole was read.
 */
public interface NioDecode<T> {

    T decode(SelectionKey key) throws IOException, NotYetConnectedException;
}
