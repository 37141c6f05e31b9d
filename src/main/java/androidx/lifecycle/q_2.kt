/*
 * Cancels the scope's Job when a's X0() equals n_2.DESTROYED at construction. On each e event
 * where X0() compares at or below n_2.DESTROYED, it first passes itself to i1 and then cancels the
 * Job.
 */
package androidx.lifecycle

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

public class q_2(public val a: o_2, override val coroutineContext: CoroutineContext) : t_2, CoroutineScope {
    init {
        if (a.X0() == n_2.DESTROYED) {
            val job = coroutineContext[Job]
            job?.cancel(null)
        }
    }

    public override fun e(source: v_2, event: m_2) {
        val lifecycle = a
        if (lifecycle.X0().compareTo(n_2.DESTROYED) <= 0) {
            lifecycle.i1(this)
            val job = coroutineContext[Job]
            job?.cancel(null)
        }
    }
}
