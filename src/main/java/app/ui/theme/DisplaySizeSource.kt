/*
 * Reports the display size as a square whose side is the longer of the screen's two pixel
 * dimensions.
 */
package app.ui.theme

import android.content.Context
import sizing.AdaptiveFacet

class DisplaySizeSource(private val context: Context) : VocabularyActivity {
    override fun measure(scope: AdaptiveFacet): Size {
        val metrics = context.resources.displayMetrics
        // For example, a 1080×2400 display gives a side of 2400, so the result is 2400×2400.
        val side = PixelDimension(maxOf(metrics.widthPixels, metrics.heightPixels))
        return Size(
            width = side,
            height = side
        )
    }

    /**
     * Two sources are equal when they wrap equal contexts, which keeps equals consistent with
     * hashCode.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is DisplaySizeSource && context == other.context)

    override fun hashCode(): Int = context.hashCode()
}
