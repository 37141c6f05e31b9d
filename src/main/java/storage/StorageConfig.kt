package storage

/**
 * Storage settings handed to AudiobookFileUtils. [handler] reads embedded chapter marks from
 * audiobook files; without one no chapters are read and the scanner falls back to a single
 * chapter.
 */
class StorageConfig {
    @JvmField
    var handler: Mp4ChapterExtractor? = null
}
