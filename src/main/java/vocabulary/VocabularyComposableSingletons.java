/*
 * Creates each a1.e_2 instance once, in the static initializer, pairing a fixed integer key with a
 * shared lambda from ReviewScreenContent, HighlightPromptLambda or SectionLambda; ten of them are
 * exposed as fields. Readers get the same instance on every access.
 */
package vocabulary;

public abstract class VocabularyComposableSingletons {
    public static final a1.e_2 retryButtonComposable;
    public static final a1.e_2 wordListComposable;
    public static final a1.e_2 headerComposable;
    public static final a1.e_2 dismissHighlightComposable;
    public static final a1.e_2 skipButtonComposable;
    public static final a1.e_2 reviewPromptComposable;
    public static final a1.e_2 showAnswerButtonComposable;
    public static final a1.e_2 reviewLaterButtonComposable;
    public static final a1.e_2 refreshQueueButtonComposable;
    public static final a1.e_2 returnToLearnButtonComposable;

    static {
        // The third constructor argument is false for every instance built here.
        retryButtonComposable = new a1.e_2(2092154742, ReviewScreenContent.retryButton, false);
        // Field names differ from the lambdas they hold: wordListComposable wraps wordLibraryCard
        // and headerComposable wraps studyNotesCard.
        wordListComposable = new a1.e_2(27390379, ReviewScreenContent.wordLibraryCard, false);
        headerComposable = new a1.e_2(125584998, ReviewScreenContent.studyNotesCard, false);
        // The dismiss-highlight and review-prompt instances reuse HighlightPromptLambda's two
        // static objects, so they draw the close icon and the review question respectively.
        dismissHighlightComposable = new a1.e_2(-1103954989, HighlightPromptLambda.DismissHighlight, false);
        // These lambdas are created but never stored.
        new a1.e_2(-247160668, ReviewScreenContent.laterButton, false);
        new a1.e_2(-1523579305, ReviewScreenContent.startNowButton, false);
        skipButtonComposable = new a1.e_2(2112372108, ReviewScreenContent.skipButton, false);
        reviewPromptComposable = new a1.e_2(1127919633, HighlightPromptLambda.ReviewStruggled, false);
        new a1.e_2(1229660387, SectionLambda.TITLED_SECTION, false);
        showAnswerButtonComposable = new a1.e_2(-780709015, ReviewScreenContent.showAnswerButton, false);
        reviewLaterButtonComposable = new a1.e_2(-1832762342, ReviewScreenContent.reviewLaterButton, false);
        refreshQueueButtonComposable = new a1.e_2(1687416770, ReviewScreenContent.refreshQueueButton, false);
        returnToLearnButtonComposable = new a1.e_2(732968132, ReviewScreenContent.returnToLearnButton, false);
    }
}
