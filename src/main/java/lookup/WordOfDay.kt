package lookup

import app.dictionary.WordOfDayUi

/** One sense of the word of the day: a short summary and, where known, a longer definition. */
data class WordOfDaySense(
    val isPrimary: Boolean,
    val summary: String?,
    val definition: String?,
)

/** The word of the day as its cards show it. */
data class WordOfDay(
    val word: String,
    val phonetic: String?,
    val audioUrl: String?,
    val senses: List<WordOfDaySense>,
)

/** Each translation is one sense; a formatted translation is its longer definition. */
fun WordOfDayUi.toWordOfDay(): WordOfDay = WordOfDay(
    word = headword,
    phonetic = null,
    audioUrl = audioUrl,
    senses = translations.map { WordOfDaySense(it.isPrimary, it.text, it.formatted) },
)
