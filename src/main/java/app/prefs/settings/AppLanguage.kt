package app.prefs.settings

/**
 * Languages the app can be set to; code is the value stored in settings and sent to the backend.
 */
enum class AppLanguage(val code: String) {
    SPANISH("es"),
    ENGLISH("en"),
}
