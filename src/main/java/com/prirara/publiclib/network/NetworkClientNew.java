package com.prirara.publiclib.network;

/**
 * The callers name this client beside {@link NetworkClient}; both serve the same REST host, so
 * this one hands the work to it.
 */
public class NetworkClientNew {

    private static final NetworkClientNew INSTANCE = new NetworkClientNew();

    private NetworkClientNew() {
    }

    public static NetworkClientNew getInstance() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> service) {
        return NetworkClient.getInstance().getService(service);
    }
}
