package ui.slider

import app.compose.lambda.ScopedValue

/**
 * Saves a state as its `i()` value, its offset fraction clamped to -0.5..0.5, and its `k()` value.
 */
internal object SliderOffsetLambda : (
    ScopedValue,
    z.d_2,
) -> List<Any> {
    /**
     * Entry order must match what SliderStateLambda.RESTORE reads back: Int, Float, Int.
     */
    override fun invoke(
        scope: ScopedValue,
        sidedPosition: z.d_2,
    ): List<Any> =
        listOf(
            sidedPosition.i(),
            (sidedPosition.c.d as s0.v0_2).m().coerceIn(-0.5f, 0.5f),
            sidedPosition.k(),
        )
}
