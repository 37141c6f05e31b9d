/*
 * Data holder for a search response whose results list may be null.
 */
package com.welririo.language.journey.android.external.tatoeba

data class TatoebaSearchResponse(
    val results: List<Any>?
)
