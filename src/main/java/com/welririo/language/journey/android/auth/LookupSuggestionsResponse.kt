/*
 * Lookup suggestions for one query and language; suggestions defaults to an empty list when not
 * passed.
 */
package com.welririo.language.journey.android.auth

import app.learner.data.LookupSuggestion

data class LookupSuggestionsResponse(
    val language: String,
    val query: String,
    val suggestions: List<LookupSuggestion> = emptyList(),
)
