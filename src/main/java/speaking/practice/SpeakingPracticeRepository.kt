package speaking.practice

import app.json.JsonCodec
import android.net.Uri
import app.prefs.settings.PreferencesStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.welririo.language.journey.android.auth.SpeakingPracticeApiService
import com.welririo.language.journey.android.auth.SpeakingSentenceDto
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeAttemptEntity
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeDao
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeSentenceEntity

class SpeakingPracticeRepository(
    private val apiService: SpeakingPracticeApiService,
    private val dao: SpeakingPracticeDao,
    private val config: PreferencesStore
) {
    private val ioDispatcher = Dispatchers.IO

    private val cache = JsonCodec()

    val audioOverrides = config.audioOverrides

    /**
     * Every filter is passed as null, so this asks the server for its default sentence set.
     */
    suspend fun refreshSentences() = withContext(ioDispatcher) {
        val response = apiService.getSpeakingSentences(
            token = null,
            limit = null,
            difficulty = null,
            focus = null,
            exclude_ids = null
        )
        saveSentences(response.items)
    }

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
                cachedAt = timestamp
            )
        }
        // Insert before pruning: refreshed rows get the new cachedAt and survive, while sentences
        // missing from this response are removed once they are older than 48 hours (172,800,000
        // ms).
        dao.insertSentences(entities)
        dao.deleteSentencesOlderThan(timestamp - 48L * 60 * 60 * 1000)
    }

    private suspend fun saveAttempt(
        attempt: SpeakingAttemptPayload,
        disqualified: Boolean,
        serverAttemptId: Int?,
        disqualificationReason: String?
    ) {
        // These arguments are positional, so their order must follow the entity constructor
        // exactly.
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
            !disqualified,
            disqualificationReason
        )
        dao.insertAttempt(entity)
    }

    suspend fun submitAttempt(attempt: SpeakingAttemptPayload) = withContext(ioDispatcher) {
        runCatching {
            // The local row is written before the network call, so it stays even when the submit
            // fails; runCatching then returns that failure as a Result.
            saveAttempt(attempt, attempt.disqualified, null, attempt.disqualificationReason)

            // toMutableMap gives a new map, so the flags added below never change the payload's
            // own metadata.
            val requestMetadata = attempt.metadata?.toMutableMap() ?: mutableMapOf()
            if (attempt.disqualified) {
                requestMetadata["disqualified"] = true
                if (!attempt.disqualificationReason.isNullOrBlank()) {
                    requestMetadata["disqualification_reason"] = attempt.disqualificationReason
                }
            }

            val request = SpeakingPracticeAttemptRequest(
                score = attempt.score,
                tier = attempt.tier,
                attempt_number = attempt.attemptNumber,
                transcript = attempt.transcript,
                audio_duration_ms = attempt.durationMs,
                metadata = requestMetadata.ifEmpty { null },
                attempt_session_id = attempt.sessionId,
            )

            apiService.submitSpeakingAttempt(
                id = attempt.sentenceId,
                payload = request,
            )
        }
    }

    suspend fun updateSentenceAudio(sentenceId: Int, audioUrl: String?) {
        config.updateSentenceAudio(sentenceId, audioUrl)
    }

    suspend fun updateSentenceAudioPath(sentenceId: Int, audioPath: String?, audioUrl: String?) {
        config.updateSentenceAudioPath(sentenceId, audioPath, audioUrl)
    }

    companion object {
        private val examplePattern = Regex("example_(\\d+)\\.mp3")
        /**
         * The id may contain hyphens, and the greedy match backtracks to the last one:
         * "conversation-a-b-12.mp3" gives id "a-b" and turn 12. The turn has one to four digits.
         */
        private val conversationPattern = Regex("conversation-([a-zA-Z0-9_\\-]+)-(\\d{1,4})\\.mp3")

        private fun buildConversationAudioUrl(turn: Int, conversationId: String): String {
            // Trailing slashes are removed so the path joined after it has a single slash.
            val base = "https://learner.example/".trim().trimEnd('/')
            val encodedId = Uri.encode(conversationId)
            val turnValue = Uri.encode(turn.toString())
            return "$base/mobile/controllers/audio_stream.php?conversation_id=$encodedId&turn=$turnValue"
        }

        private fun resolveAudioUrl(
            rawAudioUrl: String?,
            sentenceId: Int,
            rawAudioPath: String?
        ): String? {
            // The URL is checked in this order: stream URL, conversation file, example file, then
            // any other http URL. A full URL naming a matching file is rewritten to the stream
            // endpoint.
            val trimmed = rawAudioUrl?.trim().orEmpty()
            if (trimmed.isNotEmpty()) {
                val normalized = trimmed.trim()
                if (normalized.isNotEmpty()) {
                    if (normalized.contains("/mobile/controllers/audio_stream.php", ignoreCase = true)) {
                        if (normalized.startsWith("http", ignoreCase = true)) {
                            return normalized
                        }
                        val path = if (normalized.startsWith("/")) normalized else "/$normalized"
                        return "https://learner.example/".trim().trimEnd('/') + path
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
                        // An id of zero, or digits too long for an Int, falls through to the later
                        // checks.
                        if (exampleId != null && exampleId > 0) {
                            val baseUrl = "https://learner.example/".trim().trimEnd('/')
                            return "$baseUrl/mobile/controllers/audio_stream.php?example_id=$exampleId"
                        }
                    }

                    if (normalized.startsWith("http", ignoreCase = true)) {
                        return normalized
                    }
                }
            }

            val path = rawAudioPath?.trim().orEmpty()
            // With no usable URL and a blank path, no audio URL is stored.
            if (path.isEmpty()) return null
            val conversationMatch = conversationPattern.find(path)
            if (conversationMatch != null) {
                val conversationId = conversationMatch.groupValues.getOrNull(1)?.takeIf { it.isNotBlank() }
                val turn = conversationMatch.groupValues.getOrNull(2)?.toIntOrNull()
                if (conversationId != null && turn != null) {
                    return buildConversationAudioUrl(turn, conversationId)
                }
            }

            // The fallback uses the sentence id, and the variant is chosen by whether the path
            // contains "/TTS/".
            val variant = if (path.contains("/TTS/", ignoreCase = true)) "tts" else "legacy"
            val base = "https://learner.example/".trim().trimEnd('/')
            return "$base/mobile/controllers/audio_stream.php?example_id=$sentenceId&variant=$variant"
        }
    }
}
