/*
 * Keeps one phrase practice session: fixed details from its start, plus two index-keyed maps that
 * the tracker fills as phrases are played, both kept in insertion order.
 */
package app.session

import java.time.Instant

/**
 * In-memory state for an active phrase session.
 */
data class PhraseSession(
    val sessionId: String,
    val themeId: String,
    val category: String?,
    val totalPhrases: Int,
    val grammarFocus: String?,
    val tips: ArrayList<String>,
    val startedAt: Instant,
    val phrases: LinkedHashMap<Int, PracticePhrase>,
    val phraseStats: LinkedHashMap<Int, PhraseStat>
) {
    /**
     * Includes the full phrase and stat maps, so the text grows with the session.
     */
    override fun toString(): String =
        "ActiveSession(sessionId=$sessionId, themeId=$themeId, category=$category, " +
            "totalPhrases=$totalPhrases, grammarFocus=$grammarFocus, tips=$tips, startedAt=$startedAt, " +
            "phrases=$phrases, phraseStats=$phraseStats)"
}
