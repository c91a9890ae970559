package com.ralsatia.stubs.broker;

import io.moquette.broker.Server;
import io.moquette.broker.config.IConfig;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stands in for the app's MQTT servers (ApiConstants.SERVER_URL / SERVER_URL_IM): a real MQTT
 * broker, Moquette, embedded and listening on 127.0.0.1 at a free port, in memory, accepting
 * any user name and password.
 *
 * <pre>
 * String url = Broker.start();        // "tcp://127.0.0.1:PORT"; starts the broker, or returns the running one's url
 * String im = Broker.start("im");     // a second broker, for the setting "im_mqtt_url"
 * Broker.stop();                      // stops every broker: their clients see their connection lost
 * </pre>
 * The main and the IM connection of the app log in with the same client id (the user id), so
 * they need two brokers: on one broker each would throw the other out.
 */
public final class Broker {

    private static final Map<String, Server> servers = new HashMap<>();
    private static final Map<String, String> urls = new HashMap<>();

    private Broker() {
    }

    /** The main broker: starts it if it does not run and returns its url. */
    public static String start() throws IOException {
        return start("main");
    }

    /** The broker of this name: starts it if it does not run and returns its url. */
    public static synchronized String start(String name) throws IOException {
        if (servers.containsKey(name)) {
            return urls.get(name);
        }
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty(IConfig.HOST_PROPERTY_NAME, "127.0.0.1");
        p.setProperty(IConfig.PORT_PROPERTY_NAME, String.valueOf(port));
        p.setProperty(IConfig.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        p.setProperty(IConfig.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        p.setProperty(IConfig.ENABLE_TELEMETRY_NAME, "false");
        p.setProperty(IConfig.WEB_SOCKET_PORT_PROPERTY_NAME, "disabled");
        Server s = new Server();
        s.startServer(new MemoryConfig(p));
        servers.put(name, s);
        urls.put(name, "tcp://127.0.0.1:" + port);
        return urls.get(name);
    }

    /** Stops every running broker; the next start() starts a new one on a new port. */
    public static synchronized void stop() {
        for (Server s : servers.values()) {
            s.stopServer();
        }
        servers.clear();
        urls.clear();
    }
}
