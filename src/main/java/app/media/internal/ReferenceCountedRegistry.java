/*
 * Counts references per SessionEventDispatcher under one lock and keeps snapshots of the active
 * keys as an unmodifiable list and set. Each change replaces a snapshot instead of editing it, so
 * an iterator already handed out stays stable.
 */
package app.media.internal;

import drm.SessionEventDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ReferenceCountedRegistry implements Iterable {
    public final Object lock = new Object();
    public final HashMap counts = new HashMap();
    public Set activeSet = Collections.EMPTY_SET;
    public List activeList = Collections.EMPTY_LIST;

    public final int getCount(SessionEventDispatcher key) {
        synchronized (lock) {
            return counts.containsKey(key) ? ((Integer) counts.get(key)).intValue() : 0;
        }
    }

    public final void decrementCount(SessionEventDispatcher key) {
        synchronized (lock) {
            Integer integer = (Integer) counts.get(key);
            if (integer != null) {
                // Keys that have no count are ignored. Each decrement removes one occurrence from
                // the list, but the key leaves the map and the set only when its count reaches
                // zero. For example, a count of 2 becomes 1 and the key stays in activeSet.
                ArrayList arrayList = new ArrayList(activeList);
                arrayList.remove(key);
                activeList = Collections.unmodifiableList(arrayList);
                if (integer.intValue() != 1) {
                    counts.put(key, integer.intValue() - 1);
                } else {
                    counts.remove(key);
                    HashSet hashSet = new HashSet(activeSet);
                    hashSet.remove(key);
                    activeSet = Collections.unmodifiableSet(hashSet);
                }
            }
        }
    }

    @Override
    public final Iterator iterator() {
        synchronized (lock) {
            return activeList.iterator();
        }
    }
}
