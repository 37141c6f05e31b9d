package app.prefs.settings

/**
 * A cached value with the date string it was stored under (LookupCache.loadWordOfDay); it
 * destructures as (updatedAt, value).
 */
data class UriItem<T>(
    val updatedAt: String,
    val value: T,
)
