/*
 * One cached lookup; updatedAt holds epoch seconds from save time.
 */
package app.prefs.settings

data class StoredCompactLookup(
    val payload: String,
    val etlVersion: Int = 0,
    val updatedAt: Long,
    val cacheKey: String?,
    val maxAgeSeconds: Long
)
