// Part of the stand-in for the app's PHP backend, which can't be had: dictionary lookup (legacy,
// compact, enhanced), suggestions, word of the day, add from lookup, lookup telemetry and a
// word-by-word translation, over the small Spanish-English list in ../data/words.tsv.
package backend;

import static backend.Backend.*;

import com.google.gson.*;
import java.util.*;

final class Dictionary {
    record Word(int id, String word, String pos, String level, int rank, List<String> tr, String exEs, String exEn) {}

    final List<Word> words = new ArrayList<>();

    /** words.tsv: id, word, part of speech, CEFR level, frequency rank, translations (";"), example es, example en. */
    Dictionary(String tsv) {
        for (String line : tsv.split("\n")) {
            String[] f = line.split("\t");
            if (f.length == 8 && line.charAt(0) != '#')
                words.add(new Word(Integer.parseInt(f[0]), f[1], f[2], f[3], Integer.parseInt(f[4]), List.of(f[5].split(";")), f[6], f[7]));
        }
    }

    static String lang(String l) {
        String s = String.valueOf(l).toLowerCase(Locale.ROOT);
        return s.startsWith("en") ? "english" : s.startsWith("es") || s.startsWith("sp") ? "spanish" : null;
    }

    /** Entries for a word: a Spanish headword, else its plural or feminine form, else an English gloss. */
    List<Word> find(String query, String language) {
        String q = fold(query);
        List<Word> hits = new ArrayList<>();
        if (!"english".equals(language))
            for (String form : new String[] {q, q.replaceAll("s$", ""), q.replaceAll("es$", ""), q.replaceAll("as?$", "o")})
                for (Word w : words) if (hits.isEmpty() && fold(w.word).equals(form)) hits.add(w);
        if (hits.isEmpty() && !"spanish".equals(language))
            for (Word w : words) for (String t : w.tr) if ((fold(t).equals(q) || fold(t).equals("to " + q)) && !hits.contains(w)) hits.add(w);
        return hits;
    }

    Map<String, Object> entry(Word w, String base) {
        List<Object> tr = new ArrayList<>();
        for (String t : w.tr) tr.add(m("text", t, "context", w.pos, "is_primary", tr.isEmpty(), "example", tr.isEmpty() ? w.exEn : null));
        return m("id", w.id, "headword", w.word, "part_of_speech", w.pos, "difficulty", w.level, "frequency_rank", w.rank,
                "audio_url", base + BASE + "audio_stream.php?word_id=" + w.id, "translations", tr, "examples", List.of(m("spanish", w.exEs, "english", w.exEn)));
    }

