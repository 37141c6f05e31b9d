package functions;

import java.io.Serializable;

/** Supplier that asks its delegate once and then returns the cached value. */
public final class MemoizingSupplier
    implements Supplier, Serializable {
  public final Supplier delegate;
  public transient Object value;
  // "value" does not need to be volatile; visibility piggy-backs
  // on volatile read of "initialized".
  public transient volatile boolean initialized;

  public MemoizingSupplier(Supplier delegate) {
    this.delegate = delegate;
  }

  @Override public Object get() {
    // A 2-field variant of Double Checked Locking.
    if (!initialized) {
      synchronized (this) {
        // Checked again under the lock because another thread may have finished while this one
        // waited; the delegate runs at most once.
        if (!initialized) {
          // If the delegate throws, initialized stays false and a later call retries.
          Object t = delegate.get();
          value = t;
          initialized = true;
          return t;
        }
      }
    }
    return value;
  }

  @Override public String toString() {
    return "Suppliers.memoize(" + (initialized
        ? ("<supplier that returned " + value + ">")
        : delegate) + ")";
  }

}
