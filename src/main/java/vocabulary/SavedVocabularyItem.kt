package vocabulary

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
    val compactEntry: CompactSqliteEntry? = null,
    val homonyms: List<Homonym> = emptyList(),
)
