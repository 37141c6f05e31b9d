/*
 * Places the captured Chapter2 at offset 0,0 when called with a PlaybackSessionHolder.
 * lambdaIndex0 chooses which placement call runs.
 */
package app.ui.lambdas

import kotlin.jvm.internal.Lambda

class LayoutLambda1(
    @JvmField val captured: Chapter2,
    @JvmField val lambdaIndex0: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        when (lambdaIndex0) {
            // Index 0 alone uses placeRelativeWithLayer. Indices 3, 5, 7, 8, 9 and 10 call place,
            // and 13 calls placeAtOffset. Every other value, including values above 14 or below 0,
            // calls placeRelative.
            0 -> PlaybackSessionHolder.placeRelativeWithLayer(p0 as PlaybackSessionHolder, captured, 0, 0)
            1 -> PlaybackSessionHolder.placeRelative(p0 as PlaybackSessionHolder, captured, 0, 0)
            2 -> PlaybackSessionHolder.placeRelative(p0 as PlaybackSessionHolder, captured, 0, 0)
            3 -> PlaybackSessionHolder.place(p0 as PlaybackSessionHolder, captured, 0, 0)
            4 -> PlaybackSessionHolder.placeRelative(p0 as PlaybackSessionHolder, captured, 0, 0)
            5 -> PlaybackSessionHolder.place(p0 as PlaybackSessionHolder, captured, 0, 0)
            6 -> PlaybackSessionHolder.placeRelative(p0 as PlaybackSessionHolder, captured, 0, 0)
            7 -> PlaybackSessionHolder.place(p0 as PlaybackSessionHolder, captured, 0, 0)
            8 -> PlaybackSessionHolder.place(p0 as PlaybackSessionHolder, captured, 0, 0)
            9 -> PlaybackSessionHolder.place(p0 as PlaybackSessionHolder, captured, 0, 0)
            10 -> PlaybackSessionHolder.place(p0 as PlaybackSessionHolder, captured, 0, 0)
            11 -> PlaybackSessionHolder.placeRelative(p0 as PlaybackSessionHolder, captured, 0, 0)
            12 -> PlaybackSessionHolder.placeRelative(p0 as PlaybackSessionHolder, captured, 0, 0)
            // This call takes a single packed offset, so 0L puts both coordinates at zero.
            13 -> PlaybackSessionHolder.placeAtOffset(p0 as PlaybackSessionHolder, captured, 0L)
            14 -> PlaybackSessionHolder.placeRelative(p0 as PlaybackSessionHolder, captured, 0, 0)
            else -> PlaybackSessionHolder.placeRelative(p0 as PlaybackSessionHolder, captured, 0, 0)
        }
        // The result is always Unit, whatever the placement call does.
        return Unit
    }
}
