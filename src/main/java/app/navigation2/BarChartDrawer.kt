/*
 * Draws a bottom-aligned chart of rounded bars, one per height fraction, from left to right across
 * the whole DrawScope; as a Function1 it can be passed wherever a DrawScope lambda is expected.
 */
package app.navigation2

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class BarChartDrawer(
  private val barHeights: ArrayList<Float>,
  private val barColor: Color,
) : Function1<DrawScope, Unit> {
  override fun invoke(drawScope: DrawScope) {
    val barCount = barHeights.size
    // Bars and gaps fill the width exactly: with width 100 and 4 bars, each bar is about 17.24 and
    // each gap about 10.34 wide.
    val w = drawScope.size.width
    // Gaps between bars are 0.6 of a bar's width.
    val barWidth = w / ((barCount - 1) * 0.6f + barCount)
    val spacing = barWidth * 0.6f
    // A radius of half the bar width gives each bar fully rounded ends.
    val rx = barWidth / 2f
    val ry = rx
    val cornerRadius = CornerRadius(rx, ry)
    var barIndex = 0
    for (barHeightFraction in barHeights) {
      val nextIndex = barIndex + 1
      // Fractions are clamped to 0.2..1, so a zero still shows a short bar and values above 1
      // never overflow the top.
      val actualHeight = barHeightFraction.coerceIn(0.2f, 1.0f) * drawScope.size.height
      val x = barWidth + spacing
      val offset = Offset(x * barIndex, drawScope.size.height - actualHeight)
      val size = Size(barWidth, actualHeight)
      drawScope.drawRoundRect(
        color = barColor,
        topLeft = offset,
        size = size,
        cornerRadius = cornerRadius,
      )
      barIndex = nextIndex
    }
  }
}
