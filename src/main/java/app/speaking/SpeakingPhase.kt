package app.speaking

/**
 * Where a speaking-practice session stands. INIT before anything loads, IDLE when a session was
 * left (or finished and dismissed); the view model moves between the others as the user listens,
 * records and reads feedback.
 */
enum class SpeakingPhase {
    INIT,
    LOADING,
    LISTENING,
    RECORDING,
    FEEDBACK,
    COMPLETED,
    ERROR,
    IDLE,
}
