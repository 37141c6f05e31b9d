package resources

import com.welririo.language.journey.android.ui.resources.AudioBook
import com.welririo.language.journey.android.ui.resources.AudioBookDetails

/** One row of the audiobooks tab: a collection or an audiobook that is in no collection. */
sealed class ResourceEntry {
    data class CollectionEntry(val collection: AudioBookDetails) : ResourceEntry()

    data class AudiobookEntry(val audiobook: AudioBook) : ResourceEntry()

    val title: String
        get() = when (this) {
            is CollectionEntry -> collection.name
            is AudiobookEntry -> audiobook.title
        }
}

/** Collections first, then audiobooks; each group by title, ignoring case. */
val resourceEntryOrder: Comparator<ResourceEntry> =
    compareBy<ResourceEntry> { if (it is ResourceEntry.CollectionEntry) 0 else 1 }
        .thenBy(String.CASE_INSENSITIVE_ORDER) { it.title }
