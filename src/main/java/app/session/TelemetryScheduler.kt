/*
 * Queues telemetry payloads as WorkManager jobs that run TelemetryUploadWorker once a network
 * connection exists, passing the session type and JSON body as input data.
 */
package app.session

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.welririo.language.journey.android.work.TelemetryUploadWorker
import java.util.UUID

/**
 * WorkManager scheduling for telemetry upload.
 */
class TelemetryScheduler(context: Context, val gson: Gson) {
    /** The name MainActivity uses for [gson]. */
    val serializer: Gson
        get() = gson

    /**
     * Obtained once from the given context and reused for every enqueue.
     */
    private val workManager = WorkManager.getInstance(context)
    /**
     * Built once and shared by all requests, so every upload waits for a connected network.
     */
    private val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    /**
     * type sets both the tag and the prefix of the unique-work name, so jobs can be looked up by
     * tag for each telemetry kind.
     */
    fun enqueue(type: String, payload: String) {
        val data = Data.Builder()
            .putString("telemetry_type", type)
            .putString("telemetry_payload", payload)
            .build()

        val request = OneTimeWorkRequest.Builder(TelemetryUploadWorker::class.java)
            .setConstraints(constraints)
            .setInputData(data)
            .addTag("telemetry-$type")
            .build()

        // Each name carries a fresh random UUID, so no existing chain matches and
        // APPEND_OR_REPLACE has nothing to append to; every payload runs as its own job.
        workManager.beginUniqueWork(
            "telemetry-$type-${UUID.randomUUID()}",
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            request
        ).enqueue()
    }
}
