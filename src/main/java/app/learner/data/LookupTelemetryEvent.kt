package app.learner.data

import com.google.gson.annotations.SerializedName

/**
 * Telemetry event for a single word lookup.
 */
data class LookupTelemetryEvent(
    @SerializedName("word_id")
    val wordId: Int,
    val word: String?,
    val language: String,
    @SerializedName("context_type")
    val contextType: String,
    @SerializedName("audio_plays")
    val audioPlays: Int,
    @SerializedName("sections_expanded")
    val sectionsExpanded: List<String> = emptyList(),
    @SerializedName("added_to_vocabulary")
    val addedToVocabulary: Boolean,
    @SerializedName("saved_examples")
    val savedExamples: Int = 0,
    @SerializedName("session_duration_ms")
    val sessionDurationMs: Long?,
    val timestamp: Long
)
