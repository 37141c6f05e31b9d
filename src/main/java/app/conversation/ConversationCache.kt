/*
 * Loads a catalog of conversation themes and single themes, trying the remote API (with a fallback
 * endpoint), then JSON copies saved under the app's files directory, then bundled assets.
 * loadCatalog keeps the result in a volatile field behind a mutex with a double check, and
 * refreshCatalog clears it and reruns the same chain. A successful remote catalog fetch overwrites
 * catalog.json and deletes every other cached file, so theme files written by findTheme last only
 * until the next such fetch. Companion helpers turn org.json objects or API DTOs into summaries
 * and themes, drop entries lacking an id, file or usable turns, and default locales to es-ES.
 */
package app.conversation

import com.welririo.language.journey.android.Hosts
import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.welririo.language.journey.android.auth.ConversationApiService
import com.welririo.language.journey.android.auth.ConversationThemeDto
import com.welririo.language.journey.android.auth.ConversationThemeSummaryDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.util.Locale

class ConversationCache(private val context: Context, private val apiService: ConversationApiService) {
    /**
     * Holds catalog.json plus one "<themeId>.json" per theme fetched remotely; the directory is
     * created when the cache is constructed.
     */
    private val cacheDir = File(context.filesDir, "conversation_cache").apply { mkdirs() }
    private val catalogFile = File(cacheDir, "catalog.json")
    private val jsonCodec = Gson()
    /**
     * Serializes loadCatalog and refreshCatalog so concurrent callers do not fetch at once;
     * findTheme's own remote and file reads run outside this lock.
     */
    private val mutex = Mutex()

    /**
     * Volatile so the unlocked fast-path read in loadCatalog sees a list written under the lock by
     * another coroutine's thread.
     */
    @Volatile
    private var cachedCatalog: List<ConversationTheme2>? = null

    suspend fun loadCatalog(): List<ConversationTheme2> {
        // Fast path without taking the lock once any source has filled the field.
        cachedCatalog?.let { return it }

        return mutex.withLock {
            // Checked again after acquiring the lock because another caller may have filled the
            // field while this one waited.
            cachedCatalog?.let { return@withLock it }

            // Remote catalog first, then the cached copy, then the bundled asset.
            val remote = withContext(Dispatchers.IO) { fetchRemoteCatalog() }
            if (remote != null) {
                cachedCatalog = remote
                return@withLock remote
            }

            val cachedFromFile = withContext(Dispatchers.IO) { readCatalogFile() }
            if (cachedFromFile != null) {
                cachedCatalog = cachedFromFile
                return@withLock cachedFromFile
            }

            // The asset fallback never returns null; an unreadable asset gives an empty list,
            // which is cached as well, so later loadCatalog calls do not retry the remote until
            // refreshCatalog runs.
            val summaries = withContext(Dispatchers.IO) { loadCatalogFromLocalFile() }
            cachedCatalog = summaries
            summaries
        }
    }

    suspend fun refreshCatalog(): List<ConversationTheme2> {
        return mutex.withLock {
            // Cleared before fetching so an unlocked loadCatalog call during the refresh misses
            // the fast path and waits on the mutex for the new list.
            cachedCatalog = null

            val remote = withContext(Dispatchers.IO) { fetchRemoteCatalog() }
            if (remote != null) {
                cachedCatalog = remote
                return@withLock remote
            }

            val cachedFromFile = withContext(Dispatchers.IO) { readCatalogFile() }
            if (cachedFromFile != null) {
                cachedCatalog = cachedFromFile
                return@withLock cachedFromFile
            }

            val summaries = withContext(Dispatchers.IO) { loadCatalogFromLocalFile() }
            cachedCatalog = summaries
            summaries
        }
    }

    suspend fun getSummariesByCategory(category: String?): List<ConversationTheme2> {
        // Null and blank both mean "uncategorized": "" or null matches themes whose category is
        // null or blank, while "Travel" matches only an exact, case-sensitive "Travel".
        val normalized = category?.takeIf { it.isNotBlank() }
        return loadCatalog().filter { it.category.takeUnless { it.isNullOrBlank() }.let { it == normalized } }
    }

    suspend fun refreshSummariesByCategory(category: String?): List<ConversationTheme2> {
        val normalized = category?.takeIf { it.isNotBlank() }
        // Same filter as getSummariesByCategory, applied after a forced refresh.
        return refreshCatalog().filter { it.category.takeUnless { it.isNullOrBlank() }.let { it == normalized } }
    }

