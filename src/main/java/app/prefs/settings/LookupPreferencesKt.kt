/*
 * Declares the lookup_preferences DataStore on Context and the string keys LookupCache uses. Every
 * value, the ETL version included, is stored as a string.
 */
package app.prefs.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The top-level delegate gives one store instance for this file name.
 */
internal val Context.lookupPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(name = "lookup_preferences")

internal val recentTermsKey = stringPreferencesKey("recent_lookup_terms")
internal val wordOfDayDateKey = stringPreferencesKey("word_of_day_date")
internal val wordOfDayPayloadKey = stringPreferencesKey("word_of_day_payload")
internal val compactLookupCacheKey = stringPreferencesKey("compact_lookup_cache")
internal val latestEtlVersionKey = stringPreferencesKey("latest_etl_version")
