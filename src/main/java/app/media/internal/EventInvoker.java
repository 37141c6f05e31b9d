/*
 * Delivers one queued event to a single listener passed as value.
 */
package app.media.internal;

public interface EventInvoker {
    void invoke(Object value);
}