    Resp route(String name, Req r) {
        Learner u = r.user;
        switch (name) {
            case "lookup_compact.php": case "lookup_enhanced.php": case "lookup.php": {
                JsonObject o = r.obj();
                String word = need(o, "word");
                // The language is a hint: a word of the other language is found too, and the answer names its language.
                List<Word> hits = find(word, lang(str(o, "language")));
                if (hits.isEmpty()) hits = find(word, null);
                if (hits.isEmpty()) return new Resp(404, m("status", "not_found", "searched_word", word, "suggestions", suggest(fold(word).substring(0, Math.min(2, fold(word).length())), null, 3, u).stream().map(x -> ((Map<?, ?>) x).get("word")).toList()));
                Word first = hits.get(0);
                Learner.Card saved = u.findCard(first.word);
                List<Object> entries = new ArrayList<>();
                for (Word w : hits) entries.add(entry(w, r.base));
                boolean english = find(word, "spanish").isEmpty();
                Map<String, Object> d = m("status", "success", "language", english ? "english" : "spanish", "searched_word", word, "normalized_word", first.word,
                        "can_add_to_vocabulary", saved == null, "vocabulary_id", saved == null ? null : saved.id,
                        "summary", m("primary_translation", first.tr.get(0), "homonym_count", hits.size() - 1), "meta", m("source", "stand-in word list", "lookup_mode", str(o, "lookup_mode")));
                if (name.equals("lookup_compact.php")) {
                    d.putAll(m("lookup_origin", saved != null ? "vocabulary" : "dictionary", "entry", entries.get(0), "homonyms", entries.subList(1, entries.size())));
                } else d.putAll(m("found_in_database", true, "response_type", "compact", "compact_entry", entries.get(0), "compact_homonyms", entries.subList(1, entries.size())));
                return new Resp(200, d);
            }
            case "lookup_suggestions.php": {
                String language = lang(r.q("language")), q = Objects.requireNonNullElse(r.q("q"), "");
                return new Resp(200, m("language", language == null ? "spanish" : language, "query", q,
                        "suggestions", suggest(fold(q), language, Math.max(1, Math.min(50, r.qi("limit", 8))), u)));
            }
            case "lookup_word_of_day.php": {
                // Taken by date, in frequency order, from the words this user has not saved; 204 once all are saved.
                List<Word> left = new ArrayList<>();
                for (Word w : words) if (u.findCard(w.word) == null) left.add(w);
                if (left.isEmpty()) return new Resp(204, null);
                left.sort(Comparator.comparingInt(Word::rank));
                Word w = left.get((int) (today().toEpochDay() % left.size()));
                List<Object> tr = new ArrayList<>();
                for (String t : w.tr) tr.add(m("text", t, "context", w.pos, "is_primary", tr.isEmpty(), "formatted", t + " (" + w.pos + ")"));
                String path = BASE + "audio_stream.php?word_id=" + w.id;
                return new Resp(200, m("status", "success", "generated_for", today().toString(), "word", m("id", w.id, "headword", w.word, "normalized", fold(w.word),
                        "frequency_rank", w.rank, "difficulty", w.level, "audio", m("url", r.base + path, "path", path, "source", "generated", "attribution", "stand-in tone"), "translations", tr)));
            }
            case "lookup_add.php": {
                JsonObject d = r.obj().getAsJsonObject("lookup_data");
                if (d == null) throw new Http(400, "missing lookup_data");
                String word = str(d, "normalized_word") != null ? str(d, "normalized_word") : need(d, "searched_word");
                // The app reads a 500 as "already in the vocabulary".
                if (u.findCard(word) != null) return new Resp(500, m("success", false, "message", "Duplicate entry '" + word + "' for key 'unique_user_word'"));
                return new Resp(200, m("success", true, "message", "Word added successfully", "word_id", u.addCard(word, str(d, "language"), null).id));
            }
            case "lookup_telemetry_log.php": return u.log("lookups", r);
            case "lookup_translate.php": {
                JsonObject o = r.obj();
                String text = need(o, "text"), src = lang(str(o, "source_language", "sourceLanguage"));
                if (src == null) src = "spanish";
                List<Object> segments = new ArrayList<>();
                int unknown = 0;
                for (String t : words(text)) {
                    List<Word> hits = find(t, src);
                    if (hits.isEmpty()) unknown++;
                    segments.add(m("source", t, "translation", hits.isEmpty() ? t : src.equals("spanish") ? hits.get(0).tr.get(0) : hits.get(0).word, "known", !hits.isEmpty()));
                }
                return new Resp(200, m("status", "success", "source_language", src, "target_language", src.equals("spanish") ? "english" : "spanish", "segments", segments,
                        "original_text", text, "message", unknown == 0 ? null : unknown + " word(s) not in the dictionary"));
            }
            default: return null;
        }
    }

    /** Words whose Spanish form or English gloss starts with a folded prefix, most frequent first. */
    private List<Object> suggest(String pre, String language, int limit, Learner u) {
        List<Object> out = new ArrayList<>();
        words.stream().filter(w -> !"english".equals(language) && fold(w.word).startsWith(pre) || !"spanish".equals(language) && w.tr.stream().anyMatch(t -> fold(t).replaceFirst("^to ", "").startsWith(pre)))
                .sorted(Comparator.comparingInt(Word::rank)).limit(pre.isEmpty() ? 0 : limit)
                .forEach(w -> out.add(m("id", w.id, "word", w.word, "translation", w.tr.get(0), "frequency_rank", w.rank, "in_vocabulary", u.findCard(w.word) != null)));
        return out;
    }
}
