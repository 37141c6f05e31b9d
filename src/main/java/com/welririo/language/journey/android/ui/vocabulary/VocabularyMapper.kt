package com.welririo.language.journey.android.ui.vocabulary

import app.learner.data.CompactTranslation
import app.learner.data.EnhancedLookupResult
import com.welririo.language.journey.android.auth.VocabularyDto
import vocabulary.SavedVocabularyItem

/**
 * Turns the saved words of vocabulary_list.php into list rows and into the lookup result the
 * detail sheet shows before (or without) a fresh dictionary lookup.
 */
object VocabularyMapper {
    fun dtoToSavedVocabularyItem(dto: VocabularyDto): SavedVocabularyItem = SavedVocabularyItem(
        id = dto.id,
        word = dto.word,
        primaryTranslation = dto.primary_translation?.trim()?.takeIf { it.isNotEmpty() }
            ?.let { CompactTranslation(text = it, isPrimary = true) },
        srsLevel = dto.srs_level ?: 0,
        audioUrl = dto.audio_url ?: dto.audio_us_url ?: dto.audio_uk_url,
        compactEntry = dto.compact_entry,
        homonyms = dto.compact_homonyms ?: emptyList(),
    )

    /** A saved word is by definition found and already in the vocabulary, so it cannot be added. */
    fun vocabularyDtoToLookupResult(dto: VocabularyDto): EnhancedLookupResult = EnhancedLookupResult(
        status = "found",
        foundInDatabase = true,
        normalizedWord = dto.word.trim().lowercase(),
        searchedWord = dto.word,
        language = dto.language ?: "spanish",
        canAddToVocabulary = false,
        vocabularyId = dto.id,
        compactHomonyms = listOfNotNull(dto.compact_entry) + (dto.compact_homonyms ?: emptyList()),
    )
}
