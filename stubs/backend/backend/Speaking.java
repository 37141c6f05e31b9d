// Part of the stand-in for the app's PHP backend, which can't be had: speaking practice (sentences
// from ../data/sentences.tsv chosen by difficulty and focus from the user's attempts, stored attempts)
// and audio. No speech synthesis or recognition: served audio is a WAV tone per word, and
// transcription hears the words of the sentence the request names (its sentence_tokens) from the
// uploaded recording: split evenly across the words, each word whose share holds sound is heard;
// a silent recording gives an empty transcript.
package backend;

import static backend.Backend.*;

import com.google.gson.*;
import java.nio.*;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.*;

final class Speaking {
    static final List<String> LEVELS = List.of("beginner", "intermediate", "advanced");

    /** A score on 0..1; above 1 it is a percentage. */
    static double score(JsonObject a) { double s = Objects.requireNonNullElse(num(a, "score"), 0.0); return s > 1 ? s / 100 : s; }

    static boolean passed(JsonObject a) { return !"fail".equalsIgnoreCase(str(a, "tier")) && score(a) >= 0.5; }

    /** ?limit&difficulty=auto|beginner|intermediate|advanced&focus=random|vocabulary|review&exclude_ids=1,2 */
    static Resp sentences(Learner u, Req r) {
        int limit = Math.max(1, Math.min(50, r.qi("limit", 10)));
        String level = Objects.requireNonNullElse(r.q("difficulty"), "auto").toLowerCase(Locale.ROOT), focus = Objects.requireNonNullElse(r.q("focus"), "random");
        List<JsonObject> all = u.attempts, last = all.subList(Math.max(0, all.size() - 20), all.size());
        if (level.equals("auto")) { // by the average of the last 20 scores
            double avg = last.stream().mapToDouble(Speaking::score).average().orElse(0);
            level = LEVELS.get(avg < 0.6 ? 0 : avg < 0.85 ? 1 : 2);
        } else if (!LEVELS.contains(level)) throw new Http(400, "difficulty must be auto or one of " + LEVELS);
        Set<String> skip = new HashSet<>(Arrays.asList(String.valueOf(r.q("exclude_ids")).split("\\s*,\\s*")));
        Map<String, Double> best = new HashMap<>(), tries = new HashMap<>();
        for (JsonObject a : all) { best.merge(str(a, "sentence_id"), score(a), Math::max); tries.merge(str(a, "sentence_id"), 1.0, Double::sum); }
        List<String[]> pool = new ArrayList<>();
        boolean review = false;
        if (focus.equals("review")) // sentences tried before whose best score stayed under 70 %
            for (String[] s : u.app.content.sentences) if (!skip.contains(s[0]) && best.getOrDefault(s[0], 1.0) < 0.7) { pool.add(s); review = true; }
        if (!review) for (String[] s : u.app.content.sentences) if (s[1].equals(level) && !skip.contains(s[0])) pool.add(s);
        if (focus.equals("random")) Collections.shuffle(pool, new Random(Objects.hash(u.uid, all.size())));
        Set<String> vocab = new HashSet<>();
        u.cards.forEach(c -> vocab.add(fold(c.word)));
        // Fewest tries first; for focus=vocabulary, most saved words first.
        pool.sort(Comparator.comparingLong((String[] s) -> focus.equals("vocabulary") ? -words(fold(s[2])).stream().filter(vocab::contains).count() : 0)
                .thenComparingDouble(s -> tries.getOrDefault(s[0], 0.0)));
        List<Object> out = new ArrayList<>();
        for (String[] s : pool.subList(0, Math.min(limit, pool.size()))) {
            Set<Integer> ids = new LinkedHashSet<>();
            words(s[2]).forEach(w -> u.app.dictionary.find(w, "spanish").stream().findFirst().ifPresent(x -> ids.add(x.id())));
            out.add(m("id", Integer.parseInt(s[0]), "text", s[2], "audio_url", BASE + "audio_stream.php?example_id=" + s[0], "difficulty", s[1], "source", "stand-in corpus",
                    "word_ids", ids, "tokens", words(s[2]), "metadata", m("english", s[3], "focus", focus)));
        }
        return new Resp(200, m("status", "success", "sentences", out, "served_from_review", review, "requested_limit", limit, "remaining", pool.size() - out.size()));
    }

    static Resp attempt(Learner u, JsonObject o) {
        String id = need(o, "sentence_id").replaceAll("\\.0$", "");
        if (u.app.content.sentences.stream().noneMatch(s -> s[0].equals(id))) throw new Http(404, "sentence not found: " + id);
        if (num(o, "score") == null) throw new Http(400, "missing score");
        JsonObject a = o.deepCopy();
        Integer session = integer(o, "session_id");
        a.addProperty("sentence_id", id);
        a.addProperty("session_id", session = session != null ? session : Learner.IDS.incrementAndGet());
        a.addProperty("attempt_id", Learner.IDS.incrementAndGet());
        a.addProperty("received_at", Instant.now().toString());
        u.attempts.add(a);
        return new Resp(200, m("status", "recorded", "attempt_id", a.get("attempt_id").getAsInt(), "session_id", session));
    }

