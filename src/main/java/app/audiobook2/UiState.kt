package app.audiobook2

/**
 * What the audiobook detail screen shows: loading until the book is first read, not found while
 * its row is absent, else the book with its cover and chapters ([Ready]).
 */
sealed interface UiState

data object LoadingState : UiState

data object NotFoundState : UiState

typealias AudiobookReady = Ready
