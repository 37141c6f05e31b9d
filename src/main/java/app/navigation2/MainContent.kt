/*
 * Picks light or dark theming and then builds the main scaffold from an optional launch request.
 * ThemedMainContent turns the theme mode held by ThemeViewModel into a dark flag, where SYSTEM
 * follows the device setting, and wraps MainContent in AppTheme. MainContent makes the launch
 * request and a collapsible bar state available to descendants, then unpacks the request into
 * arguments for MainScaffold.mainContent.
 */
package app.navigation2

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import app.appbar.CollapsibleBarState
import app.appbar.LocalCollapsibleBarState
import androidx.hilt.navigation.compose.hiltViewModel
import app.prefs.settings.ThemeMode
import app.prefs.flowcont.AppTheme
import com.welririo.language.journey.android.MainActivity
import com.welririo.language.journey.android.ui.theme.ThemeViewModel

@Composable
internal fun ThemedMainContent(activity: MainActivity, launchRequest: NavigationState?) {
  val themeViewModel = hiltViewModel<ThemeViewModel>()
  // Collected as state, so a change of mode recomposes and re-themes everything below.
  val themeMode by themeViewModel.themeMode.collectAsState()
  val systemDarkTheme = isSystemInDarkTheme()
  val darkTheme = when (themeMode) {
    ThemeMode.SYSTEM -> systemDarkTheme
    ThemeMode.LIGHT -> false
    ThemeMode.DARK -> true
  }
  AppTheme(darkTheme) {
    MainContent(activity, launchRequest)
  }
}

@Composable
internal fun MainContent(activity: MainActivity, launchRequest: NavigationState?) {
  val intentData = launchRequest

  // The collapsible bar state is remembered here, so it lasts across recompositions of this
  // composable.
  val sessionAnalytics = activity.sessionAnalyticsManager
  // The shell hosts the collapsible bar state that the tabbed screens (TabbedScreenScaffold) write.
  CompositionLocalProvider(LocalLaunchRequest provides launchRequest, LocalCollapsibleBarState provides remember { CollapsibleBarState() }) {
  // Flag fields use == true, so a null request or a null flag becomes false; every other field is
  // passed as null when there is no request.
  MainScaffold.mainContent(
    tracker = sessionAnalytics,
    openLookup = intentData?.openLookup == true,
    searchQuery = intentData?.searchQuery,
    widgetFocus = intentData?.widgetFocus == true,
    audiobookId = intentData?.audiobookId,
    shareRequestId = intentData?.shareRequestId,
    flashcardDeepLink = intentData?.flashcardDeepLink,
    lookupRequestId = intentData?.lookupRequestId,
    startFlashcardSession = intentData?.startFlashcardSession == true,
    flashcardShortcutRequestId = intentData?.flashcardShortcutRequestId,
    startSpeakingPractice = intentData?.startSpeakingPractice == true,
    speakingShortcutRequestId = intentData?.speakingShortcutRequestId,
  )
  }
}
