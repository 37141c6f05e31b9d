// Extends continuation classes that are internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/**
 * Same two-step runner as InterceptedReceiverCoroutine, but built on the restricted base, which
 * takes no context.
 */
internal class ReceiverCoroutine(
    completion: Continuation<Any?>,
    private val receiver: Continuation<Any?>,
    private val block: suspend Any?.() -> Any?
) : RestrictedContinuationImpl(completion) {

    private var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? = when (label) {
        0 -> {
            label = 1
            // A failed resume is rethrown; label 1 returns the block's later result, and any
            // further resume fails.
            result.getOrThrow()
            (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, this)
        }

        1 -> {
            label = 2
            result.getOrThrow()
        }

        else -> error("This coroutine had already completed")
    }
}
