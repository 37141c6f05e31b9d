/*
 * Snapshot of the reader's audio playback, with all times in milliseconds.
 */
package app.reader2

data class ReaderMediaState constructor(
  val media: Audio? = null,
  val isPlaying: Boolean = false,
  val positionMs: Long = 0,
  val bufferedPositionMs: Long = 0,
  val durationMs: Long = 0,
)
