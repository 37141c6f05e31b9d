package app.tasks;

/**
 * Implementation whose callback has an empty body, so invoking it changes nothing about the
 * window.
 */
public final class NoOpStatusBarStyle implements s0.c0_2 {
    @Override
    public final void a() {
    }
}
