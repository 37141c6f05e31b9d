/*
 * Saves edited audiobook metadata. The view-model overload trims the title and subtitle, delegates
 * to the repository overload, then clears the metadata editor state. The repository overload loads
 * the stored entity on the IO dispatcher and writes back a copy with the new title, subtitle and
 * cover art, where the cover art is chosen by the cover option.
 */
package app.audiobook.ui

import app.audiobook.AudiobookRepository
import audiobook.CoverOption
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AudiobookMetadataSaver(
    viewModel: ResourcesViewModel,
    audiobookId: Long,
    title: String?,
    subtitle: String?,
    coverOption: CoverOption
) {
    AudiobookMetadataSaver(
        viewModel.audiobookRepository,
        audiobookId,
        title?.trim(),
        subtitle?.trim(),
        coverOption
    )
    // This runs after the save returns, so the editor closes even when no entity matched the id.
    viewModel._metadataEditor.value = null
}

internal suspend fun AudiobookMetadataSaver(
    repository: AudiobookRepository,
    audiobookId: Long,
    title: String?,
    subtitle: String?,
    coverOption: CoverOption
) {
    withContext(Dispatchers.IO) {
        // An unknown id makes the save a silent no-op.
        val existing = repository.dao.getAudiobookEntity(audiobookId) ?: return@withContext

        val finalTitle = AudiobookRepository.trimToNull(title)
        val finalSubtitle = AudiobookRepository.trimToNull(subtitle)

        val finalCoverArt = when (coverOption) {
            // Keep reuses the stored override cover, while Remove clears it.
            CoverOption.Keep -> existing.overrideCoverArt
            CoverOption.Remove -> null
            is CoverOption.ByteData -> coverOption.data
        }

        val updated = existing.copy(
            title = finalTitle,
            subtitle = finalSubtitle,
            overrideCoverArt = finalCoverArt
        )

        repository.dao.updateAudiobook(updated)
    }
}
