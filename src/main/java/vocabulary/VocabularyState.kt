/*
 * Loading flag, optional error message and current vocabulary items.
 */
package vocabulary

data class VocabularyState(
    val loading: Boolean,
    val error: String?,
    val items: List<VocabularyItem>
)
