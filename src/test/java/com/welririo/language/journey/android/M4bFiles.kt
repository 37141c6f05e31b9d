/*
 * Builds small MP4 audiobook files in memory from nested, length-prefixed boxes and writes them to
 * disk. write lays out ftyp first, then mdat holding the silent audio frames followed by the
 * chapter text samples, then moov, whose sample tables point back into mdat by absolute offsets
 * computed from the ftyp size. trak builds each track's header and tables, and the small helpers
 * at the end encode boxes and big-endian integers. Book describes one file, and samples gives two
 * books that differ in which chapter form they carry.
 */
package com.welririo.language.journey.android

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

/**
 * Small `.m4b` audiobooks written box by box, for the tests and the start command: `ftyp`, `mdat`, `moov`
 * with an AAC track (8 kHz mono, frames of 128 ms that carry no sound), title (`©nam`), artist (`©ART`) and
 * a PNG cover (`covr`) in `moov/udta/meta/ilst`, the length in `mvhd`/`mdhd`, and chapters as a Nero
 * `moov/udta/chpl` list and/or a QuickTime chapter text track (`tref/chap`, samples of a 16-bit length and
 * the title).
 */
object M4bFiles {
    /**
     * Chapter starts must be in ascending order, since each chapter's length is taken as the next
     * start minus its own; a null cover leaves out the covr item.
     */
    class Book(
        val fileName: String,
        val title: String,
        val artist: String,
        /** Chapter titles and their starts in ms; the last one runs to [durationMs]. */
        val chapters: List<Pair<String, Long>>,
        val durationMs: Long,
        val cover: Color? = Color(200, 80, 40),
        val chpl: Boolean = true,
        val chapterTrack: Boolean = true,
    )

    /** The two sample books: one with a `chpl` list, one with a chapter text track only. */
    val samples = listOf(
        Book("el_faro.m4b", "El faro del norte", "Ana Ruiz", listOf("Capítulo uno" to 0L, "Capítulo dos" to 10_000L, "Capítulo tres" to 20_000L), 30_000L, chapterTrack = false),
        Book("cuentos_del_mar.m4b", "Cuentos del mar", "Luis Vega", listOf("La ola" to 0L, "El puerto" to 12_000L), 24_000L, Color(40, 90, 200), chpl = false),
    )

    /** Writes [samples] into [dir] and returns the files. */
    fun writeSamples(dir: File): List<File> = samples.map { write(File(dir.apply { mkdirs() }, it.fileName), it) }

    fun write(file: File, book: Book): File {
        // Counts 1024-sample frames at 8 samples per ms, rounded up. For example, 30 000 ms gives
        // 240 000 samples, and (240 000 + 1023) / 1024 = 235 frames.
        val frames = ((book.durationMs * 8 + 1023) / 1024).toInt()
        val frame = byteArrayOf(0x01, 0x40, 0x20, 0x07)
        // Each chapter title becomes a text sample: a big-endian 16-bit byte length followed by
        // the UTF-8 bytes, so "La ola" makes 2 + 6 = 8 bytes.
        val texts = book.chapters.map { (title, _) -> title.toByteArray().let { u16(it.size) + it } }
        val ftyp = box("ftyp", ascii("M4B ") + u32(0) + ascii("M4B mp42isom"))
        // ftyp is 8 + 4 + 4 + 12 = 28 bytes, so after mdat's 8-byte header the audio starts at 36.
        // The text samples follow the frames, which is why texts are appended after them in mdat.
        val audioAt = ftyp.size + 8L
        val textAt = audioAt + frames * frame.size
        val mdat = box("mdat", ByteArray(frames * frame.size) { frame[it % frame.size] } + texts.fold(ByteArray(0)) { a, b -> a + b })
        val asc = byteArrayOf(0x15, 0x88.toByte())
        val esds = full("esds", desc(3, u16(1) + byteArrayOf(0) + desc(4, byteArrayOf(0x40, 0x15) + ByteArray(11) + desc(5, asc)) + desc(6, byteArrayOf(2))))
        val mp4a = box("mp4a", ByteArray(6) + u16(1) + ByteArray(8) + u16(1) + u16(16) + ByteArray(4) + u32(8000 shl 16) + esds)
        // The audio track uses timescale 8000 with one stts run in which every frame lasts 1024
        // units. It points to track 2 through tref/chap only when the book has a chapter track.
        val audio = trak(1, 8000, frames * 1024L, "soun", full("smhd", ByteArray(4)), mp4a,
            listOf(frames to 1024L), List(frames) { frame.size }, audioAt,
            if (book.chapterTrack) box("tref", box("chap", u32(2))) else ByteArray(0), book.durationMs)
        // Each chapter ends where the next one starts, and the last ends at durationMs. For
        // Cuentos del mar, the text track gets two samples of 12 000 ms each.
        val ends = book.chapters.drop(1).map { it.second } + book.durationMs
        val chapters = if (!book.chapterTrack) ByteArray(0) else trak(2, 1000, book.durationMs, "text", box("nmhd", ByteArray(4)),
            box("text", ByteArray(6) + u16(1) + ByteArray(44)), book.chapters.mapIndexed { i, c -> 1 to ends[i] - c.second },
            texts.map { it.size }, textAt, ByteArray(0), book.durationMs)
        val items = item("©nam", 1, book.title.toByteArray()) + item("©ART", 1, book.artist.toByteArray()) +
            (book.cover?.let { item("covr", 14, png(it)) } ?: ByteArray(0))
        val meta = full("meta", full("hdlr", u32(0) + ascii("mdirappl") + ByteArray(9)) + box("ilst", items))
        // The chapter count and each title's byte length are single bytes. Each start is written
        // as 64 bits holding its ms value times 10 000, so 10 000 ms becomes 100 000 000.
        val chpl = if (!book.chpl) ByteArray(0) else box("chpl", byteArrayOf(1, 0, 0, 0) + u32(0) + byteArrayOf(book.chapters.size.toByte()) +
            book.chapters.fold(ByteArray(0)) { a, (title, start) -> title.toByteArray().let { a + u64(start * 10_000) + byteArrayOf(it.size.toByte()) + it } })
        // The movie timescale is 1000, so the duration field holds durationMs directly.
        val mvhd = full("mvhd", u32(0) + u32(0) + u32(1000) + u32(book.durationMs) + u32(0x10000) + u16(0x100) + ByteArray(10) + matrix() + ByteArray(24) + u32(3))
        // The box order fixes the offsets: audioAt and textAt assume that ftyp and then mdat come
        // first, so moov must stay last.
        file.writeBytes(ftyp + mdat + box("moov", mvhd + audio + chapters + box("udta", chpl + meta)))
        return file
    }

