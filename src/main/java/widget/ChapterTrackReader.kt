package widget

import android.net.Uri
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import media.chapters.MarkData
import media.chapters.Mp4ChapterExtractorOutput
import media.chapters.StscEntry

/**
 * Reads the chapter marks of a QuickTime chapter text track (the track that `tref/chap` names) from the
 * tables Mp4ChapterExtractor collected per track, in track order: each sample is a 16-bit length and the
 * title, found through the chunk offsets (stco) and samples per chunk (stsc), starting at the sum of the
 * earlier sample durations (stts) in the track's timescale (mdhd).
 */
object ChapterTrackReader {
    @JvmStatic
    fun readChapters(uri: Uri, dataSource: DataSource, trackId: Int, output: Mp4ChapterExtractorOutput): List<MarkData> {
        val track = trackId - 1
        val timescale = output.timeScales.getOrNull(track) as Long? ?: return emptyList()
        val offsets = output.chunkOffsets.getOrNull(track) as List<*>? ?: return emptyList()
        val runs = (output.stscEntries.getOrNull(track) as List<*>?).orEmpty().map { it as StscEntry }
        val deltas = (output.durations.getOrNull(track) as List<*>?).orEmpty().map { it as Long }
        if (timescale <= 0L) return emptyList()
        val marks = ArrayList<MarkData>()
        var time = 0L
        for ((chunk, offset) in offsets.withIndex()) {
            val samples = runs.lastOrNull { it.firstChunk <= chunk + 1L }?.samplesPerChunk ?: 1
            var position = offset as Long
            repeat(samples) {
                if (marks.size >= deltas.size && deltas.isNotEmpty()) return marks
                val length = read(uri, dataSource, position, 2).readUnsignedShort()
                val title = read(uri, dataSource, position + 2, length).readString(length, Charsets.UTF_8)
                marks.add(MarkData(time * 1000 / timescale, title))
                time += deltas.getOrElse(marks.size - 1) { 0L }
                position += 2 + length
            }
        }
        return marks
    }

    private fun read(uri: Uri, dataSource: DataSource, position: Long, length: Int): ParsableByteArray {
        dataSource.close()
        dataSource.open(DataSpec.Builder().setUri(uri).setPosition(position).setLength(length.toLong()).build())
        val bytes = ParsableByteArray(length)
        var read = 0
        while (read < length) {
            val n = dataSource.read(bytes.data, read, length - read)
            if (n < 0) break
            read += n
        }
        return bytes
    }
}
