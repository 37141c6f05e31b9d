/*
 * Closes whatever target holds, chosen by kind: kind 0 closes the CacheSnapshot given to the
 * constructor. Any other kind treats target as an i_2, throwing IllegalStateException while it is
 * null and clearing it otherwise.
 */
package app.cache;

import java.io.Closeable;

import okio.i_2;

public final class BufferCloser implements Closeable {

    public final int kind;
    public Closeable target;

    public BufferCloser(CacheSnapshot cacheSnapshot) {
        this.kind = 0;
        this.target = cacheSnapshot;
    }

    public BufferCloser() {
        // No target is set here, so target must be assigned before close or close throws.
        this.kind = 1;
    }

    @Override
    public final void close() {
        switch (this.kind) {
            case 0:
                ((CacheSnapshot) this.target).close();
                return;
            default:
                i_2 sourceBuffer = (i_2) this.target;
                if (sourceBuffer == null) {
                    throw new IllegalStateException("not attached to a buffer");
                }
                this.target = null;
                return;
        }
    }
}
