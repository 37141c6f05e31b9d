// Part of the stand-in for the app's PHP backend, which can't be had: one user's state in memory and
// the endpoints over it: reading progress, comments and notes, settings and roles, video progress,
// vocabulary with SM-2 style scheduling, study sessions and stats, the telemetry logs, and the AI
// analysis, which is no model: a snapshot computed from the stored activity plus rule-based insights.
package backend;

import static backend.Backend.*;

import com.google.gson.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

final class Learner {
    static final AtomicInteger IDS = new AtomicInteger(1000); // ids of cards, comments, attempts, sessions
    static final DateTimeFormatter SQL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    static final List<String> GRADES = List.of("again", "hard", "good", "easy");

    static final class Card {
        int id, level, interval, reps;
        String word, language, last;
        double ease = 2.5;
        JsonObject meta;
        Instant created = Instant.now(), updated = created, due, reviewed;
    }

    record Review(int card, int grade, String kind, Instant at) {}

    final Backend app;
    final String uid;
    String email, language = "es";
    boolean mediaPlayer = true;
    int newCardLimit = 20;
    final Map<String, Map<String, Object>> progress = new LinkedHashMap<>(), videoProgress = new HashMap<>(), transcriptions = new HashMap<>();
    final List<Card> cards = new ArrayList<>();
    final List<Review> reviews = new ArrayList<>();
    final List<Map<String, Object>> studySessions = new ArrayList<>(), comments = new ArrayList<>();
    final List<JsonObject> attempts = new ArrayList<>();
    final Map<String, List<JsonObject>> logs = new HashMap<>();

    Learner(Backend app, String uid) { this.app = app; this.uid = uid; }

    List<String> roles() {
        boolean admin = app.content.config.getAsJsonArray("admins").asList().stream().anyMatch(a -> a.getAsString().equals(uid) || a.getAsString().equalsIgnoreCase(email));
        return admin ? List.of("user", "admin") : List.of("user");
    }

