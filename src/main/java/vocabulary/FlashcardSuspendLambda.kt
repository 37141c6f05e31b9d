/*
 * Coroutine body that picks one view model action by caseIndex: case 1 calls
 * updateStatsInternal(false), and any other index resets notification preferences.
 */
package vocabulary

import com.welririo.language.journey.android.ui.vocabulary.FlashcardViewModel
import kotlinx.coroutines.CoroutineScope

class FlashcardSuspendLambda(
    private val caseIndex: Int,
    private val viewModel: FlashcardViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            1 -> viewModel.updateStatsInternal(false)
            else -> viewModel.notificationPreferences.resetPreferences()
        }
    }
}
