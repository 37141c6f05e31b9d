package app.telemetry

import app.dictionary.LookupTab
import app.dictionary.LookupTelemetrySession
import app.learner.data.LookupTelemetryEvent

/**
 * The lookup_telemetry_log.php event of a finished lookup session (LookupViewModel2.flushPendingEntry):
 * its word (else the selected word), language, where it started, audio plays, whether the word was
 * added and how long the session lasted. A session without a word id or language makes no event.
 */
fun buildTelemetryEvent(session: LookupTelemetrySession, durationMs: Long, selectedWord: String?): LookupTelemetryEvent? {
    val wordId = session.wordId ?: return null
    val language = session.language ?: return null
    return LookupTelemetryEvent(
        wordId = wordId,
        word = session.word ?: selectedWord,
        language = language,
        contextType = if (session.context == LookupTab.READER) "reader" else "lookup",
        audioPlays = session.audioPlays,
        addedToVocabulary = session.addedToVocabulary,
        savedExamples = session.savedExamples,
        sessionDurationMs = durationMs,
        timestamp = System.currentTimeMillis(),
    )
}
