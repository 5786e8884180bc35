/*
 * Serves JSON over HTTP on the loopback address: start reads the data file from the classpath, or
 * else from a path relative to the working directory, then sends every request through handle.
 * handle parses a POST body as a JSON object, and a missing or non-POST body becomes an empty
 * object. route then picks the answer by the path with its outer slashes trimmed, and handle turns
 * a Refused into its status code and any other exception into 500, each with a message object.
 * Login routes store a code per user with send, check it with checkCode and open a session whose
 * access and refresh tokens auth later requires together in request headers.
 */
package com.dravirex.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the DraviRex API server (RunTimeAppConfigValues.BASE_URL), which can't be had here.
 * Users, languages, app config and two-language content come from stub-api-data.json; OTPs and
 * security keys it would send by SMS or mail are printed to System.out. It keeps in memory the codes,
 * tokens and passwords it hands out and the FCM tokens, completions and feedback it receives.
 * It also stands in for the analytics server: routes analytics/events and analytics/properties keep
 * the event batches and the people properties (by user id) the Enalytics Worker uploads.
 * Run alone: main([port]), default 8080.
 */
public class StubApiServer {
    private static final Gson GSON = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final List<User> users = new ArrayList<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();      // user id -> OTP or key
    private final Map<String, String[]> sessions = new ConcurrentHashMap<>(); // access -> {user id, refresh}
    public final Map<String, String> fcmTokens = new ConcurrentHashMap<>();   // user id -> token
    public final List<JsonObject> completions = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> accessRequests = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> events = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, JsonObject> people = new ConcurrentHashMap<>();  // user id -> properties
    private HttpServer http;

