/*
 * Holds a chapter's index and its start and end in milliseconds as an immutable value whose
 * equality and hash code cover all three fields.
 */
package app.audiobook;

public final class ChapterPoint {

    final public int index;

    final public long startMs;

    final public long endMs;

    /**
     * The constructor parameters run start, end, index, which is not the order of the fields.
     */
    public ChapterPoint(long startMs, long endMs, int index) {
        this.index = index;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ChapterPoint)) {
            return false;
        }
        ChapterPoint p = (ChapterPoint) object;
        if (this.index != p.index) {
            return false;
        }
        if (this.startMs != p.startMs) {
            return false;
        }
        return (this.endMs == p.endMs);
    }

    @Override
    public final int hashCode() {
        int result = this.index * 31;
        long s1 = this.startMs;
        // Folds the 64-bit value into 32 bits the same way Long.hashCode does. For example, index
        // 1 with start 0 and end 0 hashes to (31 + 0) * 31 + 0 = 961.
        int sh1 = (int)((s1 >>> 32) ^ s1);
        result = (result + sh1) * 31;

        long s2 = this.endMs;
        int sh2 = (int)((s2 >>> 32) ^ s2);
        return (result + sh2);
    }

    @Override
    public final String toString() {
        return "ChapterPoint(index=" + this.index + ", startMs=" + this.startMs + ", endMs=" + this.endMs + ')';
    }
}
