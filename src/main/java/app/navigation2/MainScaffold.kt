package app.navigation2

import com.welririo.language.journey.android.ui.audiobook.AudiobookNowPlayingViewModel
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.filled.LocalLibrary
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.LocalLibrary
import androidx.compose.material.icons.outlined.School
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.hilt.navigation.compose.hiltViewModel
import com.welririo.language.journey.android.update.AppUpdateViewModel
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.session.WordUsageTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The signed-in shell: side drawer, top bar, bottom tab bar and the navigation host, plus the
 * navigation helpers that screens call.
 */
object MainScaffold {

    /** The bottom bar's tabs, in bar order. */
    internal val destinations = listOf(
        MainDestination("learn", "Learn", Icons.Filled.School, Icons.Outlined.School),
        MainDestination("lookup", "Lookup", Icons.Filled.Search, Icons.Outlined.Search),
        MainDestination("library", "Library", Icons.AutoMirrored.Filled.MenuBook, Icons.AutoMirrored.Outlined.MenuBook),
        MainDestination("resources", "Resources", Icons.Filled.LocalLibrary, Icons.Outlined.LocalLibrary),
    )

    /** Routes that show the bottom bar; every other route is a pushed screen. */
    @JvmField
    val tabRoutes: Set<String> = destinations.map { it.route }.toSet()

    /**
     * The shell with the launch request's values (MainActivity's playShortcutRequestId is handled
     * by the activity itself). Each request id keys its effect, so a repeated request with a new id
     * acts again.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    @Composable
    fun mainContent(
        tracker: WordUsageTracker,
        openLookup: Boolean,
        searchQuery: String?,
        widgetFocus: Boolean,
        audiobookId: Long?,
        shareRequestId: Long?,
        flashcardDeepLink: FlashcardDeepLink?,
        lookupRequestId: Long?,
        startFlashcardSession: Boolean,
        flashcardShortcutRequestId: Long?,
        startSpeakingPractice: Boolean,
        speakingShortcutRequestId: Long?,
    ) {
        val navController = rememberNavController()
        val drawerState = rememberDrawerState(DrawerValue.Closed)
        val scope = rememberCoroutineScope()
        val backStackEntry by navController.currentBackStackEntryAsState()
        val currentDestination = backStackEntry?.destination
        val currentRoute = currentDestination?.route
        val startDestination = "learn"
        // The update check (J16) runs once per shell; ScaffoldContent shows its prompt.
        val appUpdateViewModel = hiltViewModel<AppUpdateViewModel>()
        val updateUiState = appUpdateViewModel.uiState.collectAsState()
        val context = LocalContext.current
        val layoutDirection = LocalLayoutDirection.current
        val topBarCollapseFraction = rememberUpdatedState(0f)
        val transitionsEnabled = remember { mutableStateOf(false) }

        // Back closes an open drawer first; dragging works only while it is open.
        ModalNavigationDrawer(
            drawerContent = { AppSideDrawer(backStackEntry, scope, drawerState, navController) },
            drawerState = drawerState,
            gesturesEnabled = drawerState.isOpen,
        ) {
            Scaffold(
                topBar = {
                    // The reader is immersive: it draws its own header.
                    if (currentRoute != READER_ROUTE) CenterAlignedTopAppBar(
                        title = { Text(routeTitle(currentRoute)) },
                        navigationIcon = {
                            IconButton(onClick = { scope.launch { drawerState.open() } }) {
                                Icon(Icons.Filled.Menu, contentDescription = "Menu")
                            }
                        },
                        actions = { nowPlayingBar() },
                    )
                },
                bottomBar = {
                    if (currentRoute == null || currentRoute in tabRoutes) {
                        bottomBar(destinations, navController, currentDestination, Modifier)
                    }
                },
            ) { innerPadding ->
                ScaffoldContent(
                    innerPadding, false, backStackEntry, false, 64.dp, layoutDirection, appUpdateViewModel, context,
                    topBarCollapseFraction, transitionsEnabled, updateUiState, navController, true, startDestination,
                    true, null, null,
                )
                // After the host, so the graph is set when the launch effects navigate.
                LaunchEffects(
                    navController, tracker, openLookup, searchQuery, widgetFocus, audiobookId, shareRequestId,
                    flashcardDeepLink, lookupRequestId, startFlashcardSession, flashcardShortcutRequestId,
                    startSpeakingPractice, speakingShortcutRequestId,
                )
            }
        }
    }

    /** The launch request's effects; each request id keys its effect, so a new id acts again. */
    @Composable
    private fun LaunchEffects(
        navController: NavHostController,
        tracker: WordUsageTracker,
        openLookup: Boolean,
        searchQuery: String?,
        widgetFocus: Boolean,
        audiobookId: Long?,
        shareRequestId: Long?,
        flashcardDeepLink: FlashcardDeepLink?,
        lookupRequestId: Long?,
        startFlashcardSession: Boolean,
        flashcardShortcutRequestId: Long?,
        startSpeakingPractice: Boolean,
        speakingShortcutRequestId: Long?,
    ) {
        // Launch requests. Lookup: navigates to "lookup" and counts the entry point (widget, then
        // shared query, then shortcut, else "lookup_open").
        LaunchedEffect(
            openLookup, searchQuery, lookupRequestId, shareRequestId,
            block = LookupOpenSuspendLambda(openLookup, navController, widgetFocus, shareRequestId, lookupRequestId, tracker, null)
                as suspend CoroutineScope.() -> Unit,
        )
        // Flashcard and speaking shortcuts (ShortcutLaunchAction kinds 0 and 1).
        LaunchedEffect(
            startFlashcardSession, flashcardShortcutRequestId,
            block = ShortcutLaunchAction(startFlashcardSession, flashcardShortcutRequestId, navController, tracker, null, 0)
                as suspend CoroutineScope.() -> Unit,
        )
        LaunchedEffect(
            startSpeakingPractice, speakingShortcutRequestId,
            block = ShortcutLaunchAction(startSpeakingPractice, speakingShortcutRequestId, navController, tracker, null, 1)
                as suspend CoroutineScope.() -> Unit,
        )
        // A flashcard deep link (the effect of app/flow/LaunchedSuspendTask kind 7): the learn tab
        // gets the target, urgency (never for STATS) and highlight; review targets start a session.
        LaunchedEffect(flashcardDeepLink) {
            if (flashcardDeepLink != null) {
                val urgent = flashcardDeepLink.urgent
                val deepLinkTarget = flashcardDeepLink.target
                navController.navigate("learn", NavOptionsLambda(navController, 5))
                runCatching { navController.getBackStackEntry("learn") }.getOrNull()?.savedStateHandle?.let {
                    it["flashcard_target"] = deepLinkTarget.name
                    it["flashcard_urgent"] = urgent && deepLinkTarget != DeepLinkTarget.STATS
                    if (flashcardDeepLink.highlight != null) it["flashcard_highlight"] = flashcardDeepLink.highlight
                }
                if (deepLinkTarget != DeepLinkTarget.STATS) {
                    navController.navigate("vocabulary/session", RouteOptionsLambda(3))
                }
                val targetName = deepLinkTarget.name.lowercase(java.util.Locale.ROOT)
                tracker.countWord(if (urgent) "flashcard_deeplink_" + targetName + "_urgent" else "flashcard_deeplink_" + targetName)
            }
        }
        LaunchedEffect(audiobookId) {
            if (audiobookId != null) openAudiobookTab(navController, audiobookId)
        }
    }

