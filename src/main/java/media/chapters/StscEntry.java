/*
 * Immutable value holding a first-chunk index and a samples-per-chunk count; equals, hashCode and
 * toString all use both fields, so two entries with equal pairs act as one key in hash-based
 * collections.
 */
package media.chapters;

public final class StscEntry {
    public final int samplesPerChunk;
    public final long firstChunk;

    public StscEntry(int samplesPerChunk, long firstChunk) {
        this.samplesPerChunk = samplesPerChunk;
        this.firstChunk = firstChunk;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StscEntry)) {
            return false;
        }
        StscEntry stscEntry = (StscEntry) obj;
        if (this.firstChunk != stscEntry.firstChunk || this.samplesPerChunk != stscEntry.samplesPerChunk) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds firstChunk, then samplesPerChunk, with multiplier 31; for firstChunk 1 and
        // samplesPerChunk 2 the result is 1 * 31 + 2 = 33.
        return (Long.hashCode(this.firstChunk) * 31) + Integer.hashCode(this.samplesPerChunk);
    }

    @Override
    public final String toString() {
        return "StscEntry(firstChunk=" + this.firstChunk + ", samplesPerChunk=" + this.samplesPerChunk + ')';
    }
}
