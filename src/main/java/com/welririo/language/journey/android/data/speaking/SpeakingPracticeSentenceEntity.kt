/*
 * One Room table row holding a speaking-practice sentence, with optional audio location,
 * difficulty, source and metadata, its linked word ids and tokens, and the time it was cached in
 * epoch milliseconds.
 */
package com.welririo.language.journey.android.data.speaking

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "speaking_practice_sentences")
data class SpeakingPracticeSentenceEntity(
    @PrimaryKey val id: Int,
    val text: String,
    val audioPath: String? = null,
    val audioUrl: String? = null,
    val difficulty: String? = null,
    val source: String? = null,
    val wordIds: List<Int> = emptyList(),
    val tokens: List<String> = emptyList(),
    val metadata: Map<String, Any?>? = null,
    val cachedAtEpochMs: Long
)
