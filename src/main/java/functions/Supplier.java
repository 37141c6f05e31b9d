package functions;

/**
 * Supplies a value.
 */
public interface Supplier {
    /**
     * Retrieves an instance of the appropriate type. The returned object may or
     * may not be a new instance, depending on the implementation.
     *
     * @return an instance of the appropriate type
     */
    Object get();

}
