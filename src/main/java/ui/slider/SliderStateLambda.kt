package ui.slider

/**
 * Kind 0 restores a state from its saved list; other kinds ignore their argument.
 */
internal class SliderStateLambda(
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                val list = value as List<*>
                // Throws ClassCastException unless the list holds Int, Float, Int in that order.
                z.d_2(list[0] as Int, list[1] as Float) { list[2] as Int }
            }
            else -> Unit
        }

    companion object {
        val RESTORE = SliderStateLambda(0)
        val IGNORE = SliderStateLambda(1)
    }
}
