package librarycomponents

import com.welririo.language.journey.android.ui.library.LibraryViewModel

/** The library's pull-to-refresh (kind 0) and retry after an error (kind 1); both fetch the list again. */
class ViewModelActions(@JvmField val viewModel: LibraryViewModel, @JvmField val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> viewModel.fetchBooks()
            else -> viewModel.fetchBooks()
        }
    }
}
