/*
 * Runnable whose run reads the stored index and takes no action for any value of it.
 */
package app.reader2;


public final class EmptyCallbacks implements Runnable {
    public EmptyCallbacks(int i) {
        this.index = i;
    }

    private final void onReset() {
    }

    private final void onRelease() {
    }

    @Override
    public final void run() {
        int i;
        i = this.index;
        switch (i) {
            default:
        }
    }

    public final int index;
}
