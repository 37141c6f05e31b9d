/*
 * Builds a d_2 from j, the dispatcher, the directory and the cache file, and keeps the directory
 * alongside it.
 */
package app.cache;

import coroutines.z_2;

import app.cache.d_2;

import okio.a0_2;
import okio.p_2;

public final class CacheEntryPair {

    public final d_2 cache;
    public final p_2 directory;

    public CacheEntryPair(long j, z_2 abstractDispatcher, p_2 directory, a0_2 cacheFile) {
        this.directory = directory;
        this.cache = new d_2(j, abstractDispatcher, directory, cacheFile);
    }
}
