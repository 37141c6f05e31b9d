package brush

/**
 * Negative indexes also fall through to returning the source itself.
 */
class BrushStyleSupplier(
    private val source: Brush,
    private val index: Int
) : () -> Any {
    // Index 0 yields the source's alpha, any other index the source itself.
    override fun invoke(): Any = when (index) {
        0 -> source.alpha
        else -> source
    }
}
