/*
 * Builds two a1.e_2 instances once, at class load, wrapping SectionLambda.PADDED_SECTION and
 * ReviewScreenContent.defaultButton with fixed integer keys.
 */
package vocabulary;

public abstract class SpeakingComposableSingletons {
    public static final a1.e_2 stubComposable;
    public static final a1.e_2 placeholderComposable;

    static {
        stubComposable = new a1.e_2(728505267, SectionLambda.PADDED_SECTION, false);
        placeholderComposable = new a1.e_2(1736230022, ReviewScreenContent.defaultButton, false);
    }
}
