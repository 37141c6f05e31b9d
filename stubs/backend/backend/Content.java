// Part of the stand-in for the app's PHP backend, which can't be had: the read-only content from
// ../data (books and chapters, stories, conversations, videos and captions, practice sentences,
// config), the Tatoeba-style sentence search over the sentences with their audio downloads, and audio_stream.php.
package backend;

import static backend.Backend.*;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;

final class Content {
    final Path dir;
    final JsonArray books, stories, conversations;
    final JsonObject videos, config;
    final List<String[]> sentences = new ArrayList<>(); // id, difficulty, Spanish, English

    Content(Path data) throws IOException {
        String prop = System.getProperty("backend.data");
        Path d = data != null ? data : prop != null ? Path.of(prop) : null;
        for (String c : new String[] {"stubs/backend/data", "data"}) if (d == null && Files.exists(Path.of(c, "books.json"))) d = Path.of(c);
        dir = d;
        books = JsonParser.parseString(read("books.json")).getAsJsonArray();
        stories = JsonParser.parseString(read("stories.json")).getAsJsonArray();
        conversations = JsonParser.parseString(read("conversations.json")).getAsJsonArray();
        videos = JsonParser.parseString(read("videos.json")).getAsJsonObject();
        config = JsonParser.parseString(read("config.json")).getAsJsonObject();
        for (String line : read("sentences.tsv").split("\n")) if (!line.isBlank() && line.charAt(0) != '#') sentences.add(line.split("\t"));
    }

