/*
 * A named chapter mark; ordering compares start milliseconds only, ignoring name.
 */
package media.chapters

data class MarkData(
    val startMs: Long,
    val name: String
) : Comparable<MarkData> {

    override fun compareTo(other: MarkData): Int =
        startMs.compareTo(other.startMs)
}
