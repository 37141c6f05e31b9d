/*
 * Media element for a YouTube embed, with URL, source and an optional untyped metadata map.
 */
package app.reader2


internal data class YouTube(
  val url: String,
  val source: String,
  val meta: Map<*, *>?,
) : MediaElement()