    suspend fun findTheme(themeId: String): ConversationTheme? {
        val catalog = loadCatalog()
        // The summary can be null when the id is not in the catalog; the remote path can still
        // succeed from the DTO's id, the cache-file path then returns null, and the asset path
        // searches the bundled catalog.
        val summary = catalog.firstOrNull { it.id == themeId }

        withContext(Dispatchers.IO) { loadThemeFromRemote(themeId, summary) }?.let { return it }
        withContext(Dispatchers.IO) { loadThemeFromCacheFile(themeId, summary) }?.let { return it }
        return withContext(Dispatchers.IO) { loadThemeFromLocalFile(themeId, summary) }
    }

    /**
     * Reads back the Gson serialization written by fetchRemoteCatalog using org.json and
     * parseSummary, so updatedAt is always null here and, unlike the remote and asset paths, the
     * list is not sorted. A missing or malformed file yields null so the caller moves on to
     * assets, but a valid file with no usable themes yields an empty list, which is accepted.
     */
    private fun readCatalogFile(): List<ConversationTheme2>? {
        if (!catalogFile.exists()) {
            return null
        }
        return try {
            val text = catalogFile.readText()
            val json = JSONObject(text)
            val themes = json.optJSONArray("themes") ?: JSONArray()
            val summaries = ArrayList<ConversationTheme2>(themes.length())
            for (index in 0 until themes.length()) {
                themes.optJSONObject(index)?.let { obj ->
                    parseSummary(obj)?.let { summaries.add(it) }
                }
            }
            summaries
        } catch (_: Exception) {
            null
        }
    }

    private suspend fun fetchRemoteCatalog(): List<ConversationTheme2>? {
        // A null body from the primary endpoint (error status or empty body) triggers the fallback
        // endpoint; any exception from either call is swallowed into null.
        val remoteCatalog = runCatching { apiService.getCatalog().body() ?: apiService.getCatalogFallback().body() }.getOrNull() ?: return null
        val summaries = remoteCatalog.themes.orEmpty().mapNotNull { toSummary(it) }

        // When no DTO survives toSummary, nothing is written or purged and the caller falls back
        // to the cached file.
        if (summaries.isEmpty()) {
            return null
        }

        // A failed write is ignored; the fresh list is still returned and cached in memory.
        runCatching {
            catalogFile.writeText(jsonCodec.toJson(remoteCatalog))
        }
        // Runs after every successful remote catalog fetch, even when the write above failed, so
        // every theme is fetched again the next time it is opened.
        purgeStaleCachedThemes()
        // Sorted case-insensitively by title in the device locale, matching
        // loadCatalogFromLocalFile.
        return summaries.sortedBy { it.title.lowercase(Locale.getDefault()) }
    }

    private fun loadCatalogFromLocalFile(): List<ConversationTheme2> {
        return try {
            // Any failure opening or parsing the bundled asset gives an empty list rather than
            // null.
            val json = context.assets.open("catalog.json").bufferedReader().use(BufferedReader::readText)
            val root = JSONObject(json)
            val themes = root.optJSONArray("themes") ?: JSONArray()
            val summaries = ArrayList<ConversationTheme2>(themes.length())
            for (index in 0 until themes.length()) {
                themes.optJSONObject(index)?.let { obj ->
                    parseSummary(obj)?.let { summaries.add(it) }
                }
            }
            summaries.sortedBy { it.title.lowercase(Locale.getDefault()) }
        } catch (_: Exception) {
            emptyList()
        }
    }

    private fun loadThemeFromLocalFile(themeId: String, summary: ConversationTheme2?): ConversationTheme? {
        val resolved = summary ?: loadCatalogFromLocalFile().firstOrNull { it.id == themeId } ?: return null
        return try {
            // The summary's file value is treated as an asset path, so a summary from the remote
            // catalog must name a file that is also bundled for this step to succeed.
            val json = context.assets.open(resolved.file).bufferedReader().use(BufferedReader::readText)
            parseTheme(JSONObject(json), resolved)
        } catch (_: Exception) {
            null
        }
    }

    private fun loadThemeFromCacheFile(themeId: String, summary: ConversationTheme2?): ConversationTheme? {
        // Without a catalog summary this returns null even when a cached theme file exists.
        val resolved = summary ?: return null
        val themeFile = File(cacheDir, "$themeId.json")
        if (!themeFile.exists()) {
            return null
        }
        return try {
            val json = themeFile.readText()
            parseTheme(JSONObject(json), resolved)
        } catch (_: Exception) {
            null
        }
    }