    String read(String name) throws IOException {
        if (dir != null) return Files.readString(dir.resolve(name), StandardCharsets.UTF_8);
        try (InputStream in = Content.class.getResourceAsStream("/data/" + name)) {
            if (in == null) throw new FileNotFoundException("data/" + name + " (set -Dbackend.data)");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Content paths; null for the others. */
    Resp route(String name, Req r) {
        switch (name) {
            case "books_list.php": {
                List<Object> out = new ArrayList<>();
                for (JsonElement e : books) {
                    JsonObject b = e.getAsJsonObject();
                    Map<String, Object> p = r.user.progress.get(str(b, "id")), row = m("id", str(b, "id"), "title", str(b, "title"), "author", str(b, "author"),
                            "language", str(b, "language"), "chapter_count", chapters(b).length, "added_at", str(b, "added_at"));
                    if (p != null) row.put("last_read", m("chapterIdx", p.get("chapter"), "paragraphIdx", p.get("paragraph_idx"), "timestamp", p.get("updated_at")));
                    row.putAll(level(b));
                    out.add(row);
                }
                return new Resp(200, out);
            }
            case "book_detail.php": return new Resp(200, bookDetail(book(r.q("id"))));
            case "chapter_detail.php": return new Resp(200, chapter(r, book(r.q("book_id")), r.qi("chapter_idx", -1)));
            case "stories/catalog.php": case "stories_catalog.php": {
                List<Object> all = new ArrayList<>();
                for (JsonElement s : stories) all.add(story(s.getAsJsonObject()));
                return new Resp(200, m("version", 1, "generated_at", now(), "stories", all));
            }
            case "stories/daily.php": case "stories_daily.php": // the same story for everyone on a UTC date
                return new Resp(200, story(stories.get((int) (today().toEpochDay() % stories.size())).getAsJsonObject()));
            case "conversations/catalog.php": case "conversations_catalog.php": {
                List<Object> themes = new ArrayList<>();
                for (JsonElement e : conversations) {
                    Map<String, Object> t = theme(str(e.getAsJsonObject(), "id"));
                    t.keySet().removeAll(List.of("tips", "turns"));
                    t.put("file", t.get("id") + ".json");
                    themes.add(t);
                }
                return new Resp(200, m("version", "1", "generated_at", now(), "themes", themes));
            }
            case "conversations/theme.php": case "conversation_theme.php": return new Resp(200, theme(r.q("id")));
            case "videos/index.php": {
                List<Object> out = new ArrayList<>();
                for (JsonElement e : videos.getAsJsonArray("playlists")) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    p.addProperty("totalVideos", p.remove("videos").getAsJsonArray().size());
                    out.add(p);
                }
                return new Resp(200, m("version", str(videos, "version"), "generatedAt", now(), "playlists", out));
            }
            case "videos/playlist.php": return new Resp(200, playlist(r.q("playlistId")));
            case "videos/captions.php": return new Resp(200, captions(r.q("relativePath")));
            default: return null;
        }
    }

    JsonObject book(String id) {
        for (JsonElement b : books) if (str(b.getAsJsonObject(), "id").equals(id)) return b.getAsJsonObject();
        throw new Http(id == null ? 400 : 404, "book not found: " + id);
    }

    static String[] chapters(JsonObject book) { return GSON.fromJson(book.get("chapters"), String[].class); }

    /** The first heading of some markdown: {level, title}. */
    static Object[] heading(String md) {
        String t = md.trim().split("\n")[0];
        int lvl = 0;
        while (lvl < t.length() && t.charAt(lvl) == '#') lvl++;
        return new Object[] {Math.max(1, lvl), t.substring(lvl).trim()};
    }

    static String text(String md) { return md.replaceAll("(?m)^#+.*$", "").replaceAll("\\s+", " ").trim(); }

    /** The CEFR level fields; the score runs from 1 (A1) to 6 (C2). */
    static Map<String, Object> level(JsonObject o) {
        String l = str(o, "level");
        return m("level_cefr", l, "level_score", (l.charAt(0) - 'A') * 2.0 + (l.charAt(1) - '0'), "level_confidence", "medium");
    }

    /** Chapters (numbered from 1, as the reader counts them) with heading level and path, and the table of contents nested by heading level. */
    private Map<String, Object> bookDetail(JsonObject b) {
        String[] ch = chapters(b);
        List<Object> summaries = new ArrayList<>(), toc = new ArrayList<>();
        Deque<Map<String, Object>> open = new ArrayDeque<>();
        for (int i = 0; i < ch.length; i++) {
            Object[] h = heading(ch[i]);
            while (!open.isEmpty() && (Integer) open.peek().get("level") >= (Integer) h[0]) open.pop();
            List<Object> path = new ArrayList<>();
            open.descendingIterator().forEachRemaining(n -> path.add(n.get("title")));
            path.add(h[1]);
            summaries.add(m("chapter_idx", i + 1, "title", h[1], "heading_level", h[0], "toc_path", path));
            Map<String, Object> node = m("title", h[1], "level", h[0], "chapter_index", i + 1, "children", new ArrayList<>());
            ((List<Object>) (open.isEmpty() ? toc : open.peek().get("children"))).add(node);
            open.push(node);
        }
        Map<String, Object> d = m("id", str(b, "id"), "title", str(b, "title"), "author", str(b, "author"), "language", str(b, "language"), "chapters", summaries, "toc", toc);
        d.putAll(level(b));
        return d;
    }

    static String sha256(String s) {
        try { return String.format("%064x", new java.math.BigInteger(1, MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)))); }
        catch (java.security.NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    private Map<String, Object> chapter(Req r, JsonObject b, int idx) {
        String[] ch = chapters(b);
        if (idx < 1 || idx > ch.length) throw new Http(404, "chapter not found: " + idx);
        String md = ch[idx - 1];
        // Paragraphs: the blocks between blank lines that are not headings, with their offsets in content_md.
        List<Object> manifest = new ArrayList<>();
        StringBuilder sums = new StringBuilder();
        java.util.regex.Matcher p = java.util.regex.Pattern.compile("(?m)^(?!#)\\S.*(?:\\n\\S.*)*").matcher(md);
        while (p.find()) {
            String h = sha256(p.group()).substring(0, 16);
            sums.append(h);
            manifest.add(m("idx", manifest.size(), "hash", h, "excerpt", p.group().substring(0, Math.min(60, p.group().length())), "char_count", p.group().length(), "start_offset", p.start()));
        }
        Map<String, Object> sum = (Map<String, Object>) ((List<?>) bookDetail(b).get("chapters")).get(idx - 1);
        return m("chapter_idx", idx, "title", sum.get("title"), "content_md", md, "content_format", "markdown", "paragraph_manifest", manifest,
                "paragraph_count", manifest.size(), "content_hash", sha256(md), "paragraph_checksum", sha256(sums.toString()), "normalization_profile", "markdown-paragraphs",
                "media", m("type", "audio", "url", r.base + BASE + "audio_stream.php?book_id=" + str(b, "id") + "&chapter_idx=" + idx, "source", "generated",
                        "meta", m("duration_ms", Speaking.durationMs(text(md)))),
                "media_player_enabled", r.user.mediaPlayer, "heading_level", sum.get("heading_level"), "toc_path", sum.get("toc_path"));
    }

    private Map<String, Object> story(JsonObject s) {
        String md = str(s, "md"), text = text(md);
        Map<String, Object> d = m("id", str(s, "id"), "title", str(s, "title"), "language", str(s, "language"), "slug", str(s, "slug"), "content_md", md,
                "preview", text.length() > 100 ? text.substring(0, 100) + "…" : text, "heading_level", heading(md)[0], "word_count", words(text).size(),
                "uploaded_at", str(s, "uploaded_at"), "updated_at", str(s, "uploaded_at"), "content_file", "stories/" + str(s, "slug") + ".md",
                "audio_path", BASE + "audio_stream.php?story_id=" + str(s, "id") + "&story_language=" + str(s, "language"));
        d.putAll(level(s));
        return d;
    }

    JsonObject conversation(String id) {
        for (JsonElement e : conversations) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        throw new Http(id == null ? 400 : 404, "theme not found: " + id);
    }

    /** A theme; its turns are [speaker, Spanish, English, note?] in the data. */
    private Map<String, Object> theme(String id) {
        JsonObject c = conversation(id);
        Map<String, Object> t = GSON.fromJson(c, LinkedHashMap.class);
        List<Object> turns = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("turns")) {
            JsonArray a = e.getAsJsonArray();
            turns.add(m("speaker", a.get(0).getAsString(), "spanish", a.get(1).getAsString(), "english", a.get(2).getAsString(),
                    "note", a.size() > 3 ? a.get(3).getAsString() : null, "locale", str(c, "locale")));
        }
        t.put("turns", turns);
        return t;
    }

