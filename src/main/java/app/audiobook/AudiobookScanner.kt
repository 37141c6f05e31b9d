/*
 * Walks an audiobook source (a document tree or a single document), picks out .m4b files, reads
 * each file's metadata and chapters, and upserts the result into the audiobook repository. It then
 * deletes stored entries whose URIs were not seen in the walk. Every public entry point funnels
 * into scanAndReport, which marks the source SCANNING, runs scanSource, and records SUCCESS or
 * ERROR. scanSource gathers the candidate files, resolves a stored URI for each and hands them to
 * processFile; the URIs it collects drive deleteMissingFiles.
 */
package app.audiobook

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import audiobook.ScanStatus as SourceScanState
import audiobook.SourceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.LinkedHashSet
import kotlin.math.max
import app.audiobook.AudiobookMetadata as Audiobook

class AudiobookScanner(
    val context: Context,
    val audiobookRepository: AudiobookRepository,
    val metadataParser: AudiobookFileUtils,
    val sourceRepository: AudiobookSourceRepository
) {
    /**
     * Scans run on the IO dispatcher, and the SupervisorJob keeps one failed launched scan from
     * cancelling the other scans in this scope.
     */
    val scanScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Launch a background scan for the given source.
     */
    fun startScan(source: AudiobookSource) {
        // The Boolean result is dropped, so callers see the outcome only through the source state
        // that scanAndReport writes.
        scanScope.launch {
            scanAndReport(source)
        }
    }

    /** Scans one source and records its scan state; returns whether any file was read. */
    suspend fun scan(source: AudiobookSource): Boolean = scanAndReport(source)

    /** Rescans the stored source with this id; an unknown id does nothing. */
    suspend fun rescan(sourceId: Long): Boolean {
        // An unknown id returns false without writing any source state.
        val source = sourceRepository.getSource(sourceId) ?: return false
        return scanAndReport(source)
    }

    /** Rescans every stored source in turn; returns how many were scanned successfully. */
    suspend fun scanActiveSources(): Int {
        var succeeded = 0
        for (source in sourceRepository.getSources()) {
            // Sources are scanned one after another, and a failing source does not stop the loop
            // because scanAndReport catches the exception and returns false.
            if (scanAndReport(source)) succeeded++
        }
        return succeeded
    }

    /**
     * Parses one file and upserts it under the given uri, returning true only when parsing
     * produced a result and the upsert returned normally; names rejected by isProcessableM4b,
     * non-hierarchical URIs and any exception during parsing all give false.
     */
    suspend fun processFile(
        source: AudiobookSource,
        file: DocumentFile,
        uri: String
    ): Boolean {
        if (!isProcessableM4b(file)) {
            Log.v("AudiobookScanner", "Skipping non-processable file ${file.uri}")
            return false
        }
        val sourceId = source.id
        val parsed: ParsedAudiobook? = run parse@{
            if (!file.isFile || !file.uri.isHierarchical) return@parse null
            val retriever = MediaMetadataRetriever()
            // runCatching turns any exception into a null result, and the retriever is still
            // released below afterwards.
            val result = runCatching {
                if (!metadataParser.canReadMetadata(retriever, file)) {
                    Log.w("M4bMetadataParser", "Unable to configure metadata retriever for ${file.uri}")
                    // Released here because return@parse jumps past the release that follows
                    // runCatching.
                    retriever.release()
                    return@parse null
                }
                // A missing, non-numeric, zero or negative duration becomes null, so the parser's
                // own duration lookup is used instead.
                val metadataDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    ?.toLongOrNull()
                    ?.takeIf { it > 0L }
                // First non-blank value among the candidate metadata keys
                val rawTitle = AudiobookFileUtils.TITLE_METADATA_KEYS.firstNotNullOfOrNull { key ->
                    retriever.extractMetadata(key)?.takeUnless { it.isBlank() }
                }
                val author = AudiobookFileUtils.AUTHOR_METADATA_KEYS.firstNotNullOfOrNull { key ->
                    retriever.extractMetadata(key)?.takeUnless { it.isBlank() }
                }
                // readCoverArt is consulted only when the retriever has no embedded picture.
                val coverImage = retriever.embeddedPicture ?: metadataParser.readCoverArt(file)
                val durationHint = metadataDuration ?: metadataParser.getDurationMs(file)
                // The metadata title is kept only if it is non-empty after trimming and not
                // generic; otherwise the formatted file base name is used.
                val title = rawTitle?.trim()
                    ?.takeIf { it.isNotEmpty() }
                    ?.takeUnless { AudiobookFileUtils.isGenericTitle(it) }
                    ?: AudiobookFileUtils.formatTitle(AudiobookFileUtils.fileBaseName(file))
                val parsedChapters = metadataParser.chapterReader.readChapters(file)
                Log.d(
                    "M4bMetadataParser",
                    "Parsed chapters from ${file.name}: ${parsedChapters?.size ?: 0} chapters"
                )
                // A positive hint always wins; without one, the largest chapter bound is used,
                // e.g. chapters ending at 60000 and 120000 give 120000, and max(endMs, startMs)
                // also counts a chapter whose start lies after its end.
                val duration = if (parsedChapters != null && parsedChapters.isNotEmpty()) {
                    if (durationHint != null && durationHint > 0L) {
                        durationHint
                    } else {
                        val derived = parsedChapters.maxOfOrNull { max(it.endMs, it.startMs) }
                        if (derived != null && derived > 0L) {
                            Log.d("M4bMetadataParser", "Derived duration from chapters: $derived")
                            derived
                        } else {
                            durationHint
                        }
                    }
                } else {
                    durationHint
                }
                // From here on, 0 stands for an unknown duration.
                val totalDuration = duration ?: 0L
                val chapters = if (parsedChapters != null && parsedChapters.isNotEmpty()) {
                    Log.d("M4bMetadataParser", "Using parsed chapters")
                    AudiobookFileUtils.normalizeChapters(parsedChapters, totalDuration)
                } else if (totalDuration > 0L) {
                    Log.w(
                        "M4bMetadataParser",
                        "No chapter metadata found, creating fallback single chapter for duration ${totalDuration}ms"
                    )
                    // Without chapter metadata the whole file becomes one chapter carrying the
                    // book title.
                    listOf(ChapterMetadata(chapterIndex = 0, title = title, startMs = 0L, endMs = totalDuration))
                } else {
                    Log.w("M4bMetadataParser", "No duration available, returning empty chapter list")
                    emptyList()
                }
                val sanitized = AudiobookFileUtils.sanitizeChapters(chapters, totalDuration)
                // Titles are normalized per chapter, then deduplicated as a list that is matched
                // back to the chapters by position; any missing entry falls back to a 1-based
                // "Chapter n".
                val cleanedTitles = ChapterTitles.dedupeTitles(
                    sanitized.map { ChapterTitles.normalizeTitle(it.title, it.chapterIndex, title) }
                )
                val namedChapters = sanitized.mapIndexed { index, chapter ->
                    chapter.copy(title = cleanedTitles.getOrNull(index) ?: "Chapter ${index + 1}")
                }
                namedChapters.forEachIndexed { index, chapter ->
                    Log.d(
                        "M4bMetadataParser",
                        "Sanitized chapter $index: ${chapter.title} (${chapter.startMs}ms - ${chapter.endMs}ms)"
                    )
                }
                val lastEnd = namedChapters.lastOrNull()?.endMs ?: 0L
                // Trust the reported duration unless it is far beyond the last chapter
                val finalDuration = if (totalDuration > 0L && totalDuration <= 2 * lastEnd) {
                    max(lastEnd, totalDuration)
                } else {
                    lastEnd
                }
                ParsedAudiobook(
                    Audiobook(
                        0L,
                        sourceId,
                        file.uri.toString(),
                        title,
                        author,
                        finalDuration,
                        coverImage,
                        null,
                        null,
                        System.currentTimeMillis()
                    ),
                    ArrayList(namedChapters)
                )
            }.getOrNull()
            retriever.release()
            result
        }
        if (parsed == null) {
            Log.w("AudiobookScanner", "Unable to parse metadata for ${file.uri}")
            return false
        }
        val fileUri = file.uri.toString()
        // The record is stored under the caller's uri, and the file's own URI is kept as an
        // alternate only when the two differ.
        val audiobook = parsed.metadata.copy(uri = uri)
        val alternateUris = if (uri != fileUri) listOf(fileUri) else emptyList()
        audiobookRepository.upsertAudiobook(audiobook, parsed.chapters, alternateUris)
        return true
    }

    suspend fun scanSource(source: AudiobookSource): Boolean {
        // This snapshot is taken before scanning so that entries absent from the walk can be found
        // afterwards.
        val existingUris = audiobookRepository.getUrisForSource(source.id).toSet()
        // Insertion order is kept, and a stored URI equal to the file URI is counted once.
        val scannedUris = LinkedHashSet<String>()
        val root: DocumentFile = when (source.type) {
            // The !! throws when no DocumentFile can be built; scanAndReport catches it and
            // records ERROR with the exception message.
            SourceType.FOLDER -> DocumentFile.fromTreeUri(context, Uri.parse(source.uri))!!
            SourceType.FILE -> DocumentFile.fromSingleUri(context, Uri.parse(source.uri))!!
        }
        Log.d("AudiobookScanner", "Scanning ${root.uri} (${source.type})")
        // A single-document source, or a tree whose root is itself a file, is checked directly
        // without walking.
        val files: Iterable<DocumentFile> = if (root.isFile) {
            if (isProcessableM4b(root)) listOf(root) else emptyList()
        } else {
            // Breadth-first walk, skipping hidden directories
            val queue = ArrayDeque<DocumentFile>()
            val found = ArrayList<DocumentFile>()
            // The root's own children are queued without the hidden-name check that later applies
            // to subdirectories.
            for (child in root.listFiles()) {
                queue.addLast(child)
            }
            while (!queue.isEmpty()) {
                val current = queue.removeFirst()
                if (current.isFile) {
                    if (isProcessableM4b(current)) {
                        found.add(current)
                    }
                    continue
                }
                // Entries that are neither files nor directories are skipped.
                if (!current.isDirectory) {
                    continue
                }
                val name = current.name
                // Directories whose names start with a dot are not descended into, a null name is
                // still walked, and hidden files are filtered out by isProcessableM4b.
                if (name == null || !name.startsWith('.')) {
                    for (child in current.listFiles()) {
                        queue.addLast(child)
                    }
                }
            }
            found
        }
        var anyProcessed = false
        for (file in files) {
            // For tree sources this is rebuilt as a document URI under the source tree; each step
            // is wrapped in runCatching, so any failure keeps the plain file URI.
            var storedUri = file.uri.toString()
            if (source.type != SourceType.FILE) {
                // Build the document URI under the source's tree
                val treeUri = runCatching { Uri.parse(source.uri) }.getOrNull()
                if (treeUri != null) {
                    val documentId = runCatching { DocumentsContract.getDocumentId(file.uri) }.getOrNull()
                    if (documentId != null) {
                        val documentUri = runCatching {
                            DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId)
                        }.getOrNull()
                        documentUri?.toString()?.let { storedUri = it }
                    }
                }
            }
            // Both forms are recorded so that an existing entry stored under either one survives
            // deleteMissingFiles.
            scannedUris.add(file.uri.toString())
            scannedUris.add(storedUri)
            val processed = processFile(source, file, storedUri)
            // processFile is called before the ||, so every file is processed even after an
            // earlier success.
            anyProcessed = anyProcessed || processed
        }
        // Deletion runs even when nothing was processed, so an empty tree removes every stored
        // entry for the source; an exception during the walk skips it.
        deleteMissingFiles(source, existingUris, scannedUris)
        return anyProcessed
    }

    suspend fun deleteMissingFiles(
        source: AudiobookSource,
        existingUris: Set<String>,
        scannedUris: Set<String>
    ) {
        // With no stored entries there is nothing to compare against.
        if (existingUris.isEmpty()) return
        val missingUris = existingUris.filter { it !in scannedUris }
        for (uri in missingUris) {
            audiobookRepository.deleteBySourceAndUri(source.id, uri)
        }
    }

    /**
     * Scan a source and update its state.
     */
    suspend fun scanAndReport(source: AudiobookSource): Boolean {
        val result = runCatching {
            sourceRepository.updateSourceState(source.id, SourceScanState.SCANNING, null)
            val success = scanSource(source)
            // False only means that no file was processed, so a source with no usable .m4b files
            // is also marked ERROR with this fixed message.
            sourceRepository.updateSourceState(
                sourceId = source.id,
                state = if (success) SourceScanState.SUCCESS else SourceScanState.ERROR,
                error = if (success) null else "No readable .m4b metadata found"
            )
            success
        }
        val e = result.exceptionOrNull()
        if (e != null) {
            Log.e("AudiobookScanner", "Failed to scan ${source.uri}: ${e.message}", e)
            // This update runs outside runCatching, so if it throws, the exception reaches the
            // caller.
            sourceRepository.updateSourceState(source.id, SourceScanState.ERROR, e.message)
        }
        return result.getOrDefault(false)
    }

    companion object {
        @JvmStatic
        fun isProcessableM4b(file: DocumentFile): Boolean {
            if (!file.isFile) return false
            val fileName = file.name ?: return false
            if (fileName.startsWith('.')) return false
            if (!fileName.endsWith(".m4b", ignoreCase = true)) return false
            val lowerName = fileName.lowercase()
            return !lowerName.endsWith(".tmp") &&
                !lowerName.endsWith(".temp") &&
                !lowerName.contains(".partial") &&
                !lowerName.contains(".download")
        }
    }
}
