// Stand-in for the app's HTTP server (ServiceApi's https://app.example/... hosts), which no registry serves:
// a small server on this machine's loopback (127.0.0.1, an ephemeral port), in memory, seeded from seed.json on
// the class path (com/dd373/game/server/seed.json). pointApp() points ServiceApi's static URLs at it.
package com.dd373.game.server;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.ServiceApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The server: {@link #start()} runs it (once per process), {@link #pointApp()} also sets ServiceApi's base
 * URLs to it. Paths: /peiwan/... (baseUrl), /... (baseNewUrl), /push/api/... (baseDPushUrl),
 * /stats/api/... (baseStaInfoUrl), /pwfiles/... (urlPrefix: uploaded files, a song's or a companion voice's audio as a
 * silent WAV of its length, and for any other path a small solid PNG).
 */
public final class LocalServer {
    public static final String BASE_PATH = "/peiwan/";
    public static final String PUSH_PATH = "/push/api/";
    public static final String STATS_PATH = "/stats/api/";
    public static final String FILES_PATH = "/pwfiles/";

    private static LocalServer running;

    private final HttpServer server;
    private final Store store;
    private final Endpoints endpoints;

    private LocalServer(InputStream seed) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        store = new Store(read(seed), "http://127.0.0.1:" + server.getAddress().getPort() + FILES_PATH);
        endpoints = new Endpoints(store);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "LocalServer");
                thread.setDaemon(true);
                return thread;
            }
        }));
        server.start();
    }

    /** Starts the server seeded from seed.json, or returns the one already running. */
    public static synchronized LocalServer start() {
        if (running == null) {
            InputStream seed = LocalServer.class.getResourceAsStream("seed.json");
            if (seed == null) {
                throw new IllegalStateException("com/dd373/game/server/seed.json is not on the class path");
            }
            try {
                running = new LocalServer(seed);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    /** Starts the server if needed and sets ServiceApi's base URLs, image prefix and page addresses to it. */
    public static synchronized LocalServer pointApp() {
        LocalServer s = start();
        String root = s.url();
        ServiceApi.baseUrl = root + BASE_PATH.substring(1);
        ServiceApi.baseNewUrl = root;
        ServiceApi.baseDPushUrl = root + PUSH_PATH.substring(1);
        ServiceApi.baseStaInfoUrl = root + STATS_PATH.substring(1);
        ServiceApi.urlPrefix = root + FILES_PATH.substring(1);
        // the H5 pages and share links (the stand-in serves no pages)
        ServiceApi.shareUrl = root;
        ServiceApi.zs_share_url = root;
        ServiceApi.shareDynamicUrl = root + "H5/index.html#/share_h5/";
        ServiceApi.shareChatUrl = root + "H5/index.html?";
        s.registerImAccounts();
        return s;
    }

    /** As the app's server does with the IM service: each user's IM account carries its name, head and IdCode. */
    private void registerImAccounts() {
        synchronized (store) {
            for (Object o : store.list("users")) {
                JSONObject user = (JSONObject) o;
                NimUserInfo info = NIMClient.getService(UserService.class).ensureUser(user.getString("id"));
                info.setName(user.getString("userName"));
                info.setAvatar(store.urlPrefix() + user.getString("headshot"));
                info.getExtensionMap().put("IdCode", user.getString("idCode"));
            }
        }
    }

    /** The running server, or null. */
    public static synchronized LocalServer get() {
        return running;
    }

    /**
     * Stops the server (its dispatcher thread keeps the JVM alive until then); a later start() makes a fresh one
     * from the seed.
     */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /** http://127.0.0.1:port/ */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** The last SMS code the server "sent" to this phone (no SMS gateway here), or null. */
    public String lastSmsCode(String phone) {
        return store.smsCode(phone);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(FILES_PATH)) {
                // images and files are fetched outside the app's logged HTTP client (Glide, players): say what was asked
                System.out.println("LocalServer: GET " + path);
                String file = path.substring(FILES_PATH.length());
                byte[] uploaded = store.file(file);
                long seconds = uploaded == null ? audioSeconds(file) : -1;
                if (uploaded != null) {
                    send(exchange, 200, "application/octet-stream", uploaded);
                } else if (seconds >= 0) {
                    send(exchange, 200, "audio/wav", Silence.wav(seconds));
                } else if (file.endsWith(".gif")) {
                    send(exchange, 200, "image/gif", Placeholder.gif(path));
                } else {
                    send(exchange, 200, "image/png", Placeholder.png(path));
                }
                return;
            }
            String route = path;
            if (route.startsWith(BASE_PATH)) {
                route = route.substring(BASE_PATH.length());
            } else if (route.startsWith(PUSH_PATH)) {
                route = route.substring(PUSH_PATH.length());
            } else if (route.startsWith(STATS_PATH)) {
                route = route.substring(STATS_PATH.length());
            } else {
                route = route.substring(1);
            }
            Call call = new Call(route, exchange.getRequestMethod(), exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestHeaders().getFirst("token"),
                    read(exchange.getRequestBody()), store);
            String answer = endpoints.answer(call);
            if (answer == null) {
                send(exchange, 404, "text/plain; charset=utf-8", ("no endpoint " + route).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The seconds of audio the store gives this file: a song's musicLength, a companion's voiceLength; -1 for none. */
    private long audioSeconds(String file) {
        JSONObject music = store.find("music", "musicPath", file);
        JSONObject voice = file.isEmpty() ? null : store.find("products", "voicePath", file);
        return music != null ? music.getLongValue("musicLength") : voice != null ? voice.getLongValue("voiceLength") : -1;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
