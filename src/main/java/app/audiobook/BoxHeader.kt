package app.audiobook

/**
 * An ISOBMFF/MP4 box header.
 * [size] is the box size in bytes,
 * [type] is the BMFF 4-char code (ASCII), e.g. "ftyp",
 * [headerSize] is how many bytes were consumed for this header.
 */
data class BoxHeader(val size: Long, val type: String, val headerSize: Long)
