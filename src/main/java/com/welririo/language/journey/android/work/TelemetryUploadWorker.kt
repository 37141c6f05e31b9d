package com.welririo.language.journey.android.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.learner.data.AudiobookSessionRequest
import app.learner.data.PhraseSessionRequest
import app.learner.data.SessionAnalyticsRequest
import app.learner.data.VideoSessionRequest
import app.session.TelemetryRepository
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

/**
 * Uploads one batch queued by TelemetryScheduler.enqueue: input "telemetry_type" names the log
 * ("video", "audiobook", "phrase" or "session") and "telemetry_payload" holds the JSON array of
 * requests. A failed upload is retried by WorkManager; a payload that cannot be read, or an
 * unknown type, is dropped as done.
 */
class TelemetryUploadWorker(
    context: Context,
    params: WorkerParameters,
    private val repository: TelemetryRepository,
    private val gson: Gson,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val type = inputData.getString(KEY_TYPE) ?: return Result.success()
        val payload = inputData.getString(KEY_PAYLOAD) ?: return Result.success()
        val outcome = try {
            when (type) {
                "video" -> repository.uploadVideoSessions(parse<VideoSessionRequest>(payload))
                "audiobook" -> repository.uploadAudiobookSessions(parse<AudiobookSessionRequest>(payload))
                "phrase" -> repository.uploadPhraseSessions(parse<PhraseSessionRequest>(payload))
                "session" -> repository.uploadSessions(parse<SessionAnalyticsRequest>(payload))
                else -> return Result.success()
            }
        } catch (e: JsonParseException) {
            return Result.success()
        }
        return if (outcome.isSuccess) Result.success() else Result.retry()
    }

    private inline fun <reified T> parse(payload: String): List<T> =
        gson.fromJson<List<T>>(payload, object : TypeToken<List<T>>() {}.type) ?: emptyList()

    companion object {
        const val KEY_TYPE = "telemetry_type"
        const val KEY_PAYLOAD = "telemetry_payload"
    }
}
