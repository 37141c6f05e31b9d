package settings

/**
 * One-off requests from SettingsViewModel to the settings screen: open the system picker for one
 * audiobook file or for a folder of audiobooks, or leave after sign-out.
 */
sealed interface SettingsEvent {
    data object AddFile : SettingsEvent

    data object AddFolder : SettingsEvent

    data object SignedOut : SettingsEvent
}
