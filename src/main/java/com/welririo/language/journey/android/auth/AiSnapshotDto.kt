package com.welririo.language.journey.android.auth

/**
 * Parsed snapshot of the AI learning profile.
 */
data class AiSnapshotDto(
    val meta: AiSnapshotMetaDto?,
    val reading: AiReadingSnapshotDto?,
    val vocabulary: AiVocabularySnapshotDto?,
    val speaking: AiSpeakingSnapshotDto?,
    val lookup: AiLookupSnapshotDto?,
    val video: AiVideoSnapshotDto?,
    val audiobook: AiAudiobookSnapshotDto?,
    val phrases: AiPhraseSnapshotDto?,
    val session_rhythm: AiSessionRhythmSnapshotDto?,
)
