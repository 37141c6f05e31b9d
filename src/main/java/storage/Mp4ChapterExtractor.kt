package storage

import android.content.Context
import android.net.Uri
import android.util.Log
import app.audiobook.ChapterMetadata
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

/**
 * Reads chapter marks from an MP4/M4B file: the Nero `moov/udta/chpl` list, or else the
 * QuickTime chapter text track that `trak/tref/chap` points at (its sample times come from
 * mdhd, stts, stsc and stco). Log tag "Mp4ChapterExtractor".
 */
class Mp4ChapterExtractor(context: Context) {
    private val context: Context = context.applicationContext ?: context

    private class Track(val id: Int) {
        var chapterTrackId: Int? = null
        var timescale: Long = 0L
        var chunkOffsets: List<Long> = emptyList()
        var chunkRuns: List<LongArray> = emptyList()
        var sampleDeltas: List<Long> = emptyList()
        var sampleSizes: List<Int> = emptyList()
        var isText = false
    }

    private class Mark(val startMs: Long, val title: String)

    /** Chapters in start order, each ending where it starts (callers fill in the ends), or null. */
    fun extractChapters(uri: Uri): ArrayList<ChapterMetadata>? {
        var marks: List<Mark> = emptyList()
        try {
            marks = withChannel(uri) { channel -> readMarks(channel) } ?: emptyList()
        } catch (e: Exception) {
            Log.w("Mp4ChapterExtractor", "Failed to extract MP4 chapters", e)
        }
        if (marks.isEmpty()) return null
        return marks.sortedBy { it.startMs }.mapIndexedTo(ArrayList()) { index, mark ->
            ChapterMetadata(index, mark.title.takeIf { it.isNotBlank() }, mark.startMs, mark.startMs)
        }
    }

    /**
     * The first embedded cover image (`moov/udta/meta/ilst/covr/data`), or null. The data atom's
     * 8 bytes of flags and locale precede the image bytes.
     */
    fun readCoverArt(uri: Uri): ByteArray? = try {
        withChannel(uri) { channel ->
            var range: Pair<Long, Long>? = 0L to channel.size()
            for (type in listOf("moov", "udta", "meta", "ilst", "covr", "data")) {
                val (start, end) = range ?: break
                // 'meta' carries 4 bytes of version and flags before its children.
                range = findBox(channel, start, end, type)?.let { if (type == "meta") it.first + 4 to it.second else it }
            }
            range?.let { (start, end) ->
                val length = (end - start - 8).toInt()
                if (length > 0) ByteArray(length).also { read(channel, start + 8, length).get(it) } else null
            }
        }
    } catch (e: Exception) {
        Log.w("Mp4ChapterExtractor", "Failed to read MP4 cover art", e)
        null
    }

    private fun readMarks(channel: FileChannel): List<Mark> {
        val moov = findBox(channel, 0L, channel.size(), "moov") ?: return emptyList()
        val udta = findBox(channel, moov.first, moov.second, "udta")
        val chpl = udta?.let { findBox(channel, it.first, it.second, "chpl") }
        if (chpl != null) {
            val marks = parseChpl(read(channel, chpl.first, (chpl.second - chpl.first).toInt()))
            if (marks.isNotEmpty()) return marks
        }
        val tracks = ArrayList<Track>()
        forEachBox(channel, moov.first, moov.second) { type, start, end ->
            if (type == "trak") tracks.add(readTrack(channel, start, end))
        }
        val chapterId = tracks.firstNotNullOfOrNull { it.chapterTrackId } ?: return emptyList()
        val textTrack = tracks.firstOrNull { it.id == chapterId } ?: return emptyList()
        return readTextSamples(channel, textTrack)
    }

    private fun parseChpl(body: ByteBuffer): List<Mark> {
        val version = body.get().toInt() and 0xFF
        body.position(body.position() + 3)
        if (version != 0 && version != 1) {
            Log.w("ChplVisitor", "Unexpected version $version in chpl atom")
            return emptyList()
        }
        if (version == 1) body.position(body.position() + 4)
        val count = body.get().toInt() and 0xFF
        val marks = ArrayList<Mark>(count)
        repeat(count) {
            val start = if (version == 0) body.int.toLong() and 0xFFFFFFFFL else body.long
            val length = body.get().toInt() and 0xFF
            val bytes = ByteArray(length)
            body.get(bytes)
            // chpl times are in 100 ns units.
            marks.add(Mark(start / 10000, String(bytes, Charsets.UTF_8)))
        }
        return marks
    }

