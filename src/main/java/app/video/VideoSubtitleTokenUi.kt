/*
 * Holds one subtitle word, its cleaned form and offset.
 */
package app.video

data class VideoSubtitleTokenUi(
    val word: String,
    val clean: String,
    val offset: Int
)
