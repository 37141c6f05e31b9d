/*
 * Holds a fixed list of six sample-rate and audio-source combinations.
 */
package app.speaking;

import android.media.MediaRecorder;

import java.util.List;

public abstract class RecordingConfigs {
    /**
     * The three sources appear first at 16000 Hz and then again at 44100 Hz. listOf keeps that
     * order.
     */
    public static final List supportedConfigs = kotlin.collections.CollectionsKt.listOf(new RecordingConfig[]{
            new RecordingConfig(16000, MediaRecorder.AudioSource.MIC),
            new RecordingConfig(16000, MediaRecorder.AudioSource.DEFAULT),
            new RecordingConfig(16000, MediaRecorder.AudioSource.VOICE_RECOGNITION),
            new RecordingConfig(44100, MediaRecorder.AudioSource.MIC),
            new RecordingConfig(44100, MediaRecorder.AudioSource.DEFAULT),
            new RecordingConfig(44100, MediaRecorder.AudioSource.VOICE_RECOGNITION)});
}
