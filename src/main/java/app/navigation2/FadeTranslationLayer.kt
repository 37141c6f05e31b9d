/*
 * Supplies a graphics-layer block that reads the offset state at draw time, slides content left by
 * the combined distance scaled by the fade fraction, and fades alpha by the same fraction.
 */
package app.navigation2

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class FadeTranslationLayer(
    val baseX: Float,
    val extraX: Float,
    val fadeFraction: Float,
    val offsetState: State<Float>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        val tabRoutes = MainScaffold.tabRoutes
        val offset = offsetState.value
        // With baseX 100, extraX 20 and fadeFraction 0.5, shift is 60 and alpha 0.5; at fraction 0
        // content sits at the offset, fully opaque.
        val shift = (baseX + extraX) * fadeFraction
        graphicsLayer.translationX = offset - shift
        graphicsLayer.alpha = 1f - fadeFraction
    }
}