    static class User {
        String id, name, mobile, email, password;
        boolean activated, access;
    }

    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private StubApiServer(JsonObject data) {
        this.data = data;
        // A user row: id, name, mobile, email, password (null: none set yet), activated, access allowed
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonArray a = e.getAsJsonArray();
            User u = new User();
            u.id = a.get(0).getAsString();
            u.name = a.get(1).getAsString();
            u.mobile = a.get(2).getAsString();
            u.email = a.get(3).getAsString();
            u.password = a.get(4).isJsonNull() ? null : a.get(4).getAsString();
            u.activated = a.get(5).getAsInt() == 1;
            u.access = a.get(6).getAsInt() == 1;
            users.add(u);
        }
    }

    /** Starts on the loopback address; port 0 takes a free one. */
    public static StubApiServer start(int port) throws IOException {
        InputStream in = StubApiServer.class.getResourceAsStream("/stub-api-data.json");
        if (in == null) in = new FileInputStream("stubs/api-server/data/stub-api-data.json");
        StubApiServer s;
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            s = new StubApiServer(GSON.fromJson(r, JsonObject.class));
        }
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        StubApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stub-api] listening at " + s.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last OTP or security key sent to the user with this id, mobile or email. */
    public String lastCode(String who) {
        for (User u : users)
            if (who.equals(u.id) || who.equals(u.mobile) || who.equalsIgnoreCase(u.email)) return codes.get(u.id);
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonObject out;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            JsonObject in = null;
            if ("POST".equals(ex.getRequestMethod()))
                in = GSON.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            out = route(path, in == null ? new JsonObject() : in, ex);
        } catch (Refused r) {
            code = r.code;
            out = message(r.getMessage());
        } catch (Exception e) {
            code = 500;
            out = message("Server error: " + e);
        }
        byte[] body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private JsonObject route(String path, JsonObject in, HttpExchange ex) {
        User u;
        switch (path) {
            case "user/check": {
                int type = in.has("type") ? in.get("type").getAsInt() : 0;
                if (type < 1 || type > 3) throw new Refused(400, "Unknown user id type");
                u = allowed(find(type, str(in, "user_id")));
                JsonObject o = message("User is active");
                o.add("user", user(u));
                return o;
            }
            case "login/mobile":
                return send(allowed(find(1, str(in, "mobile"))), "OTP");
            case "login/otp":
                u = allowed(find(1, str(in, "mobile")));
                checkCode(u, str(in, "otp"), "Wrong OTP");
                codes.remove(u.id);
                return session(u);
            case "login/email": {
                u = allowed(find(2, str(in, "email")));
                // Every known address is mailed a key; registered: a password is set.
                JsonObject o = send(u, "Security key");
                o.addProperty("registered", u.password != null);
                return o;
            }
            case "login/key":
                u = allowed(find(2, str(in, "email")));
                checkCode(u, str(in, "key"), "Wrong security key");
                return session(u);
            case "login/key/resend":
            case "password/forgot":
                return send(allowed(find(2, str(in, "email"))), "Security key");
            case "login/password":
                u = allowed(find(2, str(in, "email")));
                if (u.password == null || !u.password.equals(str(in, "password")))
                    throw new Refused(401, "Wrong password");
                return session(u);
            case "password/update": {
                u = allowed(find(2, str(in, "email")));
                checkCode(u, str(in, "key"), "Wrong security key");
                String password = str(in, "password");
                if (password == null || password.isEmpty()) throw new Refused(400, "Password is empty");
                u.password = password;
                codes.remove(u.id);
                return session(u);
            }
            case "access/request":
                accessRequests.add(in);
                System.out.println("[stub-api] access requested: " + in);
                return message("Request sent");
            case "app/config":
                return data.getAsJsonObject("config");
            case "languages": {
                auth(ex);
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("languages")) {
                    JsonArray a = e.getAsJsonArray();
                    JsonObject l = new JsonObject();
                    l.add("id_language", a.get(0));
                    l.add("name", a.get(1));
                    l.add("short_name", a.get(2));
                    l.add("is_default", a.get(3));
                    list.add(l);
                }
                JsonObject o = new JsonObject();
                o.add("languages", list);
                return o;
            }
            case "content":
                auth(ex);
                return content(query(ex));
            case "live_streams": {
                auth(ex);
                JsonObject o = new JsonObject();
                o.add("live_streams", data.get("live_streams"));
                return o;
            }
            case "fcm":
                u = auth(ex);
                if (str(in, "token") == null) throw new Refused(400, "No token");
                fcmTokens.put(u.id, str(in, "token"));
                return message("Token saved");
            case "sync":
                u = auth(ex);
                for (String key : new String[]{"unit_completion", "overall_completion", "feedback"})
                    if (in.has(key))
                        for (JsonElement e : in.getAsJsonArray(key)) {
                            JsonObject row = e.getAsJsonObject();
                            row.addProperty("user_id", u.id);
                            if (!key.equals("feedback")) row.addProperty("table", key);
                            (key.equals("feedback") ? feedback : completions).add(row);
                        }
                return message("Saved");
            case "analytics/events": {
                if (!in.has("app_id") || !in.has("events")) throw new Refused(400, "No app id or events");
                JsonArray batch = in.getAsJsonArray("events");
                for (JsonElement e : batch)
                    if (!e.getAsJsonObject().has("event")) throw new Refused(400, "Event without a name");
                batch.forEach(e -> events.add(e.getAsJsonObject()));
                return message(batch.size() + " events saved");
            }
            case "analytics/properties": {
                if (str(in, "user_id") == null || !in.has("properties")) throw new Refused(400, "No user or properties");
                JsonObject person = people.computeIfAbsent(str(in, "user_id"), k -> new JsonObject());
                for (Map.Entry<String, JsonElement> p : in.getAsJsonObject("properties").entrySet())
                    person.add(p.getKey(), p.getValue());
                return message("Properties saved");
            }
            default:
                throw new Refused(404, "Not found: " + path);
        }
    }

    /** Content for language_id, values that differ by language resolved; nothing when version is current. */
    private JsonObject content(Map<String, String> q) {
        String shortName = null;
        for (JsonElement e : data.getAsJsonArray("languages"))
            if (e.getAsJsonArray().get(0).getAsString().equals(q.get("language_id")))
                shortName = e.getAsJsonArray().get(2).getAsString();
        if (shortName == null) throw new Refused(404, "Unknown language");
        JsonObject o = new JsonObject();
        int version = data.get("content_version").getAsInt();
        o.addProperty("version", version);
        if (String.valueOf(version).equals(q.get("version"))) return o;
        JsonObject tables = new JsonObject();
        for (Map.Entry<String, JsonElement> t : data.getAsJsonObject("content").entrySet()) {
            JsonObject src = t.getValue().getAsJsonObject();
            JsonArray rows = new JsonArray();
            for (JsonElement r : src.getAsJsonArray("rows")) {
                JsonArray row = new JsonArray();
                for (JsonElement v : r.getAsJsonArray())
                    row.add(v.isJsonObject() ? v.getAsJsonObject().get(shortName) : v);
                rows.add(row);
            }
            JsonObject table = new JsonObject();
            table.add("columns", src.get("columns"));
            table.add("rows", rows);
            tables.add(t.getKey(), table);
        }
        o.add("tables", tables);
        return o;
    }

    private User find(int type, String id) {
        for (User u : users)
            if (id != null && (type == 1 ? id.equals(u.mobile) : type == 2 ? id.equalsIgnoreCase(u.email) : id.equals(u.id)))
                return u;
        throw new Refused(404, "User is not registered");
    }

    private static User allowed(User u) {
        if (!u.activated) throw new Refused(403, "User is not activated");
        if (!u.access) throw new Refused(403, "Access is not allowed for this user");
        return u;
    }

    private User auth(HttpExchange ex) {
        String[] s = sessions.get(String.valueOf(ex.getRequestHeaders().getFirst("Access-Token")));
        if (s == null || !s[1].equals(ex.getRequestHeaders().getFirst("Refresh-Token")))
            throw new Refused(401, "Invalid token");
        return find(3, s[0]);
    }

    private JsonObject send(User u, String what) {
        String code;
        if (what.equals("OTP")) code = String.valueOf(100000 + random.nextInt(900000));
        else {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) b.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
            code = b.toString();
        }
        codes.put(u.id, code);
        System.out.println("[stub-api] " + what + " for " + (what.equals("OTP") ? u.mobile : u.email) + ": " + code);
        return message(what + " sent");
    }

    private void checkCode(User u, String given, String refusal) {
        if (given == null || !given.equals(codes.get(u.id))) throw new Refused(401, refusal);
    }

    private JsonObject session(User u) {
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        sessions.put(access, new String[]{u.id, refresh});
        JsonObject o = message("Signed in");
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.add("user", user(u));
        return o;
    }

    private static JsonObject user(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("mobile", u.mobile);
        o.addProperty("email", u.email);
        return o;
    }

    private static JsonObject message(String m) {
        JsonObject o = new JsonObject();
        o.addProperty("message", m);
        return o;
    }

    private static String str(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : null;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null)
            for (String p : raw.split("&")) {
                String[] kv = p.split("=", 2);
                q.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        return q;
    }
}
