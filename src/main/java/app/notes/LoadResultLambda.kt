package app.notes

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Suspend block with three bodies; [kind] selects which one runs.
 */
class LoadResultLambda : suspend () -> Any? {
    private val kind: Int
    private val owner: Any
    private val argument: Any?

    // Kind 0: reads an outcome from the store with its lock held.
    constructor(owner: GatedStore) {
        this.kind = 0
        this.argument = null
        this.owner = owner
    }

    // Kind 1: emits the pending value held in [owner] to the collector and clears it.
    constructor(owner: Ref.ObjectRef<Any?>, argument: FlowCollector<Any?>) {
        this.kind = 1
        this.argument = argument
        this.owner = owner
    }

    // Kind 2: hands the state and [owner] to the material3 internal helper.
    constructor(owner: Function3<*, *, *, *>, argument: q0.p_2) {
        this.kind = 2
        this.argument = argument
        this.owner = owner
    }

    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                val store = this.owner as GatedStore
                // Always passes true as the lock flag, so a failure records the gate's current
                // count, never a page number.
                val outcome: Outcome = try {
                    store.readOutcome(true)
                } catch (e: Throwable) {
                    FailedOutcome(store.gate().currentCount(), e)
                }
                // Same (outcome, locked) pair shape that NotesLoadLambda kind 0 returns, with
                // locked fixed to true.
                return Pair(outcome, true)
            }
            1 -> {
                val ref = this.owner as Ref.ObjectRef<Any?>
                val value = ref.element
                (this.argument as FlowCollector<Any?>).emit(if (value === gf.c_2.b) null else value)
                // Cleared only after emit returns. If emit throws, the pending value stays in the
                // ref.
                ref.element = null
                return Unit
            }
            else -> {
                val state = this.argument as q0.p_2
                androidx.compose.material3.internal.a_2.a(
                    q0.l_2(state, 0),
                    oc.q_2(this.owner as Function3<Any?, Any?, Any?, Any?>, state, null, 7)
                )
                return Unit
            }
        }
    }
}
