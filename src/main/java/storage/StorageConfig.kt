package storage

/**
 * Storage settings handed to AudiobookFileUtils. [chapterExtractor] reads embedded chapter marks
 * from audiobook files; without one no chapters are read and the scanner falls back to a single
 * chapter.
 */
class StorageConfig {
    @JvmField
    var chapterExtractor: Mp4ChapterExtractor? = null
}
