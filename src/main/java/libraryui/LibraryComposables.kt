/*
 * Draws the library's book list and its cards. LibraryContent narrows the untyped list to Book
 * items and picks one of three states: a spinner on a first load, an error with retry, or the list
 * under pull-to-refresh. Each list row is a BookItem, which gets a continue action only when its
 * book has a last-read position.
 */
package libraryui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.book.Book
import app.playback.LoadingMessage
import app.playback.PullRefreshContainer
import librarycomponents.LibraryQuery

/** The books library screen body. */
object LibraryComposables {

    /**
     * The books list under pull-to-refresh. A first load without books shows a spinner, an error
     * without books shows the message with a retry button; otherwise each book opens through
     * [onOpenBook], and a book with a reading position also offers [onContinueReading].
     */
    @JvmStatic
    @Composable
    fun LibraryContent(
        books: List<*>,
        isLoading: Boolean,
        errorMessage: String?,
        query: LibraryQuery,
        onQueryChange: (LibraryQuery) -> Unit,
        onOpenBook: (Book) -> Unit,
        onContinueReading: (Book) -> Unit,
        onRefresh: () -> Unit,
        onRetry: () -> Unit,
        contentPadding: PaddingValues,
        listState: LazyListState,
    ) {
        // filterIsInstance drops every element that is not a Book, so a list holding only other
        // types is handled as empty.
        val items = books.filterIsInstance<Book>()
        Box(Modifier.fillMaxSize().padding(contentPadding)) {
            // The order of cases matters: loading with no books comes before an error, and once
            // any books are present both loading and errors fall through to the list. Example:
            // isLoading true with 3 books shows the list, where isLoading drives the refresh
            // indicator instead.
            when {
                isLoading && items.isEmpty() -> LoadingMessage("Loading books\u2026", Modifier.fillMaxSize())
                errorMessage != null && items.isEmpty() -> Column(
                    Modifier.fillMaxSize().padding(24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text("Couldn't load your books", style = MaterialTheme.typography.titleMedium)
                    Spacer(Modifier.height(8.dp))
                    Text(errorMessage, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
                    Spacer(Modifier.height(16.dp))
                    TextButton(onClick = onRetry) { Text("Retry") }
                }
                else -> PullRefreshContainer(isLoading, onRefresh, Modifier.fillMaxSize()) {
                    LazyColumn(
                        Modifier.fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // An empty list gets here only when nothing is loading and there is no
                        // error, so the empty message sits inside the pull-to-refresh list and can
                        // be pulled to refresh.
                        if (items.isEmpty()) {
                            item {
                                Text(
                                    "No books yet",
                                    Modifier.fillMaxWidth().padding(top = 48.dp),
                                    style = MaterialTheme.typography.bodyLarge,
                                    textAlign = TextAlign.Center,
                                )
                            }
                        }
                        // Keyed by book id so rows keep their state when the order changes; only
                        // the book at index 0 is drawn with the larger title style.
                        itemsIndexed(items, key = { _, book -> book.id }) { index, book ->
                            BookItem(
                                book,
                                onOpen = { onOpenBook(book) },
                                onContinue = if (book.lastRead != null) ({ onContinueReading(book) }) else null,
                                highlighted = index == 0,
                            )
                        }
                    }
                }
            }
        }
    }

    /** One book: title, author, level and, once read, the chapter it was left at. */
    @JvmStatic
    @Composable
    fun BookItem(book: Book, onOpen: () -> Unit, onContinue: (() -> Unit)?, highlighted: Boolean) {
        // The whole card opens the book; the Continue button inside it is a separate click target.
        Card(Modifier.fillMaxWidth().clickable(onClick = onOpen)) {
            Column(Modifier.padding(16.dp)) {
                Text(
                    book.title,
                    style = if (highlighted) MaterialTheme.typography.titleLarge else MaterialTheme.typography.titleMedium,
                )
                Text(book.author, style = MaterialTheme.typography.bodyMedium)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // listOfNotNull drops a missing level or language. Example: a level of B1,
                    // language "es" and 12 chapters give "B1 · ES · 12 chapters", and a book with
                    // neither gives "12 chapters".
                    val details = listOfNotNull(
                        book.levelCefr,
                        book.language?.uppercase(),
                        "${book.chapterCount} chapters",
                    ).joinToString(" \u00b7 ")
                    // weight(1f) gives the details the width left over after the Continue button.
                    Text(details, Modifier.weight(1f), style = MaterialTheme.typography.bodySmall)
                    val lastRead = book.lastRead
                    // Both checks are needed: onContinue is null for books without a position, and
                    // the local copy of lastRead lets the null check hold for the text below.
                    if (onContinue != null && lastRead != null) {
                        // Shows chapterIdx as stored, or 1 when it is null.
                        TextButton(onClick = onContinue) { Text("Continue \u00b7 chapter ${lastRead.chapterIdx ?: 1}") }
                    }
                }
            }
        }
    }
}
