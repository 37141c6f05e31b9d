package librarycomponents

/** The library's selected list; the books list is fetched whenever it is shown. */
enum class LibraryQuery {
    BOOKS,
}