    JsonObject video(String id) {
        for (JsonElement p : videos.getAsJsonArray("playlists"))
            for (JsonElement v : p.getAsJsonObject().getAsJsonArray("videos")) if (str(v.getAsJsonObject(), "videoId").equals(id)) return v.getAsJsonObject();
        throw new Http(id == null ? 400 : 404, "video not found: " + id);
    }

    private JsonObject playlist(String id) {
        for (JsonElement e : videos.getAsJsonArray("playlists")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            if (!str(p, "playlistId").equals(id)) continue;
            int pos = 0;
            for (JsonElement ve : p.getAsJsonArray("videos")) {
                // The cues stay here; the playlist names the files captions.php serves them as.
                JsonObject v = ve.getAsJsonObject(), subs = new JsonObject();
                for (String lang : v.getAsJsonObject("subtitles").keySet()) {
                    String stem = id + "/" + str(v, "videoId") + "." + lang;
                    subs.add(lang, GSON.toJsonTree(m("raw", stem + ".vtt", "parsed", stem + ".json", "sourceLang", lang, "autoGenerated", false)));
                }
                v.add("subtitles", subs);
                v.addProperty("position", pos++);
            }
            return p;
        }
        throw new Http(id == null ? 400 : 404, "playlist not found: " + id);
    }

    /** relativePath = "<playlistId>/<videoId>.<lang>.json" (or .vtt) as the playlist names it. */
    private Map<String, Object> captions(String rel) {
        if (rel == null || rel.contains("..")) throw new Http(400, "invalid relativePath");
        String[] f = rel.substring(rel.lastIndexOf('/') + 1).split("\\.");
        JsonObject subs = video(f[0]).getAsJsonObject("subtitles");
        if (f.length < 2 || !subs.has(f[1])) throw new Http(404, "captions not found: " + rel);
        List<Object> cues = new ArrayList<>();
        for (JsonElement c : subs.getAsJsonArray(f[1])) {
            JsonArray a = c.getAsJsonArray();
            List<Object> tokens = new ArrayList<>();
            java.util.regex.Matcher w = java.util.regex.Pattern.compile("\\S+").matcher(a.get(2).getAsString());
            while (w.find()) if (!fold(w.group()).isEmpty()) tokens.add(m("word", w.group(), "clean", fold(w.group()), "offset", w.start()));
            cues.add(m("startMs", a.get(0).getAsLong(), "endMs", a.get(1).getAsLong(), "text", a.get(2).getAsString(), "tokens", tokens));
        }
        return m("language", f[1], "source", "manual", "generatedAt", str(videos, "generatedAt"), "cues", cues);
    }

