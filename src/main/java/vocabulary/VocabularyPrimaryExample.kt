/*
 * Holds one example's source and target texts, reference, languages and metadata.
 */
package vocabulary

data class VocabularyPrimaryExample(
    val source: String?,
    val target: String?,
    val reference: String?,
    val sourceLanguage: String?,
    val targetLanguage: String?,
    val metadata: Map<String, Any?>
)
