package functions;

/**
 * Determines a true or false value for a given input.
 */
public interface Predicate {
    /**
     * Returns the result of applying this predicate to {@code input}.
     *
     * @param input the input to apply
     */
    boolean apply(Object input);

}
