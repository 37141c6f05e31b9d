/*
 * Adds the lookup screen's rows to a lazy list, reading everything from LookupViewModel and the
 * show flags the caller worked out. Each row has a fixed key, so rows that appear and disappear
 * between recompositions keep their identity. Typing goes to updateSearchQuery and the keyboard's
 * Search action to searchWord, while a tap on the word of the day, a suggestion or a recent search
 * goes through searchRecent.
 */
package lookup

import android.support.v4.media.session.AppUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.playback.AudioPlayButton
import com.welririo.language.journey.android.ui.lookup.LookupViewModel

/**
 * The lookup screen's list: the search field first; then the word-of-the-day card (or its
 * loading or error card) while the query is blank; suggestions while typing; the result; and
 * the recent searches when the query is blank.
 */
fun LazyListScope.lookupItems(
    showWordOfDay: Boolean,
    showWordOfDayLoading: Boolean,
    showWordOfDayError: Boolean,
    viewModel: LookupViewModel,
    hasEnhancedResult: Boolean,
    keyboardController: SoftwareKeyboardController?,
    focusRequester: FocusRequester,
    onClearSearch: () -> Unit,
    focusManager: FocusManager,
    showRecentSearches: Boolean,
    recentSearches: List<String>,
    searchFieldFocused: MutableState<Boolean>
) {
    // Focus changes of the field are written into searchFieldFocused for the caller to read.
    item(key = "search") {
        // The Search key hides the keyboard and clears focus before calling searchWord, so the
        // result is not left under the keyboard.
        OutlinedTextField(
            value = viewModel.searchQuery,
            onValueChange = { viewModel.updateSearchQuery(it) },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .onFocusChanged { searchFieldFocused.value = it.isFocused },
            // The tree's texts (LookupContent): the label, the placeholder and the clear icon; the
            // spinner replaces the clear button while loading, and a blank query shows neither.
            label = { Text("Search word") },
            placeholder = { Text("Enter a word\u2026") },
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            trailingIcon = {
                if (viewModel.isLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                } else if (viewModel.searchQuery.isNotBlank()) {
                    IconButton(onClick = onClearSearch) { Icon(Icons.Default.Clear, contentDescription = "Clear search") }
                }
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {
                keyboardController?.hide()
                focusManager.clearFocus()
                viewModel.searchWord()
            })
        )
    }
    // Copied into a local so the null check holds inside the row's lambda. The three
    // word-of-the-day rows exclude each other and are tried in this order; for example,
    // showWordOfDay true with no word yet falls through to the loading and error flags.
    val wordOfDay = viewModel.wordOfDay
    if (showWordOfDay && wordOfDay != null) {
        item(key = "word_of_day") {
            AppUtils.WordOfDayCard(wordOfDay.toWordOfDay(), Modifier.fillMaxWidth()) { viewModel.searchRecent(it) }
        }
    } else if (showWordOfDayLoading) {
        item(key = "word_of_day_loading") { AppUtils.WordOfDayLoadingCard(Modifier.fillMaxWidth()) }
    } else if (showWordOfDayError) {
        item(key = "word_of_day_error") {
            // Uses a fixed message when the view model has no error text; Retry calls
            // refreshWordOfDay(true).
            AppUtils.WordOfDayErrorCard(viewModel.wordOfDayError ?: "Unable to load today's word", { viewModel.refreshWordOfDay(true) }, Modifier.fillMaxWidth())
        }
    }
    // Suggestions show only while typing: they are hidden once a result is shown, when the query
    // is blank, and during a search; only each suggestion's word string is passed on.
    if (!hasEnhancedResult && viewModel.searchQuery.isNotBlank() && !viewModel.isLoading) {
        item(key = "suggestions") {
            AppUtils.SearchSuggestionsCard(viewModel.suggestions.map { it.word }, { viewModel.searchRecent(it) }, Modifier.fillMaxWidth())
        }
    }
    // This row shows during a search as well as the spinner in the search field.
    if (viewModel.isLoading) {
        item(key = "loading") {
            Text("Searching\u2026", color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), style = MaterialTheme.typography.bodyMedium)
        }
    }
    // The error and success messages each get their own row when set, so both can show at once.
    viewModel.errorMessage?.let { message ->
        item(key = "error") { Text(message, color = MaterialTheme.colorScheme.error) }
    }
    viewModel.successMessage?.let { message ->
        item(key = "success") { Text(message, color = MaterialTheme.colorScheme.primary) }
    }
    val result = viewModel.enhancedLookupResult
    // The caller's flag alone is not enough; the result must also be non-null.
    if (hasEnhancedResult && result != null) {
        item(key = "result") {
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The heading prefers the normalized form, and "Searched:" appears only when
                    // that form differs from the typed word ignoring case; for example, typing
                    // "Casa" with normalized "casa" shows no extra line.
                    Text(
                        result.normalizedWord ?: result.searchedWord,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.headlineSmall
                    )
                    Text(result.language, style = MaterialTheme.typography.labelMedium)
                    if (result.normalizedWord != null && !result.normalizedWord.equals(result.searchedWord, ignoreCase = true)) {
                        Text("Searched: ${result.searchedWord}", style = MaterialTheme.typography.bodySmall)
                    }
                    for (homonym in result.compactHomonyms) {
                        // Homonyms are untyped maps, so a missing headword shows as an empty line.
                        Text(homonym["headword"]?.toString().orEmpty(), style = MaterialTheme.typography.bodyMedium)
                    }
                    // Spoken examples: each sentence with its translation and a play button that counts the play.
                    for (example in viewModel.audioExamples) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // onClick reports each play to the view model through onAudioPlayed.
                            AudioPlayButton(
                                example.audioUrl,
                                contentDescriptionPlay = "Play example",
                                contentDescriptionStop = "Stop example",
                                onClick = { viewModel.onAudioPlayed() }
                            )
                            Column {
                                Text(example.text, style = MaterialTheme.typography.bodyMedium)
                                example.translation?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                            }
                        }
                    }
                    // Being in the vocabulary wins over canAddToVocabulary, and the add button
                    // stays disabled while isAddingWord is true.
                    if (viewModel.isWordInVocabulary) {
                        Text("In your vocabulary", color = MaterialTheme.colorScheme.primary)
                    } else if (result.canAddToVocabulary) {
                        Button(onClick = { viewModel.addWordToVocabulary() }, enabled = !viewModel.isAddingWord) {
                            Text("Add to vocabulary")
                        }
                    }
                }
            }
        }
    }
    // The recent searches card gets two callbacks, one that searches a picked entry again and one
    // that clears the list.
    if (showRecentSearches) {
        item(key = "recent") {
            AppUtils.RecentSearchesCard(recentSearches, Modifier.fillMaxWidth(), { viewModel.searchRecent(it) }, { viewModel.clearRecentSearches() })
        }
    }
}
