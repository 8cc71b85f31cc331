/*
 * Stand-in for the union backend (a sign-in and billing service, the host behind
 * Constants.UNION_HOST and Constants.PRIVACY_HOST): one small HTTP server on 127.0.0.1. It checks
 * each request's sign with the game's key and the uid of a logged-in user, computes uid, token and
 * orderNo from its input, and answers doPay "not paid" until a test's own markPaid call.
 * Run alone: java stubs/backend/unionbackend/UnionBackend.java PORT [GAME_ID GAME_KEY]...
 */
package unionbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class UnionBackend {
    private final HttpServer server;
    private final Map<String, String> gameKeys = new ConcurrentHashMap<>();
    private final Set<String> loggedIn = ConcurrentHashMap.newKeySet();
    private final Map<String, Boolean> paidOrders = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> lastRequests = new ConcurrentHashMap<>();
    public volatile String privacy = "Privacy policy of %s";
    public volatile String agreement = "User agreement of %s";

    public static void main(String[] args) throws IOException {
        UnionBackend backend = new UnionBackend(Integer.parseInt(args[0]));
        for (int i = 1; i + 1 < args.length; i += 2) backend.addGame(args[i], args[i + 1]);
        backend.start();
        System.out.println("union backend stand-in on " + backend.host());
    }

    public UnionBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public UnionBackend addGame(String gameId, String gameKey) {
        gameKeys.put(gameId, gameKey);
        return this;
    }

    public UnionBackend start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The host to give Constants.UNION_HOST and Constants.PRIVACY_HOST. */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The parameters of the last request to path, for example "/api/c/role". */
    public Map<String, String> lastRequest(String path) {
        return lastRequests.get(path);
    }

    /** The player has paid this order, as a channel's payment notice would tell the backend. */
    public void markPaid(String orderNo) {
        paidOrders.replace(orderNo, true);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String answer;
        if (path.equals("/api/time")) {
            answer = String.valueOf(System.currentTimeMillis() / 1000);
        } else if (path.equals("/apiH5/getPrivacyAgreement")) {
            String pkg = form(exchange.getRequestURI().getRawQuery()).getOrDefault("package", "");
            answer = "{\"code\":0,\"data\":{\"privacy\":\"" + String.format(privacy, pkg)
                    + "\",\"agreement\":\"" + String.format(agreement, pkg) + "\"}}";
        } else if (path.startsWith("/api/c/")) {
            Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            lastRequests.put(path, params);
            answer = answer(path, params);
        } else {
            reply(exchange, 404, "not found");
            return;
        }
        reply(exchange, 200, answer);
    }

    private String answer(String path, Map<String, String> params) {
        String appId = params.getOrDefault("appId", "");
        String key = gameKeys.get(appId);
        if (key == null) return error(10002, "unknown game " + appId);
        if (!sign(params, key).equals(params.get("sign"))) return error(10003, "sign error");
        String uid = params.getOrDefault("uid", "");
        if (path.equals("/api/c/init")) return ok("");
        if (path.equals("/api/c/login")) {
            if (uid.isEmpty()) return error(10004, "uid missing");
            loggedIn.add(appId + ":" + uid);
            String unionUid = "u" + md5(appId + ":" + uid).substring(0, 12);
            String token = md5(unionUid + ":" + params.get("time") + ":" + key);
            return ok("\"uid\":\"" + unionUid + "\",\"token\":\"" + token + "\",\"gameUrl\":\"" + host()
                    + "game/" + appId + "?uid=" + unionUid + "\"");
        }
        if (!loggedIn.contains(appId + ":" + uid)) return error(10005, "user not logged in");
        switch (path) {
            case "/api/c/role":
                return ok("");
            case "/api/c/order":
                String orderNo = "SY" + md5(appId + ":" + uid + ":" + params.get("cpOrderNo")).substring(0, 18);
                paidOrders.putIfAbsent(orderNo, false);
                return ok("\"orderNo\":\"" + orderNo + "\"");
            case "/api/c/doPay":
                Boolean paid = paidOrders.get(params.getOrDefault("orderNo", ""));
                if (paid == null) return error(10006, "unknown order");
                return paid ? ok("") : error(10007, "order not paid");
            default:
                return error(10001, "unknown api " + path);
        }
    }

    private static String ok(String data) {
        return "{\"code\":0,\"message\":\"ok\",\"data\":{" + data + "}}";
    }

    private static String error(int code, String message) {
        return "{\"code\":" + code + ",\"message\":\"" + message.replace("\"", "'") + "\"}";
    }

    /** MD5 of the non-empty parameters but sign, sorted by name as k=v&..., then key=GAME_KEY. */
    private static String sign(Map<String, String> params, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue().isEmpty() || entry.getKey().equals("sign")) continue;
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        return md5(text.append("key=").append(key).toString());
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> params = new TreeMap<>();
        if (text == null || text.isEmpty()) return params;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 && body.startsWith("{") ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
