package audiobook

/**
 * What an audiobook source points at, stored by name in audiobook_sources.type: a SAF folder
 * tree that is walked for audio files, or one picked file.
 */
enum class SourceType {
    FOLDER,
    FILE,
}
