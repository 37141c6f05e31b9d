/*
 * Immutable, value-compared snapshot of navigation inputs: booleans for lookup, widget focus and
 * session starts, plus a nullable query, ids and deep link.
 */
package app.navigation2

data class NavigationState(
    val openLookup: Boolean,
    val searchQuery: String?,
    val widgetFocus: Boolean,
    val audiobookId: Long?,
    val shareRequestId: Long?,
    val flashcardDeepLink: FlashcardDeepLink?,
    val lookupRequestId: Long?,
    val startFlashcardSession: Boolean,
    val flashcardShortcutRequestId: Long?,
    val startSpeakingPractice: Boolean,
    val speakingShortcutRequestId: Long?,
    val playShortcutRequestId: Long?,
)
