/*
 * A modifier element that parks one suspended caller at a time: runSuspending stores the new
 * continuation and resumes the previous one only after it is itself resumed, and it does nothing
 * once cancelled is set.
 */
package app.toc

import androidx.compose.ui.Modifier
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ScrollModifierState : Modifier.Element {
    var cancelled = false
    var continuation: Continuation<Unit>? = null

    suspend fun runSuspending() {
        if (cancelled) return
        val prev = continuation
        suspendCoroutine<Unit> { c -> continuation = c }
        prev?.resume(Unit)
    }

    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R = operation(initial, this)

    override fun any(predicate: (Modifier.Element) -> Boolean): Boolean = predicate(this)
}
