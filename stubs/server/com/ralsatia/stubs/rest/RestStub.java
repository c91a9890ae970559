package com.ralsatia.stubs.rest;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's REST backend (the real servers cannot be had here). A small HTTP server
 * on 127.0.0.1 that keeps its data in memory and computes each answer from what it was sent.
 * Every path is served on one port: a request is routed by the last segment of its path
 * (e.g. POST /lamp/user/1.0/login goes to the handler registered as "login").
 * Each area of the app has its own module class in this package; {@link #start()} registers them
 * (see {@link #registerModules()}). Modules find each other with {@link #module(Class)}.
 */
public final class RestStub {

    /** One request as the handler sees it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final byte[] body;
        private JsonObject json;

        Call(String method, String path, byte[] body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object (empty when the body is not JSON). */
        public JsonObject json() {
            if (json == null) {
                try {
                    JsonElement e = JsonParser.parseString(text());
                    json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    json = new JsonObject();
                }
            }
            return json;
        }

        /** A parameter from the query string, the JSON body or a form body, in that order. */
        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            JsonElement e = json().get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                return parseForm(text()).get(name);
            }
            return null;
        }

        public String header(String name) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getKey().equalsIgnoreCase(name)) {
                    return h.getValue();
                }
            }
            return null;
        }
    }

    /** Answers one call: a String or byte[] is sent as it is, anything else as JSON. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    public static final Gson GSON = new Gson();

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> modules = new ConcurrentHashMap<>();
    private HttpServer server;
    private String url;

    public void on(String name, Handler handler) {
        routes.put(name, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T module(Class<T> type) {
        return (T) modules.get(type);
    }

    public <T> T add(Class<T> type, T module) {
        modules.put(type, module);
        return module;
    }

    /** Each area's module registers its routes here. */
    private void registerModules() {
        // Start path (accounts, tokens, devices). Seed user: see Accounts.SEED_MOBILE / SEED_PASSWORD.
        add(Accounts.class, new Accounts()).register(this);
        module(Accounts.class).add(Accounts.SEED_MOBILE, Accounts.SEED_PASSWORD);
        add(Devices.class, new Devices()).register(this);
        add(AccountJobs.class, new AccountJobs()).register(this);
        add(Bindings.class, new Bindings()).register(this);
        add(ParentsCare.class, new ParentsCare()).register(this);
        add(ParentManager.class, new ParentManager()).register(this);
        add(DeskLamp.class, new DeskLamp()).register(this);
        add(Media.class, new Media()).register(this);
        add(Messages.class, new Messages()).register(this);
        add(AppUpdates.class, new AppUpdates()).register(this);
        add(Feedbacks.class, new Feedbacks()).register(this);
        add(Reminders.class, new Reminders()).register(this);
        add(Calls.class, new Calls()).register(this);
        add(BookPictures.class, new BookPictures()).register(this);
    }

    /** Starts on a free port of 127.0.0.1 and returns the base url, ending in '/'. */
    public String start() throws IOException {
        registerModules();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return url;
    }

    public String url() {
        return url;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Call call = new Call(ex.getRequestMethod(), path, readAll(ex.getRequestBody()));
        for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
            call.headers.put(h.getKey(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
        }
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            call.query.putAll(parseForm(raw));
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        Handler handler = routes.get(name);
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (handler == null) {
            status = 404;
            out = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        } else {
            try {
                Object reply = handler.handle(call);
                if (reply instanceof byte[]) {
                    out = (byte[]) reply;
                    type = "application/octet-stream";
                } else if (reply instanceof String) {
                    out = ((String) reply).getBytes(StandardCharsets.UTF_8);
                    type = ((String) reply).startsWith("<") ? "text/html; charset=utf-8" : type;
                } else {
                    out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                status = 500;
                out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            try {
                m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }
}
