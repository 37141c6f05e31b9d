/*
 * Manages the comments on one chapter: it loads the list, turns a text selection into a pending
 * comment with an open composer, and sends add, update and delete requests, each of which ends in
 * a forced reload. load records the current book and chapter. The mutation methods read those
 * values and return silently until a load has set them. Failures go through updateStateWithError,
 * which stores a retry closure that repeats the same call when the error is retryable. Some
 * transitions go through throttledStateUpdate, which drops any update made within 100 ms of the
 * last applied one, while direct _state.update calls always apply. Chapter indices are 1-based
 * here and converted to 0-based for every request.
 */
package com.welririo.language.journey.android.ui.chapter

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.welririo.language.journey.android.auth.CommentApiService
import app.learner.data.CommentAddRequest
import com.welririo.language.journey.android.auth.CommentMutationResponse
import app.learner.data.CommentUpdateRequest
import app.learner.data.CommentDeleteRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.reader2.AuthenticationError
import app.reader2.CommentUi
import app.reader2.CommentsState
import app.reader2.ErrorPayload
import app.reader2.NetworkError
import app.reader2.PendingCommentSelection
import app.reader2.ReaderUiState
import app.reader2.ValidationError
import retrofit2.Response

@HiltViewModel
class CommentsViewModel @Inject constructor(
    private val commentApiService: CommentApiService,
) : ViewModel() {

    /**
     * Every writer uses copy, so fields a method does not name keep their current values.
     */
    private val _state = MutableStateFlow(CommentsState())
    val state: StateFlow<CommentsState> = _state

    /**
     * Assigned inside each load's coroutine. Responses compare against it to discard results of a
     * load that a newer one has replaced.
     */
    private var currentBookId: String? = null
    private var currentChapterIndex: Int? = null
    /**
     * Set by the caller before a load. After the next successful load, the matching comment is
     * opened and this is reset to null. A failed load leaves it waiting for a later success.
     */
    var pendingActiveCommentId: Int? = null

    // Throttling of rapid state updates
    private var lastStateUpdateTime = 0L
    /**
     * Read only by throttledStateUpdate; lastStateUpdateTime moves forward only when an update is
     * actually applied.
     */
    private val stateUpdateThrottleMs = 100L

    /**
     * Converts an HTTP error code into a network error state.
     */
    fun handleApiError(httpCode: Int): ReaderUiState {
        // Carries only the status code; load passes it the code of a non-successful comments
        // response.
        return NetworkError(
            httpCode = httpCode
        )
    }

    /**
     * Passes the mutation response body to onSuccess, or an error to onError.
     */
    fun handleMutationResponse(
        response: Response<CommentMutationResponse>,
        onSuccess: (CommentMutationResponse) -> Unit,
        onError: (ErrorPayload) -> Unit,
    ) {
        // A 2xx response with a null body goes to onError as "Empty response", so onSuccess always
        // receives a body. A non-2xx response reports, for example, "HTTP 500".
        if (response.isSuccessful) {
            response.body()?.let { onSuccess(it) } ?: onError(ErrorPayload("Empty response"))
        } else {
            onError(ErrorPayload("HTTP ${response.code()}"))
        }
    }

    /**
     * Applies a state update unless the previous one was less than
     * [stateUpdateThrottleMs] ago.
     */
    private fun throttledStateUpdate(update: CommentsState.() -> CommentsState) {
        val currentTime = System.currentTimeMillis()
        // Example: an update applied at 1000 ms sets the mark; one at 1050 ms is dropped; one at
        // 1100 ms is applied, because the check is inclusive.
        if (currentTime - lastStateUpdateTime >= stateUpdateThrottleMs) {
            lastStateUpdateTime = currentTime
            _state.update(update)
        }
    }

    /**
     * Converts a 1-based chapter index to the 0-based legacy index.
     */
    fun toLegacyChapterIndex(chapterIndex: Int): Int = (chapterIndex - 1).coerceAtLeast(0)

    /**
     * Loads comments for a chapter.
     */
    fun load(bookId: String, chapterIndex: Int, forceReload: Boolean = false) {
        // The error is stored without a retry action, because none is passed.
        if (bookId.isBlank() || chapterIndex < 1) {
            updateStateWithError(ValidationError("chapter", "invalid"))
            return
        }

        // Check if we need to reload
        if (!forceReload && bookId == currentBookId && chapterIndex == currentChapterIndex &&
            (_state.value.comments.isNotEmpty() || _state.value.error != null)
        ) {
            // Skips the request when this chapter is already shown with comments or an error. A
            // chapter with zero comments and no error is fetched again on every call.
            return
        }

        // Retrying repeats the same call, including its validation, and always forces a reload.
        val retryAction = { load(bookId, chapterIndex, forceReload = true) }
        // The current book and chapter are updated only once the coroutine runs, so the freshness
        // checks below compare against the most recent load.
        viewModelScope.launch {
            currentBookId = bookId
            currentChapterIndex = chapterIndex
            // This resets loading, error and composer fields, but it is throttled. If it comes
            // within 100 ms of another applied update, as in a reload right after a save, the
            // reset is skipped.
            throttledStateUpdate {
                copy(
                    loading = true,
                    error = null,
                    pendingSelection = null,
                    composerVisible = false,
                    activeComment = null,
                    isSaving = false,
                )
            }

            // Example: chapter 1 is sent as 0 and chapter 3 as 2.
            val legacyChapterIndex = toLegacyChapterIndex(chapterIndex)
            runCatching { commentApiService.getComments(bookId, legacyChapterIndex, 0) }
                .onSuccess { response ->
                    if (bookId != currentBookId || chapterIndex != currentChapterIndex) return@onSuccess
                    // The list is mapped before the status check. An error response normally has
                    // no body, so comments is null there, but the status branch is tested first.
                    val comments = response.body()?.map { CommentUi(it.id, it.user_id, it.comment, it.created_at, it.selected_text, it.start_offset, it.end_offset) }
                    if (!response.isSuccessful) {
                        updateStateWithError(handleApiError(response.code()), retryAction)
                    } else if (comments == null) {
                        updateStateWithError(
                            NetworkError(
                                0,
                                "Empty response"
                            ),
                            retryAction
                        )
                    } else {
                        // Not throttled: a load that answers within 100 ms of the last update would lose its comments.
                        _state.update {
                            it.copy(
                                loading = false,
                                comments = comments,
                                pendingSelection = null,
                                composerVisible = false,
                                activeComment = null,
                                isSaving = false,
                                error = null,
                            )
                        }
                        // The deep-link comment is looked up only after the new list is in state,
                        // so showComment can find it.
                        pendingActiveCommentId?.let {
                            showComment(it)
                            pendingActiveCommentId = null
                        }
                    }
                }
                .onFailure { throwable ->
                    if (bookId != currentBookId || chapterIndex != currentChapterIndex) return@onFailure
                    // A throwable with no message is reported as "Unknown error".
                    val error = NetworkError(0, throwable.message ?: "Unknown error")
                    updateStateWithError(error, retryAction)
                }
        }
    }

    /**
     * Begins text selection for commenting.
     */
    fun beginSelection(selectedText: String, startOffset: Int, endOffset: Int) {
        // An empty or reversed range is ignored, and the current state is left unchanged.
        if (startOffset >= endOffset) {
            return
        }

        // A selection made only of whitespace is ignored.
        val trimmedStart = selectedText.indexOfFirst { !it.isWhitespace() }
        if (trimmedStart == -1) {
            return
        }
        val trimmedEnd = selectedText.indexOfLast { !it.isWhitespace() }
        val normalizedText = selectedText.substring(trimmedStart, trimmedEnd + 1)
        val normalizedStart = startOffset + trimmedStart
        // Example: selectedText "  word " (length 7) at offsets 10 to 17 gives trimmedStart 2 and
        // trimmedEnd 5. The text becomes "word", the start 12 and the end 17 - (7 - 5 - 1) = 16.
        val normalizedEnd = endOffset - (selectedText.length - trimmedEnd - 1)
        // This guards against offsets that disagree with the text length.
        if (normalizedText.isEmpty() || normalizedStart >= normalizedEnd) {
            return
        }

        // This update is applied directly, not throttled, so the composer always opens. It also
        // clears any earlier error.
        _state.update {
            it.copy(
                error = null,
                pendingSelection = PendingCommentSelection(
                    selectedText = normalizedText,
                    startOffset = normalizedStart,
                    endOffset = normalizedEnd
                ),
                composerVisible = true,
                selectionPreserved = true,
                preventSelectionClearing = true,
            )
        }
    }

    /**
     * Validates comment input.
     */
    private fun validateCommentInput(content: String): ReaderUiState? {
        // Blank text and text over 10000 characters are rejected; exactly 10000 is accepted.
        return when {
            content.isBlank() -> {
                ValidationError("comment", "empty")
            }

            content.length > 10000 -> {
                ValidationError("comment", "too_long")
            }

            else -> null
        }
    }

    /**
     * Validates user authentication state.
     */
    private fun validateAuthentication(): ReaderUiState? {
        // The user counts as signed in when Firebase has a current user whose uid is not blank.
        val user = FirebaseAuth.getInstance().currentUser
        return if (user?.uid.isNullOrBlank()) {
            AuthenticationError("not_authenticated")
        } else null
    }

    /**
     * Saves a new comment for the pending selection.
     */
    fun saveComment(content: String) {
        // With no pending selection, or before any load, the call returns silently without an
        // error.
        val selection = _state.value.pendingSelection ?: return
        val bookId = currentBookId ?: return
        val chapterIndex = currentChapterIndex ?: return

        // Validate input
        validateCommentInput(content)?.let { error ->
            updateStateWithError(error)
            return
        }

        // Validate authentication
        validateAuthentication()?.let { error ->
            updateStateWithError(error)
            return
        }

        val userId = FirebaseAuth.getInstance().currentUser?.uid!!

        // Retrying calls saveComment again, so validation and authentication run again, and it
        // needs pendingSelection to still be set.
        val retryAction = { saveComment(content) }
        viewModelScope.launch {
            // pendingSelection stays in state until the save succeeds. The request below
            // uses the selection captured above.
            transitionComposerState(visible = true, preserveSelection = true, clearSelection = false)
            // This update is not throttled, so isSaving is always shown even right after the
            // composer transition.
            _state.update { it.copy(isSaving = true, error = null) }

            runCatching {
                // The offsets and text come from the selection captured before launch, not from
                // the state at send time.
                commentApiService.addComment(
                    CommentAddRequest(
                        user_id = userId,
                        book_id = bookId,
                        chapter_idx = toLegacyChapterIndex(chapterIndex),
                        start_offset = selection.startOffset,
                        selected_text = selection.selectedText,
                        comment = content,
                        end_offset = selection.endOffset,
                    ),
                )
            }.onSuccess { response ->
                handleMutationResponse(
                    response = response,
                    onSuccess = {
                        transitionComposerState(visible = false, preserveSelection = false)
                        throttledStateUpdate { copy(pendingSelection = null, isSaving = false) }
                        load(bookId, chapterIndex, forceReload = true)
                    },
                    onError = { error ->
                        updateStateWithError(
                            NetworkError(
                                0,
                                error.errorMessage.ifBlank { "Unable to save comment." }
                            ),
                            retryAction
                        )
                    }
                )
            }.onFailure { throwable ->
                updateStateWithError(
                    NetworkError(
                        0,
                        throwable.message.orEmpty().ifBlank { "Unable to save comment." }
                    ),
                    retryAction
                )
            }
        }
    }

    /**
     * Updates composer visibility and selection flags.
     */
    private fun transitionComposerState(
        visible: Boolean,
        preserveSelection: Boolean = false,
        clearSelection: Boolean = true,
    ) {
        // Example: visible=false with the defaults clears the selection and sets both selection
        // flags false. visible=true always sets both flags true, whatever preserveSelection is.
        throttledStateUpdate {
            copy(
                composerVisible = visible,
                pendingSelection = if (clearSelection) null else pendingSelection,
                selectionPreserved = if (visible) true else preserveSelection,
                preventSelectionClearing = visible || preserveSelection,
            )
        }
    }

    /**
     * Dismisses the comment composer.
     */
    fun dismissComposer() {
        // Applied directly, so dismissal always takes effect. It resets every composer field in
        // one step.
        _state.update {
            it.copy(
                pendingSelection = null,
                composerVisible = false,
                isSaving = false,
                selectionPreserved = false,
                preventSelectionClearing = false,
            )
        }
    }

    /**
     * Shows a specific comment.
     */
    fun showComment(commentId: Int) {
        // Searches only the currently loaded list, so an id from another chapter, or one loaded
        // before the list, finds nothing.
        val comment = _state.value.comments.firstOrNull { it.id == commentId }
        Log.d("CommentDeepLink", "showComment called with id=$commentId found=${comment != null}")
        // When no comment matches, the active comment becomes null, which closes any comment
        // already shown.
        _state.update { it.copy(activeComment = comment) }
    }

    /**
     * Dismisses the active comment display.
     */
    fun dismissActiveComment() {
        _state.update { it.copy(activeComment = null) }
    }

    /**
     * Updates an existing comment.
     */
    fun updateComment(commentId: Int, content: String) {
        // The book and chapter are needed only for the reload after success; the request itself
        // sends just the id and text.
        val bookId = currentBookId ?: return
        val chapterIndex = currentChapterIndex ?: return

        // Validate input
        validateCommentInput(content)?.let { error ->
            updateStateWithError(error)
            return
        }

        // Validate authentication
        validateAuthentication()?.let { error ->
            updateStateWithError(error)
            return
        }

        val retryAction = { updateComment(commentId, content) }
        viewModelScope.launch {
            // isSaving goes through the throttle, so it may not show when another update was
            // applied within 100 ms.
            throttledStateUpdate { copy(isSaving = true, error = null) }

            runCatching {
                commentApiService.updateComment(
                    CommentUpdateRequest(
                        id = commentId,
                        comment = content,
                    ),
                )
            }.onSuccess { response ->
                handleMutationResponse(
                    response = response,
                    onSuccess = {
                        throttledStateUpdate {
                            // The open comment is closed before the forced reload replaces the
                            // list.
                            copy(
                                activeComment = null,
                                isSaving = false
                            )
                        }
                        load(bookId, chapterIndex, forceReload = true)
                    },
                    onError = { error ->
                        updateStateWithError(
                            NetworkError(
                                0,
                                error.errorMessage.ifBlank { "Unable to save comment." }
                            ),
                            retryAction
                        )
                    }
                )
            }.onFailure { throwable ->
                updateStateWithError(
                    NetworkError(
                        0,
                        throwable.message.orEmpty().ifBlank { "Unable to save comment." }
                    ),
                    retryAction
                )
            }
        }
    }

    /**
     * Deletes a comment.
     */
    fun deleteComment(commentId: Int) {
        // Deleting skips input validation but still requires a signed-in user and a prior load.
        val bookId = currentBookId ?: return
        val chapterIndex = currentChapterIndex ?: return

        // Validate authentication
        validateAuthentication()?.let { error ->
            updateStateWithError(error)
            return
        }

        val retryAction = { deleteComment(commentId) }
        viewModelScope.launch {
            throttledStateUpdate { copy(isSaving = true, error = null) }

            runCatching {
                // The request carries only the comment id.
                commentApiService.deleteComment(
                    CommentDeleteRequest(commentId),
                )
            }.onSuccess { response ->
                handleMutationResponse(
                    response = response,
                    onSuccess = {
                        throttledStateUpdate {
                            // Same as an update: close the active comment, then reload the
                            // chapter.
                            copy(
                                activeComment = null,
                                isSaving = false
                            )
                        }
                        load(bookId, chapterIndex, forceReload = true)
                    },
                    onError = { error ->
                        updateStateWithError(
                            NetworkError(
                                0,
                                error.errorMessage.ifBlank { "Unable to delete comment." }
                            ),
                            retryAction
                        )
                    }
                )
            }.onFailure { throwable ->
                updateStateWithError(
                    NetworkError(
                        0,
                        throwable.message.orEmpty().ifBlank { "Unable to delete comment." }
                    ),
                    retryAction
                )
            }
        }
    }

    /**
     * Clears the error and the retry action.
     */
    fun clearError() {
        // The retry action is removed together with the error, so retry does nothing afterwards.
        _state.update { it.copy(error = null, retryAction = null) }
    }

    /**
     * Retries the last failed operation.
     */
    fun retry() {
        // Repeats the stored call with its original arguments; it does nothing when no action is
        // stored.
        _state.value.retryAction?.invoke()
    }

    /**
     * Updates state with the error; the retry action is kept only for retryable errors.
     */
    fun updateStateWithError(error: ReaderUiState, retryAction: (() -> Unit)? = null) {
        // Clears loading and isSaving so no spinner stays up. Non-retryable errors, such as
        // validation results, drop the action, which disables retry.
        _state.update {
            it.copy(
                loading = false,
                isSaving = false,
                error = error,
                retryAction = if (error.isRetryable) retryAction else null,
            )
        }
    }

    /**
     * Clears selection preservation state.
     */
    fun clearSelectionPreservation() {
        // Clears both selection flags together, leaving pendingSelection and the composer as they
        // are.
        _state.update { it.copy(selectionPreserved = false, preventSelectionClearing = false) }
    }

    /**
     * Marks the selection as preserved.
     */
    fun markSelectionPreserved() {
        // Sets only selectionPreserved; preventSelectionClearing keeps its value.
        _state.update { it.copy(selectionPreserved = true) }
    }

    private companion object {
        /**
         * Offset between the client's 1-based chapter indices and the
         * server's 0-based ones.
         */
        @Deprecated("Legacy chapter indexing offset")
        const val LegacyChapterIndexOffset = 1
    }
}
