package com.welririo.language.journey.android.work

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.audiobook.AudiobookScanner
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * Rescans every stored audiobook source in the background (LanguageJourneyApp enqueues it every
 * 12 hours as "audiobook_rescan_periodic"). The scanner comes from the application's singleton
 * component through [AudiobookRescanEntryPoint]. Each source records its own scan state; a failed
 * pass is retried by WorkManager.
 */
class AudiobookRescanWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AudiobookRescanEntryPoint {
        fun audiobookScanner(): AudiobookScanner
    }

    override suspend fun doWork(): Result {
        val scanner = EntryPointAccessors
            .fromApplication(applicationContext, AudiobookRescanEntryPoint::class.java)
            .audiobookScanner()
        return try {
            val scanned = scanner.scanActiveSources()
            Log.d(TAG, "Rescanned audiobook sources, $scanned succeeded")
            Result.success()
        } catch (e: Exception) {
            Log.w(TAG, "Audiobook rescan failed", e)
            Result.retry()
        }
    }

    companion object {
        private const val TAG = "AudiobookRescanWorker"
    }
}
