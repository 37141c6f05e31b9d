/*
 * A shader brush with an alpha. Merging goes through mergeBrushes.
 */
package brush

import graphics.Color
import graphics.Shader
import styling.mergeBrushes

data class BrushStyle(
    override val value: Shader,
    override val alpha: Float,
) : Brush {
    /**
     * Returns this brush unless it equals ColorDefaults.unspecified.
     */
    override fun ifUnspecified(other: () -> Brush): Brush = if (this != ColorDefaults.unspecified) this else other()

    override fun mergeWith(other: Brush?): Brush = mergeBrushes(this, other)

    /**
     * Every instance reports the same key, taken from Color.Unspecified.
     */
    override fun getConstantKey(): Long = Color.Unspecified.value
}