    /**
     * The tab bar. Tapping the current tab writes the time to its entry's
     * "navigation_scroll_to_top_event", so its screen scrolls up; another tab is navigated to with
     * its saved state.
     */
    @JvmStatic
    @Composable
    fun bottomBar(items: List<MainDestination>, navController: NavController, currentDestination: NavDestination?, modifier: Modifier?) {
        NavigationBar(modifier = modifier ?: Modifier) {
            for (item in items) {
                val selected = currentDestination?.hierarchy?.any { it.route == item.route } == true
                NavigationBarItem(
                    selected = selected,
                    onClick = { ScrollToTopAction(selected, this, navController, item).invoke() },
                    icon = { Icon(if (selected) item.selectedIcon else item.unselectedIcon, contentDescription = item.label) },
                    label = { Text(item.label) },
                )
            }
        }
    }

    /** The activity behind a (possibly wrapped) context, or null. */
    @JvmStatic
    fun findActivity(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /**
     * The now-playing bar (app/audiobook/ui/StateBoundContent case 5): while a book is loaded in
     * the player, the level bars labelled "Now playing" and its title.
     */
    @Composable
    private fun nowPlayingBar() {
        val state = hiltViewModel<AudiobookNowPlayingViewModel>().uiState.collectAsState()
        if (state.value.audiobookId == null) return
        val title = state.value.title
        val label = if (title == null) "Now playing audiobook" else "Now playing ".plus(title)
        loadingBars(state.value.isPlaying, label, null)
    }

    /** Three level bars that bounce while [active] (audio playing) and rest low otherwise. */
    @JvmStatic
    @Composable
    fun loadingBars(active: Boolean, label: String, modifier: Modifier?) {
        // The transition runs only while active, so resting bars ask for no frames.
        val transition = if (active) rememberInfiniteTransition(label = "loadingBars") else null
        val phases = listOf(0, 150, 300).map { delay ->
            transition?.animateFloat(
                initialValue = 0.3f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(tween(450, delayMillis = delay), RepeatMode.Reverse),
                label = "bar$delay",
            )
        }
        Row(
            modifier = (modifier ?: Modifier).height(16.dp).semantics { contentDescription = label },
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            for (phase in phases) {
                val fraction = phase?.value ?: 0.3f
                Box(
                    Modifier
                        .width(3.dp)
                        .fillMaxHeight()
                        .graphicsLayer { scaleY = fraction; transformOrigin = androidx.compose.ui.graphics.TransformOrigin(0.5f, 1f) }
                        .clip(RoundedCornerShape(1.dp))
                        .background(MaterialTheme.colorScheme.primary),
                )
            }
        }
    }

    /** Opens a book in the reader at its first chapter. */
    @JvmStatic
    fun navigateToBook(navController: NavController, bookId: Long) {
        navigateToReader(navController, bookId.toString(), 1)
    }

    /** Opens the reader at [chapter] (1-based), replacing a reader already on top. */
    @JvmStatic
    fun navigateToReader(navController: NavController, bookId: String, chapter: Int) {
        navController.navigate("reader/$bookId/$chapter/0") { replaceReaderOptions(navController) }
    }

    /**
     * Switches to the Resources tab on its audiobooks page; the audiobook id is left on the
     * resources entry for that page, and the book's player opens on top of it.
     */
    @JvmStatic
    fun openAudiobookTab(navController: NavController, audiobookId: Long) {
        navController.navigate("resources") { topLevelOptions(navController) }
        runCatching { navController.getBackStackEntry("resources") }.getOrNull()?.savedStateHandle?.let {
            it["resources_target_tab"] = "AUDIOBOOKS"
            it["audiobook_id"] = audiobookId
        }
        navController.navigate("audiobook/$audiobookId")
    }

    /** The top bar's title for a route: the tab label, else the route's screen title. */
    internal fun routeTitle(route: String?): String =
        destinations.firstOrNull { it.route == route }?.label ?: routeTitles[route] ?: "Language Journey"
}
