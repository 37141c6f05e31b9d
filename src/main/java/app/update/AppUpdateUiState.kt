/*
 * Immutable screen state for the update check; its defaults describe a check still loading, with
 * no prompt shown.
 */
package app.update

data class AppUpdateUiState(
    val updateInfo: AppUpdateInfo? = null,
    val showPrompt: Boolean = false,
    val forceUpdate: Boolean = false,
    val isLoading: Boolean = true,
    val isUpdateAvailable: Boolean = false,
    val error: String? = null,
)
