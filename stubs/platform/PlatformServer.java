// Stand-in for the platform's server (sign-in check, role report, pay check and orders), which can't be
// had here: the JDK's HTTP server on localhost and a free port, keeping what it gets in memory.
package platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers the plug-in's HTTP calls from memory, on a free localhost port the constructor opens and
 * stop closes. Each request's path is logged and its form body decoded, and the path's ending
 * picks the reply. Sign-in needs a nonempty token and gives each new channel uid a platform uid
 * counted from 100000; role reports are stored; pay checks and orders need a known uid, and orders
 * are stored. Other paths get 404, and requests that fail to parse get code 1.
 */
public class PlatformServer {
    /** Platform uid given to each channel uid. */
    private final Map<String, String> uids = new ConcurrentHashMap<>();
    public final List<Map<String, String>> roles = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> orders = new CopyOnWriteArrayList<>();
    /** The path of every request, as it came. */
    public final List<String> paths = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public PlatformServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/platform/";
    }

    /** The game's settings for the plug-in, with every URL pointing here. */
    public Map<String, String> gameSettings() {
        Map<String, String> settings = new HashMap<>();
        settings.put("AppKey", "app-key");
        settings.put("gid", "1001");
        settings.put("ctype", "fanghua");
        settings.put("cver", "1");
        settings.put("loginUrl", baseUrl() + "login");
        settings.put("roleUrl", baseUrl() + "role");
        settings.put("activeUrl", baseUrl() + "active.php");
        return settings;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        paths.add(path);
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String reply;
        try {
            reply = answer(path, form);
        } catch (Exception e) {
            reply = "{\"code\":1,\"msg\":\"bad request\"}";
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply to a request, or null for a path this server doesn't serve. */
    private String answer(String path, Map<String, String> form) throws Exception {
        JSONObject reply = new JSONObject();
        if (path.endsWith("/login")) {
            JSONObject data = new JSONObject(form.get("data"));
            String channelUid = data.optString("uid");
            if (data.optString("token").isEmpty()) {
                return reply.put("code", 1).put("msg", "empty token").toString();
            }
            String uid = uids.computeIfAbsent(channelUid, k -> String.valueOf(100000 + uids.size()));
            return reply.put("code", 0).put("uid", uid).put("channel_uid", channelUid).toString();
        }
        if (path.endsWith("/role")) {
            roles.add(form);
            return reply.put("code", 0).toString();
        }
        boolean order = path.endsWith("/create_order.php");
        if (!order && !path.endsWith("/check_pay.php")) {
            return null;
        }
        if (!uids.containsValue(String.valueOf(form.get("s_uid")))) {
            return reply.put("code", 1).put("msg", "unknown user").toString();
        }
        if (order) {
            orders.add(form);
        }
        return reply.put("code", 0).toString();
    }
}
