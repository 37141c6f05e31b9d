/*
 * Exposes System.currentTimeMillis as a shared function value; each call reads the clock again.
 */
package app.util2

internal class CurrentTimeMillisFunction : () -> Long {

    companion object {
        val CURRENT_TIME: () -> Long = CurrentTimeMillisFunction()
    }

    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
