package functions;

/*
 * Supplier that asks its delegate once; afterwards the delegate is replaced
 * by a marker and the cached value is returned.
 */
public final class SynchronizedMemoizingSupplier implements Supplier {

    public static final e5.i_2 COMPLETED = new e5.i_2(3);

    // Set to COMPLETED once the value has been computed.
    public volatile Supplier delegate;
    public Object value;

    @Override
    public Object get() {
        // The volatile read of delegate is what makes value visible to a caller that skips the
        // lock.
        if (delegate != COMPLETED) {
            synchronized (this) {
                if (delegate != COMPLETED) {
                    // If the delegate throws, delegate is not replaced and a later call retries.
                    Object result = delegate.get();
                    value = result;

                    // Written after value, so a reader that sees COMPLETED also sees value; this
                    // also drops the delegate reference.
                    delegate = COMPLETED;
                    return result;
                }
            }
        }
        return value;
    }

    @Override
    public String toString() {
        String computedToString;
        // Read once so the test and the printed text refer to the same delegate.
        Object localDelegate = delegate;
        if (localDelegate == COMPLETED) {
            computedToString = "<supplier that returned " + value + ">";
        } else {
            computedToString = String.valueOf(localDelegate);
        }
        return "Suppliers.memoize(" + computedToString + ")";
    }
}
