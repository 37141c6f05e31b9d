package aicoach

/** Orders a reading level distribution's entries by count, most books first, then by level name. */
class LevelCountComparator : Comparator<Map.Entry<String, Int>> {
    override fun compare(a: Map.Entry<String, Int>, b: Map.Entry<String, Int>): Int =
        if (a.value != b.value) b.value.compareTo(a.value) else a.key.compareTo(b.key)
}
