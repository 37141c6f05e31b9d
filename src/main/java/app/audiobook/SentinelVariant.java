/*
 * Provides two distinct static instances, first and second, of a class with no fields of its own.
 */
package app.audiobook;

public final class SentinelVariant extends MutationSuccessHandler {

    final public static SentinelVariant first = new SentinelVariant();
    final public static SentinelVariant second = new SentinelVariant();
}
