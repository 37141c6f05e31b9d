/*
 * Orders two list items by an integer position. The sortOrder value given at construction picks
 * both the item type and the key that is compared. Kotlin's compareValues places a null key before
 * any non-null key.
 */
package app.reader2;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class ByNumericComparator implements Comparator {

    public final int sortOrder;

    public ByNumericComparator(int i) {
        this.sortOrder = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // sortOrder 0 casts both items to ChapterSummaryUi and compares chapter indices. Any other
        // value, such as 1 or -1, treats both items as ParagraphManifest and compares idx. Passing
        // the wrong item type for the chosen order throws ClassCastException.
        switch (this.sortOrder) {
            case 0:
                return ComparisonsKt.compareValues(((ChapterSummaryUi) obj).getChapterIndex(),
                        ((ChapterSummaryUi) obj2).getChapterIndex());
            default:
                return ComparisonsKt.compareValues(((ParagraphManifest) obj).getIdx(),
                        ((ParagraphManifest) obj2).getIdx());
        }
    }
}
