/*
 * Describes a SoundCloud MediaElement by its url and source, with an optional metadata map.
 */
package app.reader2

data class SoundCloud(
    val url: String,
    val source: String,
    val meta: Map<String, Any?>?
) : MediaElement()
