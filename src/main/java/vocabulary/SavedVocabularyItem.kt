package vocabulary

import lookup.LookupEntry

import app.learner.data.CompactTranslation
import app.learner.data.EnhancedLookupResult

/**
 * Represents a saved vocabulary item for display in the list.
 */
data class SavedVocabularyItem(
    val id: Int,
    val word: String,
    val primaryTranslation: CompactTranslation?,
    val srsLevel: Int,
    val audioUrl: String?,
    val lookupResult: EnhancedLookupResult? = null,
    /** Compact dictionary entry, when available. */
    val compactEntry: LookupEntry? = null,
    val homonyms: List<LookupEntry> = emptyList(),
    /** Set while the item's lookup runs; the list shows a placeholder meanwhile. */
    val loading: Boolean = false,
    val imageLoading: Boolean = false,
    val imageError: String? = null,
)
