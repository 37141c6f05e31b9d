package app.audiobook

import android.content.Context
import android.net.Uri
import app.audiobook2.ChapterUi
import com.welririo.language.journey.android.data.audiobook.AudiobookDao
import com.welririo.language.journey.android.data.audiobook.AudiobookChapterEntity
import com.welririo.language.journey.android.data.audiobook.AudiobookEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//============================================================
// Repositories
//============================================================
class AudiobookRepository(
	val dao: AudiobookDao,
	val context: Context
) {
	suspend fun saveProgress(id: Long, chapterIndex: Int?, positionMs: Long?) {
		// The database write runs on the IO dispatcher. Null chapter or position values are passed
		// through unchanged.
		withContext(Dispatchers.IO) { dao.updatePlaybackPosition(id, chapterIndex, positionMs, System.currentTimeMillis()) }
	}

	/** Same write as saveProgress; the timestamp is taken when the write is made. */
	suspend fun updatePlaybackPosition(id: Long, chapterIndex: Int?, positionMs: Long?) {
		saveProgress(id, chapterIndex, positionMs)
	}

	/** Restarts one book: its first chapter at 0 ms (LoadAudiobookCoroutine's reset branch). */
	suspend fun resetProgress(id: Long) {
		saveProgress(id, 0, 0L)
	}

	/** The library with user overrides applied and titles cleaned. */
	fun observeAudiobooks(): Flow<List<AudiobookWithChapters>> =
		dao.observeAudiobooks().map { list -> list.map { reconcile(it) } }

	/** One book with overrides applied, or null while the row is absent. */
	fun observeAudiobook(id: Long): Flow<AudiobookEntity?> =
		dao.observeAudiobook(id).map { book -> book?.let { reconcile(it).audiobook } }

	fun reconcile(book: AudiobookWithChapters): AudiobookWithChapters = reconcile(this, book)

	// Member forms of the reconciliation helpers, used by the editor and delete extensions.
	internal fun applyOverrides(entity: AudiobookEntity): AudiobookEntity = Companion.applyOverrides(entity)

	internal fun deriveTitle(entity: AudiobookEntity): String = Companion.deriveTitle(entity)

	/** Trimmed text, or null when blank. */
	internal fun normalizeText(text: String): String? = with(Companion) { text.trimOrNull() }

	/**
	 * Saves the user's title, author and cover for one book; a blank title or author clears that
	 * override. The cover is replaced by new bytes, kept (SentinelVariant.first) or removed
	 * (SentinelVariant.second).
	 */
	suspend fun updateMetadataOverrides(id: Long, title: String?, author: String?, cover: MutationSuccessHandler) {
		withContext(Dispatchers.IO) {
			val entity = dao.getAudiobookEntity(id) ?: return@withContext
			val coverArt = when {
				cover is ByteDataVariant -> cover.data
				cover === SentinelVariant.second -> null
				else -> entity.overrideCoverArt
			}
			dao.updateAudiobook(
				entity.copy(
					overrideTitle = title?.let { normalizeText(it) },
					overrideAuthor = author?.let { normalizeText(it) },
					overrideCoverArt = coverArt,
				)
			)
		}
	}

	suspend fun getUrisForSource(sourceId: Long): List<String> =
		withContext(Dispatchers.IO) { dao.listUrisForSource(sourceId) }

	suspend fun deleteBySourceAndUri(sourceId: Long, uri: String) {
		withContext(Dispatchers.IO) { dao.deleteBySourceAndUri(sourceId, uri) }
	}

	/** Deletes each book's row and, where it still exists, its document. */
	suspend fun removeAudiobooks(ids: List<Long>) {
		withContext(Dispatchers.IO) { ids.forEach { deleteAudiobook(it) } }
	}

	/** Inserts or updates the scanned book and replaces its chapters; returns the audiobook id. */
	suspend fun upsertAudiobook(audiobook: AudiobookMetadata, chapters: List<*>, alternateUris: List<String>): Long =
		withContext(Dispatchers.IO) {
			AudiobookSaveCoroutine(audiobook, this@AudiobookRepository, ArrayList(chapters.map { it as ChapterMetadata }), alternateUris).save()
		}

	/**
	 * The stored chapters of a book in index order. A book stored without chapters gets one
	 * chapter spanning its whole duration, which is saved so later loads find it.
	 */
	suspend fun ensureChapters(id: Long, uri: String, durationMs: Long?): List<ChapterUi> = withContext(Dispatchers.IO) {
		var stored = dao.observeAudiobook(id).first()?.chapters.orEmpty().sortedBy { it.chapterIndex }
		if (stored.isEmpty() && durationMs != null && durationMs > 0L) {
			stored = listOf(AudiobookChapterEntity(audiobookId = id, chapterIndex = 0, title = null, startMs = 0L, endMs = durationMs))
			dao.insertChapters(stored)
		}
		stored.map { chapter ->
			ChapterUi(
				index = chapter.chapterIndex,
				title = chapter.title?.takeIf { it.isNotBlank() } ?: ChapterTitles.defaultTitle(chapter.chapterIndex),
				startMs = chapter.startMs,
				endMs = chapter.endMs,
			)
		}
	}

	companion object {
		//============================================================
// Reconciliation
//============================================================
//========================================================================
// Applies user overrides and tidies the title and author; returns [book] itself when
// nothing changes.
//========================================================================
		fun reconcile(
			repository: AudiobookRepository,
			book: AudiobookWithChapters
		): AudiobookWithChapters {
			val entity = book.audiobook
			// Overrides are applied first, so the title check below judges the overridden title.
			var reconciled = applyOverrides(entity)

//========================================================================
// Re-derive the display title from the backing URI when the stored value looks like a
// document id or path.
//========================================================================
			val title = deriveTitle(reconciled)
			val author = reconciled.author.trimOrNull()
			if (reconciled.title != title || reconciled.author != author) reconciled = reconciled.copy(title = title, author = author)

			// Data class equality compares ByteArray fields by reference. Returning the same
			// entity when nothing changed is what lets this check return the original book.
			if (reconciled == entity) return book

			return AudiobookWithChapters(audiobook = reconciled, chapters = book.chapters)
		}

		/** A user override wins; otherwise the stored value is kept. */
		private fun applyOverrides(entity: AudiobookEntity): AudiobookEntity {
			val title = entity.overrideTitle.trimOrNull() ?: entity.title
			val author = entity.overrideAuthor.trimOrNull() ?: entity.author
			// Unlike title and author, a cover override is used even when it is empty.
			val coverArt = entity.overrideCoverArt ?: entity.coverArt
			if (title == entity.title && author == entity.author && entity.coverArt.contentEquals(
					coverArt
				)
			) return entity
			return entity.copy(title = title, author = author, coverArt = coverArt)
		}

		/**
		 * The stored title unless it looks like a document id or path (a "primary:"/"raw:"
		 * prefix, a slash, an encoded slash or more than one colon); otherwise a title derived
		 * from the canonical URI with any audio extension stripped.
		 */
		private fun deriveTitle(entity: AudiobookEntity): String {
			val trimmed = entity.title.trimOrNull()
			// Unlike isIdLikeName, any second colon rejects the title whatever its length: "Part
			// 1: Act 2: End" is replaced.
			val candidate = trimmed?.takeIf {
				val lower = it.lowercase()
				!lower.startsWith("primary:") && !lower.startsWith("raw:") && '/' !in it && "%2F" !in it &&
					it.count { ch -> ch == ':' } <= 1
			}
			if (!candidate.isNullOrBlank()) return candidate

			val uri = entity.uri
			// The fallback is the text after the last '/' when parsing fails or the last segment
			// is null or blank.
			val last = runCatching { Uri.parse(uri) }.getOrNull()?.lastPathSegment?.let { Uri.decode(it) }
				?.takeIf { it.isNotBlank() }
				?: uri.substringAfterLast('/')
			var base = Uri.decode(last.trim())
			if (base.contains('/')) base = base.substringAfterLast('/')
			if (base.startsWith("document/", ignoreCase = true)) base = base.substringAfter('/')
			if (base.startsWith("primary:", ignoreCase = true) || base.startsWith("raw:", ignoreCase = true)) {
				base = base.substringAfter(':')
				if (base.contains('/')) base = base.substringAfterLast('/')
			}
			// If stripping a prefix leaves nothing, the unstripped segment is used.
			base = base.ifBlank { last }
			base = Uri.decode(base.trim())

			val lower = base.lowercase()
			val audioExtensions =
				listOf(".m4b", ".m4a", ".mp3", ".aac", ".mp4", ".flac", ".ogg", ".opus", ".wav")
			// The first matching extension is removed, ignoring case.
			for (extension in audioExtensions) {
				if (lower.endsWith(extension)) {
					base = base.substring(0, base.length - extension.length)
					break
				}
			}
			// A name that was only an extension, such as ".mp3", becomes "Untitled".
			return base.trim().ifBlank { "Untitled" }
		}

		/**
		 * Blank text becomes null.
		 */
		private fun String?.trimOrNull(): String? = this?.trim()?.takeIf { it.isNotEmpty() }
	}

}
