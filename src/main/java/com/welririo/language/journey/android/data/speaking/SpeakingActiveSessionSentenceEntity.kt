/*
 * Room table of the sentences in an active speaking session, one row per slot, each carrying
 * optional audio, difficulty, source, word ids, tokens and metadata.
 */
package com.welririo.language.journey.android.data.speaking

import androidx.room.Entity

/**
 * The composite key allows only one sentence per position within a session, so saving the same
 * sessionId and position again conflicts.
 */
@Entity(
    tableName = "speaking_active_session_sentences",
    primaryKeys = ["sessionId", "position"]
)
data class SpeakingActiveSessionSentenceEntity(
    val sessionId: Int,
    val position: Int,
    val sentenceId: Int,
    val text: String,
    val audioPath: String? = null,
    val audioUrl: String? = null,
    val difficulty: String? = null,
    val source: String? = null,
    val wordIds: List<Int> = emptyList(),
    val tokens: List<String> = emptyList(),
    val metadata: Map<String, Any?>? = null,
)
