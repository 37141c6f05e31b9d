/*
 * Keeps lookup state in the lookup_preferences DataStore: recent terms, a dated word of the day,
 * and a compact lookup cache held as one JSON map under a single key. Each value is stored as a
 * Gson JSON string. Readers turn unparsable JSON into an empty list, null or an empty map rather
 * than throwing. Cache writes read and rewrite the whole map inside one dataStore.edit, and
 * loadCompactLookup evicts a stale entry while reading it.
 */
package app.prefs.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class LookupCache(
    context: Context
) {
    private val dataStore: DataStore<Preferences> = context.lookupPreferencesDataStore
    private val serializer = Gson()
    /**
     * TypeTokens keep the generic arguments that erasure drops, so Gson builds typed lists and
     * maps of StoredCompactLookup values.
     */
    private val recentTermsType: Type = object : TypeToken<List<String>>() {}.type
    private val wordOfDayType: Type = object : TypeToken<StoredWordOfDay>() {}.type
    private val compactCacheType: Type = object : TypeToken<MutableMap<String, StoredCompactLookup>>() {}.type

    // Recent lookup terms; unreadable preferences or payloads yield an empty list.
    val cacheFlow: Flow<List<String>> = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { prefs ->
            val raw = prefs[recentTermsKey] ?: return@map emptyList()
            // A payload that isn't a JSON string array, or is JSON null, gives an empty list.
            runCatching { serializer.fromJson<List<String>>(raw, recentTermsType) }.getOrNull() ?: emptyList()
        }

    /** Stores the recent lookup terms, newest first, as the JSON array that cacheFlow reads back. */
    suspend fun saveRecentTerms(terms: List<String>) {
        val payload = serializer.toJson(terms, recentTermsType)
        dataStore.edit { prefs -> prefs[recentTermsKey] = payload }
    }

    suspend fun loadWordOfDay(): UriItem<StoredWordOfDay>? {
        val prefs = dataStore.data.first()
        val stamp = prefs[wordOfDayDateKey]
        val payload = prefs[wordOfDayPayloadKey]
        if (stamp.isNullOrBlank() || payload.isNullOrBlank()) {
            return null
        }
        val stored = runCatching { serializer.fromJson<StoredWordOfDay>(payload, wordOfDayType) }.getOrNull()
            ?: return null
        return UriItem(value = stored, updatedAt = stamp)
    }

    /**
     * Stores the word of the day under its date (version) string; loadWordOfDay reads both back.
     */
    suspend fun saveWordOfDay(version: String, entry: StoredWordOfDay) {
        val payload = serializer.toJson(entry, wordOfDayType)
        // Date and payload go in one edit, so loadWordOfDay never pairs a date with another day's
        // payload.
        dataStore.edit { prefs ->
            prefs[wordOfDayDateKey] = version
            prefs[wordOfDayPayloadKey] = payload
        }
    }

    suspend fun loadCompactLookup(
        cacheKey: String,
        ttlSeconds: Long,
        storedTtlSeconds: Int?
    ): StoredCompactLookup? {
        val prefs = dataStore.data.first()
        val raw = prefs[compactLookupCacheKey]
        if (raw == null) {
            return null
        }
        // Malformed JSON becomes an empty map; the mutable copy lets the eviction path remove the
        // key.
        val cache = runCatching { serializer.fromJson<Map<String, StoredCompactLookup>>(raw, compactCacheType) ?: emptyMap() }
            .getOrDefault(emptyMap()).toMutableMap()
        val cached = cache[cacheKey] ?: return null
        val nowSeconds = System.currentTimeMillis() / 1000
        // The entry's own max age wins over the caller's TTL.
        val effectiveTtl =
            if (cached.maxAgeSeconds > 0) {
                cached.maxAgeSeconds.toLong()
            } else {
                // With maxAgeSeconds 0 and ttlSeconds 3600, an entry saved 4000 seconds ago is
                // expired; a ttlSeconds of 0 or less keeps it valid at any age.
                ttlSeconds.takeIf { it > 0 } ?: 0L
            }
        val expired = effectiveTtl > 0 && nowSeconds - cached.updatedAt > effectiveTtl
        // Any non-null storedTtlSeconds other than 0 evicts the entry whatever its age.
        val forced = storedTtlSeconds?.let { it != 0 } == true
        if (expired || forced) {
            cache.remove(cacheKey)
            dataStore.edit { prefs ->
                val current = runCatching { serializer.fromJson<Map<String, StoredCompactLookup>>(prefs[compactLookupCacheKey], compactCacheType) ?: emptyMap() }
                    .getOrDefault(emptyMap()).toMutableMap()
                // The map is re-read inside the edit, and the key is dropped only if updatedAt
                // still matches, so an entry saved again since the first read survives.
                if (current[cacheKey]?.updatedAt == cached.updatedAt) current.remove(cacheKey)
                prefs[compactLookupCacheKey] = serializer.toJson(current)
            }
            return null
        }
        return cached
    }

    suspend fun saveCompactLookup(
        cacheKey: String,
        payload: String,
        maxAgeSeconds: Long,
        maxEntries: Int
    ) {
        dataStore.edit { prefs ->
        val raw = prefs[compactLookupCacheKey]
        val cache = runCatching { serializer.fromJson<Map<String, StoredCompactLookup>>(raw, compactCacheType) ?: emptyMap() }
            .getOrDefault(emptyMap()).toMutableMap()
        val nowSeconds = System.currentTimeMillis() / 1000
        // An existing entry under this key is replaced, and its timestamp reset to now.
        cache[cacheKey] = StoredCompactLookup(
            payload = payload,
            updatedAt = nowSeconds,
            cacheKey = null,
            maxAgeSeconds = maxAgeSeconds
        )
        // Drop the surplus entries once the cache grows past its limit.
        if (cache.size > maxEntries) {
            // Entries are trimmed in ascending key order, not by updatedAt: with maxEntries 2 and
            // keys "a", "b", "c", "a" goes even if just written. A maxEntries of 0 or less empties
            // the map.
            val trim = cache.entries.sortedBy { it.key }.take(cache.size - maxEntries)
            trim.forEach { entry -> cache.remove(entry.key) }
        }
            prefs[compactLookupCacheKey] = serializer.toJson(cache)
        }
    }

    /**
     * An absent or non-numeric stored string gives null.
     */
    suspend fun loadLatestEtlVersion(): Int? =
        dataStore.data.first()[latestEtlVersionKey]?.toIntOrNull()
}
