/*
 * Reads chapter start times from an MP4 container by walking its box tree. extractChapters opens
 * the URI through a data source that also serves http(s) URIs, with 8-second timeouts. It then
 * calls visitAtoms, which recurses only into boxes on the way to a registered visitor path and
 * skips all other boxes. Each visitor parses its box body into the shared
 * Mp4ChapterExtractorOutput. A filled chpl list is used directly. Otherwise a chapter track id
 * hands the collected timescale, offset, chunk-run and duration tables to ChapterTrackReader. Any
 * failure, or finding no marks, returns null.
 */
package storage

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.extractor.DefaultExtractorInput
import androidx.media3.extractor.ExtractorInput
import app.audiobook.ChapterMetadata
import media.chapters.MarkData
import media.chapters.Mp4ChapterExtractorOutput
import media.chapters.StscEntry
import media.mp4.Mp4AtomPath
import widget.ChapterTrackReader

/**
 * Reads chapter marks from an MP4/M4B file: the Nero `moov/udta/chpl` list, or else the
 * QuickTime chapter text track that `trak/tref/chap` points at (read by [ChapterTrackReader] from the
 * mdhd, stco, stsc and stts tables). Log tag "Mp4ChapterExtractor". The app roles moved out of the R8 merges
 * WrapperAdapter.extractChapters and MultiRoleHolder.visitAtoms (kind 24: the atom visitors).
 */
class Mp4ChapterExtractor(context: Context) {
    private val context: Context = context

    /** The atom visitors, and each one by the path of the atom it reads. */
    private val visitors: List<Mp4AtomPath> = listOf(
        Mp4AtomPath(4), Mp4AtomPath(2), Mp4AtomPath(5),
        Mp4AtomPath(3), Mp4AtomPath(1), Mp4AtomPath(0)
    )
    /**
     * visitAtoms looks up each box by its full path from the root. The visitors list itself is
     * also scanned in order for the prefix check.
     */
    private val visitorsByPath: Map<List<String>, Mp4AtomPath> = visitors.associateByTo(LinkedHashMap()) { it.getPath() }

    /** Chapters in start order, each ending where it starts (callers fill in the ends), or null. */
    fun extractChapters(uri: Uri): ArrayList<ChapterMetadata>? {
        // Stays empty unless one source yields marks, so any exception below ends in a null
        // result.
        var chapters: List<MarkData> = emptyList()
        val applicationContext = context.getApplicationContext()
        val http = DefaultHttpDataSource.Factory().setConnectTimeoutMs(8000).setReadTimeoutMs(8000).createDataSource()
        val dataSource = DefaultDataSource(applicationContext, http)
        try {
            dataSource.open(DataSpec(uri))
            // The input starts at byte 0 with unknown length, so the walk ends where reads hit end
            // of input, not at a known size.
            val input = DefaultExtractorInput(dataSource, 0L, C.LENGTH_UNSET.toLong())
            // 16 bytes is enough for a header with a 64-bit size. The reset calls in visitAtoms
            // grow the buffer for box bodies.
            val buffer = ParsableByteArray(16)
            val output = Mp4ChapterExtractorOutput()
            // Long.MAX_VALUE as the end means the top-level loop stops only when a header read
            // meets end of input.
            visitAtoms(input, emptyList<String>(), Long.MAX_VALUE, buffer, output)
            val trackId = output.chapterTrackId
            // The chpl list wins whenever it is non-empty. The chapter track is read only when no
            // chpl marks exist and a track id was seen.
            if (!output.chplChapters.isEmpty()) {
                @Suppress("UNCHECKED_CAST")
                chapters = output.chplChapters as List<MarkData>
            } else if (trackId != null) {
                chapters = ChapterTrackReader.readChapters(uri, dataSource, trackId, output)
            }
        } catch (e: Exception) {
            Log.w("Mp4ChapterExtractor", "Failed to extract MP4 chapters", e)
        } finally {
            try {
                // Close errors are only logged, so they cannot discard chapters that were already
                // read.
                dataSource.close()
            } catch (e: Exception) {
                Log.w("Mp4ChapterExtractor", "Error closing data source", e)
            }
        }
        if (chapters.isEmpty()) {
            return null
        }
        val ordered: Iterable<MarkData> = chapters.sorted()
        // Indexes follow the sorted order, and blank titles become null. For example, a mark at
        // 65000 ms titled " " in third place gives ChapterMetadata(2, null, 65000, 65000).
        return ordered.mapIndexedTo(ArrayList()) { index, mark ->
            val title = mark.name
            val startMs = mark.startMs
            ChapterMetadata(index, if (!title.isBlank()) title else null, startMs, startMs)
        }
    }

