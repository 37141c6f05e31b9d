package app.audiobook

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import storage.StorageConfig

class AudiobookFileUtils(
//============================================================
// File/metadata helpers
//============================================================
	val context: Context,
	private val store: StorageConfig
) {
	fun canReadMetadata(retriever: MediaMetadataRetriever, document: DocumentFile): Boolean {
//=======================================================================
// Try the URI first, then fall back to a ParcelFileDescriptor.
//=======================================================================
		val uriOk = runCatching {
			retriever.setDataSource(context, document.uri)
		}.isSuccess
		if (uriOk) return true

		return runCatching {
			// Inside the inline runCatching, this return exits the whole function with false.
			// Exceptions become false through getOrDefault.
			val descriptor = context.contentResolver.openFileDescriptor(document.uri, "r")
				?: return false
			// The descriptor is closed even if setDataSource throws.
			descriptor.use { fd ->
				retriever.setDataSource(fd.fileDescriptor)
			}
			true
		}.getOrDefault(false)
	}

	fun getDurationMs(document: DocumentFile): Long? {
//===========================================================================
// Duration of the first audio track that reports a positive one, in milliseconds.
//===========================================================================
		val extractor = MediaExtractor()
		return try {
			extractor.setDataSource(context, document.uri, null)
			for (i in 0 until extractor.trackCount) {
				val trackFormat = extractor.getTrackFormat(i)
				val mime = trackFormat.getString(MediaFormat.KEY_MIME) ?: continue
				if (!mime.startsWith("audio/")) continue
				if (trackFormat.containsKey(MediaFormat.KEY_DURATION)) {
					// A failing read counts as no duration, and the next track is tried.
					val durationUs = runCatching {
						trackFormat.getLong(MediaFormat.KEY_DURATION)
					}.getOrNull()
					if (durationUs != null && durationUs > 0L) {
						// Microseconds to milliseconds, truncating: 3_600_000_999 µs becomes
						// 3_600_000 ms.
						return durationUs / 1_000
					}
				}
			}
			null
		} catch (e: Exception) {
			null
		} finally {
			// Runs on every path, including the early return inside the loop.
			extractor.release()
		}
	}

	/** Reads the file's embedded MP4 chapters through the configured chapter extractor. */
	val chapterReader: ChapterReader
		get() = ChapterReader { file -> store.chapterExtractor?.extractChapters(file.uri) }

	/** The cover image embedded in the file's MP4 metadata, when the retriever finds none. */
	fun readCoverArt(file: DocumentFile): ByteArray? = android.support.v4.media.session.AppUtils.readUriBytes(context, file)

	fun interface ChapterReader {
		fun readChapters(file: DocumentFile): List<ChapterMetadata>?
	}

	companion object {
		// Metadata titles that say nothing about the book.
		private val GENERIC_TITLES = setOf("unknown", "untitled", "audiobook", "audio book", "track", "track 1", "track 01", "chapter 1", "part 1")

		fun isGenericTitle(title: String): Boolean {
			val lower = title.trim().lowercase()
			return lower.isEmpty() || lower in GENERIC_TITLES || isIdLikeName(title)
		}

		/** The file's display name without its audio extension. */
		fun fileBaseName(file: DocumentFile): String = stripAudioExtension(getDisplayName(file))

		/** Turns a file base name into a title: separators become spaces and runs of spaces collapse. */
		fun formatTitle(baseName: String): String =
			baseName.replace('_', ' ').replace(Regex("\\s+"), " ").trim().ifBlank { "Untitled" }

		/**
		 * Drops chapters that start past a known duration, keeps one chapter per start time, then
		 * re-indexes them and sets each end to the next start (the last one ends at the duration).
		 */
		fun sanitizeChapters(chapters: List<ChapterMetadata>, durationMs: Long): List<ChapterMetadata> {
			val kept = chapters
				.filter { it.startMs >= 0L && (durationMs <= 0L || it.startMs < durationMs) }
				.sortedBy { it.startMs }
				.distinctBy { it.startMs }
				.mapIndexed { index, chapter -> chapter.copy(chapterIndex = index) }
			return fillChapterEnds(ArrayList(kept), if (durationMs > 0L) durationMs else kept.lastOrNull()?.endMs ?: 0L)
		}

		// MediaMetadataRetriever metadata keys for the title and for the author.
		val TITLE_METADATA_KEYS = listOf(7, 1)
		val AUTHOR_METADATA_KEYS = listOf(3, 11, 2, 13)

		/**
		 * Normalize a raw chapter list so that:
		 *  - chapters are sorted by start and re-indexed,
		 *  - chapter start times are relative to the earliest chapter and never before the
		 *    previous chapter's end,
		 *  - each chapter's end is the next chapter's start (the last chapter ends at its own end
		 *    if that lies past its start, extended to [durationMs] when that is positive and at
		 *    most twice the span of the chapter starts).
		 */
		fun normalizeChapters(chapters: List<ChapterMetadata>, durationMs: Long): List<ChapterMetadata> {
			if (chapters.isEmpty()) return chapters
			val sorted = chapters.sortedBy { it.startMs }
			val offset = sorted.first().startMs
			val rawLast = sorted.last().startMs
			// The duration counts only when positive and at most twice the spread of starts.
			// Starts 1000 and 11000 give a spread of 10000, so at most 20000 is accepted;
			// otherwise this is null.
			val cappedDuration = durationMs.takeIf { it > 0L && it <= (rawLast - offset) * 2L }

			var prevEnd = 0L
			return sorted.mapIndexed { i, chapter ->
				val normalizedStart = (chapter.startMs - offset).coerceAtLeast(0L).coerceAtLeast(prevEnd)
				// For the last chapter, its own end is used if it lies after its start, else its
				// start. The result is never before this chapter's start.
				val nextStart = (sorted.getOrNull(i + 1)?.startMs?.minus(offset) ?: chapter.endMs.takeIf { it > chapter.startMs }?.minus(offset) ?: normalizedStart).coerceAtLeast(normalizedStart)
				// Example: starts 1000, 5000, 11000 with durationMs 15000 become 0, 4000, 10000
				// with ends 4000, 10000 and 14000, since the accepted duration minus the offset is
				// 14000.
				val normalizedEnd = if (i == sorted.lastIndex) cappedDuration?.minus(offset)?.coerceAtLeast(nextStart) ?: nextStart.coerceAtLeast(normalizedStart) else nextStart
				// The next chapter's start is clamped to this end.
				prevEnd = normalizedEnd
				chapter.copy(chapterIndex = i, startMs = normalizedStart, endMs = normalizedEnd
				)
			}
		}

		/**
		 * Set each chapter's end to the following chapter's start (or the file duration for the
		 * last one when it is positive, else the last chapter's start).
		 */
		fun fillChapterEnds(list: ArrayList<ChapterMetadata>, durationMs: Long): List<ChapterMetadata> {
			if (list.isEmpty()) return list
			// Works on a copy; the caller's list is not changed. The list must already be in start
			// order.
			val updated = ArrayList(list)
			for (i in 0 until updated.size - 1) {
				val current = updated[i]
				updated[i] = current.copy(endMs = updated[i + 1].startMs)
			}
			val last = updated.last()
			// A non-positive duration leaves the last chapter with zero length.
			val end = durationMs.takeIf { it > 0L } ?: last.startMs
			updated[updated.lastIndex] = last.copy(endMs = end)
			return updated
		}

		// A name looks like a storage/document id rather than a title when it starts with
		// "primary:" or "raw:", contains a slash or an encoded slash, or is longer than 120
		// characters with at least two colons.
		fun isIdLikeName(s: String): Boolean {
			if (s.isBlank()) return false

			val l = s.lowercase()
			// Upper-casing lets "%2f" match as well.
			if (l.startsWith("primary:") || l.startsWith("raw:") || '/' in s || "%2F" in s.uppercase()) return true

			return s.length > 120 && s.count { it == ':' } >= 2
		}

		/** Get a nice display name from a picked document. */
		fun getDisplayName(document: DocumentFile): String {
			// getDocumentId throws for non-document URIs, so that failure just moves on to the
			// last path segment.
			val rawName = document.name?.takeIf { it.isNotBlank() } ?: runCatching { DocumentsContract.getDocumentId(document.uri) }.getOrNull() ?: document.uri.lastPathSegment ?: return "Untitled"

			var name = Uri.decode(rawName.trim())
			if (name.contains("/")) name = name.substringAfterLast("/")
			if (name.startsWith("document/", ignoreCase = true)) name = name.substringAfter("/")
			if (name.startsWith("primary:", ignoreCase = true) || name.startsWith(
					"raw:",
					ignoreCase = true
				)
			) {
				// "primary:Books/x.m4b" becomes "Books/x.m4b", then "x.m4b".
				name = name.substringAfter(":")
				if (name.contains("/")) name = name.substringAfterLast("/")
			}

			return name.ifBlank { "Untitled" }
		}

		/** Strip a common audio file extension from a URI-decoded name. */
		fun stripAudioExtension(name: String): String {
			var base = Uri.decode(name.trim())
			val lower = base.lowercase()
			val extensions = listOf(".m4b", ".m4a", ".mp3", ".aac", ".mp4", ".flac", ".ogg", ".opus", ".wav")
			// Matching ignores case but the rest keeps its case, and at most one extension is
			// removed: "Book.M4B" becomes "Book".
			extensions.firstOrNull { lower.endsWith(it) }?.let { ext -> base = base.substring(0, base.length - ext.length) }
			return base.trim()
		}
	}
}
