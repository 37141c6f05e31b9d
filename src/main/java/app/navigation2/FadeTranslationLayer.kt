package app.navigation2

import l1.n0_2
import s0.d2_2

class FadeTranslationLayer(
    val baseX: Float,
    val extraX: Float,
    val fadeFraction: Float,
    val offsetState: d2_2<Float>,
) : (n0_2) -> Unit {
    override fun invoke(graphicsLayer: n0_2) {
        val tabRoutes = MainScaffold.tabRoutes
        val offset = offsetState.getValue()
        // The shift grows with fadeFraction, e.g. baseX 100, extraX 20, fraction 0.5 gives shift
        // 60 and 0.5 passed below.
        val shift = (baseX + extraX) * fadeFraction
        graphicsLayer.o(offset - shift)
        graphicsLayer.a(1f - fadeFraction)
    }
}
