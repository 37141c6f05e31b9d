package converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Column converters of the speaking practice database. Lists and maps are stored as JSON text
 * written by the one Gson instance (reachable as jsonCodec and as codec); the readers below turn
 * that text back into values.
 */
public final class SpeakingTypeConverters {
    public final Gson jsonCodec = new Gson();
    public final Gson codec = this.jsonCodec;

    /**
     * Reads an id list (wordIds, flaggedSentenceIds). NULL or undecodable text gives an empty
     * list, because the entities' lists are never null.
     */
    public final List<Integer> toStringList(String json) {
        if (json == null) {
            return Collections.emptyList();
        }
        Type type = new TypeToken<List<Integer>>() {}.getType();
        List<Integer> list = this.jsonCodec.fromJson(json, type);
        return list != null ? list : Collections.<Integer>emptyList();
    }

    /**
     * Reads a metadata map. NULL text gives null, as the entities' metadata is nullable.
     */
    public final Map<String, Object> toStringMap(String json) {
        if (json == null) {
            return null;
        }
        Type type = new TypeToken<Map<String, Object>>() {}.getType();
        return this.jsonCodec.fromJson(json, type);
    }
}
