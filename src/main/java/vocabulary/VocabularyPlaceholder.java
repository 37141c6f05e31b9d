/*
 * Empty final class with no fields or methods; only the default constructor exists.
 */
package vocabulary;

public final class VocabularyPlaceholder {
}
