/*
 * Immutable pair of a sample rate and an audio source value, compared and hashed by both fields.
 */
package app.speaking;

public final class RecordingConfig {
    public final int sampleRate;
    public final int source;

    public RecordingConfig(int sampleRate, int source) {
        this.sampleRate = sampleRate;
        this.source = source;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecordingConfig)) {
            return false;
        }
        RecordingConfig other = (RecordingConfig) o;
        return sampleRate == other.sampleRate && source == other.source;
    }

    @Override
    public final int hashCode() {
        // For example, sampleRate 16000 gives 16000 * 31 = 496000 plus source, so equal configs
        // always produce equal hashes.
        return sampleRate * 31 + source;
    }

    @Override
    public final String toString() {
        return "RecordingConfig(sampleRate=" + sampleRate + ", source=" + source + ")";
    }
}