    /** A 32 x 32 PNG of one colour. */
    fun png(color: Color): ByteArray = ByteArrayOutputStream().also { out ->
        val image = BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { this.color = color; fillRect(0, 0, 32, 32); dispose() }
        ImageIO.write(image, "png", out)
    }.toByteArray()

    /**
     * All samples of a track go in one chunk: stsc maps chunk 1 to every sample, stco gives that
     * chunk's single absolute offset, and stsz lists each sample's size.
     */
    private fun trak(id: Int, timescale: Int, duration: Long, handler: String, header: ByteArray, entry: ByteArray,
                     deltas: List<Pair<Int, Long>>, sizes: List<Int>, offset: Long, tref: ByteArray, movieMs: Long): ByteArray {
        val tkhd = full("tkhd", u32(0) + u32(0) + u32(id) + u32(0) + u32(movieMs) + ByteArray(8) + u16(0) + u16(0) +
            u16(if (handler == "soun") 0x100 else 0) + u16(0) + matrix() + u32(0) + u32(0), flags = 7)
        val stbl = box("stbl", full("stsd", u32(1) + entry) +
            full("stts", u32(deltas.size) + deltas.fold(ByteArray(0)) { a, (n, d) -> a + u32(n) + u32(d) }) +
            full("stsc", u32(1) + u32(1) + u32(sizes.size) + u32(1)) +
            full("stsz", u32(0) + u32(sizes.size) + sizes.fold(ByteArray(0)) { a, s -> a + u32(s) }) +
            full("stco", u32(1) + u32(offset)))
        val dinf = box("dinf", full("dref", u32(1) + full("url ", ByteArray(0), flags = 1)))
        val mdia = box("mdia", full("mdhd", u32(0) + u32(0) + u32(timescale) + u32(duration) + u16(0x55c4) + u16(0)) +
            full("hdlr", u32(0) + ascii(handler) + ByteArray(13)) + box("minf", header + dinf + stbl))
        return box("trak", tkhd + tref + mdia)
    }

    private fun item(type: String, dataType: Int, value: ByteArray) = box(type, box("data", u32(dataType) + u32(0) + value))
    /**
     * A descriptor's length is one byte, so each body must fit in it.
     */
    private fun desc(tag: Int, body: ByteArray) = byteArrayOf(tag.toByte(), body.size.toByte()) + body
    private fun matrix() = u32(0x10000) + u32(0) + u32(0) + u32(0) + u32(0x10000) + u32(0) + u32(0) + u32(0) + u32(0x40000000)
    private fun full(type: String, body: ByteArray, flags: Int = 0) = box(type, u32(flags) + body)
    /**
     * A box's size counts its 8-byte header, so an empty box is 8 bytes; full prefixes a 4-byte
     * field that holds version 0 and the flags.
     */
    private fun box(type: String, body: ByteArray) = u32(8 + body.size) + ascii(type) + body
    private fun ascii(s: String) = s.toByteArray(Charsets.ISO_8859_1)
    private fun u16(v: Int) = byteArrayOf((v shr 8).toByte(), v.toByte())
    /**
     * Writes the low 32 bits big-endian. u16 keeps the low 16 bits, and u64 joins two u32 halves,
     * taking the high one with ushr.
     */
    private fun u32(v: Number) = v.toLong().let { byteArrayOf((it shr 24).toByte(), (it shr 16).toByte(), (it shr 8).toByte(), it.toByte()) }
    private fun u64(v: Long) = u32(v ushr 32) + u32(v and 0xFFFFFFFFL)
}
