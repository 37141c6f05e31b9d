/*
 * For indices 0 to 4, places every captured Chapter2 in list order at offset 0,0 through a
 * PlaybackSessionHolder. Any other index instead appends its argument, cast to String, to the same
 * captured list.
 */
package app.ui.lambdas

import kotlin.jvm.internal.Lambda

class ListLambda1(
    @JvmField val lambdaIndex0: Int,
    @JvmField val captured: ArrayList<Any?>
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        when (lambdaIndex0) {
            0 -> {
                val scope = p0 as PlaybackSessionHolder
                // Size is read once before the loop, so entries appended while placing are not
                // placed; an empty list places nothing.
                val size = captured.size
                for (i in 0 until size) {
                    PlaybackSessionHolder.placeRelativeWithLayer(scope, captured[i] as Chapter2, 0, 0)
                }
            }

            1 -> {
                val scope = p0 as PlaybackSessionHolder
                val size = captured.size
                for (i in 0 until size) {
                    PlaybackSessionHolder.placeRelative(scope, captured[i] as Chapter2, 0, 0)
                }
            }

            // Visits indices 0 through lastIndex inclusive, in the same order as the other loops.
            // lastIndex is -1 for an empty list, so the guard skips the loop entirely.
            2 -> {
                val scope = p0 as PlaybackSessionHolder
                val lastIndex = captured.lastIndex
                if (lastIndex >= 0) {
                    var index = 0
                    while (true) {
                        PlaybackSessionHolder.placeRelative(scope, captured[index] as Chapter2, 0, 0)
                        if (index == lastIndex) {
                            break
                        }
                        index++
                    }
                }
            }

            3 -> {
                val scope = p0 as PlaybackSessionHolder
                val size = captured.size
                for (i in 0 until size) {
                    PlaybackSessionHolder.place(scope, captured[i] as Chapter2, 0, 0)
                }
            }

            // Same as index 3: each entry is placed with place rather than placeRelative.
            4 -> {
                val scope = p0 as PlaybackSessionHolder
                val size = captured.size
                for (i in 0 until size) {
                    PlaybackSessionHolder.place(scope, captured[i] as Chapter2, 0, 0)
                }
            }

            else -> {
                // The captured list itself grows; a non-String argument throws before anything is
                // added.
                captured.add(p0 as String)
            }
        }
        return Unit
    }
}
