/*
 * Fills nine public static a1.e_2 fields once, in the static initializer, each wrapping one
 * LookupContent or SearchResultsContent instance together with its own int constant and false. The
 * class is abstract and declares only static members, so callers read these fields instead of
 * creating instances. Four fields wrap LookupContent kinds and five wrap SearchResultsContent
 * values.
 */
package app.dictionary;

public abstract class LookupComposables {
    public static final a1.e_2 SEARCH_LABEL;
    public static final a1.e_2 ENTER_WORD_PLACEHOLDER;
    public static final a1.e_2 CLEAR_SEARCH_ICON;
    public static final a1.e_2 SECOND_RESULTS_CONTENT;
    public static final a1.e_2 FOURTH_RESULTS_CONTENT;
    public static final a1.e_2 FIFTH_RESULTS_CONTENT;
    public static final a1.e_2 CLEAR_RECENT_SEARCHES_ICON;
    public static final a1.e_2 SIXTH_RESULTS_CONTENT;
    public static final a1.e_2 FIRST_RESULTS_CONTENT;

    static {
        LookupContent lambdaContent$iv = LookupContent.SEARCH_LABEL_LAMBDA;
        // SEARCH_LABEL, ENTER_WORD_PLACEHOLDER and CLEAR_SEARCH_ICON wrap LookupContent kinds 0, 1
        // and 2. These render the "Search word" label, the "Enter a word…" hint and the
        // clear-search icon.
        SEARCH_LABEL = new a1.e_2(408365675, lambdaContent$iv, false);
        LookupContent lambdaContent$iv2 = LookupContent.ENTER_WORD_LAMBDA;
        ENTER_WORD_PLACEHOLDER = new a1.e_2(-305280118, lambdaContent$iv2, false);
        LookupContent lambdaContent$iv3 = LookupContent.CLEAR_SEARCH_LAMBDA;
        CLEAR_SEARCH_ICON = new a1.e_2(-1505893750, lambdaContent$iv3, false);
        SearchResultsContent lambdaContent$iv4 = SearchResultsContent.SECOND;
        // Each wrapper pairs a different int constant with one content object, and every wrapper
        // passes false as its last argument.
        SECOND_RESULTS_CONTENT = new a1.e_2(-613341382, lambdaContent$iv4, false);
        SearchResultsContent lambdaContent$iv5 = SearchResultsContent.THIRD;
        new a1.e_2(-1314545614, lambdaContent$iv5, false);
        SearchResultsContent lambdaContent$iv6 = SearchResultsContent.FOURTH;
        FOURTH_RESULTS_CONTENT = new a1.e_2(-1973611695, lambdaContent$iv6, false);
        SearchResultsContent lambdaContent$iv7 = SearchResultsContent.FIFTH;
        FIFTH_RESULTS_CONTENT = new a1.e_2(884208075, lambdaContent$iv7, false);
        LookupContent lambdaContent$iv8 = LookupContent.DELETE_SWEEP_LAMBDA;
        // CLEAR_RECENT_SEARCHES_ICON wraps LookupContent kind 3, which falls to the default branch
        // that builds and caches the delete-sweep icon.
        CLEAR_RECENT_SEARCHES_ICON = new a1.e_2(-1094706816, lambdaContent$iv8, false);
        SearchResultsContent lambdaContent$iv9 = SearchResultsContent.SIXTH;
        SIXTH_RESULTS_CONTENT = new a1.e_2(1679577270, lambdaContent$iv9, false);
        SearchResultsContent lambdaContent$iv10 = SearchResultsContent.FIRST;
        FIRST_RESULTS_CONTENT = new a1.e_2(1506329274, lambdaContent$iv10, false);
    }
}
