package app.chars

public class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive) {

    // A range whose first value is greater than its last is empty; all empty ranges are equal.
    override fun equals(other: Any?): Boolean = other is CharRange && (this.first > this.last && other.first > other.last ||
            this.first == other.first && this.last == other.last)

    /**
     * All empty ranges hash to -1 to agree with equals; 'a'..'c' gives 31*97+99 = 3106.
     */
    override fun hashCode(): Int = if (this.first > this.last) -1 else (31 * this.first.code + this.last.code)

    override fun toString(): String = "$first..$last"

    /**
     * EMPTY has first above last, so it equals every other empty range.
     */
    public companion object {
        /** An empty range of values of type Char. */
        public val EMPTY: CharRange = CharRange('\u0001', '\u0000')
    }
}
