/*
 * Turns one three-argument callback into one of two view-model writes, chosen by switchingField.
 * The meaning of p1, p2 and p3, and the type `$editingAudiobook` must have, depend on that branch.
 */
package app.audiobook.ui

import app.audiobook.EditableAudiobookMetadata
import audiobook.CoverOverride
import video.VideoItemUi
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel

class ResourcesActionHandler(
    private val `$viewModel`: ResourcesViewModel,
    private val `$editingAudiobook`: Any?,
    private val switchingField: Int
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Values 0 and 1 share the metadata path; any other value, negative included, takes the
        // video path.
        when (switchingField) {
            0, 1 -> {
                val audiobook = `$editingAudiobook` as EditableAudiobookMetadata
                val title = p1 as String?
                val author = p2 as String?
                val coverOverride = p3 as CoverOverride
                `$viewModel`.saveMetadataOverrides(
                    audiobook.id,
                    title,
                    author,
                    coverOverride
                )
            }
            else -> {
                val video = `$editingAudiobook` as VideoItemUi
                // Position, playing and completed flags must arrive boxed and non-null, or these
                // casts throw before anything is persisted.
                val positionMs = p1 as Long
                val isPlaying = p2 as Boolean
                val isCompleted = p3 as Boolean
                `$viewModel`.persistVideoProgress(video.videoId, positionMs, isPlaying, isCompleted)
            }
        }
    }
}
