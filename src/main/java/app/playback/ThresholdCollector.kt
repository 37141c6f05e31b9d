/*
 * Turns each scroll snapshot into a `CollapseUpdate` that carries a negated, clamped offset and a
 * reached flag. The flag has hysteresis. It turns true at or past `lowerBound` and turns false at
 * or below `upperBound`. In between it keeps the value stored in the shared `flag` from the
 * previous emission, provided the snapshot is still marked active.
 */
package app.playback

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Maps scroll snapshots to [CollapseUpdate]s with hysteresis between [upperBound] and
 * [lowerBound]; the last flag value is kept in [flag] between emissions.
 * [mode] 0 reads [ListSnapshot]s, any other value [ScrollSnapshot]s.
 */
class ThresholdCollector(
    @JvmField val upstream: FlowCollector<Any?>,
    @JvmField val lowerBound: Float,
    @JvmField val upperBound: Float,
    @JvmField val flag: Ref.BooleanRef,
    @JvmField val maxOffset: Float,
    @JvmField val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val snapshot = value as ListSnapshot
                val active = snapshot.canScrollForward
                val offset = snapshot.offset
                val firstVisibleIndex = snapshot.index
                var reached = false
                // The flag can only be true if the list can scroll forward, the first visible
                // index is past 0, or the offset has reached `lowerBound`. For example, with lower
                // bound 100 and upper bound 40, offsets 120, 70 and 30 give true, true and false.
                // A later 70 then stays false.
                if (active || firstVisibleIndex > 0 || offset >= lowerBound) {
                    if (firstVisibleIndex > 0 || offset >= lowerBound) {
                        reached = true
                    } else if (!(offset <= upperBound)) {
                        reached = flag.element
                    }
                }
                flag.element = reached
                // Once the first item has scrolled away the full `maxOffset` is used. For example,
                // with a `maxOffset` of 200, an offset of 250 emits -200. `coerceIn` throws if
                // `maxOffset` is negative.
                val clamped = (if (firstVisibleIndex > 0) maxOffset else offset).coerceIn(0.0f, maxOffset)
                upstream.emit(CollapseUpdate(-clamped, reached))
            }
            else -> {
                val snapshot = value as ScrollSnapshot
                val peakOffset = snapshot.max
                val offset = snapshot.offset
                var reached = false
                // Here the activity test is whether the peak offset exceeds `lowerBound`. Without
                // that, the flag resets to false whatever its stored value.
                if (peakOffset > lowerBound || offset >= lowerBound) {
                    if (offset >= lowerBound) {
                        reached = true
                    } else if (!(offset <= upperBound)) {
                        reached = flag.element
                    }
                }
                flag.element = reached
                val clamped = offset.coerceIn(0.0f, maxOffset)
                upstream.emit(CollapseUpdate(-clamped, reached))
            }
        }
    }
}