    Resp route(String name, Req r) {
        Resp d = app.dictionary.route(name, r);
        if (d != null) return d;
        switch (name) {
            case "progress_get.php": {
                String id = r.q("book_id");
                if (id != null) app.content.book(id);
                Map<String, Object> p = id != null ? progress.get(id) : progress.isEmpty() ? null : new ArrayList<>(progress.values()).get(progress.size() - 1);
                return new Resp(200, p == null ? m("book_id", id) : m("book_id", p.get("book_id"), "chapter", p.get("chapter"), "paragraph_idx", p.get("paragraph_idx")));
            }
            case "progress_set.php": {
                JsonObject o = r.obj();
                String id = need(o, "book_id");
                int ch = Objects.requireNonNullElse(integer(o, "chapter"), 0), para = Objects.requireNonNullElse(integer(o, "paragraph_idx"), 0);
                if (ch < 1 || ch > Content.chapters(app.content.book(id)).length || para < 0) throw new Http(400, "chapter or paragraph out of range");
                progress.remove(id); // the last one set comes last
                progress.put(id, m("book_id", id, "chapter", ch, "paragraph_idx", para, "updated_at", now()));
                return new Resp(200, m("status", "saved"));
            }
            case "comments_add.php": {
                JsonObject o = r.obj();
                String book = need(o, "book_id"), text = need(o, "comment"), sel = str(o, "selected_text");
                // index_base is the base of the chapter_idx sent (the reader sends 0-based "legacy" indexes); chapters are kept from 1.
                int idx = must(o, "chapter_idx") + 1 - Objects.requireNonNullElse(integer(o, "index_base"), 0);
                String md = chapter(book, idx);
                // Offsets count from 0 and must lie within the chapter.
                int start = must(o, "start_offset"), end = must(o, "end_offset");
                if (start < 0 || end < start || end > md.length()) throw new Http(400, "offsets outside the chapter");
                comments.add(m("id", IDS.incrementAndGet(), "book_id", book, "chapter_idx", idx, "user_id", uid, "selected_text", sel == null || sel.isEmpty() ? md.substring(start, end) : sel,
                        "comment", text, "start_offset", start, "end_offset", end, "created_at", SQL.format(Instant.now())));
                return new Resp(200, m("id", IDS.get(), "status", "added"));
            }
            case "comments_list.php": {
                String book = r.q("book_id");
                int idx = r.qi("chapter_idx", 0) + 1 - r.qi("index_base", 0);
                chapter(book, idx);
                List<Object> out = new ArrayList<>();
                comments.stream().filter(c -> c.get("book_id").equals(book) && c.get("chapter_idx").equals(idx)).sorted(Comparator.comparingInt(c -> (Integer) c.get("start_offset")))
                        .forEach(c -> out.add(new LinkedHashMap<>(c)));
                return new Resp(200, out);
            }
            case "comments_update.php": case "comments_delete.php": {
                JsonObject o = r.obj();
                Integer id = must(o, "id");
                Map<String, Object> c = comments.stream().filter(x -> x.get("id").equals(id)).findFirst().orElseThrow(() -> new Http(404, "comment not found"));
                boolean delete = name.equals("comments_delete.php");
                if (delete) comments.remove(c); else c.put("comment", need(o, "comment"));
                return new Resp(200, m("id", id, "status", delete ? "deleted" : "updated"));
            }
            case "notes_list.php": {
                // The user's comments, newest first, with their book and chapter; search matches comment or selection.
                int page = Math.max(1, r.qi("page", 1)), per = Math.max(1, Math.min(100, r.qi("limit", 20)));
                String search = r.q("search"), book = "all".equals(r.q("book_id")) ? null : r.q("book_id");
                List<Object> all = new ArrayList<>();
                for (int i = comments.size() - 1; i >= 0; i--) {
                    Map<String, Object> c = new LinkedHashMap<>(comments.get(i));
                    if (book != null && !book.equals(c.get("book_id")) || search != null && !fold(c.get("comment") + " " + c.get("selected_text")).contains(fold(search))) continue;
                    JsonObject b = app.content.book((String) c.get("book_id"));
                    c.put("book_name", str(b, "title"));
                    c.put("chapter_title", Content.heading(Content.chapters(b)[(Integer) c.get("chapter_idx") - 1])[1]);
                    all.add(c);
                }
                return new Resp(200, m("comments", slice(all, page, per), "pagination", page(page, per, all.size())));
            }
            case "user_settings.php": return new Resp(200, settings());
            case "user_settings_set.php": {
                JsonObject o = r.obj();
                Integer limit = integer(o, "new_card_limit", "newCardLimit");
                if (limit != null && (limit < 0 || limit > 500)) throw new Http(400, "new_card_limit must be 0..500");
                if (limit != null) newCardLimit = limit;
                language = Objects.requireNonNullElse(str(o, "preferred_language", "preferredLanguage"), language);
                if (str(o, "media_player_enabled", "mediaPlayerEnabled") != null) mediaPlayer = Boolean.parseBoolean(str(o, "media_player_enabled", "mediaPlayerEnabled"));
                return new Resp(200, m("status", "updated", "settings", settings()));
            }
            case "video_progress": {
                String id = r.q("videoId");
                long dur = app.content.video(id).get("durationMs").getAsLong();
                if (r.method.equals("POST")) {
                    JsonObject o = r.obj();
                    long pos = Math.max(0, Math.min(dur, Objects.requireNonNullElse(num(o, "positionMs", "position_ms"), 0.0).longValue()));
                    // The last 5 % counts as watched.
                    videoProgress.put(id, m("videoId", id, "positionMs", pos, "completed", "true".equals(str(o, "completed")) || pos >= dur * 0.95, "updatedAt", now()));
                }
                return new Resp(200, videoProgress.getOrDefault(id, m("videoId", id, "positionMs", 0, "completed", false)));
            }
            case "vocabulary_add.php": {
                JsonObject o = r.obj();
                Card c = findCard(need(o, "word"));
                if (c != null) return new Resp(200, m("id", c.id, "status", "exists"));
                return new Resp(200, m("id", addCard(str(o, "word"), str(o, "language"), o.get("metadata") instanceof JsonObject j ? j : null).id, "status", "added"));
            }
            case "vocabulary_list.php": {
                // Newest first; without page a plain array, with page a page of it.
                List<Card> sorted = new ArrayList<>(cards);
                Collections.reverse(sorted);
                int page = Math.max(1, r.qi("page", 1)), per = r.q("page") == null ? Math.max(1, sorted.size()) : Math.max(1, Math.min(200, r.qi("per_page", 20)));
                List<Object> dtos = new ArrayList<>();
                for (Card c : slice(sorted, page, per)) dtos.add(card(c, r.base));
                return new Resp(200, r.q("page") == null ? dtos : m("items", dtos, "pagination", page(page, per, cards.size())));
            }
            case "vocabulary_card.php": { Card c = nextCard(); return c == null ? new Resp(204, null) : new Resp(200, card(c, r.base)); }
            case "vocabulary_update.php": return update(r.obj());
            case "vocabulary_delete.php": {
                Card c = card(must(r.obj(), "id"));
                cards.remove(c);
                return new Resp(200, m("id", c.id, "status", "deleted"));
            }
            case "vocabulary_stats.php": return new Resp(200, m("stats", stats()));
            case "vocabulary_session.php": return session(r);
            case "practice_sentences.php": return Speaking.sentences(this, r);
            case "practice_attempts.php": return Speaking.attempt(this, r.obj());
            case "transcribe_audio.php": return Speaking.transcribe(this, r);
            case "session_analytics_log.php": case "audiobook_sessions_log.php": case "phrase_sessions_log.php": case "video_sessions_log.php": return log(name, r);
            case "ai_analysis_request.php": return new Resp(200, analysis());
            default: throw new Http(404, "no such endpoint: " + name);
        }
    }

