package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's server, not the real one: a small HTTP server on loopback, at the port of
 * the app's server_url setting, that does the work the presenters ask of it from its data file
 * data.json. Each answer is JSON: code 200 with data, or an error code with a message and no data.
 * <ul>
 * <li>user/token: the device's token; the same device (uuid) gets its same user back. New users
 * are not VIP and have no phone.</li>
 * <li>user/info: the user of the "token" header; an unknown token gets 5003, a shut account 5005.</li>
 * <li>system/info and ad/grouping: from the channel's data; an unknown channel gets 4004.</li>
 * <li>home/selected: the home list from the data.</li>
 * <li>risk: "1" for a box id listed in the data, else "0".</li>
 * </ul>
 * update, shut and listRisky are for a test's own calls: no request reaches them.
 */
public class AppServer {

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> usersByDevice = new HashMap<>();
    private final Map<String, JsonObject> usersByToken = new HashMap<>();
    private int nextId = 10001;

    private AppServer(int port) throws IOException {
        data = new Gson().fromJson(new InputStreamReader(AppServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the server at the port of baseUrl, on loopback.
     */
    public static AppServer start(String baseUrl) throws IOException {
        return new AppServer(URI.create(baseUrl).getPort());
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Sets a field of the user behind token, such as comicVipExpiry or phone.
     */
    public synchronized void update(String token, String field, String value) {
        usersByToken.get(token).addProperty(field, value);
    }

    public synchronized void shut(String token) {
        usersByToken.get(token).addProperty("shut", true);
    }

    public synchronized void listRisky(String boxId) {
        data.getAsJsonArray("riskyBoxIds").add(boxId);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
            }
        }
        JsonObject answer = answer(exchange.getRequestURI().getPath().substring(1), query, exchange.getRequestHeaders().getFirst("token"));
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String path, Map<String, String> query, String token) {
        JsonObject channel = data.getAsJsonObject("channels").getAsJsonObject(String.valueOf(query.get("channel")));
        switch (path) {
            case "user/token": {
                JsonObject user = usersByDevice.get(query.get("uuid"));
                if (user == null) {
                    user = new JsonObject();
                    user.addProperty("id", String.valueOf(nextId));
                    user.addProperty("nickname", "用户" + nextId++);
                    user.addProperty("balance", 0);
                    user.addProperty("phone", "");
                    user.addProperty("comicVipExpiry", "");
                    user.addProperty("shortDramaVipExpiry", "");
                    user.addProperty("token", UUID.randomUUID().toString());
                    usersByDevice.put(query.get("uuid"), user);
                    usersByToken.put(user.get("token").getAsString(), user);
                }
                return success(user.get("token"));
            }
            case "user/info": {
                JsonObject user = usersByToken.get(token);
                if (user == null) {
                    return error(5003, "token not valid");
                }
                if (user.has("shut")) {
                    return error(5005, "account shut");
                }
                return success(user);
            }
            case "system/info": {
                if (channel == null) {
                    return error(4004, "unknown channel");
                }
                JsonObject info = new JsonObject();
                info.add("ad", channel.get("ad"));
                info.add("system", channel.get("system"));
                return success(info);
            }
            case "ad/grouping": {
                if (channel == null) {
                    return error(4004, "unknown channel");
                }
                JsonObject grouping = new JsonObject();
                grouping.add("grouping", channel.getAsJsonObject("grouping").get(query.get("type")));
                return success(grouping);
            }
            case "home/selected":
                return success(data.get("home"));
            case "risk": {
                JsonArray risky = data.getAsJsonArray("riskyBoxIds");
                JsonObject risk = new JsonObject();
                risk.addProperty("riskStatus", risky.contains(new JsonPrimitive(query.get("boxId"))) ? "1" : "0");
                return success(risk);
            }
            default:
                return error(404, "no such request: " + path);
        }
    }

    private static JsonObject success(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "ok");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }
}
