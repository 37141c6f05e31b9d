package app.prefs.settings

/**
 * id is the lowercase value stored in settings ("system", "light", "dark").
 */
enum class ThemeMode(val id: String) {
    SYSTEM("system"),
    LIGHT("light"),
    DARK("dark"),
}
