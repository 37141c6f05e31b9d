/*
 * A deferred action that asks the library view model to fetch books and returns kotlin.Unit.
 */
package app.book;

import com.welririo.language.journey.android.ui.library.LibraryViewModel;

import kotlin.jvm.functions.Function0;

public final class FetchBooksAction implements Function0 {

    public final int kind;
    public final LibraryViewModel viewModel;

    public FetchBooksAction(LibraryViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Both branches call fetchBooks, so any kind value, including unknown ones, triggers the
        // same fetch.
        switch (kind) {
            case 0:
                this.viewModel.fetchBooks();
                break;

            default:
                this.viewModel.fetchBooks();
                break;
        }

        return kotlin.Unit.INSTANCE;
    }
}
