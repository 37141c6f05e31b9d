/*
 * Moves speaking-practice data between the remote API, a local DAO cache and a preferences
 * DataStore. Sentences from the server are cached as entities with their audio resolved to
 * streaming URLs and are also mapped to SpeakingSentence models; when a fetch fails, recently
 * cached sentences are served instead. Attempts are written locally first and then sent to the
 * server, and the server's response decides the local row's sync state. An active session is saved
 * as one session row plus positioned sentence rows and rebuilt from them on load. Settings and
 * daily progress go through one editPreferences helper over the store's DataStore.
 */
package speaking.practice

import com.welririo.language.journey.android.Hosts
import com.google.gson.Gson
import android.net.Uri
import app.prefs.settings.PreferencesStore
import app.prefs.settings.SpeakingPracticePreferences
import app.prefs.settings.audioOverrides
import app.prefs.settings.autoPlayPromptKey
import app.prefs.settings.countdownEnabledKey
import app.prefs.settings.dailyCompletedKey
import app.prefs.settings.dailyGoalKey
import app.prefs.settings.defaultDifficultyKey
import app.prefs.settings.defaultFocusKey
import app.prefs.settings.defaultLengthKey
import app.prefs.settings.lastPracticeDateKey
import app.prefs.settings.lastProgressDateKey
import app.prefs.settings.selfPlaybackEnabledKey
import app.prefs.settings.streakCountKey
import app.prefs.settings.updateSentenceAudio
import app.prefs.settings.updateSentenceAudioPath
import app.learner.data.SpeakingAttemptRequest
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.welririo.language.journey.android.auth.SpeakingPracticeApiService
import com.welririo.language.journey.android.auth.SpeakingSentenceDto
import com.welririo.language.journey.android.data.speaking.SpeakingActiveSessionEntity
import com.welririo.language.journey.android.data.speaking.SpeakingActiveSessionSentenceEntity
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeAttemptEntity
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeDao
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeSentenceEntity

/**
 * Keeps no data of its own: fetched and practised data lives in the DAO, and settings live in the
 * preferences store.
 */
