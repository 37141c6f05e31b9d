package app.navigation2

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import app.prefs.settings.ThemeMode
import app.theme.AppTheme
import com.welririo.language.journey.android.MainActivity
import com.welririo.language.journey.android.ui.theme.ThemeViewModel

@Composable
internal fun ThemedMainContent(activity: MainActivity) {
  // SYSTEM follows the device dark setting; LIGHT and DARK ignore it.
  val themeViewModel = hiltViewModel<ThemeViewModel>()
  // Collected as state so a theme change recomposes the whole tree under AppTheme.
  val themeMode by themeViewModel.themeMode.collectAsState()
  val systemDarkTheme = isSystemInDarkTheme()
  val darkTheme = when (themeMode) {
    ThemeMode.SYSTEM -> systemDarkTheme
    ThemeMode.LIGHT -> false
    ThemeMode.DARK -> true
  }
  AppTheme(darkTheme) {
    MainContent(activity)
  }
}

@Composable
internal fun MainContent(activity: MainActivity) {
  // intentData may be null; boolean flags then fall back to false through == true, and the other
  // values stay null.
  val intentData = activity.intentState.value

  val sessionAnalytics = activity.sessionAnalyticsManager
  MainScaffold.mainContent(
    config = sessionAnalytics,
    isNewSession = intentData?.isNewSession == true,
    initialQuery = intentData?.initialQuery,
    openSqlTool = intentData?.openSqlTool == true,
    externalFormat = intentData?.externalFormat,
    externalContent = intentData?.externalContent,
    openReader = intentData?.openReader,
    readerContent = intentData?.readerContent,
    wantsTandemChatMode = intentData?.wantsTandemChatMode == true,
    initialChatSessionId = intentData?.initialChatSessionId,
    returnToTandemChatOnBack = intentData?.returnToTandemChatOnBack == true,
    returnToBookId = intentData?.returnToBookId,
  )
}
