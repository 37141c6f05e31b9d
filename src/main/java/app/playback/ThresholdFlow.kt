package app.playback

import ff.h
import kotlin.jvm.internal.Ref

/** Collects [source] through a [ThresholdCollector] of the same [mode]. */
class ThresholdFlow(
    @JvmField val source: d8.h,
    @JvmField val lowerBound: Float,
    @JvmField val upperBound: Float,
    @JvmField val expandedRef: Ref.BooleanRef,
    @JvmField val maxScrollPx: Float,
    @JvmField val mode: Int,
) : ff.g_2 {
    /**
     * The branches differ only in the collector mode. Every collection gets the same expandedRef,
     * so collections share one hysteresis flag and overwrite it.
     */
    override suspend fun b(collector: h) {
        when (mode) {
            0 -> source.b(
                ThresholdCollector(
                    upstream = collector,
                    lowerBound = lowerBound,
                    upperBound = upperBound,
                    flag = expandedRef,
                    maxOffset = maxScrollPx,
                    mode = 0,
                ),
            )
            else -> source.b(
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
