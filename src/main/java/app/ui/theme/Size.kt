/*
 * A width and height pair. ZERO holds UndefinedDimension on both sides.
 */
package app.ui.theme

import measure.Dimension

data class Size(val width: Dimension, val height: Dimension) {
    companion object {
        val ZERO: Size = Size(UndefinedDimension, UndefinedDimension)
    }
}
