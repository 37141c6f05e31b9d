/*
 * Records which phrases a learner plays during a phrase session and, on finish, sums them up into
 * one upload request queued under the "phrase" type. recordPhrase fills the session's phrase and
 * stat maps by index, and finishSession reads them to count played phrases and pick repeated ones,
 * then clears the session. Both methods do nothing while no session is set.
 */
package app.session

import app.conversation.ChoiceItem
import app.learner.data.PhraseSessionRequest
import java.time.Instant

class PhraseSessionTracker(
    private val scheduler: TelemetryScheduler,
    private val deviceInfoProvider: DeviceInfoProvider
) {
    var currentSession: PhraseSession? = null

    /**
     * Raises the play count and updates the timestamps for the phrase at index, storing its
     * trimmed text the first time that index is seen.
     */
    fun recordPhrase(index: Int, turn: ChoiceItem) {
        val session = currentSession ?: return
        val phrases = session.phrases
        val stats = session.phraseStats
        val now = Instant.now()
        // An index already stored keeps its first text, and later turn text for that index is
        // ignored.
        val phrase = phrases.getOrPut(index) {
            val text = turn.text.trim()
            // getOrPut is inline, so this returns from recordPhrase itself: a blank first turn
            // stores neither a phrase nor a stat and counts nothing.
            if (text.isEmpty()) return
            PracticePhrase(index = index, text = text)
        }
        // A new stat starts at playCount 0 and reaches 1 a few lines below.
        val stat = stats.getOrPut(index) { PhraseStat(phrase = phrase) }
        if (stat.firstPracticedAt == null) {
            stat.firstPracticedAt = now
        }
        stat.lastPracticedAt = now
        stat.playCount += 1
    }

    fun finishSession() {
        val session = currentSession ?: return
        val endedAt = Instant.now()
        val durationMs = (endedAt.toEpochMilli() - session.startedAt.toEpochMilli()).coerceAtLeast(0)
        // Counts every stat with at least one play, and this is sent as mastered_phrases.
        val completedPhrases = session.phraseStats.values.count { it.playCount > 0 }
        // Phrases practiced more than once
        val topRepeatedPhrases = session.phraseStats.values
            .filter { it.playCount >= 2 }
            .sortedByDescending { it.playCount }
            .map { it.phrase.text }
            .filter { it.isNotEmpty() }
            .distinct()
            .take(5)
        // sortedByDescending is stable, so equal counts keep insertion order; e.g. counts 3, 1, 2
        // for phrases A, B, C give [A, C]. When no phrase was played twice, up to five played
        // phrases are taken in insertion order instead.
        val repeatedPhrases = if (topRepeatedPhrases.isEmpty()) {
            session.phrases.values.asSequence()
                .filter { (session.phraseStats[it.index]?.playCount ?: 0) > 0 }
                .map { it.text }
                .filter { it.isNotEmpty() }
                .take(5)
                .toList()
        } else {
            topRepeatedPhrases
        }
        // Holds grammar_focus only when it is not blank and tips only when the list is not empty;
        // the map becomes null when both are absent, which leaves notes null.
        val metadata = buildMap<String, Any> {
            session.grammarFocus?.let { grammar ->
                if (!grammar.isNullOrBlank()) {
                    put("grammar_focus", grammar)
                }
            }
            if (session.tips.isNotEmpty()) {
                put("tips", session.tips)
            }
        }.takeIf { it.isNotEmpty() }

        // The tips list reaches notes through its toString, e.g. "[a, b]"; an empty repeated list
        // and a missing category both become null.
        val request = PhraseSessionRequest(
            session_id = session.sessionId,
            phrase_set_id = session.themeId,
            started_at = TimeFormats.formatTimestamp(session.startedAt),
            ended_at = TimeFormats.formatTimestamp(endedAt),
            duration_ms = durationMs,
            total_phrases = session.totalPhrases,
            mastered_phrases = completedPhrases,
            weak_phrases = repeatedPhrases.takeIf { it.isNotEmpty() },
            favourite_categories = session.category?.let { listOf(it) },
            notes = metadata?.mapValues { it.value.toString() },
            device_info = deviceInfoProvider.current()
        )

        scheduler.enqueue("phrase", scheduler.gson.toJson(listOf(request)))
        currentSession = null
    }
}
