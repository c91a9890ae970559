package com.ralsatia.stubs.robot;

import com.belritia.mqttserve.contants.SubscribeManager;
import com.belritia.mqttserve.lan.utils.AccessTokenHelp;
import com.belritia.mqttserve.utils.Des;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the robot (a device) and for the cloud service's MQTT side, which this machine
 * lacks. It connects to the broker as the robot, takes every request the app publishes under
 * "ralsatia/server/#" (Des-encoded, as the SDK sends them) and answers each cmd it has an
 * {@link Answer} for with the reply the app reads, published on the user's topic
 * (SubscribeManager.UserSubscribe + user id). Requests addressed to another device are left alone.
 * The same robot answers on the LAN path: TCP frames [length][@@@@][json] (login with the
 * access_token, then the same answers) and UDP discovery (local_search / local_search_resp).
 *
 * <pre>
 * RobotStandIn robot = RobotStandIn.start(Broker.start(), "robot001", "1");  // url, device id, device type id
 * robot.connectIm(Broker.start("im"))  // also answer on the IM broker (chat, calls)
 * robot.received("play_album")         // the requests with that cmd it got so far
 * robot.waitFor("play_album", 5000)    // waits for one
 * robot.sendToUser(userId, json)       // a notice the robot sends by itself (device_state, ...); sendToUserIm on the IM broker
 * int port = robot.startLan();         // LAN TCP server on 127.0.0.1; startDiscovery / announce for UDP
 * robot.stop();
 * </pre>
 * Answers are registered in {@link RobotAnswers#register}: one line per cmd. Several robots may
 * share a broker; requests for the cloud service (to_type "server") are then answered by each.
 */
public final class RobotStandIn {

    /** Computes the reply to one request; null sends nothing. {@link #reply(JSONObject)} gives the reply's head. */
    public interface Answer {
        JSONObject answer(JSONObject request, RobotStandIn robot) throws JSONException;
    }

    public final String deviceId;
    public final String deviceTypeId;

    /** What the robot holds; the answers read and change it (config items, sd card, player, ...). */
    public final Map<String, String> state = new ConcurrentHashMap<>();

    private final Map<String, Answer> answers = new ConcurrentHashMap<>();
    private final List<JSONObject> received = new ArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private MqttClient client;
    private MqttClient imClient;
    private ServerSocket lanServer;
    private final List<Socket> lanClients = new ArrayList<>();
    private DatagramSocket udp;

    private RobotStandIn(String deviceId, String deviceTypeId) {
        this.deviceId = deviceId;
        this.deviceTypeId = deviceTypeId;
        RobotAnswers.register(answers, state);
    }

    /** Connects a robot with this device id to the broker at brokerUrl and starts answering. */
    public static RobotStandIn start(String brokerUrl, String deviceId, String deviceTypeId)
            throws MqttException {
        RobotStandIn robot = new RobotStandIn(deviceId, deviceTypeId);
        robot.client = robot.connect(brokerUrl, "robot-" + deviceId);
        return robot;
    }

    /** Connects the same robot to the IM broker too, where the app's IM connection talks. */
    public RobotStandIn connectIm(String imBrokerUrl) throws MqttException {
        imClient = connect(imBrokerUrl, "robot-im-" + deviceId);
        return this;
    }

    private MqttClient connect(String url, String clientId) throws MqttException {
        final MqttClient c = new MqttClient(url, clientId, new MemoryPersistence());
        c.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                System.out.println("[robot " + deviceId + "] connection lost: " + cause);
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                final String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
                worker.execute(() -> onMqtt(c, topic, payload));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        c.connect(options);
        try {
            c.subscribe("ralsatia/server/#", 1);
        } catch (MqttException e) {
            // the broker now and then drops a connection that subscribes as soon as it is open
            c.connect(options);
            c.subscribe("ralsatia/server/#", 1);
        }
        return c;
    }

    /** Adds or replaces the answer to one cmd for this robot only (tests that need another reply). */
    public RobotStandIn answer(String cmd, Answer answer) {
        answers.put(cmd, answer);
        return this;
    }

    /** The requests with this cmd received so far (MQTT and LAN), oldest first. */
    public synchronized List<JSONObject> received(String cmd) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : received) {
            if (cmd.equals(r.optString("cmd"))) {
                out.add(r);
            }
        }
        return out;
    }

    /** Waits up to timeoutMs for a request with this cmd and returns the last one, or null. */
    public synchronized JSONObject waitFor(String cmd, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        List<JSONObject> got;
        while ((got = received(cmd)).isEmpty()) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            wait(left);
        }
        return got.get(got.size() - 1);
    }

    /**
     * The head of the reply to a request: cmd + "_resp", sent back to whoever sent it, with the
     * request's user and device ids and error_no 0.
     */
    public JSONObject reply(JSONObject request) throws JSONException {
        JSONObject r = new JSONObject();
        r.put("cmd", request.optString("cmd") + "_resp");
        r.put("from_type", "device");
        r.put("from_id", deviceId);
        r.put("to_type", request.optString("from_type", "user"));
        r.put("to_id", request.optString("from_id"));
        r.put("user_id", request.optString("user_id", request.optString("from_id")));
        r.put("device_id", request.optString("device_id", deviceId));
        r.put("device_type_id", deviceTypeId);
        r.put("error_no", 0);
        r.put("error_msg", "");
        return r;
    }

    /** Publishes a message of the robot's own to the user's topic. */
    public void sendToUser(String userId, JSONObject message) throws MqttException {
        publish(client, userId, message);
    }

    /** Publishes a message of the robot's own to the user's topic on the IM broker. */
    public void sendToUserIm(String userId, JSONObject message) throws MqttException {
        publish(imClient, userId, message);
    }

    private static void publish(MqttClient c, String userId, JSONObject message) throws MqttException {
        MqttMessage m = new MqttMessage(message.toString().getBytes(StandardCharsets.UTF_8));
        m.setQos(1);
        c.publish(SubscribeManager.UserSubscribe + userId, m);
    }

    private void onMqtt(MqttClient from, String topic, String payload) {
        try {
            JSONObject request = new JSONObject(Des.doDecode(payload));
            if ("device".equals(request.optString("to_type"))
                    && !deviceId.equals(request.optString("to_id"))) {
                return;
            }
            JSONObject reply = handle(request);
            if (reply != null) {
                publish(from, reply.optString("to_id"), reply);
            }
        } catch (Exception e) {
            System.out.println("[robot " + deviceId + "] bad request on " + topic + ": " + e);
        }
    }

    private JSONObject handle(JSONObject request) throws JSONException {
        synchronized (this) {
            received.add(request);
            notifyAll();
        }
        Answer answer = answers.get(request.optString("cmd"));
        if (answer == null) {
            System.out.println("[robot " + deviceId + "] no answer for: " + request);
            return null;
        }
        return answer.answer(request, this);
    }

    // ---- LAN

    /** Opens the LAN TCP server on 127.0.0.1 at a free port and returns the port. */
    public int startLan() throws IOException {
        lanServer = new ServerSocket();
        lanServer.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        Thread t = new Thread(() -> {
            while (!lanServer.isClosed()) {
                try {
                    Socket s = lanServer.accept();
                    synchronized (lanClients) {
                        lanClients.add(s);
                    }
                    Thread reader = new Thread(() -> serveLan(s), "robot-lan-" + deviceId);
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "robot-lan-accept-" + deviceId);
        t.setDaemon(true);
        t.start();
        return lanServer.getLocalPort();
    }

    private void serveLan(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                int length = in.readInt();
                byte[] mark = new byte[4];
                in.readFully(mark);
                byte[] body = new byte[length - 8];
                in.readFully(body);
                JSONObject request = new JSONObject(new String(body, StandardCharsets.UTF_8));
                JSONObject reply = "login".equals(request.optString("cmd"))
                        ? lanLogin(request) : handle(request);
                if (reply != null) {
                    byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
                    ByteBuffer frame = ByteBuffer.allocate(8 + bytes.length);
                    frame.putInt(8 + bytes.length).put(new byte[]{64, 64, 64, 64}).put(bytes);
                    synchronized (out) {
                        out.write(frame.array());
                        out.flush();
                    }
                }
            }
        } catch (IOException | JSONException e) {
            closeQuietly(s);
        }
    }

    /** Login on the LAN link: the access_token must hold the user id that logs in. */
    private JSONObject lanLogin(JSONObject request) throws JSONException {
        synchronized (this) {
            received.add(request);
            notifyAll();
        }
        JSONObject r = reply(request);
        String userId = request.optString("user_id");
        boolean ok;
        try {
            ok = AccessTokenHelp.decryptAESTime(request.optString("access_token"))
                    .startsWith(userId + ",");
        } catch (Exception e) {
            ok = false;
        }
        if (!ok) {
            r.put("error_no", 1);
            r.put("error_msg", "access_token invalid");
        }
        return r;
    }

    /** Closes every LAN connection, as a robot that leaves the network. */
    public void dropLan() {
        synchronized (lanClients) {
            for (Socket s : lanClients) {
                closeQuietly(s);
            }
            lanClients.clear();
        }
    }

    /**
     * Answers UDP "local_search" requests arriving on this port (8989 on a real LAN) with a
     * "local_search_resp" naming the LAN TCP port. Start the LAN server first.
     */
    public void startDiscovery(int udpPort) throws IOException {
        udp = new DatagramSocket(null);
        udp.setReuseAddress(true);
        udp.bind(new InetSocketAddress(udpPort));
        Thread t = new Thread(() -> {
            byte[] buf = new byte[4096];
            while (!udp.isClosed()) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    udp.receive(p);
                    JSONObject search = new JSONObject(new String(buf, 0, p.getLength(), StandardCharsets.UTF_8));
                    if ("local_search".equals(search.optString("cmd"))) {
                        sendSearchAnswer(p.getAddress(), p.getPort());
                    }
                } catch (IOException | JSONException e) {
                    if (udp.isClosed()) {
                        return;
                    }
                }
            }
        }, "robot-udp-" + deviceId);
        t.setDaemon(true);
        t.start();
    }

    /**
     * Sends the robot's "local_search_resp" to 127.0.0.1 at this port: how the robot makes itself
     * known to an app on the same machine, whose own socket holds the discovery port.
     */
    public void announce(int appUdpPort) throws IOException, JSONException {
        sendSearchAnswer(InetAddress.getLoopbackAddress(), appUdpPort);
    }

    private void sendSearchAnswer(InetAddress to, int port) throws IOException, JSONException {
        JSONObject r = new JSONObject();
        r.put("cmd", "local_search_resp");
        r.put("device_id", deviceId);
        r.put("device_type_id", deviceTypeId);
        r.put("ip", lanServer.getInetAddress().getHostAddress());
        r.put("port", String.valueOf(lanServer.getLocalPort()));
        r.put("error_no", 0);
        byte[] bytes = r.toString().getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket s = new DatagramSocket()) {
            s.send(new DatagramPacket(bytes, bytes.length, to, port));
        }
    }

    /** Disconnects from the broker and closes the LAN sockets. */
    public void stop() {
        worker.shutdownNow();
        for (MqttClient c : new MqttClient[]{client, imClient}) {
            try {
                if (c != null && c.isConnected()) {
                    c.disconnect();
                }
                if (c != null) {
                    c.close();
                }
            } catch (MqttException ignored) {
                // the broker may be gone already
            }
        }
        dropLan();
        if (lanServer != null) {
            closeQuietly(lanServer);
        }
        if (udp != null) {
            udp.close();
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }
}