    /** audio_stream.php: a WAV made for a story, conversation turn, practice sentence, word or chapter. */
    Resp audio(Req r, Dictionary dict) {
        String text = null, id;
        if ((id = r.q("story_id")) != null) {
            for (JsonElement s : stories) if (id.equals(str(s.getAsJsonObject(), "id")) || id.equals(str(s.getAsJsonObject(), "slug"))) text = text(str(s.getAsJsonObject(), "md"));
        } else if ((id = r.q("conversation_id")) != null) {
            JsonArray turns = conversation(id).getAsJsonArray("turns");
            int t = r.qi("turn", 0);
            if (t >= 0 && t < turns.size()) text = turns.get(t).getAsJsonArray().get(1).getAsString();
        } else if ((id = r.q("example_id")) != null) {
            for (String[] s : sentences) if (s[0].equals(id)) text = s[2];
        } else if ((id = r.q("word_id")) != null) {
            for (Dictionary.Word w : dict.words) if (String.valueOf(w.id()).equals(id)) text = w.word();
        } else if ((id = r.q("book_id")) != null) {
            String[] ch = chapters(book(id));
            int i = r.qi("chapter_idx", 0);
            if (i >= 1 && i <= ch.length) text = text(ch[i - 1]);
        }
        if (text == null) throw new Http(404, "no audio for this request");
        return new Resp(200, null, Speaking.wav(text), "audio/wav");
    }

    /** Tatoeba's audio download (/audio/download/<audio id>): the recording of that sentence. */
    Resp tatoebaAudio(String audioId) {
        int id = Integer.parseInt(audioId);
        // On Tatoeba an audio has its own id, separate from its sentence's id. Here the audio id
        // is the sentence id from tatoeba: id / 2 picks the row and id % 2 picks column 2
        // (Spanish) or 3 (English). For example, audio id 15 gives the English text of row 7, and
        // an id that no row matches gives a 404.
        for (String[] s : sentences) if (Integer.parseInt(s[0]) == id / 2) return new Resp(200, null, Speaking.wav(s[2 + id % 2]), "audio/wav");
        throw new Http(404, "no such audio");
    }

    /** Tatoeba API v0 style search (from, to, query, page, limit; sorted by relevance) over the practice sentences, each with a recording (so has_audio=yes keeps all). */
    Resp tatoeba(Req r) {
        // Only from, to, query, page and limit are read here; Tatoeba's other search filters, such
        // as has_audio, orphans or unapproved, have no effect. A result's score is the count of
        // its folded words that also occur in the folded query, so an empty query or one with no
        // word in common gives zero results.
        boolean en = String.valueOf(r.q("from")).startsWith("en");
        int src = en ? 3 : 2, per = Math.max(1, r.qi("limit", 10)), page = Math.max(1, r.qi("page", 1));
        List<String> want = words(fold(Objects.requireNonNullElse(r.q("query"), "")));
        Map<String[], Long> hits = new HashMap<>();
        for (String[] s : sentences) {
            long score = words(fold(s[src])).stream().filter(want::contains).count();
            if (score > 0) hits.put(s, score);
        }
        List<String[]> order = new ArrayList<>(hits.keySet()); // most query words first, then shorter
        order.sort(Comparator.comparingLong((String[] s) -> -hits.get(s)).thenComparingInt(s -> s[src].length()));
        List<Object> results = new ArrayList<>();
        String from = en ? "eng" : "spa", to = en ? "spa" : "eng";
        for (String[] s : slice(order, page, per)) {
            // Tatoeba ids: 2n for the Spanish sentence n, 2n+1 for its English translation.
            int id = Integer.parseInt(s[0]) * 2;
            List<Object> direct = r.q("to") == null || r.q("to").equals(to) || r.q("to").equals("und")
                    ? List.of(m("id", en ? id : id + 1, "text", s[5 - src], "lang", to, "isDirect", true)) : List.of();
            // Every sentence of the corpus has a recording (a generated tone); its audio id is the sentence's id.
            results.add(m("id", en ? id + 1 : id, "text", s[src], "lang", from, "license", "CC BY 2.0 FR", "translations", List.of(direct, List.of()),
                    "audios", List.of(m("id", en ? id + 1 : id, "author", "stand-in voice", "license", "CC BY 4.0"))));
        }
        int pages = Math.max(1, (order.size() + per - 1) / per);
        return new Resp(200, m("paging", m("Sentences", m("page", page, "current", results.size(), "count", order.size(), "perPage", per,
                "prevPage", page > 1, "nextPage", page < pages, "pageCount", pages)), "results", results));
    }
}
