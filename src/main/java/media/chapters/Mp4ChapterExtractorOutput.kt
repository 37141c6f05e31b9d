/*
 * Mutable holder for untyped MP4 table lists, plus optional chpl chapters and chapter track id,
 * all initially empty or null.
 */
package media.chapters

data class Mp4ChapterExtractorOutput(
    val chunkOffsets: MutableList<Any> = ArrayList(),
    val durations: MutableList<Any> = ArrayList(),
    val stscEntries: MutableList<Any> = ArrayList(),
    val timeScales: MutableList<Any> = ArrayList(),
    var chplChapters: List<Any> = emptyList(),
    var chapterTrackId: Int? = null
)
