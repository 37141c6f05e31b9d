package vocabulary

import app.vocabulary.ui.VocabularyScreens
import com.welririo.language.journey.android.auth.VocabularyDto
import com.welririo.language.journey.android.ui.vocabulary.SavedVocabularyViewModel
import enrichment.LearnerEnricher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Enrich a page of [VocabularyDto] items and update the ViewModel's cached
 * state.
 *
 * - All lookups are launched concurrently on [Dispatchers.IO]; results are
 *   applied in list order as they are awaited. A failed lookup counts as no
 *   result.
 * - Results are dropped when the ViewModel's enrichment generation no longer
 *   matches [expectedGeneration].
 * - Each word's [SavedVocabularyViewModel.enrichmentInFlight] claim is
 *   released once its lookup has been handled.
 */
internal suspend fun enrichVocabularyItems(
    dtos: List<VocabularyDto>,
    enricher: LearnerEnricher,
    viewModel: SavedVocabularyViewModel,
    expectedGeneration: Int,
) {
    coroutineScope {
        // Every lookup starts before any is awaited, so they run together; awaiting in list order
        // means a slow early word holds back later ones.
        val deferred = dtos.map { dto ->
            async(Dispatchers.IO) {
                runCatching { viewModel.lookupEnrichment(enricher, dto) }.getOrNull()
            } to dto
        }
        for ((job, dto) in deferred) {
            // A thrown lookup becomes null, leaving that word unenriched without stopping the
            // loop.
            val entry = runCatching { job.await() }.getOrNull()
            // Checked after each await because the generation can change while lookups run. Stale
            // results are dropped, but the claim is still released.
            if (expectedGeneration != viewModel.enrichmentGeneration) {
                viewModel.enrichmentInFlight.remove(dto.id)
                continue
            }
            val item = entry?.let { VocabularyScreens.toVocabularyItem(dto, it) }
            if (item != null) {
                viewModel.updateCachedItem(item)
                viewModel.enrichedWordIds.add(item.id)
            }
            // Released whether or not an item was built, so the word can be claimed again.
            viewModel.enrichmentInFlight.remove(dto.id)
        }
    }
}
