/*
 * Holds one lookup session's telemetry: its tab, its start time, and fields updated while it runs.
 */
package app.dictionary

data class LookupTelemetrySession(
    val context: LookupTab,
    val startElapsedMs: Long,
    var wordId: Int? = null,
    var word: String?,
    var language: String?,
    var audioPlays: Int = 0,
    var addedToVocabulary: Boolean = false,
    val savedExamples: Int = 0
)
