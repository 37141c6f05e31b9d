/*
 * Transcribes a recorded audio file through a remote API and returns the parsed result, or null.
 * It first tries to re-encode the file to FLAC on the device with the platform FLAC encoder. If
 * that encoder is missing, the input is missing, or encoding throws, it uploads the original file
 * instead. The upload is a multipart request carrying the audio, phrase hints and fixed settings.
 * Any FLAC file it wrote next to the input is deleted on both the failure and the success return.
 */
package speaking.practice

import android.media.MediaCodec
import android.media.MediaCodecList
import android.media.MediaFormat
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Locale
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Returns the path of a .flac file written beside the input, or null when no FLAC encoder exists
 * or the input file is absent. Codec exceptions propagate to the caller. Input bytes after a fixed
 * header skip are fed as 16-bit mono PCM at 16 kHz. Example: "take.wav" in directory d becomes
 * d/take.flac, replacing any file of that name.
 */
private fun SpeakingPracticeRepository.encodeToFlac(filePath: String): String? {
    val codecList = MediaCodecList(MediaCodecList.ALL_CODECS)
    // Every codec is scanned for an encoder claiming the FLAC MIME type, so a device without one
    // gets null and the caller falls back to the original file rather than hitting an exception
    // from createEncoderByType.
    val hasFlacEncoder = codecList.codecInfos.any { info ->
        info.isEncoder && info.supportedTypes.any { type ->
            type.equals(MediaFormat.MIMETYPE_AUDIO_FLAC, ignoreCase = true)
        }
    }
    if (!hasFlacEncoder) return null

    val input = File(filePath)
    if (!input.exists()) return null
    // substringBeforeLast returns the whole name when there is no dot, so "clip" becomes
    // "clip.flac".
    val outputFile = File(input.parentFile, input.name.substringBeforeLast('.') + ".flac")

    FileInputStream(input).use { inputStream ->
        FileOutputStream(outputFile).use { outputStream ->
            val encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_FLAC)
            // The 16,000 Hz mono format must agree with the timestamp arithmetic below and with
            // the sample rate sent to the server.
            val format = MediaFormat.createAudioFormat(
                MediaFormat.MIMETYPE_AUDIO_FLAC,
                16_000,
                1
            ).apply {
                setInteger(MediaFormat.KEY_FLAC_COMPRESSION_LEVEL, 5)
            }
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            encoder.start()
            // The finally block stops and releases the encoder on every exit, including the early
            // return at end of stream and any exception.
            try {
                // Skip the 44-byte WAV header.
                var skipBytes = 44L
                // skip may consume fewer bytes than requested, so it repeats until 44 are gone,
                // and it breaks when skip returns 0 so a file shorter than the header cannot loop
                // forever.
                while (skipBytes > 0) {
                    val skipped = inputStream.skip(skipBytes).takeIf { it > 0 } ?: break
                    skipBytes -= skipped
                }

                val bufferInfo = MediaCodec.BufferInfo()
                val buffer = ByteArray(4 * 1024)
                var totalSamples = 0L
                var sawInputEos = false

                // Each pass feeds at most one input buffer and then drains every output buffer
                // that is ready.
                while (true) {
                    if (!sawInputEos) {
                        // A negative id means no input buffer freed up within 10 ms, so this pass
                        // only drains output.
                        val inputBufferId = encoder.dequeueInputBuffer(10_000)
                        if (inputBufferId >= 0) {
                            val inputBuffer = encoder.getInputBuffer(inputBufferId)!!
                            inputBuffer.clear()
                            val read = inputStream.read(buffer)
                            if (read == -1) {
                                // Presentation time in microseconds comes from the samples queued
                                // so far: after 32,000 bytes, totalSamples is 16,000, giving
                                // 1,000,000 µs. An empty buffer flagged END_OF_STREAM tells the
                                // encoder input is finished.
                                val ptsUs = totalSamples * 1_000_000L / 16_000
                                encoder.queueInputBuffer(
                                    inputBufferId,
                                    0,
                                    0,
                                    ptsUs,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM
                                )
                                sawInputEos = true
                            } else {
                                val ptsUs = totalSamples * 1_000_000L / 16_000
                                inputBuffer.put(buffer, 0, read)
                                encoder.queueInputBuffer(
                                    inputBufferId,
                                    0,
                                    read,
                                    ptsUs,
                                    0
                                )
                                // 16-bit mono PCM: two bytes per sample.
                                totalSamples += read / 2L
                            }
                        }
                    }

                    // TRY_AGAIN_LATER before end of input is simply retried on the next pass.
                    // After end of input it ends the loop. Other negative codes skip the drain
                    // loop.
                    var outputBufferId = encoder.dequeueOutputBuffer(bufferInfo, 10_000)
                    when {
                        outputBufferId == MediaCodec.INFO_TRY_AGAIN_LATER && sawInputEos -> break
                    }

                    while (outputBufferId >= 0) {
                        val outputBuffer = encoder.getOutputBuffer(outputBufferId) ?: break
                        if (bufferInfo.size > 0) {
                            val chunk = ByteArray(bufferInfo.size)
                            // get copies bufferInfo.size bytes from the buffer's current position
                            // into a fresh array for the file.
                            outputBuffer.get(chunk)
                            outputBuffer.clear()
                            outputStream.write(chunk)
                        }
                        // The flag is read before releasing the buffer because the next
                        // dequeueOutputBuffer call overwrites bufferInfo.
                        val endOfStream = (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
                        encoder.releaseOutputBuffer(outputBufferId, false)
                        if (endOfStream) return outputFile.absolutePath
                        outputBufferId = encoder.dequeueOutputBuffer(bufferInfo, 10_000)
                    }
                }
                // Reached only when output stopped arriving after end of input. The file holds
                // whatever chunks were written by then.
                return outputFile.absolutePath
            } finally {
                encoder.stop()
                encoder.release()
            }
        }
    }
}

