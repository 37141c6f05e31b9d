/*
 * Runs as a coroutine body that collects an optional flow with collectLatest, passing values to a
 * collector picked by caseIndex and built from owner and extras.
 */
package vocabulary

import app.flow.ScreenEffectRunner
import app.navigation2.SharedQueryTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class CardLoadSuspendLambda(
    private val flow: Flow<Any?>?,
    private val owner: androidx.lifecycle.s0_2,
    private val extras: s0.s0_2,
    private val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null flow returns at once, collecting nothing.
        flow?.let { value ->
            when (caseIndex) {
                0 -> value.collectLatest(ScreenEffectRunner(owner, extras, null, 8))
                else -> value.collectLatest(SharedQueryTracker(owner, extras, null))
            }
        }
    }
}
