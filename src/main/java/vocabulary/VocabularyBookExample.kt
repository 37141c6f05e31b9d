/*
 * Holds one book example sentence; every field is nullable, so any may be absent.
 */
package vocabulary

data class VocabularyBookExample(
    val bookTitle: String?,
    val chapter: String?,
    val original: String?,
    val translation: String?,
    val matchedWord: String?,
)
