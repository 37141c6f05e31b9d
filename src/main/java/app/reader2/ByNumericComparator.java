package app.reader2;

import java.util.Comparator;
import parcels.ParcelReader;

public final class ByNumericComparator implements Comparator {

    public final int sortOrder;

    public ByNumericComparator(int i) {
        this.sortOrder = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Order 0 compares ChapterSummaryUi by chapterIndex; any other value compares
        // ParagraphManifest by idx. Other element types throw ClassCastException.
        switch (this.sortOrder) {
            case 0:
                return ParcelReader.compareValues(((ChapterSummaryUi) obj).chapterIndex,
                        ((ChapterSummaryUi) obj2).chapterIndex);
            default:
                return ParcelReader.compareValues(((ParagraphManifest) obj).idx,
                        ((ParagraphManifest) obj2).idx);
        }
    }
}
