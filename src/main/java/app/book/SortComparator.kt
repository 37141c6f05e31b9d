/*
 * Implements several sort orders in one Comparator class: kind chooses the comparison, and
 * delegate holds what it needs, such as a view model, an id-to-timestamp map, or another
 * comparator that decides first. Kinds 1, 2, 3, 4, 5 and 7 ask the delegate comparator first and
 * only break its ties themselves, so instances can be nested to stack sort keys. Any kind outside
 * 0 to 7 compares speaking sentences.
 */
package app.book

import audiobooks.AudioTrack
import audiobooks.Audiobook
import audiobooks.BaseComparator
import catalog.CatalogBook
import com.welririo.language.journey.android.ui.library.LibraryViewModel
import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel
import speaking.practice.SpeakingSentence
import java.util.Comparator
import java.util.Locale

class SortComparator : Comparator<Any?> {
    val kind: Int
    val delegate: Any?

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * Wraps any comparator as kind 1, whose ties fall back to comparing field c with d2.f0_2.Y.
     */
    constructor(comparator: Comparator<Any?>?) {
        this.kind = 1
        this.delegate = comparator
    }

    override fun compare(o1: Any?, o2: Any?): Int {
        return when (this.kind) {
            // A delegate or elements of the wrong type for the kind throw ClassCastException at
            // these casts.
            0 -> compareItems0(o1 as Book, o2 as Book)
            1 -> compareItems1(o1, o2)
            2 -> compareItems2(o1, o2)
            3 -> compareItems3(o1, o2)
            4 -> compareItems4(o1, o2)
            5 -> compareItems5(o1, o2)
            6 -> compareItems6(o1 as CatalogBook, o2 as CatalogBook)
            7 -> compareItems7(o1, o2)
            else -> compareItems8(o1 as SpeakingSentence, o2 as SpeakingSentence)
        }
    }

    // Most recently read first; books without a read timestamp sort last
    fun compareItems0(o1: Book, o2: Book): Int {
        val thisVM = this.delegate as LibraryViewModel
        // Example: timestamps 100 for o1 and 200 for o2 give compareValues(200, 100) = 1, so o2
        // sorts first. A null from parseTimestamp becomes Long.MIN_VALUE.
        val t2 = thisVM.parseTimestamp(o2.lastRead?.timestamp) ?: Long.MIN_VALUE
        val t1 = thisVM.parseTimestamp(o1.lastRead?.timestamp) ?: Long.MIN_VALUE
        return compareValues(t2, t1)
    }

    fun compareItems1(o1: Any?, o2: Any?): Int {
        var compare = (this.delegate as Comparator<Any?>).compare(o1, o2)
        if (compare == 0) {
            compare = d2.f0_2.Y.compare((o1 as k2.n_2).c, (o2 as k2.n_2).c)
        }
        return compare
    }

    fun compareItems2(o1: Any?, o2: Any?): Int {
        val primary = (this.delegate as SortComparator).compare(o1, o2)
        return if (primary == 0) compareValues((o1 as k2.n_2).g, (o2 as k2.n_2).g) else primary
    }

    fun compareItems3(o1: Any?, o2: Any?): Int {
        val primary = (this.delegate as SortComparator).compare(o1, o2)
        return if (primary == 0) compareValues((o1 as AudioTrack).title, (o2 as AudioTrack).title) else primary
    }

    fun compareItems4(o1: Any?, o2: Any?): Int {
        val primary = (this.delegate as BaseComparator).compare(o1, o2)
        // Ties fall to duration with the operands swapped, so longer tracks come first.
        return if (primary == 0) compareValues((o2 as AudioTrack).duration, (o1 as AudioTrack).duration) else primary
    }

    fun compareItems5(o1: Any?, o2: Any?): Int {
        val cmp = (this.delegate as BaseComparator).compare(o1, o2)
        if (cmp != 0) {
            return cmp
        }
        val second = o2 as Audiobook
        val first = o1 as Audiobook
        // Ties use the last activity time, or the last scan time when activity is null, newest
        // first. Since compareValues ranks null below any value, audiobooks with neither time sort
        // after the rest.
        return compareValues(
            second.lastActivityEpochMs ?: second.lastScanEpochMs,
            first.lastActivityEpochMs ?: first.lastScanEpochMs
        )
    }

    fun compareItems6(o1: CatalogBook, o2: CatalogBook): Int {
        val timestamps = this.delegate as Map<*, *>
        // Ids missing from the map get Long.MIN_VALUE, so with the reversed operands, books
        // without a timestamp land after all the others.
        val tsO2 = timestamps.get(o2.id) as Long? ?: Long.MIN_VALUE
        val tsO1 = timestamps.get(o1.id) as Long? ?: Long.MIN_VALUE
        return compareValues(tsO2, tsO1)
    }

    fun compareItems7(o1: Any?, o2: Any?): Int {
        val cmp = (this.delegate as SortComparator).compare(o1, o2)
        // Lowercasing with Locale.ROOT makes the title tie-break ignore case the same way under
        // every device locale.
        return if (cmp == 0) compareValues(
            (o1 as CatalogBook).title.lowercase(Locale.ROOT),
            (o2 as CatalogBook).title.lowercase(Locale.ROOT)
        ) else cmp
    }

    // Ascending by best score; sentences without a score count as 0
    fun compareItems8(o1: SpeakingSentence, o2: SpeakingSentence): Int {
        val viewModel = this.delegate as SpeakingPracticeViewModel
        val aScore = viewModel.bestScorePerSentence.get(o1.id) ?: 0.0
        val bScore = viewModel.bestScorePerSentence.get(o2.id) ?: 0.0
        // Equal scores return 0, leaving the relative order of those sentences to the sort that
        // uses this comparator.
        return compareValues(aScore, bScore)
    }
}