    private fun readTrack(channel: FileChannel, start: Long, end: Long): Track {
        var track = Track(0)
        val tkhd = findBox(channel, start, end, "tkhd")
        if (tkhd != null) {
            val body = read(channel, tkhd.first, 24)
            val version = body.get().toInt() and 0xFF
            body.position(if (version == 1) 20 else 12)
            track = Track(body.int)
        }
        findBox(channel, start, end, "tref")?.let { tref ->
            findBox(channel, tref.first, tref.second, "chap")?.let { chap ->
                track.chapterTrackId = read(channel, chap.first, 4).int
            }
        }
        val mdia = findBox(channel, start, end, "mdia") ?: return track
        findBox(channel, mdia.first, mdia.second, "mdhd")?.let { mdhd ->
            val body = read(channel, mdhd.first, 32)
            val version = body.get().toInt() and 0xFF
            body.position(if (version == 1) 20 else 12)
            track.timescale = body.int.toLong() and 0xFFFFFFFFL
        }
        findBox(channel, mdia.first, mdia.second, "hdlr")?.let { hdlr ->
            val body = read(channel, hdlr.first, 12)
            body.position(8)
            val handler = ByteArray(4).also { body.get(it) }
            track.isText = String(handler, Charsets.ISO_8859_1) == "text"
        }
        val minf = findBox(channel, mdia.first, mdia.second, "minf") ?: return track
        val stbl = findBox(channel, minf.first, minf.second, "stbl") ?: return track
        forEachBox(channel, stbl.first, stbl.second) { type, boxStart, boxEnd ->
            if (type != "stco" && type != "stsc" && type != "stts" && type != "stsz") return@forEachBox
            val body = read(channel, boxStart, (boxEnd - boxStart).toInt())
            body.position(4)
            val count = body.int
            when (type) {
                "stco" -> track.chunkOffsets = List(count) { body.int.toLong() and 0xFFFFFFFFL }
                "stsc" -> track.chunkRuns = List(count) {
                    // firstChunk, samplesPerChunk; the description index is skipped.
                    longArrayOf(body.int.toLong(), body.int.toLong()).also { body.int }
                }
                "stts" -> {
                    val deltas = ArrayList<Long>()
                    repeat(count) {
                        val sampleCount = body.int
                        val delta = body.int.toLong() and 0xFFFFFFFFL
                        repeat(sampleCount) { deltas.add(delta) }
                    }
                    track.sampleDeltas = deltas
                }
                else -> {
                    // stsz: the field read as count is the fixed sample size; the count follows.
                    val fixedSize = count
                    val sampleCount = body.int
                    track.sampleSizes = List(sampleCount) { if (fixedSize != 0) fixedSize else body.int }
                }
            }
        }
        return track
    }

    /** Each text sample is a 16-bit length and the chapter title; its time comes from stts. */
    private fun readTextSamples(channel: FileChannel, track: Track): List<Mark> {
        if (track.timescale <= 0L || track.chunkOffsets.isEmpty()) return emptyList()
        val sampleOffsets = ArrayList<Long>()
        for ((chunkIndex, offset) in track.chunkOffsets.withIndex()) {
            val chunkNumber = chunkIndex + 1L
            val run = track.chunkRuns.lastOrNull { it[0] <= chunkNumber } ?: longArrayOf(1L, 1L)
            var position = offset
            repeat(run[1].toInt()) {
                val sizeIndex = sampleOffsets.size
                sampleOffsets.add(position)
                position += track.sampleSizes.getOrNull(sizeIndex) ?: 0
            }
        }
        val marks = ArrayList<Mark>()
        var time = 0L
        for ((index, offset) in sampleOffsets.withIndex()) {
            if (offset + 2 > channel.size()) break
            val length = read(channel, offset, 2).short.toInt() and 0xFFFF
            val title = if (length > 0 && offset + 2 + length <= channel.size()) {
                val bytes = ByteArray(length)
                read(channel, offset + 2, length).get(bytes)
                String(bytes, Charsets.UTF_8)
            } else {
                ""
            }
            marks.add(Mark(time * 1000 / track.timescale, title))
            time += track.sampleDeltas.getOrNull(index) ?: 0L
        }
        return marks
    }

    /**
     * Runs [block] over the file's channel. The result is kept even if closing the descriptor
     * fails afterwards.
     */
    private fun <T> withChannel(uri: Uri, block: (FileChannel) -> T): T? {
        val pfd = context.contentResolver.openFileDescriptor(uri, "r") ?: return null
        try {
            return block(FileInputStream(pfd.fileDescriptor).channel)
        } finally {
            runCatching { pfd.close() }
        }
    }

    private fun read(channel: FileChannel, position: Long, length: Int): ByteBuffer {
        val buffer = ByteBuffer.allocate(length.coerceAtLeast(0))
        var at = position
        while (buffer.hasRemaining()) {
            val n = channel.read(buffer, at)
            if (n <= 0) break
            at += n
        }
        buffer.flip()
        return buffer
    }

    /** Calls [visit] with the type and body range of each box between [start] and [end]. */
    private fun forEachBox(channel: FileChannel, start: Long, end: Long, visit: (String, Long, Long) -> Unit) {
        var position = start
        while (position + 8 <= end) {
            val header = read(channel, position, 16)
            if (header.remaining() < 8) return
            var size = header.int.toLong() and 0xFFFFFFFFL
            val typeBytes = ByteArray(4).also { header.get(it) }
            var headerSize = 8
            if (size == 1L && header.remaining() >= 8) {
                size = header.long
                headerSize = 16
            } else if (size == 0L) {
                size = end - position
            }
            if (size < headerSize) return
            visit(String(typeBytes, Charsets.ISO_8859_1), position + headerSize, minOf(position + size, end))
            position += size
        }
    }

    private fun findBox(channel: FileChannel, start: Long, end: Long, type: String): Pair<Long, Long>? {
        var found: Pair<Long, Long>? = null
        forEachBox(channel, start, end) { boxType, boxStart, boxEnd ->
            if (found == null && boxType == type) found = boxStart to boxEnd
        }
        return found
    }
}