internal suspend fun SpeakingPracticeRepository.transcribeAudio(
    filePath: String,
    request: SpeakingSentence
): CloudTranscriptionResult? {
    // Sentence tokens are preferred; otherwise the text is split on whitespace, so "hola  mundo"
    // gives ["hola", "mundo"]. An empty text splits to [""], which is non-empty and still becomes
    // hints.
    val phraseHints = request.tokens
        .ifEmpty { request.text.split(Regex("\\s+")) }
        .takeIf { it.isNotEmpty() }

    // Both a thrown exception (which is logged) and a null return fall back to the original file
    // path.
    val preparedPath = runCatching { encodeToFlac(filePath) }
        .onFailure { Log.w("SpeakingAudioCompression", "FLAC encode failed: ${it.message}", it) }
        .getOrNull()
        ?: filePath
    val audioFile = File(preparedPath)
    // A missing or zero-length file returns null before any network call.
    if (!audioFile.exists() || audioFile.length() <= 0L) return null
    // The MIME type follows the extension, and any unlisted extension is sent as
    // application/octet-stream.
    val mime = when (audioFile.extension.lowercase(Locale.getDefault())) {
        "flac" -> "audio/flac"
        "wav" -> "audio/wav"
        "m4a" -> "audio/mp4"
        "mp3" -> "audio/mpeg"
        "ogg" -> "audio/ogg"
        else -> "application/octet-stream"
    }

    val audioRequestBody = audioFile.asRequestBody(mime.toMediaType())
    val audioPart = MultipartBody.Part.createFormData(
        name = "audio",
        filename = audioFile.name,
        body = audioRequestBody
    )
    // Hints are serialized with gson as a JSON array. When there are no hints, an empty array "[]"
    // is sent in their place.
    val hintsJson = phraseHints?.let { gson.toJson(it).toRequestBody("application/json".toMediaType()) }
    val languageBody = "es-ES".toRequestBody("text/plain".toMediaType())
    val sampleRateBody = "16000".toRequestBody("text/plain".toMediaType())
    val modelBody = "default".toRequestBody("text/plain".toMediaType())
    val maxAlternativesBody = "3".toRequestBody("text/plain".toMediaType())
    // The random id goes to the server and also appears in the log for a missing transcript,
    // letting the two be matched.
    val requestId = UUID.randomUUID().toString()
    val requestIdBody = requestId.toRequestBody("text/plain".toMediaType())

    // Exceptions from the call are logged and turned into a null response, so they land in the
    // unsuccessful branch below.
    val response = runCatching {
        apiService.transcribeAudio(
            audioPart,
            hintsJson ?: "[]".toRequestBody("application/json".toMediaType()),
            languageBody,
            sampleRateBody,
            modelBody,
            maxAlternativesBody,
            requestIdBody
        )
    }.onFailure { error ->
        Log.e("SpeakingPracticeRepository", "Transcription request failed: ${error.message}", error)
    }.getOrNull()

    if (response == null || !response.isSuccessful) {
        Log.w(
            "SpeakingPracticeRepository",
            "Transcription response unsuccessful: code=${response?.code()} message=${response?.message()}"
        )
        // Comparing paths ensures only the temporary FLAC is deleted, never the caller's original
        // recording.
        if (preparedPath != filePath) {
            audioFile.delete()
        }
        return null
    }

    val body = response.body()
    // The top-level transcript is used unless blank. Then the first alternative's transcript is
    // tried. If neither has text, the result is null.
    val result = body
        ?.let { responseBody ->
            val cloud = responseBody.transcription ?: return@let null
            val transcript = cloud.transcript?.takeIf { it.isNotBlank() }
                ?: cloud.alternatives.firstOrNull()?.transcript?.takeIf { it.isNotBlank() }
                ?: return@let null
            CloudTranscriptionResult(
                transcript = transcript,
                overallConfidence = cloud.overallConfidence,
                wordsPerMinute = cloud.wordsPerMinute,
                durationMs = cloud.durationMs,
                alternatives = cloud.alternatives.mapNotNull { alt ->
                    val altTranscript = alt.transcript?.takeIf { it.isNotBlank() }
                        ?: return@mapNotNull null
                    CloudTranscriptionAlternative(
                        transcript = altTranscript,
                        confidence = alt.confidence,
                        words = alt.words.mapNotNull { word ->
                            val wordText = word.text?.takeIf { it.isNotBlank() }
                                ?: return@mapNotNull null
                            CloudTranscriptionWord(
                                text = wordText,
                                confidence = word.confidence,
                                startTimeMs = word.startTimeMs,
                                endTimeMs = word.endTimeMs
                            )
                        }
                    )
                },
                encoding = cloud.encoding,
                sampleRateHz = cloud.sampleRateHz,
                audioBytes = cloud.audioBytes,
                receivedTokens = cloud.receivedTokens,
                requestId = responseBody.requestId,
                cached = responseBody.cached
            )
        }

    // A null result here means a successful response without usable text. It is only logged, and
    // null is still returned after cleanup.
    if (result == null) {
        Log.w(
            "SpeakingPracticeRepository",
            "Transcription body missing transcript for request=$requestId"
        )
    }
    if (preparedPath != filePath) {
        audioFile.delete()
    }
    return result
}
