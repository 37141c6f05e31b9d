package functions;

import java.io.Serializable;

/**
 * A value that may or may not be present.
 */
public abstract class Optional2 implements Serializable {

    /**
     * Returns the contained value.
     */
    public abstract Object get();

    /**
     * Returns {@code true} if this instance holds a value.
     */
    public abstract boolean isPresent();
}
