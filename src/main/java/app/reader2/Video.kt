package app.reader2

import app.toc.FontFamilyHolder

/**
 * Data class, so equality and the hash code come from url and source together.
 */
internal data class Video(
  val url: String,
  val source: String,
) : FontFamilyHolder()
