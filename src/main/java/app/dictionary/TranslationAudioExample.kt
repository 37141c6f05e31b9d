package app.dictionary

/**
 * One spoken example sentence for a looked-up word: the sentence, its translation when given, and
 * where its recording lives, with the credit to show for it.
 */
data class TranslationAudioExample(
    val text: String,
    val translation: String?,
    val audioUrl: String,
    val source: String?,
    val attribution: String?,
)
