package com.welririo.language.journey.android

import android.Manifest
import android.app.Application
import android.media.AudioRecord
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.sin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord

/**
 * The microphone on Robolectric's AudioRecord shadow: grants RECORD_AUDIO and hands each AudioRecord
 * the given 16-bit PCM, read at the record's own rate in real time (as a microphone delivers it),
 * then silence.
 */
object Microphone {
    /** `tone` (2 s of a 440 Hz tone), `silence`, or the path of a 16-bit PCM WAV file. */
    fun use(source: String) = feed(
        when (source) {
            "tone" -> tone(2000)
            "silence" -> ByteArray(0)
            else -> File(source).readBytes().let { it.copyOfRange(44.coerceAtMost(it.size), it.size) }
        },
    )

    fun tone(ms: Int, rate: Int = 16000): ByteArray {
        val out = ByteBuffer.allocate(ms * rate / 1000 * 2).order(ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until ms * rate / 1000) out.putShort((sin(2 * PI * 440 * i / rate) * 8000).toInt().toShort())
        return out.array()
    }

    fun feed(pcm: ByteArray) {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The shadow asks for the source at each read: the position is kept per AudioRecord.
        val positions = HashMap<AudioRecord, Int>()
        ShadowAudioRecord.setSourceProvider { record ->
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                    val n = sizeInBytes.coerceAtMost(audioData.size - offsetInBytes)
                    val position = positions[record] ?: 0
                    for (i in 0 until n) audioData[offsetInBytes + i] = if (position + i < pcm.size) pcm[position + i] else 0
                    positions[record] = position + n
                    Thread.sleep(n * 1000L / (record.sampleRate * 2))
                    return n
                }
            }
        }
    }
}
