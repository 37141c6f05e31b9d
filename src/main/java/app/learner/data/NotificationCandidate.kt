package app.learner.data

/**
 * The login form's mode: sign in to an existing account or register a new one.
 */
enum class NotificationCandidate {
    SIGN_IN,
    REGISTER,
}
