/*
 * Media element describing a video by its URL and source.
 */
package app.reader2


internal data class Video(
  val url: String,
  val source: String,
) : MediaElement()