    /** Stores a posted array of telemetry events. */
    Resp log(String kind, Req r) {
        JsonElement e = r.json();
        if (!e.isJsonArray()) throw new Http(400, "JSON array expected");
        for (JsonElement x : e.getAsJsonArray()) logs.computeIfAbsent(kind, k -> new ArrayList<>()).add(x.getAsJsonObject());
        return new Resp(200, m("status", "success", "inserted", e.getAsJsonArray().size()));
    }

    private String chapter(String book, int idx) {
        String[] ch = Content.chapters(app.content.book(book));
        if (idx < 1 || idx > ch.length) throw new Http(404, "chapter not found: " + idx);
        return ch[idx - 1];
    }

    Map<String, Object> settings() {
        return m("media_player_enabled", mediaPlayer, "preferred_language", language, "new_card_limit", newCardLimit, "role", roles().get(roles().size() - 1), "roles", roles());
    }

    // ---- vocabulary ----

    Card findCard(String word) { return cards.stream().filter(c -> fold(c.word).equals(fold(word))).findFirst().orElse(null); }

    Card card(Integer id) { return cards.stream().filter(c -> id != null && c.id == id).findFirst().orElseThrow(() -> new Http(404, "vocabulary item not found: " + id)); }

    Card addCard(String word, String language, JsonObject meta) {
        Card c = new Card();
        c.id = IDS.incrementAndGet(); c.word = word.trim(); c.language = language == null ? "spanish" : language; c.meta = meta;
        cards.add(c);
        return c;
    }

    Dictionary.Word dict(Card c) { List<Dictionary.Word> h = app.dictionary.find(c.word, "spanish"); return h.isEmpty() ? null : h.get(0); }

    static String sql(Instant t) { return t == null ? null : SQL.format(t); }

