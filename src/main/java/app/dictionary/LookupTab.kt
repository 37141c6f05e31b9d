package app.dictionary

/** Where a lookup session started: the dictionary screen, or the reader's text selection. */
enum class LookupTab {
    LOOKUP_TAB,
    READER,
}
