/*
 * Turns stored audiobook and collection snapshots into sorted UI items, and merges an old
 * preferences snapshot into a preference map. loadAudiobookItems builds one item per book with a
 * progress label and remaining time. groupCollections then resolves each collection's members
 * against those items, so it needs that output. mergePreferences copies over only permitted keys
 * not already present, so existing values always win.
 */
package app.audiobook.ui

import app.audiobook.AudiobookCollectionWithMembers
import app.audiobook.AudiobookWithChapters
import app.audiobook.PlaybackState
import app.book.SortComparator
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import migration.PreferencesSnapshot
import prefkeys.booleanKey
import prefkeys.intKey
import prefkeys.longKey
import prefkeys.stringKey
import prefkeys.stringSetKey
import prefstore.PreferenceMap
import prefstore.PreferencesKey

// ---------------------------------------------------------------------------
// Coroutine: audiobook items from snapshots
// ---------------------------------------------------------------------------

internal suspend fun loadAudiobookItems(
    viewModel: ResourcesViewModel,

    books: List<AudiobookWithChapters>,
    snap: PlaybackState,
): List<AudiobookItem> {
    // The current audiobook id is read once, so every item is compared against the same value for
    // isPlaying.
    val currentId = viewModel.playerController.currentAudiobookId
    return books
        .map { aw ->
            val book = aw.audiobook
            val lastIdx = book.lastChapterIndex
            // The chapter is found by chapterIndex, not list position. For example, if lastIdx is
            // 2 and no chapter has index 2, the label is "Last listened: Chapter 3". If that
            // chapter exists with a blank title, the label uses the same fallback.
            val chapter = aw.chapters.find { it.chapterIndex == lastIdx }
            val lastLabel =
                if (chapter != null) {
                    val title = chapter.title?.takeIf { it.isNotBlank() } ?: "Chapter ${chapter.chapterIndex + 1}"
                    "Last listened: $title"
                } else if (lastIdx != null) {
                    "Last listened: Chapter ${lastIdx + 1}"
                } else {
                    "Not started"
                }

            AudiobookItem(
                id = book.id,
                title = book.title?.takeIf { it.isNotBlank() } ?: "Untitled",
                author = book.author,
                lastPlayed = lastLabel,
                coverArt = book.coverArt,
                durationMs = book.durationMs,
                lastPositionMs = book.lastPositionMs,
                uriString = book.uri,
                lastScanEpochMs = book.lastScanEpochMs,
                lastActivityEpochMs = viewModel.computeAudiobookActivityEpoch(book),
                isPlaying = currentId == book.id,
                progressFraction = viewModel.computeAudiobookProgressFraction(book),
                remainingMs = book.durationMs?.let { dur -> (dur - (book.lastPositionMs ?: 0L)).coerceAtLeast(0L) },
            )
        }.distinctBy { it.id }
        .sortedWith(SortComparator(ItemComparator(2), 5))
}

// ---------------------------------------------------------------------------
// Coroutine: collections from snapshots
// ---------------------------------------------------------------------------

internal suspend fun groupCollections(
    rawCollections: List<AudiobookCollectionWithMembers>,
    audiobooks: List<AudiobookItem>,
): List<AudiobookCollection> {
    // If ids repeat, associateBy keeps the last item for each id.
    val audiobooksById = audiobooks.associateBy { it.id }
    return rawCollections.map { m ->
        val sortedMembers = m.members.sortedWith(ItemComparator(4))
        // Members whose audiobookId has no matching item are dropped, so bookCount counts only
        // resolved members.
        val members =
            sortedMembers.mapNotNull { member ->
                audiobooksById[member.audiobookId]
            }
        // A collection's own cover wins; otherwise the first member in sorted order that has cover
        // art supplies it.
        val coverArt = m.collection.coverArt ?: members.firstOrNull { it.coverArt != null }?.coverArt
        AudiobookCollection(
            id = m.collection.id,
            name = m.collection.name,
            coverArt = coverArt,
            bookCount = members.size,
            audiobooks = members,
            hasCustomCover = m.collection.coverArt != null,
            updatedAt = m.collection.updatedAt,
            isPlaying = members.any { it.isPlaying },
            lastActivityEpochMs = members.maxOfOrNull { it.lastActivityEpochMs ?: it.lastScanEpochMs },
        )
    }.sortedWith(ItemComparator(1))
}

// ---------------------------------------------------------------------------
// Coroutine: SharedPreferences migration into the preference map
// ---------------------------------------------------------------------------

internal suspend fun mergePreferences(
    snapshot: PreferencesSnapshot,
    current: PreferenceMap,
): PreferenceMap {
    // These key names are used to skip snapshot entries that the map already holds.
    val existingKeys = current.asMap().keys.map { it.name }
    val typedPrefs =
        snapshot.prefs.all
            .filterKeys { key ->
                snapshot.allowedKeys?.contains(key) != false
            }.mapValues { (_, value) ->
                when (value) {
                    is Set<*> -> value.toSet()
                    else -> value
                }
            }.filterKeys { it !in existingKeys }

    val merged = PreferenceMap(current.asMap().toMutableMap(), false).apply {
        for ((key, value) in typedPrefs) {
            // Values that are not Boolean, Float, Int, Long, String or Set match no branch and are
            // not copied.
            when (value) {
                is Boolean -> set(booleanKey(key), value)
                is Float -> set(PreferencesKey(key), value)
                is Int -> set(intKey(key), value)
                is Long -> set(longKey(key), value)
                is String -> set(stringKey(key), value)
                is Set<*> -> set(stringSetKey(key), value as Set<String>)
            }
        }
    }
    // The result is a fresh PreferenceMap built from a copy of the merged entries, with true as
    // the second argument.
    return PreferenceMap(merged.asMap().toMutableMap(), true)
}
