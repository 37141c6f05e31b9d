/*
 * Graphics layer block that copies a Float state into the layer's alpha each time the layer
 * updates.
 */
package app.reader2

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class GraphicsLayerAlpha(
  private val alpha: State<Float>,
) : (GraphicsLayerScope) -> Unit {
  override fun invoke(scope: GraphicsLayerScope) {
    scope.alpha = alpha.value
  }
}
