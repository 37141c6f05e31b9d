/*
 * Wraps `source` so that each collection feeds it through a new `ThresholdCollector` built with
 * the same bounds and `maxScrollPx`. The collector's results go to the caller's collector.
 */
package app.playback

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/** Collects [source] through a [ThresholdCollector] of the same [mode]. */
class ThresholdFlow(
    @JvmField val source: Flow<Any?>,
    @JvmField val lowerBound: Float,
    @JvmField val upperBound: Float,
    @JvmField val expandedRef: Ref.BooleanRef,
    @JvmField val maxScrollPx: Float,
    @JvmField val mode: Int,
) : Flow<Any?> {
    /**
     * `expandedRef` is passed by reference to every collector, so repeated or concurrent
     * collections share the same hysteresis state.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> source.collect(
                ThresholdCollector(
                    upstream = collector,
                    lowerBound = lowerBound,
                    upperBound = upperBound,
                    flag = expandedRef,
                    maxOffset = maxScrollPx,
                    mode = 0,
                ),
            )
            else -> source.collect(
                ThresholdCollector(
                    upstream = collector,
                    lowerBound = lowerBound,
                    upperBound = upperBound,
                    flag = expandedRef,
                    maxOffset = maxScrollPx,
                    mode = 1,
                ),
            )
        }
    }
}
