package app.speaking

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.audiofx.AcousticEchoCanceler
import android.media.audiofx.NoiseSuppressor
import android.os.SystemClock
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The recorder's start path, which the tree lacks beside stopRecording: the first RecordingConfigs
 * entry that AudioRecord opens, a WAV file in speaking_attempts whose 44-byte header stopRecording
 * patches, NoiseSuppressor and AcousticEchoCanceler where the device has them, and the read loop
 * (moved from the last block of app/flow/LaunchedSuspendTask.kt) on the recorder's IO scope. [onSilence] runs
 * on the main thread once voice has been heard and has stopped. Returns the file's path, or null
 * when no configuration opens.
 */
@SuppressLint("MissingPermission")
fun SpeakingAttemptRecorder.startRecording(silenceConfig: SilenceDetectionConfig?, onSilence: (() -> Unit)?): String? {
    stopRecording(true)
    val selected = selectRecorder() ?: return null
    sampleRate = selected.sampleRate
    val file = File(recordingsDir.value as File, "attempt_${System.currentTimeMillis()}.wav")
    val out = FileOutputStream(file)
    out.write(wavHeader(selected.sampleRate))
    outputFile = file
    outputStream = out
    bytesWritten = 0L
    recordedSamples = 0
    lastVoicedSample = 0
    this.silenceConfig = silenceConfig
    silenceDetector = onSilence
    silenceDetected = false
    val session = selected.audioRecord.audioSessionId
    if (NoiseSuppressor.isAvailable()) noiseSuppressor = NoiseSuppressor.create(session)?.apply { enabled = true }
    if (AcousticEchoCanceler.isAvailable()) echoCanceler = AcousticEchoCanceler.create(session)?.apply { enabled = true }
    selected.audioRecord.startRecording()
    audioRecord = selected.audioRecord
    recording = true
    writeJob = scope.launch { readAudio(this@startRecording, selected, out) }
    return file.absolutePath
}

