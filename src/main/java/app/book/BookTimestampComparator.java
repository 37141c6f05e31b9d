/*
 * Orders books first by a base comparator and, only on a tie, by each book's addedAt time as
 * parsed by the library view model.
 */
package app.book;

import com.welririo.language.journey.android.ui.library.LibraryViewModel;

import java.util.Comparator;

import y7.b0_2;

public final class BookTimestampComparator implements Comparator {
    public final SortComparator base;
    public final LibraryViewModel viewModel;

    @Override
    public int compare(Object object, Object object2) {
        int n = this.base.compare(object, object2);
        if (n != 0) {
            return n;
        }
        Book book = (Book)object2;
        String string = book.addedAt;
        Long l = this.viewModel.parseTimestamp((String)string);
        // A timestamp that fails to parse (null result) counts as Long.MIN_VALUE, so two such
        // books compare equal on this step and sit below any parsed time.
        Long l2 = l != null ? l : Long.MIN_VALUE;
        String string2 = ((Book)object).addedAt;
        l = this.viewModel.parseTimestamp((String)string2);
        // The second book's time is passed to b0_2.k first, so the operands are swapped relative
        // to compare's own argument order.
        return b0_2.k(l2, l != null ? l : Long.MIN_VALUE);
    }

    public BookTimestampComparator(SortComparator sortComparator, LibraryViewModel libraryViewModel) {
        this.base = sortComparator;
        this.viewModel = libraryViewModel;
    }
}
