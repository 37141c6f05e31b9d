package app.prefs.tuning

import android.content.Context
import com.google.gson.Gson
import com.welririo.language.journey.android.auth.VocabularyStatsDto

/**
 * The last vocabulary stats fetched for each user, kept as JSON in SharedPreferences so the
 * reminder worker can still decide when the stats request fails.
 */
class VocabularyStatsCache(context: Context, private val gson: Gson = Gson()) {

    private val prefs = context.applicationContext.getSharedPreferences("vocabulary_stats_cache", Context.MODE_PRIVATE)

    fun cache(userId: String, stats: VocabularyStatsDto) {
        prefs.edit().putString(userId, gson.toJson(stats)).apply()
    }

    /** Null when nothing was cached for the user or the stored JSON no longer parses. */
    fun retrieveCachedStats(userId: String): VocabularyStatsDto? {
        val json = prefs.getString(userId, null) ?: return null
        return runCatching { gson.fromJson(json, VocabularyStatsDto::class.java) }.getOrNull()
    }
}
