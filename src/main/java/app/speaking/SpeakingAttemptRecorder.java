/*
 * Holds the state of one audio capture written to a WAV file in a speaking_attempts folder under
 * the given cache directory. Mutable fields hold the live AudioRecord, a Job, the output stream
 * and file, audio effects, and byte and sample counters. stopRecording tears all of these down in
 * a fixed order, uses the counters to trim audio after the last voiced sample, patches the header,
 * and returns the kept file's path or null. deleteRecordings empties the folder. The coroutine
 * scope runs on the IO dispatcher.
 */
package app.speaking;

import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.NoiseSuppressor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.Unit;

public final class SpeakingAttemptRecorder {
    public AudioRecord audioRecord;
    public Job writeJob;
    public File outputFile;
    public FileOutputStream outputStream;
    /**
     * Count of PCM data bytes after the 44-byte header. stopRecording lowers it when it trims the
     * file.
     */
    public long bytesWritten;
    public boolean recording;
    public SilenceDetectionConfig silenceConfig;
    public boolean silenceDetected;
    public Function0<?> silenceDetector;
    public NoiseSuppressor noiseSuppressor;
    public AcousticEchoCanceler echoCanceler;
    /**
     * recordedSamples and lastVoicedSample count 16-bit samples, and stopRecording converts them
     * to bytes by multiplying by 2. A lastVoicedSample of 0 means no cut point, so all recorded
     * samples are kept.
     */
    public int recordedSamples;
    public int lastVoicedSample;
    public final File cacheDir;
    public final CoroutineScope scope;
    public final Handler mainHandler;
    /**
     * Defaults to 16000. It sets the tail length kept after the last voiced sample.
     */
    public int sampleRate;
    public final Lazy recordingsDir;

    public SpeakingAttemptRecorder(File cacheDir) {
        this.cacheDir = cacheDir;
        CompletableJob job = JobKt.Job(null);
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        scope = CoroutineScopeKt.CoroutineScope(job.plus(dispatcher));
        mainHandler = new Handler(Looper.getMainLooper());
        sampleRate = 16000;
        // The folder is created on the first getValue, so even deleteRecordings can trigger
        // mkdirs.
        recordingsDir = LazyKt.lazy(() -> {
            File attemptsDir = new File(cacheDir, "speaking_attempts");
            if (!attemptsDir.exists()) {
                attemptsDir.mkdirs();
            }
            return attemptsDir;
        });
    }

    /**
     * Writes the lowest byte first, as RIFF header fields require. For example, 1036 becomes 0x0C,
     * 0x04, 0x00, 0x00.
     */
    public static byte[] toLittleEndianBytes(int value) {
        return new byte[]{(byte) (value & 0xff), (byte) (value >> 8 & 0xff), (byte) (value >> 16 & 0xff), (byte) (value >> 24 & 0xff)};
    }

    public final void deleteRecordings() {
        Lazy recordingsDir = this.recordingsDir;
        if (((File) recordingsDir.getValue()).exists()) {
            File[] files = ((File) recordingsDir.getValue()).listFiles();
            // listFiles returns null on an I/O error, and then nothing is deleted. A failure on
            // one file does not stop deletion of the rest.
            if (files != null) {
                for (File file : files) {
                    try {
                        file.delete();
                    } catch (Throwable e) {
                        kotlin.ResultKt.createFailure(e);
                    }
                }
            }
        }
    }

