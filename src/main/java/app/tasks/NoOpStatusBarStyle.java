/*
 * Its dispose is empty, so releasing this effect result changes nothing.
 */
package app.tasks;

public final class NoOpStatusBarStyle implements androidx.compose.runtime.DisposableEffectResult {
    @Override
    public final void dispose() {
    }
}
