package vocabulary

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

/**
 * LazyListScope body for the saved vocabulary list: one row per item, plus a
 * trailing milestone item when [showMilestone] is set.
 */
internal class VocabularyListContent(
    private val items: List<SavedVocabularyItem>,
    private val showMilestone: Boolean,
    private val onItemClick: (SavedVocabularyItem) -> Unit,
    private val progress: Float,
) : (LazyListScope) -> Unit {
    /**
     * Implementing the function type lets an instance be passed straight in as a lazy list content
     * lambda.
     */
    override fun invoke(scope: LazyListScope) {
        scope.items(items) { item ->
            SavedVocabularyRow(item = item, onClick = { onItemClick(item) })
        }
        // Added after every item, so the milestone row is always last.
        if (showMilestone) {
            scope.item { MilestoneProgress(progress) }
        }
    }
}
