package com.welririo.language.journey.android.work

import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.WorkerParameters
import app.session.TelemetryRepository
import com.google.gson.Gson
import javax.inject.Provider

/**
 * The assisted factory Hilt would generate for [TelemetryUploadWorker]: WorkManager supplies the
 * context and parameters, the singleton component the repository (id 16) and Gson (id 8).
 */
class TelemetryUploadWorker_AssistedFactory(
    private val repository: Provider<TelemetryRepository>,
    private val gson: Provider<Gson>,
) : WorkerAssistedFactory<TelemetryUploadWorker> {

    override fun create(context: Context, parameters: WorkerParameters): TelemetryUploadWorker =
        TelemetryUploadWorker(context, parameters, repository.get(), gson.get())
}