    /** A card with the dictionary's data for its word. */
    Map<String, Object> card(Card c, String base) {
        Dictionary.Word w = dict(c);
        List<String> tr = w != null ? w.tr() : c.meta != null && str(c.meta, "translation") != null ? List.of(str(c.meta, "translation")) : List.of();
        Map<String, Object> ex = w == null ? null : m("spanish", w.exEs(), "english", w.exEn());
        return m("id", c.id, "word", c.word, "audio_url", w == null ? null : base + BASE + "audio_stream.php?word_id=" + w.id(),
                "definitions", w == null ? List.of() : List.of(w.pos() + ": " + String.join(", ", tr)), "translations", tr, "examples", ex == null ? List.of() : List.of(ex),
                "compact_entry", w == null ? null : app.dictionary.entry(w, base), "compact_homonyms", List.of(),
                "primary_translation", tr.isEmpty() ? null : tr.get(0), "primary_example", ex, "part_of_speech", w == null ? null : w.pos(), "language", c.language,
                "difficulty_level", w == null ? null : w.level(), "srs_level", c.level, "ease_factor", Math.round(c.ease * 100) / 100.0, "interval_days", c.interval,
                "repetitions", c.reps, "last_response", c.last, "next_review", sql(c.due), "next_due_at", c.due == null ? null : c.due.toString(), "last_reviewed", sql(c.reviewed),
                "due_in_seconds", c.due == null ? 0 : Math.max(0, Duration.between(Instant.now(), c.due).getSeconds()), "created_at", sql(c.created), "updated_at", sql(c.updated));
    }

    static Instant midnight() { return today().atStartOfDay().toInstant(ZoneOffset.UTC); }

    long newToday() { return reviews.stream().filter(v -> v.kind.equals("new") && v.at.isAfter(midnight())).count(); }

    /** The most overdue reviewed card, else the oldest new card while today's new-card limit allows. */
    Card nextCard() {
        Instant now = Instant.now();
        Optional<Card> due = cards.stream().filter(c -> c.due != null && !c.due.isAfter(now)).min(Comparator.comparing(c -> c.due));
        if (due.isPresent() || newToday() >= newCardLimit) return due.orElse(null);
        return cards.stream().filter(c -> c.reviewed == null && c.due == null).findFirst().orElse(null);
    }

