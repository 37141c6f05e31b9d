package com.welririo.language.journey.android.ui.resources

import app.audiobook.AudiobookCollectionWithMembers
import app.audiobook.AudiobookWithChapters
import com.welririo.language.journey.android.data.audiobook.AudiobookEntity

/**
 * One audiobook as the resources screen lists it. title and authors are the shown values (user
 * overrides applied); the original* fields are the values read from the file, for the metadata
 * editor's reset. Covers are stored as image bytes in the database, so no cover URI is known
 * here. lastPlayedEpochMs orders the list by recent listening.
 */
data class AudioBook(
    val id: Long,
    val title: String,
    val authors: List<String>,
    val coverImageUri: String?,
    val originalTitle: String?,
    val originalAuthor: String?,
    val originalCoverImageUri: String?,
    val lastPlayedEpochMs: Long?,
) {
    /** The authors, as the sheets and lists show them under the title; null when none are known. */
    val subtitle: String?
        get() = authors.joinToString(", ").ifBlank { null }
}

/**
 * An audiobook collection with its member books resolved.
 */
data class AudioBookDetails(
    val id: Long,
    val name: String,
    val audiobooks: List<AudioBook>,
    val coverImageUri: String?,
) {
    val audiobookCount: Int
        get() = audiobooks.size

    /** Every collection the user made can be edited (its cover changed). */
    val isEditable: Boolean
        get() = true
}

fun AudiobookWithChapters.toAudioBook(): AudioBook = audiobook.toAudioBook()

/**
 * Overrides win over the file's values; an author string is split on commas. A book never
 * listened to (no position, no chapter) has no last-played time; otherwise its last scan time
 * stands for it.
 */
fun AudiobookEntity.toAudioBook(): AudioBook {
    val shownTitle = overrideTitle?.takeIf { it.isNotBlank() } ?: title?.takeIf { it.isNotBlank() } ?: "Untitled"
    val shownAuthor = overrideAuthor?.takeIf { it.isNotBlank() } ?: author
    return AudioBook(
        id = id,
        title = shownTitle,
        authors = shownAuthor.orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() },
        coverImageUri = null,
        originalTitle = title,
        originalAuthor = author,
        originalCoverImageUri = null,
        lastPlayedEpochMs = if ((lastPositionMs ?: 0L) <= 0L && lastChapterIndex == null) null else lastScanEpochMs,
    )
}

/**
 * The collection row's fields under the names the view model reads.
 */
val AudiobookCollectionWithMembers.id: Long
    get() = collection.id

val AudiobookCollectionWithMembers.name: String
    get() = collection.name

/**
 * Member ids in the collection's own order.
 */
val AudiobookCollectionWithMembers.audiobookIds: List<Long>
    get() = members.sortedBy { it.sortOrder }.map { it.audiobookId }

/**
 * Collection covers are image bytes in the database; there is no URI form.
 */
val AudiobookCollectionWithMembers.coverImageUri: String?
    get() = null
