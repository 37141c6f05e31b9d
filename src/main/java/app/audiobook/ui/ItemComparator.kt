/*
 * Orders list items by a key chosen through the integer variant, casting both arguments to the
 * type that variant expects. Variant 0 compares names lowercased in the default locale. Variants 1
 * to 3 compare recency with the arguments swapped. Variants 4 and 5 compare stored positions, and
 * any other value compares video order.
 */
package app.audiobook.ui

import app.video.VideoEntry
import app.video.VideoPlaylistEntry
import com.welririo.language.journey.android.data.audiobook.AudiobookCollectionMemberEntity
import java.util.Locale

/** Sort orders for the resources lists; [variant] selects the item type and key. */
class ItemComparator(private val variant: Int) : Comparator<Any> {
    /**
     * Items of another type than the variant expects fail with ClassCastException, and
     * compareValues ranks a null key before any non-null one.
     */
    override fun compare(first: Any, second: Any): Int = when (variant) {
        0 -> compareValues(
            (first as AudiobookSummaryUi).name.lowercase(Locale.getDefault()),
            (second as AudiobookSummaryUi).name.lowercase(Locale.getDefault()),
        )
        // Variants 1 to 3 sort in descending order
        1 -> compareValues((second as AudiobookCollection).recency(), (first as AudiobookCollection).recency())
        2 -> compareValues((second as AudiobookSummaryUi).recency, (first as AudiobookSummaryUi).recency)
        3 -> compareValues((second as TrackInfo).recency, (first as TrackInfo).recency)
        // Ascending, so a lower sortOrder comes first.
        4 -> compareValues(
            (first as AudiobookCollectionMemberEntity).sortOrder,
            (second as AudiobookCollectionMemberEntity).sortOrder,
        )
        // Entries without a position go last
        5 -> compareValues(
            (first as VideoPlaylistEntry).position ?: Int.MAX_VALUE,
            (second as VideoPlaylistEntry).position ?: Int.MAX_VALUE,
        )
        else -> compareValues((first as VideoEntry).order, (second as VideoEntry).order)
    }
}