@SuppressLint("MissingPermission")
private fun selectRecorder(): SelectedRecorder? {
    for (config in RecordingConfigs.supportedConfigs) {
        config as RecordingConfig
        val minBuffer = AudioRecord.getMinBufferSize(config.sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        if (minBuffer <= 0) continue
        // At least 100 ms of 16-bit samples per read.
        val bufferSize = max(minBuffer, config.sampleRate / 5)
        val record = runCatching {
            AudioRecord(config.source, config.sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
        }.getOrNull() ?: continue
        if (record.state == AudioRecord.STATE_INITIALIZED) return SelectedRecorder(record, config.sampleRate, bufferSize)
        record.release()
    }
    return null
}

/** The 44-byte header of a mono 16-bit PCM WAV; both sizes are 0 until stopRecording writes them. */
private fun wavHeader(sampleRate: Int): ByteArray {
    val header = ByteArray(44)
    fun put(at: Int, bytes: ByteArray) = bytes.copyInto(header, at)
    put(0, "RIFF".toByteArray())
    put(8, "WAVEfmt ".toByteArray())
    put(16, SpeakingAttemptRecorder.toLittleEndianBytes(16))
    put(20, byteArrayOf(1, 0, 1, 0))
    put(24, SpeakingAttemptRecorder.toLittleEndianBytes(sampleRate))
    put(28, SpeakingAttemptRecorder.toLittleEndianBytes(sampleRate * 2))
    put(32, byteArrayOf(2, 0, 16, 0))
    put(36, "data".toByteArray())
    return header
}

/** The read loop: writes each chunk to the file and watches its level for the end of speech. */
private fun CoroutineScope.readAudio(speakingAttemptRecorder: SpeakingAttemptRecorder, selectedRecorder: SelectedRecorder, output: FileOutputStream) {
    val silenceDetectionConfig = speakingAttemptRecorder.silenceConfig
    val bufferSize = selectedRecorder.bufferSize
    val buffer = ByteArray(bufferSize)
    // 250 with a silence config, 350 without.
    var threshold = if (silenceDetectionConfig != null) 250 else 350
    // Levels read until this time calibrate the voice threshold.
    val calibrationEnd = if (silenceDetectionConfig != null) SystemClock.elapsedRealtime() + 250L else 0L
    val calibrationLevels = ArrayList<Int>()
    var lastVoiceTime = SystemClock.elapsedRealtime()
    var voiceStarted = false
    var voiceStartTime = 0L
    // Runs until the scope is cancelled or the recorder stops recording.
    while (isActive && speakingAttemptRecorder.recording) {
        val read = selectedRecorder.audioRecord.read(buffer, 0, bufferSize)
        if (read > 0) {
            output.write(buffer, 0, read)
            speakingAttemptRecorder.bytesWritten += read.toLong()
            // Two bytes per 16-bit sample; every chunk is counted, loud or not.
            speakingAttemptRecorder.recordedSamples += read / 2
            val currentConfig = speakingAttemptRecorder.silenceConfig
            // RMS level of the 16-bit little-endian samples.
            var sampleCount = 0
            var index = 0
            var sumSquares = 0L
            // Pairs of bytes only; an odd trailing byte is left out of the level.
            while (index + 1 < read) {
                // The high byte keeps its sign and the low byte is masked to 0..255,
                // so bytes 0x34, 0x12 give 0x1234 = 4660 and 0x00, 0x80 give -32768;
                // the result already lies within the coerced range.
                val sample = ((buffer[index + 1].toInt() shl 8) or (buffer[index].toInt() and 0xff))
                    .coerceIn(-32768, 32767)
                // The square is at most 32768 * 32768 = 1073741824, which still fits
                // in an Int before widening; the running sum needs the Long.
                sumSquares += (sample * sample).toLong()
                sampleCount++
                index += 2
            }
            // Integer mean of the squares, then its root; a read of one byte gives no
            // samples and a level of 0.
            val level = if (sampleCount == 0) 0 else sqrt((sumSquares / sampleCount).toDouble()).toInt()
            if (!speakingAttemptRecorder.silenceDetected && currentConfig != null) {
                val now = SystemClock.elapsedRealtime()
                // When there was no silence config at the start, calibrationEnd is 0,
                // so no calibration happens and the threshold stays 350.
                if (now <= calibrationEnd) {
                    calibrationLevels.add(level)
                    if (calibrationLevels.size >= 4) {
                        // After four calibration levels the threshold becomes their
                        // average plus 250, never below 250; levels 40, 60, 50, 50
                        // give 300.
                        threshold = max(250, calibrationLevels.average().toInt() + 250)
                    }
                }
                if (level >= threshold) {
                    if (!voiceStarted) {
                        voiceStartTime = now
                        voiceStarted = true
                    }
                    // Records the sample count up to the end of the latest loud chunk.
                    speakingAttemptRecorder.lastVoicedSample = speakingAttemptRecorder.recordedSamples
                    lastVoiceTime = now
                    // A loud chunk skips the silence check below.
                    continue
                }
                // Stops only after voice has been heard, 500 ms have passed since the
                // last loud chunk, and voice began at least 300 ms ago.
                if (voiceStarted && now - lastVoiceTime >= 500L && now - voiceStartTime >= 300L) {
                    // Set before posting so the stop listener is posted at most once;
                    // the loop keeps writing audio until recording ends.
                    speakingAttemptRecorder.silenceDetected = true
                    val stopListener = speakingAttemptRecorder.silenceDetector
                    if (stopListener != null) {
                        speakingAttemptRecorder.mainHandler.post { stopListener.invoke() }
                    }
                }
            }
        } else if (read < 0) {
            // A negative read is logged and the loop keeps reading; a zero read does
            // nothing.
            Log.w("SpeakingAttemptRecorder", "AudioRecord read error: " + read)
        }
    }
}
