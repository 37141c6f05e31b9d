/*
 * Describes an audio MediaElement by its url and its source string.
 */
package app.reader2

data class Audio(
    val url: String,
    val source: String
) : MediaElement()
