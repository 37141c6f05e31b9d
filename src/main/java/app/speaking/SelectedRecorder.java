/*
 * Groups an AudioRecord with the sample rate and buffer size it was set up with, as a value type
 * whose equality covers all three fields.
 */
package app.speaking;

import android.media.AudioRecord;

public final class SelectedRecorder {
    public final AudioRecord audioRecord;
    public final int sampleRate;
    public final int bufferSize;

    public SelectedRecorder(AudioRecord audioRecord, int sampleRate, int bufferSize) {
        this.audioRecord = audioRecord;
        this.sampleRate = sampleRate;
        this.bufferSize = bufferSize;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SelectedRecorder)) {
            return false;
        }
        SelectedRecorder other = (SelectedRecorder) o;
        // audioRecord must be non-null, because both this method and hashCode call methods on it
        // directly.
        return audioRecord.equals(other.audioRecord) && sampleRate == other.sampleRate && bufferSize == other.bufferSize;
    }

    @Override
    public final int hashCode() {
        // Combines the three fields with multiplier 31, in the same order that equals compares
        // them.
        return (audioRecord.hashCode() * 31 + sampleRate) * 31 + bufferSize;
    }

    @Override
    public final String toString() {
        return new StringBuilder("SelectedRecorder(audioRecord=").append(audioRecord).append(", sampleRate=").append(sampleRate)
                .append(", bufferSize=").append(bufferSize).append(")").toString();
    }
}
