package app.conversation

import java.util.Locale

/**
 * One dialogue turn: who speaks, the Spanish line with its English gloss, an optional note, the
 * locale to speak it in and the URL of its recorded audio.
 */
data class ChoiceItem(
    val speaker: String,
    val spanish: String,
    val english: String,
    val note: String?,
    val locale: Locale,
    val audioUrl: String,
) {
    /**
     * The phrase the learner hears and practises: the Spanish line.
     */
    val text: String
        get() = spanish
}