    // Walks the boxes up to the given end, handing registered paths to their visitors until chapters are found.
    fun visitAtoms(input: ExtractorInput, path: List<String>, end: Long, buffer: ParsableByteArray, data: Mp4ChapterExtractorOutput) {
        while (input.position < end) {
            var headerSize = 8
            buffer.reset(8)
            val header = buffer.data
            var descend = 0
            // With end of input allowed, readFully returns false at a clean end of input, which
            // ends this level's loop.
            if (!input.readFully(header, 0, 8, true)) {
                break
            }
            var boxSize = buffer.readUnsignedInt()
            val boxType = buffer.readString(4, Charsets.UTF_8)
            // A size field of 1 means a 64-bit size follows the type, so the header grows to 16
            // bytes.
            if (boxSize == 1L) {
                input.readFully(buffer.data, 8, 8, false)
                buffer.setPosition(8)
                boxSize = buffer.readUnsignedLongToLong()
                headerSize = 16
            }
            // A size of 0 means the box runs to the end of the enclosing range. For example, a
            // 40-byte box with an 8-byte header has a 32-byte body, and boxEnd is 32 bytes past
            // the header.
            val bodySize = if (boxSize == 0L) end - input.position else boxSize - headerSize
            val boxEnd = input.position + bodySize
            val childPath = path + boxType
            val visitor = visitorsByPath.get(childPath)
            if (visitor != null) {
                // Only boxes with a visitor are read whole into the buffer. If the input ends
                // inside the body, the walk stops without storing anything.
                buffer.reset(bodySize.toInt())
                if (!input.readFully(buffer.data, 0, bodySize.toInt(), true)) {
                    return
                }
                when (visitor.kind) {
                    0 -> data.chapterTrackId = buffer.readUnsignedIntToInt()
                    // One version byte and three flag bytes come first, and version 1 has four
                    // more bytes to skip. A one-byte count allows at most 255 entries. Each entry
                    // is a 32-bit start (version 0) or a 64-bit start (version 1), then a title
                    // prefixed by a one-byte length.
                    1 -> run chpl@{
                        buffer.setPosition(0)
                        val version = buffer.readUnsignedByte()
                        buffer.skipBytes(3)
                        if (version != 0 && version != 1) {
                            Log.w("ChplVisitor", "Unexpected version " + version + " in chpl atom")
                            // An unsupported version leaves chplChapters empty, so the walk goes
                            // on and the chapter track can still be used.
                            return@chpl
                        }
                        if (version == 1) {
                            buffer.skipBytes(4)
                        }
                        val span = 0 until buffer.readUnsignedByte()
                        val entries = ArrayList<Any>(span.count())
                        for (i in span) {
                            val start = if (version == 0) buffer.readUnsignedInt() else buffer.readUnsignedLongToLong()
                            val title = buffer.readString(buffer.readUnsignedByte(), Charsets.UTF_8)
                            // For example, a start of 1,200,000,000 becomes 120000.
                            val startMillis = start / 10000
                            entries.add(MarkData(startMillis, title))
                        }
                        data.chplChapters = entries
                    }
                    2 -> {
                        val version = buffer.readUnsignedByte()
                        if (version != 0 && version != 1) {
                            Log.w("MdhdVisitor", "Unexpected version " + version + " in mdhd atom")
                        }
                        // Version 0 skips 3 flag bytes plus two 4-byte times, 11 bytes in all. Any
                        // other version skips 3 plus two 8-byte times, 19 bytes, even after the
                        // warning.
                        var timeSize = 8
                        var skip: Int
                        if (version == 0) {
                            skip = 4
                        } else {
                            skip = 8
                        }
                        if (version == 0) {
                            timeSize = 4
                        }
                        skip += 3
                        buffer.skipBytes(skip + timeSize)
                        // After the flags and the creation and modification times: the track's timescale.
                        val timescale: Long = buffer.readUnsignedInt()
                        // One timescale is appended per mdhd box, in file order.
                        data.timeScales.add(timescale)
                    }
                    3 -> run stco@{
                        val version = buffer.readUnsignedByte()
                        if (version != 0) {
                            Log.w("StcoVisitor", "Unexpected version " + version + " in stco atom")
                            return@stco
                        }
                        buffer.skipBytes(3)
                        // A 32-bit entry count follows the flags. Each table's offsets become one
                        // list in chunkOffsets.
                        val span = 0 until buffer.readUnsignedIntToInt()
                        val offsets = ArrayList<Any>(span.count())
                        for (i in span) {
                            offsets.add(buffer.readUnsignedInt())
                        }
                        data.chunkOffsets.add(offsets)
                    }
                    4 -> run stsc@{
                        val version = buffer.readUnsignedByte()
                        if (version != 0) {
                            Log.w("StscVisitor", "Unexpected version " + version + " in stsc atom")
                            return@stsc
                        }
                        buffer.skipBytes(3)
                        val span = 0 until buffer.readUnsignedIntToInt()
                        val runs = ArrayList<Any>(span.count())
                        for (i in span) {
                            // Each entry is 12 bytes: first chunk, samples per chunk, and a
                            // skipped 4-byte field. StscEntry takes the samples-per-chunk value
                            // first.
                            val firstChunk = buffer.readUnsignedInt()
                            val samplesPerChunk = buffer.readUnsignedIntToInt()
                            buffer.skipBytes(4)
                            runs.add(StscEntry(samplesPerChunk, firstChunk))
                        }
                        data.stscEntries.add(runs)
                    }
                    else -> run stts@{
                        val version = buffer.readUnsignedByte()
                        if (version != 0) {
                            Log.w("SttsVisitor", "Unexpected version " + version + " in stts atom")
                            return@stts
                        }
                        buffer.skipBytes(3)
                        val entryCount = buffer.readUnsignedIntToInt()
                        val deltas = ArrayList<Any>()
                        // Run-length entries are expanded into one delta per sample. For example,
                        // (3, 1000) and (1, 500) give [1000, 1000, 1000, 500].
                        for (entryIndex in 0 until entryCount) {
                            val sampleCount = buffer.readUnsignedInt().toInt()
                            val delta = buffer.readUnsignedInt()
                            for (sampleIndex in 0 until sampleCount) {
                                deltas.add(delta)
                            }
                        }
                        data.durations.add(deltas)
                    }
                }
                if (!data.chplChapters.isEmpty()) {
                    return
                }
            } else {
                // The walk descends only if some visitor path is at least as long as childPath and
                // starts with it. Any other box body is skipped whole.
                run prefixCheck@{
                    if (!visitors.isEmpty()) {
                        val iterator = visitors.iterator()
                        var visitorPath: List<*>
                        do {
                            if (!iterator.hasNext()) {
                                return@prefixCheck
                            }
                            visitorPath = iterator.next().getPath()
                        } while (if (visitorPath.size < childPath.size) true
                            else visitorPath.subList(0, childPath.size) != childPath)
                        descend = 1
                    }
                }
                if (descend != 0) {
                    // Recursion is bounded by boxEnd, so children are read only inside this box.
                    visitAtoms(input, childPath, boxEnd, buffer, data)
                    if (!data.chplChapters.isEmpty()) {
                        return
                    }
                } else if (!skipTo(input, boxEnd)) {
                    return
                }
            }
            val position = input.position
            // Skips any body bytes left unread, such as after a size-0 box or a child loop that
            // broke early, so the next header read is aligned.
            if (position < boxEnd && !skipTo(input, boxEnd)) {
                break
            }
        }
    }

    /**
     * Skips in steps of at most Int.MAX_VALUE because skip takes an Int. A short skip simply loops
     * again. For example, 5,000,000,000 bytes takes at least three steps. Returns false at end of
     * input.
     */
    private fun skipTo(input: ExtractorInput, target: Long): Boolean {
        while (input.position < target) {
            val step = minOf(target - input.position, Int.MAX_VALUE.toLong()).toInt()
            if (input.skip(step) == C.RESULT_END_OF_INPUT) {
                return false
            }
        }
        return true
    }
}
