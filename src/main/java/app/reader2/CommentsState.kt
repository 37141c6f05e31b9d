package app.reader2

/** Comment state for UI */
data class CommentsState(
  val loading: Boolean,
  val error: ReaderUiState?,
  val comments: List<CommentUi>,
  val pendingSelection: PendingCommentSelection?,
  val composerVisible: Boolean,
  val isSaving: Boolean,
  val activeComment: CommentUi?,
  val retryAction: (() -> Unit)?,
  val selectionPreserved: Boolean,
  val preventSelectionClearing: Boolean
)
