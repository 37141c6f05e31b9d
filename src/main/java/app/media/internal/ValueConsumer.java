/*
 * Single-method callback that accepts one value of any type.
 */
package app.media.internal;

public interface ValueConsumer {
    void accept(Object value);
}
