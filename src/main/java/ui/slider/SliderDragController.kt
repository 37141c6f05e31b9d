package ui.slider

/**
 * Performs a fling by delegating it to [anchors].
 */
internal class SliderDragController(
    val anchors: u.g_2,
    val state: z.z_2,
) : t.o0_2 {
    /**
     * Builds a fresh z.y_2 around this controller for every fling.
     */
    override suspend fun a(scope: t.m1_2, velocity: Float): Float =
        anchors.d(scope, velocity, z.y_2(this, scope))
}