    /**
     * When discard is true, the file is always deleted and null is returned. A null outputFile
     * also yields null, after the cleanup below.
     */
    public final String stopRecording(boolean discard) {
        int keptBytes = 0;
        // The fields are cleared before any resource is stopped, so a second call finds nulls and
        // returns null.
        recording = false;
        AudioRecord record = audioRecord;
        String path = null;
        audioRecord = null;
        Job job = writeJob;
        writeJob = null;
        if (record != null) {
            try {
                record.stop();
            } catch (Throwable e) {
                kotlin.ResultKt.createFailure(e);
            }
            // release runs even when stop throws, because that failure is only captured.
            record.release();
        }
        if (job != null) {
            try {
                // runBlocking waits until the cancelled job has fully finished, so it is done
                // before the stream is flushed and closed below.
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> JobKt.cancelAndJoin(job, continuation));
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the stream is still closed afterwards.
                Thread.currentThread().interrupt();
            }
        }
        FileOutputStream stream = outputStream;
        outputStream = null;
        if (stream != null) {
            try {
                stream.flush();
            } catch (Throwable e) {
                kotlin.ResultKt.createFailure(e);
            }
        }
        if (stream != null) {
            try {
                stream.close();
            } catch (Throwable e) {
                kotlin.ResultKt.createFailure(e);
            }
        }
        silenceConfig = null;
        silenceDetector = null;
        silenceDetected = false;
        AudioEffect suppressor = noiseSuppressor;
        if (suppressor != null) {
            suppressor.release();
        }
        noiseSuppressor = null;
        AudioEffect canceler = echoCanceler;
        if (canceler != null) {
            canceler.release();
        }
        echoCanceler = null;
        File file = outputFile;
        outputFile = null;
        if (file == null) {
            return null;
        }
        if (bytesWritten > 0L) {
            // Keep audio up to a short tail after the last voiced sample (16-bit samples)
            int tail = sampleRate / 6;
            // Example at 16000 Hz: the tail is 2666 samples. With recordedSamples 32000 and
            // lastVoicedSample 16000, min(32000, 18666) * 2 = 37332 bytes, which is then capped at
            // bytesWritten.
            int lastVoiced = lastVoicedSample;
            keptBytes = (lastVoiced > 0 ? Math.min(recordedSamples, lastVoiced + tail) : recordedSamples) * 2;
            int written = (int) bytesWritten;
            if (keptBytes > written) {
                keptBytes = written;
            }
        }
        // keptBytes stays 0 when bytesWritten is 0, so an empty capture goes to the delete branch
        // even when discard is false.
        if (!discard && keptBytes > 0) {
            long keptLength = keptBytes;
            long written = bytesWritten;
            Object result = Unit.INSTANCE;
            if (keptLength < written) {
                Object trimResult;
                try {
                    RandomAccessFile raf = new RandomAccessFile(file, "rw");
                    try {
                        // 44-byte WAV header followed by the PCM data
                        raf.setLength(44L + keptLength);
                    } catch (Throwable e) {
                        kotlin.io.CloseableKt.closeFinally(raf, e);
                        throw e;
                    }
                    raf.close();
                    trimResult = result;
                } catch (Throwable e) {
                    trimResult = kotlin.ResultKt.createFailure(e);
                }
                Throwable trimError = trimResult instanceof Result.Failure ? ((Result.Failure) trimResult).exception : null;
                if (trimError != null) {
                    Log.w("SpeakingAttemptRecorder", "Failed to trim WAV data", trimError);
                }
                // This is set even when the trim failed, so the header written below always uses
                // the kept length.
                bytesWritten = keptLength;
            }
            long dataSize = bytesWritten;
            try {
                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                // With 37332 kept bytes, this writes 37368 at offset 4 and 37332 at offset 40.
                long riffSize = 36 + dataSize;
                try {
                    // Patch the RIFF chunk size and the data chunk size
                    raf.seek(4L);
                    raf.write(toLittleEndianBytes((int) riffSize));
                    raf.seek(40L);
                    raf.write(toLittleEndianBytes((int) dataSize));
                } catch (Throwable e) {
                    kotlin.io.CloseableKt.closeFinally(raf, e);
                    throw e;
                }
                raf.close();
            } catch (Throwable e) {
                result = kotlin.ResultKt.createFailure(e);
            }
            // A header failure is only logged, and the path is still returned.
            Throwable headerError = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            if (headerError != null) {
                Log.w("SpeakingAttemptRecorder", "Failed to finalize WAV header", headerError);
            }
            path = file.getAbsolutePath();
        } else {
            Log.w("SpeakingAttemptRecorder", "Discarding recording (" + file.getName() + ") bytes=" + bytesWritten);
            try {
                file.delete();
            } catch (Throwable e) {
                kotlin.ResultKt.createFailure(e);
            }
        }
        return path;
    }
}
