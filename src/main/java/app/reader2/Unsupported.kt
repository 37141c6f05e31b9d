/*
 * Media element kept only as its URL and source strings.
 */
package app.reader2


internal data class Unsupported(
  val url: String,
  val source: String,
) : MediaElement()
