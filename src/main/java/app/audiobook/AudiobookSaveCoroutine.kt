package app.audiobook

import com.welririo.language.journey.android.data.audiobook.AudiobookChapterEntity
import com.welririo.language.journey.android.data.audiobook.AudiobookEntity

class AudiobookSaveCoroutine(
	private val draft: AudiobookMetadata,
	private val repository: AudiobookRepository,
	private val chapters: ArrayList<ChapterMetadata>,
	private val uris: List<String>
) {
	/** Inserts or updates the audiobook row and replaces its chapters; returns the audiobook id. */
	suspend fun save(): Long {
		val dao = repository.dao

//========================================================================
// Look up an existing row by the draft's URI and every other non-blank URI known for the
// same file; the first match is used.
//========================================================================
		val candidates = buildSet {
			add(draft.uri)
			for (uri in uris) if (uri.isNotBlank()) add(uri)
		}

		// buildSet keeps insertion order, so the draft's URI is tried first and each duplicate URI
		// is looked up only once.
		val existing = candidates.firstNotNullOfOrNull { uri -> dao.findAudiobookByUri(uri) }
		val entity = AudiobookEntity(
			id = if (draft.id != 0L) draft.id else existing?.id ?: 0L,
			sourceId = draft.sourceId,
			uri = draft.uri,
			title = draft.title,
			author = draft.author,
			durationMs = draft.durationMs,
			coverArt = draft.coverArt,
//========================================================================
// Overrides always come from the stored row.
//========================================================================
			overrideTitle = existing?.overrideTitle,
			overrideAuthor = existing?.overrideAuthor,
			overrideCoverArt = existing?.overrideCoverArt,
//========================================================================
// Progress missing from the draft falls back to the stored row.
//========================================================================
			lastChapterIndex = draft.lastChapterIndex ?: existing?.lastChapterIndex,
			lastPositionMs = draft.lastPositionMs ?: existing?.lastPositionMs,
			lastScanEpochMs = draft.lastScanEpochMs
		)

		// A non-zero id updates the row; otherwise the id returned by the insert is used.
		val audiobookId = if (entity.id != 0L) {
			dao.updateAudiobook(entity)
			entity.id
		} else {
			dao.insertAudiobook(entity)
		}

		// Old chapters are deleted first, so the chapters given here replace the stored ones
		// rather than adding to them. They are saved as given, without normalizing.
		dao.deleteChaptersForAudiobook(audiobookId)
		dao.insertChapters(chapters.map { chapter ->
			AudiobookChapterEntity(
				audiobookId = audiobookId,
				chapterIndex = chapter.chapterIndex,
				title = chapter.title,
				startMs = chapter.startMs,
				endMs = chapter.endMs
			)
		})

		return audiobookId
	}
}
