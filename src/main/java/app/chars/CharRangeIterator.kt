/*
 * Walks chars from first to last by step, counting up or down, and yields last exactly once.
 */
package app.chars

public class CharRangeIterator internal constructor(
    first: Char,
    private val last: Char,
    private val step: Int
) : Iterator<Char> {
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first.code else last.code

    override fun hasNext(): Boolean = hasNext

    override fun next(): Char {
        val value = next
        // Stops only when next equals last, so last must lie on the step grid; an empty range
        // starts at last and throws at once.
        if (value == last.code) {
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
