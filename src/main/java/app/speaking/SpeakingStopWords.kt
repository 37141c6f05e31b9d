package app.speaking

/**
 * Spanish function words that weigh half when scoring an attempt. The entries are in the
 * normalized form the scorer compares: lower case, without diacritics.
 */
object SpeakingStopWords {
    val words: Set<String> = setOf(
        "a", "al", "como", "con", "de", "del", "el", "en", "es", "la", "las", "le", "les", "lo", "los",
        "me", "mi", "mis", "no", "nos", "o", "para", "pero", "por", "que", "se", "si", "sin", "su",
        "sus", "te", "tu", "tus", "u", "un", "una", "unas", "unos", "y", "ya",
    )
}
