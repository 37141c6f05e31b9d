/*
 * Zeroes the shared drag and cross totals and the trigger flag so the next gesture starts fresh;
 * ReaderLoadCoroutine passes mode 0 for drag end and mode 1 for drag cancel.
 */
package app.navigation2

import kotlin.jvm.internal.Ref

class ResetStateAction(
    private val dragTotal: Ref.FloatRef,
    private val crossTotal: Ref.FloatRef,
    private val triggered: Ref.BooleanRef,
    private val mode: Int,
) : () -> Unit {

    override fun invoke() {
        // Both branches reset identically, so mode has no effect on the result.
        when (mode) {
            0 -> {
                dragTotal.element = 0.0f
                crossTotal.element = 0.0f
                triggered.element = false
            }

            else -> {
                dragTotal.element = 0.0f
                crossTotal.element = 0.0f
                triggered.element = false
            }
        }
    }
}
