/*
 * Sorts AudiobookChapterEntity objects by chapter index. Any other element type fails the casts
 * with ClassCastException.
 */
package app.audiobook2;

import com.welririo.language.journey.android.data.audiobook.AudiobookChapterEntity;

import java.util.Comparator;

import parcel.ParcelReader;

public final class ChapterIndexComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ParcelReader.compare(((AudiobookChapterEntity) obj).getChapterIndex(), ((AudiobookChapterEntity) obj2).getChapterIndex());
    }
}