    static Instant parseTime(String s) {
        if (s == null) return null;
        for (DateTimeFormatter f : new DateTimeFormatter[] {DateTimeFormatter.ISO_DATE_TIME, DateTimeFormatter.ISO_LOCAL_DATE, SQL, DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.ENGLISH)})
            try {
                var t = f.parse(s.trim());
                return t.isSupported(java.time.temporal.ChronoField.HOUR_OF_DAY) ? LocalDateTime.from(t).toInstant(t.isSupported(java.time.temporal.ChronoField.OFFSET_SECONDS) ? ZoneOffset.from(t) : ZoneOffset.UTC)
                        : LocalDate.from(t).atStartOfDay().toInstant(ZoneOffset.UTC);
            } catch (DateTimeException ignored) { }
        throw new Http(400, "bad date: " + s);
    }

    /** A rating (again/hard/good/easy or 1-4) schedules SM-2 style; explicit fields of the request win. */
    private Resp update(JsonObject o) {
        Card c = card(must(o, "id"));
        Instant now = Instant.now();
        String response = str(o, "response");
        if (response != null) {
            String s = response.trim().toLowerCase(Locale.ROOT);
            int g = GRADES.contains(s) ? GRADES.indexOf(s) : s.matches("[1-4]") ? s.charAt(0) - '1' : -1;
            if (g < 0) throw new Http(400, "unknown response: " + response);
            if (g == 0) { c.reps = 0; c.interval = 0; c.ease = Math.max(1.3, c.ease - 0.2); c.level = Math.max(0, c.level - 1); }
            else {
                c.interval = g == 1 ? Math.max(1, (int) Math.round(c.interval * 1.2)) : c.reps == 0 ? (g == 3 ? 4 : 1) : c.reps == 1 && g == 2 ? 3 : (int) Math.round(Math.max(1, c.interval) * c.ease * (g == 3 ? 1.3 : 1));
                c.ease = Math.max(1.3, c.ease + (g == 1 ? -0.15 : g == 3 ? 0.15 : 0));
                c.reps++;
                c.level = Math.min(10, c.level + (g == 1 ? 0 : 1));
            }
            c.due = g == 0 ? now.plus(10, ChronoUnit.MINUTES) : now.plus(c.interval, ChronoUnit.DAYS);
            c.last = GRADES.get(g);
            c.reviewed = now;
            Review prev = reviews.stream().filter(v -> v.card == c.id).reduce((a, b) -> b).orElse(null);
            if (!"false".equals(str(o, "log_review"))) reviews.add(new Review(c.id, g, prev == null ? "new" : prev.grade == 0 ? "relearn" : "review", now));
        }
        if (integer(o, "srs_level") != null) c.level = Math.max(0, integer(o, "srs_level"));
        if (num(o, "ease_factor") != null) c.ease = num(o, "ease_factor");
        if (integer(o, "interval_days") != null) { c.interval = integer(o, "interval_days"); c.due = now.plus(c.interval, ChronoUnit.DAYS); }
        if (integer(o, "repetitions") != null) c.reps = integer(o, "repetitions");
        Instant due = parseTime(str(o, "next_due_at", "next_review"));
        if (due != null) c.due = due;
        if ("true".equals(str(o, "mark_reviewed"))) { c.reviewed = now; if (c.due == null) c.due = now.plus(Math.max(1, c.interval), ChronoUnit.DAYS); }
        c.updated = now;
        return new Resp(200, m("id", c.id, "status", "updated"));
    }

    Map<String, Object> stats() {
        Instant now = Instant.now();
        long fresh = cards.stream().filter(c -> c.reviewed == null && c.due == null).count(), mastered = cards.stream().filter(c -> c.interval >= 21).count();
        List<Review> today = reviews.stream().filter(v -> v.at.isAfter(midnight())).toList();
        // Streaks: runs of consecutive UTC days with a review.
        TreeSet<LocalDate> days = new TreeSet<>();
        reviews.forEach(v -> days.add(v.at.atZone(ZoneOffset.UTC).toLocalDate()));
        int longest = 0, run = 0;
        LocalDate prev = null;
        for (LocalDate d : days) { run = prev != null && prev.plusDays(1).equals(d) ? run + 1 : 1; longest = Math.max(longest, run); prev = d; }
        Map<String, Object> active = activeSession();
        return m("total_count", cards.size(), "due_count", cards.stream().filter(c -> c.due != null && !c.due.isAfter(now)).count() + Math.min(fresh, Math.max(0, newCardLimit - newToday())),
                "mastered_count", mastered, "learning_count", cards.size() - mastered - fresh, "reviews_last_24h", reviews.stream().filter(v -> v.at.isAfter(now.minus(1, ChronoUnit.DAYS))).count(),
                "reviews_today_count", today.size(), "new_today_count", today.stream().filter(v -> v.kind.equals("new")).count(),
                "review_today_count", today.stream().filter(v -> v.kind.equals("review")).count(), "relearn_today_count", today.stream().filter(v -> v.kind.equals("relearn")).count(),
                "last_reviewed_at", reviews.isEmpty() ? null : sql(reviews.get(reviews.size() - 1).at), "active_session", active == null ? null : sessionDto(active),
                "current_streak_days", prev != null && !prev.isBefore(today().minusDays(1)) ? run : 0, "longest_streak_days", longest);
    }

    Map<String, Object> activeSession() { return studySessions.stream().filter(s -> s.get("ended") == null).findFirst().orElse(null); }

    /** A study session with the reviews made between its start and its end. */
    Map<String, Object> sessionDto(Map<String, Object> s) {
        Instant from = (Instant) s.get("started"), to = s.get("ended") == null ? Instant.now() : (Instant) s.get("ended");
        int[] g = new int[4];
        reviews.stream().filter(v -> !v.at.isBefore(from) && !v.at.isAfter(to)).forEach(v -> g[v.grade]++);
        int n = g[0] + g[1] + g[2] + g[3];
        return m("id", s.get("id"), "user_id", uid, "session_label", s.get("label"), "started_at", sql(from), "ended_at", sql((Instant) s.get("ended")),
                "cards_reviewed", n, "again_count", g[0], "hard_count", g[1], "good_count", g[2], "easy_count", g[3], "accuracy_rate", n == 0 ? null : (n - g[0]) / (double) n);
    }

    /** POST {action: start|end, session_id?, session_label?}; GET ?session_id (default: the latest). */
    private Resp session(Req r) {
        Map<String, Object> s;
        String status = "ok";
        if (r.method.equals("POST")) {
            JsonObject o = r.obj();
            String action = need(o, "action"), id = str(o, "session_id");
            if (action.equals("start")) {
                s = activeSession();
                status = s != null ? "active" : "started";
                if (s == null) studySessions.add(s = m("id", IDS.incrementAndGet(), "label", str(o, "session_label"), "started", Instant.now(), "ended", null));
            } else if (action.equals("end")) {
                s = id == null ? activeSession() : find(id);
                if (s == null) throw new Http(404, "no active session");
                s.putIfAbsent("ended", Instant.now()); // a null "ended" counts as absent
                status = "ended";
            } else throw new Http(400, "action must be start or end");
        } else s = r.q("session_id") != null ? find(r.q("session_id")) : studySessions.isEmpty() ? null : studySessions.get(studySessions.size() - 1);
        Map<String, Object> active = activeSession();
        return new Resp(200, m("status", status, "session", s == null ? null : sessionDto(s), "active_session", active == null ? null : sessionDto(active)));
    }

    private Map<String, Object> find(String id) {
        return studySessions.stream().filter(x -> x.get("id").toString().equals(id.replaceAll("\\.0$", ""))).findFirst().orElseThrow(() -> new Http(404, "no such session: " + id));
    }

    // ---- AI analysis: no model, a snapshot of the stored activity and fixed rules over it ----

    static String confidence(long n) { return n < 5 ? "low" : n < 20 ? "medium" : "high"; }
    static Double ratio(long a, long b) { return b == 0 ? null : Math.round(1000.0 * a / b) / 1000.0; }

    /** A telemetry log's rows: all, or those started in the last days, and their minutes. */
    List<JsonObject> log(String kind, int days) {
        Instant from = Instant.now().minus(days, ChronoUnit.DAYS);
        return logs.getOrDefault(kind, List.of()).stream().filter(o -> days == 0 || str(o, "started_at") != null && parseTime(str(o, "started_at")).isAfter(from)).toList();
    }
    static double minutes(List<JsonObject> rows) { return Math.round(rows.stream().mapToDouble(o -> Objects.requireNonNullElse(num(o, "duration_ms"), 0.0)).sum() / 600.0) / 100.0; }
    static long count(List<JsonObject> rows, String flag) { return rows.stream().filter(o -> "true".equals(str(o, flag))).count(); }

    Map<String, Object> analysis() {
        String at = now();
        Map<String, Object> st = stats();
        Map<String, Integer> levels = new TreeMap<>(), grades = new LinkedHashMap<>(), tiers = new TreeMap<>(), looked = new HashMap<>();
        progress.keySet().forEach(id -> levels.merge(str(app.content.book(id), "level"), 1, Integer::sum));
        List<Review> r30 = reviews.stream().filter(v -> v.at.isAfter(Instant.now().minus(30, ChronoUnit.DAYS))).toList();
        GRADES.forEach(g -> grades.put(g, (int) r30.stream().filter(v -> GRADES.get(v.grade).equals(g)).count()));
        attempts.forEach(a -> tiers.merge(String.valueOf(str(a, "tier")), 1, Integer::sum));
        List<JsonObject> lk = log("lookups", 0), vs = log("video_sessions_log.php", 0), sa = log("session_analytics_log.php", 30);
        lk.forEach(e -> { if (str(e, "word") != null) looked.merge(fold(str(e, "word")), 1, Integer::sum); });
        List<Map<String, Object>> repeated = looked.entrySet().stream().filter(e -> e.getValue() > 1).sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .limit(5).map(e -> m("word", e.getKey(), "count", e.getValue())).toList();
        long mastered = (Long) st.get("mastered_count"), passes = attempts.stream().filter(Speaking::passed).count(), due = (Long) st.get("due_count");
        Map<String, Object> snapshot = m("meta", m("user_id", uid, "generated_at", at, "snapshot_version", 1),
                "reading", m("snapshot_at", at, "level_distribution", m("books", levels, "stories", Map.of()), "sample_size", m("books", progress.size(), "stories", 0),
                        "estimated_level", levels.isEmpty() ? null : ((TreeMap<String, Integer>) levels).lastKey(), "confidence", confidence(progress.size())),
                "vocabulary", m("snapshot_at", at, "total_words", cards.size(), "due_count", due, "mastered_count", mastered, "mastery_rate", ratio(mastered, cards.size()),
                        "accuracy_30d", ratio(r30.stream().filter(v -> v.grade > 0).count(), r30.size()), "review_sample_size", r30.size(), "confidence", confidence(r30.size()),
                        "study_sessions", m("snapshot_at", at, "sessions_last_30_days", studySessions.size(), "cards_reviewed_last_30_days", r30.size(), "grade_distribution", grades)),
                "speaking", m("snapshot_at", at, "attempts_last_30_days", attempts.size(), "avg_accuracy", attempts.isEmpty() ? null : attempts.stream().mapToDouble(Speaking::score).average().getAsDouble(),
                        "pass_rate", ratio(passes, attempts.size()), "grade_distribution", tiers, "confidence", confidence(attempts.size())),
                "lookup", m("snapshot_at", at, "total_lookups", lk.size(), "unique_words", looked.size(), "added_to_vocab", count(lk, "added_to_vocabulary"),
                        "conversion_rate", ratio(count(lk, "added_to_vocabulary"), lk.size()), "top_repeated_words", repeated, "confidence", confidence(lk.size())),
                "video", m("snapshot_at", at, "minutes_last_week", minutes(log("video_sessions_log.php", 7)), "completion_rate", ratio(count(vs, "completed"), vs.size()),
                        "subtitle_usage", ratio(count(vs, "subtitle_enabled"), vs.size()), "confidence", confidence(vs.size())),
                "audiobook", m("snapshot_at", at, "minutes_last_week", minutes(log("audiobook_sessions_log.php", 7))),
                "phrases", m("snapshot_at", at, "total_phrase_sets", log("phrase_sessions_log.php", 0).stream().map(p -> str(p, "phrase_set_id")).distinct().count()),
                "session_rhythm", m("snapshot_at", at, "sessions_last_7_days", log("session_analytics_log.php", 7).size(), "sessions_last_30_days", sa.size(),
                        "avg_session_minutes", sa.isEmpty() ? null : minutes(sa) / sa.size(), "confidence", confidence(sa.size())));
        List<Map<String, Object>> out = new ArrayList<>(); // most urgent first
        if (cards.isEmpty()) out.add(insight("vocabulary", "Your word list is empty.", "Look up a word and add it to your vocabulary", 2, 0));
        else if (due > 0) out.add(insight("vocabulary", due + " word(s) are due for review.", "Review your due cards today", 1, reviews.size()));
        if (attempts.isEmpty()) out.add(insight("speaking", "No speaking practice yet.", "Try a short speaking session", 3, 0));
        else if (passes * 10 < attempts.size() * 6) out.add(insight("speaking", "Speaking pass rate is " + 100 * passes / attempts.size() + "%.", "Practise beginner sentences", 2, attempts.size()));
        for (Map<String, Object> w : repeated) if (findCard((String) w.get("word")) == null)
            out.add(insight("lookup", "You looked up \"" + w.get("word") + "\" " + w.get("count") + " times.", "Add it to your vocabulary", 2, (Integer) w.get("count")));
        out.add(progress.isEmpty() ? insight("reading", "You have not started a book yet.", "Open a book in the library", 3, 0)
                : insight("reading", "You are reading " + str(app.content.book(new ArrayList<>(progress.keySet()).get(progress.size() - 1)), "title") + ".", "Continue where you stopped", 3, progress.size()));
        out.sort(Comparator.comparingInt(i -> (Integer) i.get("priority")));
        return m("generated_at", at, "snapshot", snapshot, "insights", out, "meta", m("model_version", "rules-1", "source", "stand-in rules over stored activity"));
    }

    static Map<String, Object> insight(String category, String summary, String action, int priority, long sample) {
        return m("category", category, "summary", summary, "actions", List.of(action), "priority", priority, "tone", priority == 1 ? "direct" : "encouraging", "confidence", confidence(sample), "source", "rules");
    }
}