class SpeakingPracticeRepository(
    internal val apiService: SpeakingPracticeApiService,
    internal val dao: SpeakingPracticeDao,
    private val config: PreferencesStore
) {
    /**
     * Network and DAO methods here wrap their work in withContext with this dispatcher;
     * editPreferences does not switch to it.
     */
    private val ioDispatcher = Dispatchers.IO

    internal val gson = Gson()

    val audioOverrides = config.audioOverrides

    /**
     * Fetches with all four filters null. A missing body becomes an empty list, so nothing is
     * inserted but the pruning in saveSentences still runs.
     */
    suspend fun refreshSentences() = withContext(ioDispatcher) {
        val response = apiService.getPracticeSentences(
            null,
            null,
            null,
            null
        )
        saveSentences(response.body()?.sentences.orEmpty())
    }

    /**
     * Every entity in one batch shares a single timestamp T, and the prune deletes rows cached
     * before T minus 48 hours (172,800,000 ms).
     */
    private suspend fun saveSentences(items: List<SpeakingSentenceDto>) {
        val timestamp = System.currentTimeMillis()
        val entities = items.map { dto ->
            SpeakingPracticeSentenceEntity(
                id = dto.id,
                text = dto.text,
                audioPath = dto.audio_path,
                audioUrl = resolveAudioUrl(dto.audio_url, dto.id, dto.audio_path),
                difficulty = dto.difficulty,
                source = dto.source,
                wordIds = dto.word_ids,
                tokens = dto.tokens,
                metadata = dto.metadata,
                cachedAtEpochMs = timestamp
            )
        }
        dao.insertSentences(entities)
        // The entities built above carry T, so they fall after the cutoff; only rows whose
        // timestamp is older than two days before T are removed.
        dao.deleteSentencesOlderThan(timestamp - 48L * 60 * 60 * 1000)
    }

    private suspend fun saveAttempt(
        attempt: SpeakingAttemptPayload,
        disqualified: Boolean,
        serverAttemptId: Int?,
        disqualificationReason: String?
    ): Long {
        // Arguments are positional and must follow the entity constructor's order; several
        // neighbours share a type (Int, Boolean, String?), so a misordering would still compile.
        val entity = SpeakingPracticeAttemptEntity(
            0L,
            attempt.sentenceId,
            attempt.score,
            attempt.tier,
            attempt.attemptNumber,
            attempt.transcript,
            attempt.durationMs,
            0,
            false,
            null,
            attempt.metadata,
            System.currentTimeMillis(),
            disqualified,
            attempt.sessionId,
            serverAttemptId,
            // New rows start with no failed sync tries, whether or not the attempt was disqualified.
            0,
            disqualificationReason
        )
        // The returned row key is what submitAttempt passes to updateAttemptSyncState.
        return dao.insertAttempt(entity)
    }

    /**
     * The attempt is stored before the network call, so it is kept locally even if the call
     * throws; runCatching turns any thrown error into a failed Result, and the row then keeps its
     * initial unsynced state.
     */
    suspend fun submitAttempt(attempt: SpeakingAttemptPayload) = withContext(ioDispatcher) {
        runCatching {
            val localId = saveAttempt(attempt, attempt.disqualified, null, attempt.disqualificationReason)

            // Works on a copy, so the payload's own map is not changed. For example, disqualified
            // with a blank reason adds only "disqualified" = true.
            val requestMetadata = attempt.metadata?.toMutableMap() ?: mutableMapOf()
            if (attempt.disqualified) {
                requestMetadata["disqualified"] = true
                if (!attempt.disqualificationReason.isNullOrBlank()) {
                    requestMetadata["disqualification_reason"] = attempt.disqualificationReason
                }
            }

            // hintsUsed and sessionSummary are sent only here; saveAttempt does not read them.
            val request = SpeakingAttemptRequest(
                sentenceId = attempt.sentenceId,
                score = attempt.score,
                tier = attempt.tier,
                attemptNumber = attempt.attemptNumber,
                transcript = attempt.transcript,
                durationMs = attempt.durationMs,
                hintsUsed = attempt.hintsUsed,
                metadata = LinkedHashMap<Any?, Any?>(requestMetadata),
                sessionId = attempt.sessionId,
                sessionSummary = attempt.sessionSummary,
            )

            val response = apiService.submitPracticeAttempt(
                request,
            )
            // The local row records the outcome: synced with the server's attempt id, or still
            // pending with one more failed try and the status as its last error.
            if (response.isSuccessful) {
                // A successful response with no body still marks the row synced, with a null
                // server attempt id.
                dao.updateAttemptSyncState(localId, true, response.body()?.attempt_id, 0, null, false, null)
            } else {
                dao.updateAttemptSyncState(localId, false, null, 1, "HTTP ${response.code()}", false, null)
            }
            // The response itself is the Result's value, so callers can read the HTTP status even
            // after an unsuccessful submit.
            response
        }
    }

    /**
     * Writes through the preferences store, not the DAO; the cached sentence rows keep their audio
     * fields.
     */
    suspend fun updateSentenceAudio(sentenceId: Int, audioUrl: String?) {
        config.updateSentenceAudio(sentenceId, audioUrl)
    }

    suspend fun updateSentenceAudioPath(sentenceId: Int, audioPath: String?, audioUrl: String?) {
        config.updateSentenceAudioPath(sentenceId, audioPath, audioUrl)
    }

    val preferences: Flow<SpeakingPracticePreferences> = config.preferences

    /**
     * The same flow as preferences, under a second name.
     */
    val speakingPreferences: Flow<SpeakingPracticePreferences>
        get() = preferences

    /**
     * Hands callers the same IO dispatcher this class uses.
     */
    val dispatcher = ioDispatcher

    /**
     * Asks the server for a session's sentences and caches them. When the request fails, the
     * cached sentences stand in; with none cached the failure is returned.
     */
    suspend fun generateSpeakingSentences(
        count: Int,
        difficulty: String,
        focusTag: String,
    ): Result<List<SpeakingSentence>> = withContext(ioDispatcher) {
        // A non-2xx status, a null body, or any exception thrown here all lead to the same cache
        // fallback in recoverCatching below.
        runCatching {
            val response = apiService.getPracticeSentences(count, difficulty, focusTag, null)
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                // Throwing sends error statuses and empty bodies to the cache fallback in the same
                // way as network errors.
                throw IllegalStateException("Unable to generate speaking sentences (HTTP ${response.code()})")
            }
            // Caching runs before mapping. If saveSentences throws, the fetched sentences are not
            // returned and the cached ones are tried instead.
            saveSentences(body.sentences)
            // resolveAudioUrl gets the same inputs as in saveSentences, so these URLs match the
            // cached entities' audioUrl.
            body.sentences.map { dto ->
                SpeakingSentence(
                    id = dto.id,
                    text = dto.text,
                    audioUrl = resolveAudioUrl(dto.audio_url, dto.id, dto.audio_path),
                    difficulty = dto.difficulty,
                    source = dto.source,
                    wordIds = dto.word_ids,
                    tokens = dto.tokens,
                    metadata = dto.metadata,
                )
            }
        }.recoverCatching { error ->
            val cached = dao.getRecentSentences(count)
            // Rethrows the original request error, not a cache error, so the caller sees why
            // generation failed.
            if (cached.isEmpty()) throw error
            cached.map { entity ->
                SpeakingSentence(
                    id = entity.id,
                    text = entity.text,
                    audioUrl = entity.audioUrl,
                    difficulty = entity.difficulty,
                    source = entity.source,
                    wordIds = entity.wordIds,
                    tokens = entity.tokens,
                    metadata = entity.metadata?.filterValues { it != null }?.mapValues { it.value!! },
                )
            }
        }
    }

    /**
     * Null when the recording could not be transcribed.
     */
    suspend fun transcribeRecording(filePath: String, sentence: SpeakingSentence): CloudTranscriptionResult? =
        withContext(ioDispatcher) { transcribeAudio(filePath, sentence) }

    /**
     * Replaces the stored session (one row, id 1) and its sentences with this snapshot.
     */
    suspend fun persistActiveSession(state: SpeakingActiveSessionState) = withContext(ioDispatcher) {
        // No sessionId is passed, so the entity's default id is used. The clear, insert and
        // sentence insert below all key on that same id.
        val session = SpeakingActiveSessionEntity(
            createdAtEpochMs = state.createdAtEpochMs,
            currentIndex = state.currentIndex,
            attemptsForCurrent = state.attemptsForCurrent,
            completedCount = state.completedCount,
            playbackSpeed = state.playbackSpeed,
            servedFromReview = state.servedFromReview,
            configurationLength = state.configurationLength,
            configurationDifficulty = state.configurationDifficulty,
            configurationFocus = state.configurationFocus,
            flaggedSentenceIds = state.flaggedSentenceIds.toList(),
            bestScorePerSentence = state.bestScorePerSentence,
            attemptCountPerSentence = state.attemptCountPerSentence,
            excellentCount = state.excellentCount,
            goodCount = state.goodCount,
            passCount = state.passCount,
            failCount = state.failCount,
            firstTryPasses = state.firstTryPasses,
        )
        // Clearing first stops rows from an older snapshot from surviving. If 8 sentences were
        // saved and the new snapshot has 5, positions 5 to 7 would otherwise remain.
        dao.clearActiveSessionSentences(session.sessionId)
        dao.insertActiveSession(session)
        // Each sentence's position is its index in state.sentences, so 0 to n−1 record the
        // session's order.
        dao.insertActiveSessionSentences(
            state.sentences.mapIndexed { position, sentence ->
                SpeakingActiveSessionSentenceEntity(
                    sessionId = session.sessionId,
                    position = position,
                    sentenceId = sentence.id,
                    text = sentence.text,
                    audioUrl = sentence.audioUrl,
                    difficulty = sentence.difficulty,
                    source = sentence.source,
                    wordIds = sentence.wordIds,
                    tokens = sentence.tokens,
                    metadata = sentence.metadata,
                )
            },
        )
    }

    /**
     * Returns null when no session row exists. Sentence metadata is null-filtered in the same way
     * as in the cache fallback.
     */
    suspend fun loadActiveSession(): SpeakingActiveSessionState? = withContext(ioDispatcher) {
        val session = dao.getActiveSession() ?: return@withContext null
        val sentences = dao.getActiveSessionSentences(session.sessionId).map { row ->
            SpeakingSentence(
                id = row.sentenceId,
                text = row.text,
                audioUrl = row.audioUrl,
                difficulty = row.difficulty,
                source = row.source,
                wordIds = row.wordIds,
                tokens = row.tokens,
                metadata = row.metadata?.filterValues { it != null }?.mapValues { it.value!! },
            )
        }
        SpeakingActiveSessionState(
            sentences = sentences,
            currentIndex = session.currentIndex,
            attemptsForCurrent = session.attemptsForCurrent,
            completedCount = session.completedCount,
            playbackSpeed = session.playbackSpeed,
            servedFromReview = session.servedFromReview,
            flaggedSentenceIds = session.flaggedSentenceIds.toSet(),
            bestScorePerSentence = session.bestScorePerSentence,
            attemptCountPerSentence = session.attemptCountPerSentence,
            excellentCount = session.excellentCount,
            goodCount = session.goodCount,
            passCount = session.passCount,
            failCount = session.failCount,
            firstTryPasses = session.firstTryPasses,
            configurationLength = session.configurationLength,
            configurationDifficulty = session.configurationDifficulty,
            configurationFocus = session.configurationFocus,
            createdAtEpochMs = session.createdAtEpochMs,
        )
    }

    suspend fun clearActiveSession() = withContext(ioDispatcher) {
        // The literal 1 must equal the sessionId that persistActiveSession's entity uses by
        // default. Sentence rows are cleared before the session row.
        dao.clearActiveSessionSentences(1)
        dao.clearActiveSession()
    }

    /**
     * Every setter below goes through this one helper. DataStore's edit applies a lambda's writes
     * as one atomic update, so keys set together are committed together.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun editPreferences(transform: (MutablePreferences) -> Unit) {
        (config.dataStore as DataStore<Preferences>).edit { transform(it) }
    }

    /**
     * Length, difficulty and focus are stored in one edit, so a reader never sees only some of
     * them updated.
     */
    suspend fun persistConfiguration(length: Int, difficulty: String, focus: String) = editPreferences {
        it[defaultLengthKey] = length
        it[defaultDifficultyKey] = difficulty
        it[defaultFocusKey] = focus
    }

    /**
     * The arguments are reordered for persistConfiguration. Difficulty and focus are both Strings,
     * so swapping them would compile without error.
     */
    suspend fun updateSessionSettings(difficulty: String, focusCategory: String, sessionLength: Int) =
        persistConfiguration(sessionLength, difficulty, focusCategory)

    /**
     * The date string is stored exactly as given; no format is checked here.
     */
    suspend fun persistDailyProgress(dailyCompleted: Int, date: String) = editPreferences {
        it[dailyCompletedKey] = dailyCompleted
        it[lastProgressDateKey] = date
    }

    /**
     * A null date removes the stored practice date.
     */
    suspend fun persistDailyStreak(streakCount: Int, date: String?) = editPreferences {
        it[streakCountKey] = streakCount
        // A null date removes the key rather than storing a value, so readers see it as absent.
        if (date == null) it.remove(lastPracticeDateKey) else it[lastPracticeDateKey] = date
    }

    suspend fun persistDailyGoal(goal: Int) = editPreferences { it[dailyGoalKey] = goal }

    suspend fun setSelfPlaybackEnabled(enabled: Boolean) = editPreferences { it[selfPlaybackEnabledKey] = enabled }

    /**
     * Stored under autoPlayPromptKey.
     */
    suspend fun setAutoPlayAiNudges(enabled: Boolean) = editPreferences { it[autoPlayPromptKey] = enabled }

    suspend fun setCountdownEnabled(enabled: Boolean) = editPreferences { it[countdownEnabledKey] = enabled }

    companion object {
        /**
         * find() matches anywhere in the string, so "a/b/example_42.mp3" yields group 1 = "42".
         */
        private val examplePattern = Regex("example_(\\d+)\\.mp3")
        /**
         * Group 1 is greedy but backtracks to leave a 1–4 digit turn.
         * "conversation-abc-def-12.mp3" gives id "abc-def" and turn "12", and a five-digit turn
         * does not match.
         */
        private val conversationPattern = Regex("conversation-([a-zA-Z0-9_\\-]+)-(\\d{1,4})\\.mp3")

        /**
         * The base comes from Hosts.url with surrounding spaces and trailing slashes removed. The
         * id and turn are URI-encoded, so an id "a b" becomes "a%20b".
         */
        private fun buildConversationAudioUrl(turn: Int, conversationId: String): String {
            val base = Hosts.url("https://learner.example/").trim().trimEnd('/')
            val encodedId = Uri.encode(conversationId)
            val turnValue = Uri.encode(turn.toString())
            return "$base/mobile/controllers/audio_stream.php?conversation_id=$encodedId&turn=$turnValue"
        }

        /**
         * The URL is checked first, in this order: an existing stream endpoint, a conversation
         * filename, example_N.mp3 with N > 0, then any value starting with "http". If none of
         * these fits, the path decides, and an empty path yields null.
         */
        private fun resolveAudioUrl(
            rawAudioUrl: String?,
            sentenceId: Int,
            rawAudioPath: String?
        ): String? {
            val trimmed = rawAudioUrl?.trim().orEmpty()
            if (trimmed.isNotEmpty()) {
                val normalized = trimmed.trim()
                if (normalized.isNotEmpty()) {
                    if (normalized.contains("/mobile/controllers/audio_stream.php", ignoreCase = true)) {
                        if (normalized.startsWith("http", ignoreCase = true)) {
                            return normalized
                        }
                        // A relative endpoint gets a leading slash if it lacks one, so
                        // "mobile/controllers/audio_stream.php?x=1" is appended to the base as
                        // "/mobile/...".
                        val path = if (normalized.startsWith("/")) normalized else "/$normalized"
                        return Hosts.url("https://learner.example/").trim().trimEnd('/') + path
                    }

                    val conversationMatch = conversationPattern.find(normalized)
                    if (conversationMatch != null) {
                        val conversationId = conversationMatch.groupValues.getOrNull(1)?.takeIf { it.isNotBlank() }
                        val turn = conversationMatch.groupValues.getOrNull(2)?.toIntOrNull()
                        if (conversationId != null && turn != null) {
                            return buildConversationAudioUrl(turn, conversationId)
                        }
                    }

                    val exampleMatch = examplePattern.find(normalized)
                    if (exampleMatch != null) {
                        val exampleId = exampleMatch.groupValues.getOrNull(1)?.toIntOrNull()
                        // example_0.mp3 fails this check and falls through to the "http" test and
                        // then to the path.
                        if (exampleId != null && exampleId > 0) {
                            val baseUrl = Hosts.url("https://learner.example/").trim().trimEnd('/')
                            return "$baseUrl/mobile/controllers/audio_stream.php?example_id=$exampleId"
                        }
                    }

                    if (normalized.startsWith("http", ignoreCase = true)) {
                        return normalized
                    }
                }
            }

            // The path rule falls back to sentenceId, not to any number inside the path. For
            // example, "audio/TTS/x.wav" with id 7 gives "example_id=7&variant=tts".
            val path = rawAudioPath?.trim().orEmpty()
            if (path.isEmpty()) return null
            val conversationMatch = conversationPattern.find(path)
            if (conversationMatch != null) {
                val conversationId = conversationMatch.groupValues.getOrNull(1)?.takeIf { it.isNotBlank() }
                val turn = conversationMatch.groupValues.getOrNull(2)?.toIntOrNull()
                if (conversationId != null && turn != null) {
                    return buildConversationAudioUrl(turn, conversationId)
                }
            }

            // The check ignores case, so "/tts/" also selects the "tts" variant; any other
            // non-empty path selects "legacy".
            val variant = if (path.contains("/TTS/", ignoreCase = true)) "tts" else "legacy"
            val base = Hosts.url("https://learner.example/").trim().trimEnd('/')
            return "$base/mobile/controllers/audio_stream.php?example_id=$sentenceId&variant=$variant"
        }
    }
}
