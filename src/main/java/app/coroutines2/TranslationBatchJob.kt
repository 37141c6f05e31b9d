package app.coroutines2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Looks up suggestions for at most two queries in parallel and keeps the first non-empty answer.
 */
class TranslationBatchJob(
    private val source: List<String>,
    private val viewModel: LookupViewModel2,
    private val results: ArrayList<Any?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only the first two queries are looked up. An empty source leaves the history unchanged.
        val pending = source.take(2)
        if (pending.isEmpty()) return
        val jobs = pending.map { s ->
            scope.async(block = TranslationRequestJob(viewModel, s, 0))
        }
        jobs.forEachIndexed { index, job ->
            val found = job.await() as List<*>
            if (found.isNotEmpty()) {
                val merged = results + found
                // Existing results come first, and repeats keep their first position.
                val items = merged.distinctBy { it }
                viewModel.setHistory(items)
                // The other lookups are no longer needed.
                jobs.forEachIndexed { other, remaining ->
                    if (other != index) {
                        remaining.cancel(null)
                    }
                }
                return
            }
        }
    }
}
