// Stand-in for the app's server and the video platform's media endpoint: one small HTTP server on
// 127.0.0.1 (port chosen at start) answering from its data file (data.json, files under files/) and
// from the request. ROUTES maps a path, or a prefix ending in "/", to its route; an answer that is
// bytes is sent as is, null is 404, anything else goes out as JSON {"code":200,"msg":"","data":...}.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppServer {
    public interface Route {
        Object answer(Map<String, String> params, String path) throws IOException;
    }

    public static final Map<String, Route> ROUTES = new LinkedHashMap<>();
    public static JsonObject data;
    static File dir;
    private static HttpServer server;

    static {
        ROUTES.put("/files/", (q, path) -> file(path.substring("/files/".length())));
        ROUTES.put("/vod/media", (q, path) -> q.containsKey("token") ? file(name(q.containsKey("room_id") ? "rooms" : "videos", q.getOrDefault("room_id", q.get("video_id")))) : null);
        ROUTES.put("/api/app/version", (q, path) -> data.get("app_version"));
        ROUTES.put("/api/chapter/valid_end_time", (q, path) -> {
            JsonArray found = new JsonArray();
            for (String id : q.getOrDefault("chapter_ids", "").split(",")) {
                if (!data.getAsJsonObject("chapters").has(id)) continue;
                JsonObject chapter = new JsonObject();
                chapter.addProperty("chapterId", id);
                chapter.add("validEndTime", data.getAsJsonObject("chapters").get(id));
                found.add(chapter);
            }
            return found;
        });
        ROUTES.put("/api/share/info", (q, path) -> {
            JsonObject byType = data.getAsJsonObject("shares").getAsJsonObject(q.get("type"));
            if (byType == null || !byType.has(q.get("id"))) return null;
            JsonObject info = byType.getAsJsonObject(q.get("id")).deepCopy();
            String url = q.getOrDefault("url", "");
            info.addProperty("url", url.isEmpty() ? String.format(data.get("shareLink").getAsString(), q.get("type"), q.get("id")) : url);
            return info;
        });
        ROUTES.put("/api/clock/activity", (q, path) -> data.getAsJsonObject("clocks").get(q.get("id")));
    }

    public static synchronized String start() throws IOException {
        return start(new File("stubs/server/data.json"));
    }

    public static synchronized String start(File dataFile) throws IOException {
        if (server != null) server.stop(0);
        data = JsonParser.parseString(Files.readString(dataFile.toPath())).getAsJsonObject();
        dir = new File(dataFile.getParentFile(), "files");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", AppServer::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static String name(String table, String key) {
        return key != null && data.getAsJsonObject(table).has(key) ? data.getAsJsonObject(table).get(key).getAsString() : null;
    }

    static byte[] file(String name) throws IOException {
        File f = name == null ? null : new File(dir, name);
        // Only plain files directly in files/ are read: "../data.json" gives a parent of files/..,
        // which does not equal dir, so the answer is null and a 404.
        return f != null && f.isFile() && f.getParentFile().equals(dir) ? Files.readAllBytes(f.toPath()) : null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // Query and body pairs share one map, and the body's value wins on a repeated key; with no
        // query, the literal "null" has no "=" and is dropped.
        for (String pair : (ex.getRequestURI().getRawQuery() + "&" + body).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String path = ex.getRequestURI().getPath();
        Object answer = null;
        for (Map.Entry<String, Route> e : ROUTES.entrySet()) {
            // A key ending in "/" matches any path under it, and other keys match only the exact
            // path; the first match in insertion order answers.
            if (e.getKey().endsWith("/") ? path.startsWith(e.getKey()) : path.equals(e.getKey())) {
                answer = e.getValue().answer(params, path);
                break;
            }
        }
        byte[] out = null;
        if (answer instanceof byte[] bytes) {
            out = bytes;
        } else if (answer != null) {
            JsonObject json = new JsonObject();
            json.addProperty("code", 200);
            json.addProperty("msg", "");
            json.add("data", new Gson().toJsonTree(answer));
            out = json.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        try (OutputStream o = ex.getResponseBody()) {
            if (out != null) o.write(out);
        }
    }
}
