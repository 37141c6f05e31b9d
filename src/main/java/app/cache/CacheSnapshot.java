/*
 * Open view of a CacheEntry. Its close lowers the entry's snapshotCount under the d_2 lock and
 * calls E on the entry when the count reaches 0 on a zombie entry.
 */
package app.cache;

import java.io.Closeable;

import app.cache.d_2;

public final class CacheSnapshot implements Closeable {

    public final d_2 cache;
    public final CacheEntry entry;
    public boolean closed;

    public CacheSnapshot(d_2 receiver, CacheEntry cacheEntry) {
        this.cache = receiver;
        this.entry = cacheEntry;
    }

    @Override
    public final void close() {
        // Only the first close counts, so repeated closes cannot push snapshotCount below the
        // number still open.
        if (!this.closed) {
            this.closed = true;
            d_2 receiver = this.cache;
            synchronized (receiver) {
                CacheEntry cacheEntry = this.entry;
                int i = cacheEntry.snapshotCount - 1;
                cacheEntry.snapshotCount = i;
                if (i == 0 && cacheEntry.zombie) {
                    receiver.E(cacheEntry);
                }
            }
        }
    }
}
