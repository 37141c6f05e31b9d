package app.reader2

/** Comment state for UI */
data class CommentsState(
  val loading: Boolean = false,
  val error: ReaderUiState? = null,
  val comments: List<CommentUi> = emptyList(),
  val pendingSelection: PendingCommentSelection? = null,
  val composerVisible: Boolean = false,
  val isSaving: Boolean = false,
  val activeComment: CommentUi? = null,
  val retryAction: (() -> Unit)? = null,
  val selectionPreserved: Boolean = false,
  val preventSelectionClearing: Boolean = false
)
