/*
 * Wraps one listener with the flag builder and the pending and released marks used while events
 * are batched; equality and hashing follow the wrapped listener, so a set holds each listener
 * once.
 */
package app.media.internal;

import androidx.loader.app.b_2;

public final class ListenerHolder {
    public final Object listener;
    public b_2 flagsBuilder;
    public boolean hasPendingEvents;
    public boolean released;

    public ListenerHolder(Object listener) {
        this.listener = listener;
        this.flagsBuilder = new b_2();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ListenerHolder.class != obj.getClass()) {
            return false;
        }
        return this.listener.equals(((ListenerHolder) obj).listener);
    }

    @Override
    public final int hashCode() {
        return this.listener.hashCode();
    }
}
