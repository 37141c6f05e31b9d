// Stand-in for the app's PHP backend (app-backend.example/mobile/controllers/*.php), which can't be had.
// A small HTTP server on 127.0.0.1 (JDK HttpServer + Gson) answering the paths of the app's Retrofit
// interfaces, /api/videos/progress.php, /mobile/version.json, audio_stream.php and a Tatoeba-style
// sentence search (/eng/api_v0/search). State lives in memory per user; content comes from ../data.
// Sign-in: verify_token.php takes the Firebase Auth stand-in's ID token "stub-id-token:<uid>[:<email>]"
// and answers with a session token; later calls carry "Authorization: Bearer <session or ID token>".
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.*;

/**
 * Each request runs on one of four daemon threads and goes through handle, which gathers the
 * method, raw path, headers, query and any form-encoded body into a Req and passes it to route; an
 * Http thrown anywhere becomes its status with a JSON error, and any other RuntimeException
 * becomes a 500. route serves the search, audio download, version and audio_stream paths without a
 * token, and turns an ID token into a session in verify_token.php. Every other path needs a
 * session or ID token and runs under a lock on that user's Learner, which Content.route tries
 * first before Learner.route.
 */
public final class Backend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String BASE = "/mobile/controllers/";
    final HttpServer server;
    final Content content;
    final Dictionary dictionary;
    final Map<String, Learner> users = new ConcurrentHashMap<>();
    final Map<String, String> sessions = new ConcurrentHashMap<>(); // session token -> uid

    static final class Req {
        String method, path, type = "", base;
        Map<String, String> q = new HashMap<>();
        byte[] body;
        Learner user;
        String q(String k) { String v = q.get(k); return v == null || v.isBlank() ? null : v.trim(); }
        int qi(String k, int def) {
            try { return q(k) == null ? def : Integer.parseInt(q(k)); } catch (NumberFormatException e) { throw new Http(400, "bad " + k); }
        }
        JsonElement json() {
            try { return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)); } catch (RuntimeException e) { throw new Http(400, "invalid JSON"); }
        }
        JsonObject obj() { JsonElement e = json(); if (!e.isJsonObject()) throw new Http(400, "JSON object expected"); return e.getAsJsonObject(); }
    }

    /** An answer: a status and a JSON value, or bytes of a given type. */
    record Resp(int code, Object json, byte[] raw, String type) {
        Resp(int code, Object json) { this(code, json, null, null); }
    }

    static final class Http extends RuntimeException {
        final int code;
        Http(int code, String message) { super(message); this.code = code; }
    }

    private Backend(HttpServer server, Path data) throws IOException {
        this.server = server;
        content = new Content(data);
        dictionary = new Dictionary(content.read("words.tsv"));
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with data from dataDir (null: -Dbackend.data, ./stubs/backend/data, ./data or the class path). */
    public static Backend start(int port, Path dataDir) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Backend b = new Backend(s, dataDir);
        s.createContext("/", b::handle);
        s.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; }));
        s.start();
        return b;
    }

    public static Backend start(int port) throws IOException { return start(port, null); }
    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + BASE; }
    public void stop() { server.stop(0); }

    /** Arguments: [port [data dir]]. Prints the base URL. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Path.of(args[1]) : null).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try (InputStream in = ex.getRequestBody()) {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath();
            Headers h = ex.getRequestHeaders();
            if (h.getFirst("Content-Type") != null) r.type = h.getFirst("Content-Type");
            r.base = "http://" + (h.getFirst("Host") != null ? h.getFirst("Host") : "127.0.0.1:" + port());
            query(ex.getRequestURI().getRawQuery(), r.q);
            r.body = in.readAllBytes();
            if (r.type.startsWith("application/x-www-form-urlencoded")) query(new String(r.body, StandardCharsets.UTF_8), r.q);
            resp = route(r, h.getFirst("Authorization"));
        } catch (Http e) {
            resp = new Resp(e.code, m("status", "error", "message", e.getMessage()));
        } catch (RuntimeException e) {
            resp = new Resp(500, m("status", "error", "message", String.valueOf(e)));
        }
        byte[] out = resp.raw() != null ? resp.raw() : resp.json() == null ? new byte[0] : GSON.toJson(resp.json()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", resp.type() != null ? resp.type() : "application/json; charset=utf-8");
        ex.sendResponseHeaders(resp.code(), resp.code() == 204 || out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    static void query(String raw, Map<String, String> into) {
        if (raw != null && !raw.isEmpty()) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** {uid, email or null} from "stub-id-token:<uid>[:<email>]", else null. */
    static String[] idToken(String t) {
        if (t == null || !t.startsWith("stub-id-token:")) return null;
        String[] p = t.substring(14).split(":", 2);
        return p[0].isBlank() ? null : new String[] {p[0], p.length > 1 && !p[1].isBlank() ? p[1] : null};
    }

    private Learner user(String uid, String email) {
        Learner l = users.computeIfAbsent(uid, u -> new Learner(this, u));
        if (email != null) l.email = email;
        return l;
    }

    private Resp route(Req r, String auth) {
        String p = r.path;
        if (p.endsWith("/api_v0/search")) return content.tatoeba(r);
        if (p.matches("/audio/download/\\d+")) return content.tatoebaAudio(p.substring(16));
        if (p.equals("/mobile/version.json")) return new Resp(200, content.config.get("version"));
        String name = p.startsWith(BASE) ? p.substring(BASE.length()) : p.equals("/api/videos/progress.php") ? "video_progress" : null;
        if (name == null) throw new Http(404, "no such path: " + p);
        if (name.equals("audio_stream.php")) return content.audio(r, dictionary); // media players send no token
        if (name.equals("verify_token.php")) {
            String[] id = idToken(r.q("idToken"));
            if (id == null) return new Resp(401, m("success", false, "message", "invalid ID token"));
            Learner l = user(id[0], id[1]);
            String session = "sess-" + UUID.randomUUID().toString().replace("-", "");
            sessions.put(session, l.uid);
            List<String> roles = l.roles();
            return new Resp(200, m("success", true, "uid", l.uid, "email", l.email, "redirect_url", "/mobile/home.php",
                    "role", roles.get(roles.size() - 1), "roles", roles, "session_token", session, "token", session));
        }
        // A session token from verify_token.php, or an ID token itself (the app's authenticator
        // answers a 401 by retrying with a fresh Firebase ID token).
        String token = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
        String uid = token == null ? null : sessions.get(token);
        String[] id = uid == null ? idToken(token) : new String[] {uid, null};
        if (id == null) return new Resp(401, m("status", "unauthorized", "message", "missing or invalid session token"));
        r.user = user(id[0], id[1]);
        synchronized (r.user) {
            Resp c = content.route(name, r);
            return c != null ? c : r.user.route(name, r);
        }
    }

    // ---- helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static String now() { return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString(); }
    static LocalDate today() { return LocalDate.now(ZoneOffset.UTC); }

    /** A member under any of the names (snake and camel case both occur), as a string, or null. */
    static String str(JsonObject o, String... names) {
        for (String n : names) if (o.has(n) && !o.get(n).isJsonNull()) return o.get(n).getAsString();
        return null;
    }

    static Double num(JsonObject o, String... names) {
        try { String s = str(o, names); return s == null ? null : Double.valueOf(s); } catch (NumberFormatException e) { throw new Http(400, "bad number: " + names[0]); }
    }

    static Integer integer(JsonObject o, String... names) { Double d = num(o, names); return d == null ? null : d.intValue(); }

    static int must(JsonObject o, String name) { need(o, name); return integer(o, name); }

    static String need(JsonObject o, String... names) {
        String s = str(o, names);
        if (s == null || s.isBlank()) throw new Http(400, "missing " + names[0]);
        return s;
    }

    static Map<String, Object> page(int page, int per, int total) {
        int pages = Math.max(1, (total + per - 1) / per);
        return m("current_page", page, "total_pages", pages, "total_count", total, "per_page", per, "has_next", page < pages, "has_prev", page > 1);
    }

    static <T> List<T> slice(List<T> all, int page, int per) {
        int from = Math.min(all.size(), (page - 1) * per);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + per)));
    }

    /** Lower case without accents and punctuation: "¿Qué?" -> "que". */
    static String fold(String s) {
        return java.text.Normalizer.normalize(s.toLowerCase(Locale.ROOT), java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .replaceAll("[^\\p{L}\\p{N}\\s'-]", " ").replaceAll("\\s+", " ").trim();
    }

    static List<String> words(String s) {
        List<String> out = new ArrayList<>();
        for (String w : s.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}']+")) if (!w.isEmpty()) out.add(w);
        return out;
    }
}
