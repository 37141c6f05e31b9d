/*
 * Markwon theme plugin that applies the constructor's colors and block margin, plus fixed heading
 * sizes, bullet width and block-quote width.
 */
package app.reader2

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.core.MarkwonTheme

/** Custom Markwon plugin for theme configuration */
class MarkwonThemePlugin(
  private val linkColor: Int,
  private val codeBackgroundColor: Int,
  private val blockMargin: Int,
  private val blockQuoteColor: Int
) : AbstractMarkwonPlugin() {
  override fun configureTheme(builder: MarkwonTheme.Builder) {
    // The six multipliers scale heading levels one to six in order, so a level-one heading is 1.60
    // times base text size.
    builder
      .headingBreakHeight(0)
      .headingTextSizeMultipliers(
        floatArrayOf(1.60f, 1.45f, 1.30f, 1.20f, 1.15f, 1.10f)
      )
      .linkColor(linkColor)
      .bulletWidth(8)
      .codeBackgroundColor(codeBackgroundColor)
      .blockMargin(blockMargin)
      .blockQuoteWidth(5)
      .blockQuoteColor(blockQuoteColor)
  }
}
