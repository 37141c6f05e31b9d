/*
 * Bundles an audiobook entity with its chapter entities so they are read or passed together.
 */
package app.audiobook

import com.welririo.language.journey.android.data.audiobook.AudiobookChapterEntity
import com.welririo.language.journey.android.data.audiobook.AudiobookEntity

data class AudiobookWithChapters(
    val audiobook: AudiobookEntity,
    val chapters: List<AudiobookChapterEntity>
)
