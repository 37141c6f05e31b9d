/*
 * Per-key record for a two-file cache entry. The constructor derives a clean path and a .tmp path
 * for each of indices 0 and 1 through cache.a.d. snapshot opens a CacheSnapshot over the clean
 * files when the entry allows it and counts open snapshots in snapshotCount.
 */
package app.cache;

import parcelcodec.g1_2;

import java.io.IOException;
import java.util.ArrayList;

import app.cache.d_2;

import okio.a0_2;

public final class CacheEntry {

    public final d_2 cache;
    public final String key;
    public final long[] lengths;
    public final ArrayList cleanFiles;
    public final ArrayList dirtyFiles;
    public boolean readable;
    public boolean zombie;
    public g1_2 currentEditor;
    public int snapshotCount;

    public CacheEntry(d_2 receiver, String str) {
        this.cache = receiver;
        this.key = str;
        this.lengths = new long[2];
        this.cleanFiles = new ArrayList(2);
        this.dirtyFiles = new ArrayList(2);
        // per index: "<key>.<index>" and "<key>.<index>.tmp"
        StringBuilder sb = new StringBuilder(str);
        sb.append('.');
        int length = sb.length();
        for (int i = 0; i < 2; i++) {
            sb.append(i);
            this.cleanFiles.add(this.cache.a.d(sb.toString()));
            sb.append(".tmp");
            this.dirtyFiles.add(this.cache.a.d(sb.toString()));
            // Resetting to the saved length keeps only the key and dot, so for key "k" the names
            // run "k.0", "k.0.tmp", then "k.1" rather than "k.0.tmp1".
            sb.setLength(length);
        }
    }

    public final CacheSnapshot snapshot() {
        // Null is returned while the entry is not readable, while currentEditor is set, or once it
        // is a zombie.
        if (!this.readable || this.currentEditor != null || this.zombie) {
            return null;
        }
        ArrayList arrayList = this.cleanFiles;
        int size = arrayList.size();
        int i = 0;
        while (true) {
            d_2 receiver = this.cache;
            if (i < size) {
                // The first clean file for which receiver.C.f is false ends the loop: E is called
                // on this entry and null is returned instead of a snapshot.
                if (!receiver.C.f((a0_2) arrayList.get(i))) {
                    try {
                        receiver.E(this);
                    } catch (Exception e) {
                        // the call may throw IOException without declaring it; only that is ignored
                        if (!(e instanceof IOException)) {
                            throw e;
                        }
                    }
                    return null;
                }
                i++;
            } else {
                // Raised only after every clean file passes; CacheSnapshot.close lowers it again.
                this.snapshotCount++;
                return new CacheSnapshot(receiver, this);
            }
        }
    }
}
