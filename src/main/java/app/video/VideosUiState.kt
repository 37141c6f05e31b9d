/*
 * Holds a loading flag, the collection list and an optional error message.
 */
package app.video

data class VideosUiState(
    val isLoading: Boolean,
    val collections: List<VideoCollectionUi>,
    val errorMessage: String?
)
