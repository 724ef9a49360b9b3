/*
 * Stand-in for the game operator's center server (Config.url), which can't be had here: a small HTTP server
 * on 127.0.0.1 that answers the SDK layer's calls under /center/{channel}/ from the data in center.json beside this file.
 */
package center;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterServer {
    // the reports that record accepted, in order
    public static final List<JSONObject> records = Collections.synchronizedList(new ArrayList<JSONObject>());

    /** Starts the server on a free port and returns the base URL to put in Config.url. */
    public static String start() throws IOException, JSONException {
        final JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/center/center.json")), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/center/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String api = path.substring(path.lastIndexOf('/') + 1);
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject answer;
                try {
                    if (api.equals("game-copyright")) {
                        String query = exchange.getRequestURI().getQuery();
                        JSONObject game = data.optJSONObject(query == null ? "" : query.replace("sku=", ""));
                        answer = game != null ? game.getJSONObject("copyright") : failed("message", "unknown sku");
                    } else {
                        answer = answer(api, new JSONObject(body), data);
                    }
                } catch (JSONException e) {
                    answer = failed("message", "bad request: " + e.getMessage());
                }
                System.out.println("center " + path + " " + body + " -> " + answer);
                byte[] out = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/center/";
    }

    private static JSONObject answer(String api, JSONObject request, JSONObject data) throws JSONException {
        JSONObject game = data.optJSONObject(request.optString("sku"));
        switch (api) {
            case "login":
                if (game == null || request.optString("uid").isEmpty() || request.optString("token").isEmpty()) {
                    return failed("message", "login refused");
                }
                JSONObject player = new JSONObject();
                player.put("uid", request.getString("uid"));
                player.put("account", request.getString("sku") + "_" + request.getString("uid"));
                player.put("token", UUID.randomUUID().toString());
                JSONObject info = new JSONObject();
                info.put("anncInfo", game.get("annc"));
                info.put("serverInfo", game.get("servers"));
                info.put("player", player);
                return succeeded(info);
            case "create-order":
                if (game == null) {
                    return failed("msg", "unknown sku");
                }
                if (!ticket(request, game.getString("secret")).equals(request.optString("ticket"))) {
                    return failed("msg", "bad ticket");
                }
                if (request.optInt("money") <= 0) {
                    return failed("msg", "bad money");
                }
                JSONObject order = new JSONObject();
                order.put("orderId", UUID.randomUUID().toString().replace("-", ""));
                order.put("productName", URLDecoder.decode(request.getString("productName"), StandardCharsets.UTF_8));
                order.put("productPrice", request.getInt("money"));
                return succeeded(order);
            case "record":
                int type = request.optInt("type");
                if (type < 1 || type > 6) {
                    return failed("message", "unknown type " + type);
                }
                records.add(request);
                return succeeded(new JSONObject());
        }
        return null;
    }

    // MD5 of the secret and the sorted k=v&... string of every field but the ticket
    private static String ticket(JSONObject request, String secret) throws JSONException {
        List<String> keys = new ArrayList<String>();
        for (Iterator<String> it = request.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!key.equals("ticket")) {
                keys.add(key);
            }
        }
        Collections.sort(keys);
        StringBuilder signed = new StringBuilder(secret);
        for (String key : keys) {
            signed.append(key).append('=').append(request.get(key)).append('&');
        }
        signed.setLength(signed.length() - 1);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(signed.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject succeeded(JSONObject data) {
        return new JSONObject(Map.of("code", 1, "data", data));
    }

    private static JSONObject failed(String key, String message) {
        return new JSONObject(Map.of("code", 0, key, message));
    }
}
