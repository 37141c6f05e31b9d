package com.welririo.language.journey.android

import androidx.test.core.app.ApplicationProvider
import app.speaking.SilenceDetectionConfig
import app.speaking.SpeakingAttemptRecorder
import app.speaking.startRecording
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SpeakingTest {
    private val app = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()

    @Test
    fun theRecorderWritesAWavAndStopsOnceSpeechEnds() {
        Microphone.feed(Microphone.tone(1000))
        val recorder = SpeakingAttemptRecorder(app.cacheDir)
        var stopped = false
        val path = recorder.startRecording(SilenceDetectionConfig()) { stopped = true }!!
        repeat(60) { if (!stopped) { Thread.sleep(50); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) } }
        println("stopped=$stopped bytes=${recorder.bytesWritten} samples=${recorder.recordedSamples} voiced=${recorder.lastVoicedSample}")
        assertTrue(stopped)
        assertEquals(path, recorder.stopRecording(false))
        val wav = File(path).readBytes()
        assertEquals("RIFF", String(wav, 0, 4))
    }
}
