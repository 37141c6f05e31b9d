package functions;

/**
 * A {@link Predicate} over characters.
 */
public abstract class CharMatcher implements Predicate {
    @Override
    public final boolean apply(Object input) {
        // Casts to Character and unboxes: null input throws NullPointerException, a non-Character
        // throws ClassCastException.
        return matches((Character) input);
    }

    /**
     * Returns {@code true} if this matcher matches the given character.
     */
    public abstract boolean matches(char c);
}
