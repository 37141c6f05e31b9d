/*
 * Wraps a one-argument function whose lambdaIndex0 picks the cast applied to its argument: 0 casts
 * to GraphicsLayerScope, any other value to PlaybackSessionHolder. A wrong type throws, and
 * otherwise the result is Unit.
 */
package app.ui.lambdas

import app.graphics.GraphicsLayerScope
import kotlin.jvm.internal.Lambda

class ActionLambda1(
    arity: Int,
    @JvmField val lambdaIndex0: Int
) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        // Both lambdas only check the type of their argument and do nothing else.
        when (lambdaIndex0) {
            0 -> {
                p0 as GraphicsLayerScope
            }

            else -> {
                p0 as PlaybackSessionHolder
            }
        }
        return Unit
    }

    companion object {
        @JvmField
        val FIRST_INSTANCE = ActionLambda1(1, 0)

        @JvmField
        val SECOND_INSTANCE = ActionLambda1(1, 1)
    }
}