    /** multipart/form-data parts by name. */
    static Map<String, byte[]> parts(Req r) {
        int b = r.type.indexOf("boundary=");
        if (b < 0) throw new Http(400, "multipart body expected");
        String body = new String(r.body, StandardCharsets.ISO_8859_1), delim = "--" + r.type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : body.split(java.util.regex.Pattern.quote(delim))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, Math.max(0, head)));
            if (head > 0 && n.find()) parts.put(n.group(1), part.substring(head + 4, Math.max(head + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    static Resp transcribe(Learner u, Req r) {
        Map<String, byte[]> p = parts(r);
        byte[] audio = p.get("audio");
        if (audio == null || audio.length == 0) throw new Http(400, "missing audio part");
        String id = p.containsKey("request_id") ? new String(p.get("request_id"), StandardCharsets.UTF_8).trim() : UUID.randomUUID().toString();
        if (u.transcriptions.containsKey(id)) { Map<String, Object> c = new LinkedHashMap<>(u.transcriptions.get(id)); c.put("cached", true); return new Resp(200, c); }
        List<String> tokens = new ArrayList<>();
        String raw = p.containsKey("sentence_tokens") ? new String(p.get("sentence_tokens"), StandardCharsets.UTF_8).trim() : "";
        try { JsonParser.parseString(raw).getAsJsonArray().forEach(t -> tokens.add(t.getAsString())); }
        catch (RuntimeException notJson) { tokens.addAll(words(raw)); }
        int[] info = inspect(audio); // {sound, duration ms, sample rate, PCM data start, end, bits}
        boolean sound = info[0] == 1;
        List<Object> words = new ArrayList<>();
        List<String> heard = new ArrayList<>();
        long span = info[1] > 0 ? info[1] : 400L * tokens.size();
        for (int i = 0, n = tokens.size(), step = Math.max(1, info[5] / 8), count = (info[4] - info[3]) / step; sound && i < n; i++) {
            // Other formats (FLAC...) can't be read here: any sound counts for every word.
            if (info[5] > 0 && !loud(audio, info[3] + step * (int) ((long) count * i / n), info[3] + step * (int) ((long) count * (i + 1) / n), info[5])) continue;
            heard.add(tokens.get(i));
            words.add(m("text", tokens.get(i), "confidence", 0.9, "start_time_ms", span * i / n, "end_time_ms", span * (i + 1) / n));
        }
        String transcript = String.join(" ", heard);
        Map<String, Object> resp = m("status", sound ? "success" : "no_speech", "request_id", id, "cached", false, "user_id", u.uid, "transcription",
                m("transcript", transcript, "overall_confidence", sound ? 0.9 : 0.0, "alternatives", sound ? List.of(m("transcript", transcript, "confidence", 0.9, "words", words)) : List.of(),
                        "duration_ms", info[1] > 0 ? info[1] : null, "words_per_minute", sound && info[1] > 0 ? heard.size() * 60000.0 / info[1] : null,
                        "encoding", info[2] > 0 ? "LINEAR16" : "ENCODING_UNSPECIFIED", "sample_rate_hz", info[2] > 0 ? info[2] : null, "audio_bytes", audio.length, "received_tokens", tokens));
        u.transcriptions.put(id, resp);
        return new Resp(200, resp);
    }

    /**
     * {sound 1/0, duration ms, sample rate} of an upload. A PCM WAV holds sound when a sample exceeds
     * about -36 dBFS; other formats (FLAC...) when the bytes vary: compressed silence repeats a few.
     */
    static int[] inspect(byte[] f) {
        ByteBuffer b = ByteBuffer.wrap(f).order(ByteOrder.LITTLE_ENDIAN);
        if (f.length > 44 && new String(f, 0, 4).equals("RIFF"))
            for (int pos = 12, rate = 16000, bits = 16, ch = 1; pos + 8 <= f.length; pos += 8 + b.getInt(pos + 4) + (b.getInt(pos + 4) & 1)) {
                String id = new String(f, pos, 4);
                if (id.equals("fmt ")) { ch = b.getShort(pos + 10); rate = b.getInt(pos + 12); bits = b.getShort(pos + 22); }
                if (!id.equals("data")) continue;
                int end = Math.min(f.length, pos + 8 + b.getInt(pos + 4));
                return new int[] {loud(f, pos + 8, end, bits) ? 1 : 0, (int) ((end - pos - 8) * 1000L / Math.max(1, rate * ch * bits / 8)), rate, pos + 8, end, bits};
            }
        BitSet seen = new BitSet();
        for (int i = Math.min(f.length, 256); i < f.length; i++) seen.set(f[i] & 0xff);
        return new int[] {seen.cardinality() > 48 ? 1 : 0, 0, 0, 0, 0, 0};
    }

    /** Whether a PCM sample in f[from, to) exceeds about -36 dBFS. */
    static boolean loud(byte[] f, int from, int to, int bits) {
        ByteBuffer b = ByteBuffer.wrap(f).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = from; i + 1 < to; i += bits / 8)
            if ((bits == 8 ? Math.abs((f[i] & 0xff) - 128) * 256 : Math.abs(b.getShort(i))) > 500) return true;
        return false;
    }

    static final int RATE = 8000;

    static int wordMs(String w) { return 120 + 40 * Math.min(w.length(), 10); }

    /** Length of the audio for a text: a tone per word, at most 4 s. */
    static int durationMs(String text) { return Math.min(4000, words(text).stream().mapToInt(Speaking::wordMs).sum()); }

    /** 16-bit mono WAV at 8 kHz: per word a tone whose pitch comes from the word, with soft edges. */
    static byte[] wav(String text) {
        int total = Math.max(1, durationMs(text) * RATE / 1000), n = 0;
        ByteBuffer out = ByteBuffer.allocate(44 + total * 2).order(ByteOrder.LITTLE_ENDIAN);
        out.put("RIFF".getBytes()).putInt(36 + total * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(total * 2);
        for (String w : words(text)) {
            int len = wordMs(w) * RATE / 1000;
            double hz = 220 + Math.floorMod(w.hashCode(), 12) * 30;
            for (int i = 0; i < len && n < total; i++, n++) out.putShort((short) (Math.sin(2 * Math.PI * hz * i / RATE) * 8000 * Math.min(1, Math.min(i, len - i) / 200.0)));
        }
        return out.array();
    }
}
