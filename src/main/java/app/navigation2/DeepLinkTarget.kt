package app.navigation2

/** The flashcard tab that a `flashcard://review|failed-review|stats` link opens. */
enum class DeepLinkTarget {
    REVIEW,
    FAILED_REVIEW,
    STATS,
}