    private suspend fun loadThemeFromRemote(themeId: String, summary: ConversationTheme2?): ConversationTheme? {
        return try {
            // A null body from getTheme triggers getThemeFallback; a null from both ends the
            // attempt without touching the disk.
            val remote = apiService.getTheme(themeId).body() ?: apiService.getThemeFallback(themeId).body() ?: return null
            val theme = toTheme(remote, summary) ?: return null
            val file = File(cacheDir, "$themeId.json")
            // Saved under the requested themeId, not the DTO's id. An exception from this write
            // also lands in the catch, so the parsed theme is discarded and findTheme falls
            // through to the cache and asset copies.
            file.writeText(jsonCodec.toJson(remote))
            theme
        } catch (_: Exception) {
            null
        }
    }

    private fun purgeStaleCachedThemes() {
        // Deletes every regular file in the cache directory except catalog.json; subdirectories
        // are skipped and a null listing does nothing.
        val entries = cacheDir.listFiles() ?: return
        for (file in entries) {
            if (!file.isFile || file.name == catalogFile.name) {
                continue
            }
            file.delete()
        }
    }

    companion object {
        private fun parseSummary(obj: JSONObject): ConversationTheme2? {
            val id = obj.optString("id").takeUnless { it.isBlank() } ?: return null
            val file = obj.optString("file").takeUnless { it.isBlank() } ?: return null
            // Title and locale fall back only when the key is absent; a present but blank title
            // stays blank.
            val locale = parseLocale(obj.optString("locale", "es-ES"))
            val title = obj.optString("title", id)
            val scenario = obj.optString("scenario", "")
            val category = obj.optString("category").takeUnless { it.isBlank() }
            val grammarFocus = obj.optString("grammarFocus", "")
            // updatedAt is always null for summaries parsed from JSON.
            return ConversationTheme2(id, title, scenario, category, grammarFocus, locale, file, null)
        }

        private fun parseTheme(obj: JSONObject, summary: ConversationTheme2): ConversationTheme? {
            // The JSON id wins over the summary's id, and a blank result drops the whole theme.
            val id = obj.optString("id", summary.id).takeUnless { it.isBlank() } ?: return null
            val localeNode = parseLocale(obj.optString("locale", summary.locale.toLanguageTag()))
            val turnsArray = obj.optJSONArray("turns") ?: JSONArray()
            val turns = ArrayList<ChoiceItem>()
            for (index in 0 until turnsArray.length()) {
                val turnObj = turnsArray.optJSONObject(index) ?: continue
                // Skipped turns still advance the index, so audio URLs keep the original array
                // position: for [{"spanish": ""}, {"spanish": "Hola"}] the single kept turn gets
                // turn=1.
                val spanish = turnObj.optString("spanish", "").takeUnless { it.isBlank() } ?: continue
                val speaker = turnObj.optString("speaker", "")
                val english = turnObj.optString("english", "")
                val note = turnObj.optString("note").takeUnless { it.isBlank() }
                val turnLocale = turnObj.optString("locale", "")
                    .takeUnless { it.isBlank() }
                    ?.let { parseLocale(it) }
                    ?: localeNode
                turns.add(
                    ChoiceItem(
                        speaker = speaker,
                        spanish = spanish,
                        english = english,
                        note = note,
                        locale = turnLocale,
                        audioUrl = audioUrl(index, id)
                    )
                )
            }
            // A theme with no usable turns is treated as not found so findTheme tries the next
            // source.
            if (turns.isEmpty()) {
                return null
            }
            val tipsArray = obj.optJSONArray("tips") ?: JSONArray()
            val tips = ArrayList<String>()
            for (tipIndex in 0 until tipsArray.length()) {
                val tip = tipsArray.optString(tipIndex).takeUnless { it.isBlank() } ?: continue
                tips.add(tip)
            }
            return ConversationTheme(
                id,
                obj.optString("title", summary.title),
                obj.optString("scenario", summary.scenario),
                obj.optString("category", summary.category ?: "").takeUnless { it.isBlank() } ?: summary.category,
                obj.optString("grammarFocus", summary.grammarFocus),
                turns,
                tips,
                localeNode,
                summary.updatedAt
            )
        }

        private fun toSummary(dto: ConversationThemeSummaryDto): ConversationTheme2? {
            // Only id and file are trimmed; the other fields are kept as given and only blank
            // values fall back.
            val id = dto.id?.trim().orEmpty()
            if (id.isEmpty()) {
                return null
            }
            val file = dto.file?.trim().orEmpty()
            if (file.isEmpty()) {
                return null
            }
            val localeRaw = dto.locale?.takeUnless { it.isBlank() } ?: "es-ES"
            val title = dto.title?.takeUnless { it.isBlank() } ?: id
            val scenario = dto.scenario?.takeUnless { it.isBlank() } ?: ""
            val category = dto.category?.takeUnless { it.isBlank() }
            val grammarFocus = dto.grammarFocus?.takeUnless { it.isBlank() } ?: ""
            val updatedAt = dto.updated_at
            return ConversationTheme2(
                id = id,
                title = title,
                scenario = scenario,
                category = category,
                grammarFocus = grammarFocus,
                locale = parseLocale(localeRaw),
                file = file,
                updatedAt = updatedAt
            )
        }

        private fun toTheme(dto: ConversationThemeDto, summary: ConversationTheme2?): ConversationTheme? {
            val themeId = (dto.id ?: summary?.id)?.takeUnless { it.isBlank() } ?: return null
            // A blank dto.locale is not replaced by the summary's locale; parseLocale turns it
            // into es-ES.
            val localeRaw = dto.locale ?: summary?.locale?.toLanguageTag() ?: "es-ES"
            val themeLocale = parseLocale(localeRaw)
            val resolvedCategory = dto.category?.takeUnless { it.isBlank() } ?: summary?.category
            val resolvedTitle = dto.title?.takeUnless { it.isBlank() } ?: summary?.title ?: themeId
            val resolvedScenario = dto.scenario?.takeUnless { it.isBlank() } ?: summary?.scenario ?: ""
            val resolvedGrammar = dto.grammarFocus?.takeUnless { it.isBlank() } ?: summary?.grammarFocus ?: ""
            val turnsArray = dto.turns ?: emptyList()
            val turns = ArrayList<ChoiceItem>()
            turnsArray.forEachIndexed { index, turnDto ->
                val spanish = turnDto.spanish?.trim().orEmpty()
                if (!spanish.isEmpty()) {
                    val turnLocale = turnDto.locale?.takeUnless { it.isBlank() }?.let { parseLocale(it) }
                        ?: themeLocale
                    turns.add(
                        ChoiceItem(
                            speaker = turnDto.speaker?.takeUnless { it.isBlank() } ?: "",
                            spanish = spanish,
                            english = turnDto.english?.takeUnless { it.isBlank() } ?: "",
                            note = turnDto.note?.takeUnless { it.isBlank() },
                            locale = turnLocale,
                            audioUrl = audioUrl(index, themeId)
                        )
                    )
                }
            }
            if (turns.isEmpty()) {
                return null
            }
            val tips = (dto.tips ?: emptyList()).filterNot { it.isBlank() }
            // The DTO's timestamp is preferred, then the catalog summary's.
            val updatedAt = dto.updated_at ?: summary?.updatedAt
            return ConversationTheme(
                id = themeId,
                title = resolvedTitle,
                scenario = resolvedScenario,
                category = resolvedCategory,
                grammarFocus = resolvedGrammar,
                turns = turns,
                tips = tips,
                locale = themeLocale,
                updatedAt = updatedAt
            )
        }

        private fun parseLocale(tag: String): Locale {
            // Underscores become hyphens so "es_MX" parses as es-MX; an empty tag gives
            // Locale.ROOT and falls back to es-ES, as does any tag without a language.
            val locale = Locale.forLanguageTag(tag.replace('_', '-'))
            return if (locale == Locale.ROOT || locale.language.isEmpty()) {
                Locale.forLanguageTag("es-ES")
            } else {
                locale
            }
        }

        private fun audioUrl(turnIndex: Int, conversationId: String): String {
            // The host string is trimmed and stripped of trailing slashes before the path is
            // appended, and both query values are URI-encoded: themeId "cafe 1" with index 2 gives
            // "...audio_stream.php?conversation_id=cafe%201&turn=2".
            return Hosts.url("https://app.example/").trim().trimEnd('/') + "/mobile/controllers/audio_stream.php?conversation_id=" + Uri.encode(conversationId) + "&turn=" + Uri.encode(turnIndex.toString())
        }
    }
}
