package app.playback

import android.app.Activity
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Build
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.core.view.WindowCompat
import app.appbar.CollapsibleBarState
import app.appbar.LocalCollapsibleBarState
import app.cache.LocalMediaCache
import coil.compose.AsyncImage
import kotlinx.coroutines.awaitCancellation
import java.util.Locale

/**
 * Holds the focus controller that most recently won audio focus. In this file it is read and
 * replaced inside requestAudioFocus while focusLock is held, which lets a new grant find and
 * abandon the previous holder.
 */
var currentFocusController: AudioFocusController? = null
/**
 * Monitor for the read, abandon and replace sequence on currentFocusController. That sequence runs
 * as one step, so two grants on different threads cannot both see the same previous controller.
 */
val focusLock = Any()

/**
 * Top app bar whose shadow follows the shared collapse fraction from LocalCollapsibleBarState. The
 * total height is the status bar inset plus barHeight, and the background extends behind the
 * status bar.
 */
@Composable
fun CollapsibleTopBar(
    title: String,
    modifier: Modifier,
    showBackButton: Boolean = true,
    barHeight: Dp,
    horizontalPadding: Dp,
    actions: @Composable RowScope.() -> Unit,
    onBack: () -> Unit,
) {
    // Applied as padding above the fixed-height row. The Surface colour therefore fills the status
    // bar area, while the icons and title sit below it.
    val statusBarTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // CollapsibleBarObserver writes this value clamped to 0..1. For example, at 0.5 the shadow is
    // lerp(0dp, 4dp, 0.5) = 2dp.
    val collapseFraction = LocalCollapsibleBarState.current.collapseFraction
    val restingElevation = 0.dp
    // The shadow grows while the bar collapses.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.background,
        tonalElevation = restingElevation,
        shadowElevation = lerp(restingElevation, 4.dp, collapseFraction),
    ) {
        // The top padding is placed outside height(barHeight), so the row measures statusBarTop +
        // barHeight. The horizontal padding is taken inside barHeight.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = statusBarTop)
                .height(barHeight)
                .padding(horizontal = horizontalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (showBackButton) {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            }
            // The weight gives the title whatever width the back button and actions leave. A long
            // title is cut with an ellipsis instead of pushing the actions out of the row.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            actions()
        }
    }
}

/**
 * Play/stop icon button bound to one controller from rememberAudioPlayer. It draws nothing when
 * the URL is null or blank, and its icon and description follow the controller's isPlaying state.
 */
@Composable
fun AudioPlayButton(
    audioUrl: String?,
    modifier: Modifier = Modifier,
    contentDescriptionPlay: String,
    contentDescriptionStop: String,
    logTag: String = "AudioPlayback",
    enabled: Boolean = true,
    icon: ImageVector = Icons.Filled.PlayArrow,
    playbackSpeed: Float = 1f,
    onClick: () -> Unit = {},
) {
    // This call runs before the early return. The player, its flags and its effects are therefore
    // created on every composition, whether or not the button is shown.
    val playback = rememberAudioPlayer(audioUrl, logTag, playbackSpeed)
    if (!playback.isAvailable) return

    // The button is disabled while prepareAsync is pending. During that time a tap cannot reach
    // togglePlayback, whose branch for a loading player would stop it.
    val buttonEnabled = enabled && !playback.isLoading.value
    // The lambda is remembered against both playback and onClick, so it is rebuilt when either
    // changes. The caller's onClick always runs before the toggle.
    IconButton(
        onClick = remember(playback, onClick) {
            {
                onClick()
                playback.togglePlayback()
            }
        },
        modifier = modifier,
        enabled = buttonEnabled,
    ) {
        // Reading the state here makes only the icon content recompose when the player's listeners
        // flip the flag. While playing, the Close icon and the stop description are shown.
        val playing = playback.isPlaying.value
        Icon(
            imageVector = if (playing) Icons.Filled.Close else icon,
            contentDescription = if (playing) contentDescriptionStop else contentDescriptionPlay,
        )
    }
}

/**
 * Shows a centred spinner with a message below it. When detail is non-null, a smaller line at 70%
 * alpha follows.
 */
@Composable
fun LoadingMessage(message: String, modifier: Modifier, detail: String? = null) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator()
            Text(
                text = message,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            if (detail != null) {
                Text(
                    text = detail,
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Turns the scroll position of a list or a scrolling column into barState.collapseFraction. With
 * the defaults (offset 30dp, distance 40dp), scrolling 0–30dp gives 0. Scrolling 50dp gives
 * (50−30)/40 = 0.5. Scrolling 70dp or more gives 1.
 */
@Composable
fun CollapsibleBarObserver(
    listState: LazyListState? = null,
    scrollState: ScrollState? = null,
    key: String,
    barState: CollapsibleBarState,
    collapseDistance: Dp = 40.dp,
    collapseOffset: Dp = 30.dp,
    barHeight: Dp = 52.dp,
    keepExpanded: Boolean = false,
) {
    // At least one scroll source must be given. If both are passed, listState is used, because the
    // when branch checks it first.
    require(listState != null || scrollState != null) {
        "CollapsibleBarObserver requires either a LazyListState or ScrollState"
    }
    val density = LocalDensity.current

    // This effect is keyed on key alone. A new key, such as another tab's title, snaps the
    // fraction back to 0 before the tracking effect reports the new source.
    LaunchedEffect(key) {
        barState.collapseFraction = 0f
    }

    LaunchedEffect(listState, scrollState, collapseDistance, collapseOffset, barHeight, key, keepExpanded) {
        // Publishes the bar height in pixels on the shared state. TabbedScreenScaffold multiplies
        // it by collapseFraction to work out how far the bar has slid away.
        barState.heightPx.floatValue = with(density) { barHeight.toPx() }
        val distancePx = with(density) { collapseDistance.toPx() }
        val offsetPx = with(density) { collapseOffset.toPx() }
        // snapshotFlow re-runs this block and emits whenever a scroll value it reads changes. The
        // collector then stores (scrolled − offset) / distance, clamped to 0..1.
        snapshotFlow {
            when {
                keepExpanded -> 0f
                // Once the first item has scrolled off, its exact offset is no longer known. The
                // code reports offset + distance, which maps to a fraction of exactly 1.
                listState != null ->
                    if (listState.firstVisibleItemIndex > 0) {
                        offsetPx + distancePx
                    } else {
                        listState.firstVisibleItemScrollOffset.toFloat()
                    }
                else -> scrollState?.value?.toFloat() ?: 0f
            }
        }.collect { scrolledPx ->
            barState.collapseFraction = ((scrolledPx - offsetPx) / distancePx).coerceIn(0f, 1f)
        }
    }
}

/**
 * Flat surfaceVariant box with a centred small label. ArtworkImage uses it when it has neither a
 * bitmap nor a non-blank URL.
 */
@Composable
fun ArtworkPlaceholder(modifier: Modifier, text: String) {
    Box(
        modifier = modifier.background(MaterialTheme.colorScheme.surfaceVariant, RectangleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/**
 * Header made of the status bar inset, topPadding and a 52dp row holding a back button and a bold
 * title, with an optional divider below. HeaderScaffold measures this whole column to push its
 * content down.
 */
@Composable
fun ScreenHeader(
    title: String,
    onBack: () -> Unit,
    topPadding: Dp,
    horizontalPadding: Dp,
    showDivider: Boolean,
    dividerColor: Color,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(top = topPadding),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .padding(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            // The weighted column takes the row's remaining width after the back button, so the
            // title starts right after it.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleLarge,
                )
            }
        }
        if (showDivider) {
            HorizontalDivider(color = dividerColor)
        }
    }
}

/**
 * Rounded square of the given colour with a centred play icon. RoundedCornerShape(30) rounds each
 * corner by 30 percent of the shorter side.
 */
@Composable
fun ArtworkBadge(
    modifier: Modifier = Modifier,
    size: Dp,
    color: Color,
    iconSize: Dp,
    elevation: Dp,
) {
    // Dp.Unspecified means the icon size is derived from the badge size. For example, a 48dp badge
    // gets a 48 × 0.22 = 10.56dp icon.
    val resolvedIconSize = if (iconSize != Dp.Unspecified) iconSize else size * 0.22f
    Surface(
        modifier = modifier.size(size),
        shape = RoundedCornerShape(30),
        color = color,
        tonalElevation = elevation,
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Icon(
                imageVector = Icons.Filled.PlayArrow,
                contentDescription = null,
                modifier = Modifier.size(resolvedIconSize),
            )
        }
    }
}

/**
 * Chooses the image source in priority order: the bitmap first, then a non-blank URL loaded
 * through Coil, otherwise the text placeholder. All three share the same rounded clip.
 */
@Composable
fun ArtworkImage(
    modifier: Modifier,
    imageUrl: String? = null,
    bitmap: ImageBitmap? = null,
    contentDescription: String,
    cornerRadius: Dp = ArtworkDefaults.CornerRadius,
    placeholderText: String = "No art",
) {
    val clippedModifier = modifier.clip(RoundedCornerShape(cornerRadius))
    if (bitmap != null) {
        Image(
            bitmap = bitmap,
            contentDescription = contentDescription,
            modifier = clippedModifier,
            contentScale = ContentScale.Crop,
        )
    } else if (imageUrl != null && !imageUrl.isBlank()) {
        // Coil shows the same flat colour while loading, after a failed load, and for a null
        // model. The layout therefore never shows an empty gap.
        AsyncImage(
            model = imageUrl,
            contentDescription = contentDescription,
            modifier = clippedModifier,
            placeholder = ColorPainter(Color(0xFFE5E7EB)),
            error = ColorPainter(Color(0xFFE5E7EB)),
            fallback = ColorPainter(Color(0xFFE5E7EB)),
            contentScale = ContentScale.Crop,
        )
    } else {
        ArtworkPlaceholder(clippedModifier, placeholderText)
    }
}

/**
 * Wraps the content in Material pull-to-refresh. The indicator is composed after the content, so
 * it draws on top of it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PullRefreshContainer(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier,
    indicatorAlignment: Alignment = Alignment.TopCenter,
    content: @Composable BoxScope.() -> Unit,
) {
    // A pull past the threshold calls onRefresh. The caller owns refreshing, and the indicator
    // keeps spinning until the caller sets it back to false.
    val refreshState = rememberPullRefreshState(refreshing, onRefresh)
    Box(modifier = modifier.pullRefresh(refreshState)) {
        content()
        PullRefreshIndicator(refreshing, refreshState, Modifier.align(indicatorAlignment))
    }
}

/**
 * Draws a fixed header over its content and gives the content padding equal to the measured header
 * height, merged with the navigation bar insets. It also tints the system navigation bar to match,
 * and fills any part of that bar the padding leaves exposed.
 */
@Composable
fun HeaderScaffold(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues,
    backgroundColor: Color = MaterialTheme.colorScheme.background,
    showDivider: Boolean = false,
    content: @Composable (PaddingValues) -> Unit,
) {
    val context = LocalContext.current
    val layoutDirection = LocalLayoutDirection.current
    val topPadding = contentPadding.calculateTopPadding()
    val bottomPadding = contentPadding.calculateBottomPadding()
    val startPadding = contentPadding.calculateStartPadding(layoutDirection)
    val endPadding = contentPadding.calculateEndPadding(layoutDirection)
    val navigationBars = WindowInsets.navigationBars.asPaddingValues()
    val navigationStart = navigationBars.calculateStartPadding(layoutDirection)
    val navigationEnd = navigationBars.calculateEndPadding(layoutDirection)
    val navigationBottom = navigationBars.calculateBottomPadding()
    val dividerColor = MaterialTheme.colorScheme.outlineVariant
    // Each side takes the larger of the caller's padding and the navigation bar inset, so the
    // content clears the bar without the two being added. For example, a 16dp caller bottom with a
    // 48dp bar gives 48dp. The top is 0 here because the measured header height supplies it later.
    val insetPadding = PaddingValues(
        start = maxOf(startPadding, navigationStart),
        top = 0.dp,
        end = maxOf(endPadding, navigationEnd),
        bottom = maxOf(bottomPadding, navigationBottom),
    )
    val barColor = MaterialTheme.colorScheme.surfaceColorAtElevation(8.dp)
    // A luminance above 0.5 counts as a light bar, which asks for dark navigation icons so they
    // stay readable.
    val useDarkIcons = barColor.luminance() > 0.5f

    // SideEffect runs after every successful composition, so the window colour follows theme
    // changes. Nothing happens when the context is not an Activity.
    SideEffect {
        val window = (context as? Activity)?.window ?: return@SideEffect
        @Suppress("DEPRECATION")
        window.navigationBarColor = barColor.toArgb()
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = useDarkIcons
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor, RectangleShape),
    ) {
        val headerHorizontalPadding = 16.dp
        // The header is subcomposed and measured first, so its height is known before the content
        // is composed with matching top padding. looseConstraints drops the minimum sizes so
        // children may come out smaller than the box.
        SubcomposeLayout { constraints ->
            val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
            val headerPlaceables = subcompose("header") {
                ScreenHeader(title, onBack, topPadding, headerHorizontalPadding, showDivider, dividerColor)
            }.map { it.measure(looseConstraints) }
            // If the header slot produces no placeables, the height falls back to 0.
            val headerHeight = headerPlaceables.maxOfOrNull { it.height } ?: 0
            // Content starts exactly below the header in its padding, but it is laid out from the
            // top of the box. It can therefore scroll underneath the header.
            val innerPadding = PaddingValues(
                start = insetPadding.calculateStartPadding(layoutDirection),
                top = headerHeight.toDp(),
                end = insetPadding.calculateEndPadding(layoutDirection),
                bottom = insetPadding.calculateBottomPadding(),
            )
            val contentPlaceables = subcompose("content") {
                content(innerPadding)
            }.map { it.measure(looseConstraints) }
            // The content is placed before the header, so the header draws over anything scrolled
            // beneath it. Both are placed at the origin.
            layout(constraints.maxWidth, constraints.maxHeight) {
                contentPlaceables.forEach { it.place(0, 0) }
                headerPlaceables.forEach { it.place(0, 0) }
            }
        }

        // Fills the part of the navigation bar area that the content padding leaves uncovered.
        val uncoveredBottom = (navigationBottom - bottomPadding).coerceAtLeast(0.dp)
        // This draws a strip for the uncovered part of the navigation bar. For example, a 48dp bar
        // with 16dp of caller bottom padding leaves a 32dp strip in barColor. Caller padding of
        // 48dp or more draws nothing.
        if (uncoveredBottom > 0.dp) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(uncoveredBottom)
                    .background(barColor, RectangleShape),
            )
        }
    }
}

/**
 * Tab row above a horizontal pager. The tab row moves up by the collapsed part of the shared bar,
 * and each page gets padding based on whether it has been scrolled. Tapping a tab only calls
 * onTabSelected and does not move pagerState. Swipes are reported through the same callback.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TabbedScreenScaffold(
    pagerState: PagerState,
    pages: List<TabPage>,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier,
    tabRowTopGap: Dp = 12.dp,
    contentTopPadding: Dp = 0.dp,
    tabRowMinHeight: Dp = 52.dp,
    onTabSelected: (Int) -> Unit,
    content: @Composable (page: Int, contentPadding: PaddingValues) -> Unit,
) {
    // An empty page list is rejected, because the indicator and the page lookups index into it.
    require(pages.isNotEmpty()) { "TabbedScreenScaffold requires at least one page" }
    val barState = LocalCollapsibleBarState.current
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    val startPadding = contentPadding.calculateStartPadding(layoutDirection)
    val endPadding = contentPadding.calculateEndPadding(layoutDirection)
    val topPadding = contentPadding.calculateTopPadding()
    val bottomPadding = contentPadding.calculateBottomPadding()
    // Converts the collapsed share of the bar into dp. For example, a 52dp bar at fraction 0.5
    // gives 26dp. With 56dp of top padding, 30dp remain visible. The value is clamped so it never
    // goes below 0.
    val collapsedOffset = with(density) { (barState.heightPx.floatValue * barState.collapseFraction).toDp() }
    val visibleTopPadding = (topPadding - collapsedOffset).coerceAtLeast(0.dp)

    // tabWidths maps a tab index to its measured text width in pixels and sizes the indicator.
    // lastReportedPage stops the same page being reported twice. pageScrolled is keyed by title,
    // so pages with equal titles share one entry.
    val tabWidths = remember { mutableStateMapOf<Int, Int>() }
    val lastReportedPage = remember { mutableIntStateOf(pagerState.currentPage) }
    val pageScrolled = remember { mutableStateMapOf<String, Boolean>() }

    // One effect per page, restarted when that page's title or scroll states change.
    // canScrollBackward becomes true once the page has moved away from its top. listState is
    // checked before scrollState.
    for (page in pages) {
        LaunchedEffect(page.title, page.listState, page.scrollState) {
            snapshotFlow {
                page.listState?.canScrollBackward ?: page.scrollState?.canScrollBackward ?: false
            }.collect { scrolled -> pageScrolled[page.title] = scrolled }
        }
    }

    // Returns false for an index outside pages and for a page whose flag has not been recorded
    // yet.
    val isPageScrolled: (Int) -> Boolean = { index ->
        pages.getOrNull(index)?.let { pageScrolled[it.title] } == true
    }

    // Only the current page drives the bar. A page with neither scroll state gets no observer, and
    // the fraction keeps its last value.
    val currentPage = pages.getOrNull(pagerState.currentPage)
    if (currentPage?.listState != null) {
        CollapsibleBarObserver(
            listState = currentPage.listState,
            key = currentPage.title,
            barState = barState,
            keepExpanded = currentPage.keepBarExpanded,
        )
    } else if (currentPage?.scrollState != null) {
        CollapsibleBarObserver(
            scrollState = currentPage.scrollState,
            key = currentPage.title,
            barState = barState,
            keepExpanded = currentPage.keepBarExpanded,
        )
    }

    // Reports pages reached by swiping. A tab tap writes lastReportedPage before calling
    // onTabSelected, so when the pager later settles on that page, the callback does not fire a
    // second time.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            if (page != lastReportedPage.intValue) {
                lastReportedPage.intValue = page
                onTabSelected(page)
            }
        }
    }

    Column(modifier = modifier.fillMaxSize()) {
        // The gap is used only when the outer padding has no top part. Otherwise the tab row sits
        // directly at the visible padding.
        val tabRowGap = if (topPadding > 0.dp) 0.dp else tabRowTopGap
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = startPadding, end = endPadding)
                .padding(top = visibleTopPadding + tabRowGap)
                .heightIn(min = tabRowMinHeight),
            indicator = { tabPositions ->
                val position = tabPositions.getOrNull(pagerState.currentPage)
                if (position != null) {
                    // The indicator takes the measured text width once known, otherwise the full
                    // tab width. wrapContentWidth centres the narrower indicator within the tab's
                    // slot.
                    val indicatorWidth = tabWidths[pagerState.currentPage]
                        ?.let { with(density) { it.toDp() } }
                        ?: position.width
                    TabRowDefaults.SecondaryIndicator(
                        modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(position) }
                            .wrapContentWidth()
                            .width(indicatorWidth),
                    )
                }
            },
            divider = {},
            tabs = {
                pages.forEachIndexed { index, page ->
                    Tab(
                        selected = pagerState.currentPage == index,
                        onClick = {
                            lastReportedPage.intValue = index
                            onTabSelected(index)
                        },
                        text = {
                            Text(
                                text = page.title,
                                modifier = Modifier.onSizeChanged { tabWidths[index] = it.width },
                            )
                        },
                    )
                }
            },
        )

        // consumeWindowInsets marks this padding as already applied, so inset-aware children of
        // the pager do not add it again.
        val pagerPadding = PaddingValues(start = startPadding, end = endPadding, bottom = bottomPadding)
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .consumeWindowInsets(pagerPadding),
        ) { page ->
            val pageTopPadding =
                if (topPadding > 0.dp || isPageScrolled(page)) contentTopPadding else tabRowTopGap
            // The top padding depends on state. If there is outer top padding or the page is
            // scrolled, it is contentTopPadding. Otherwise it is tabRowTopGap. With the defaults,
            // an unscrolled page gets 12dp and a scrolled page gets 0dp.
            content(
                page,
                PaddingValues(
                    start = startPadding,
                    top = pageTopPadding,
                    end = endPadding,
                    bottom = bottomPadding,
                ),
            )
        }
    }
}

/**
 * Null or blank input returns true. Other input is trimmed and lowercased, then cut before the
 * first '-' or '_'. It is accepted when it contains "english" or "spanish", or when the code is
 * en, eng, es or spa. For example, "en-US" gives "en" and true, while "fr_CA" gives "fr" and
 * false.
 */
fun isSupportedLanguage(language: String?): Boolean {
    if (language != null && !language.isBlank()) {
        val normalized = language.trim().lowercase(Locale.ROOT)
        val code = normalized.substringBefore('-').substringBefore('_')
        if (!normalized.contains("english") && code != "en" && code != "eng" &&
            !normalized.contains("spanish") && code != "es" && code != "spa"
        ) {
            return false
        }
    }
    return true
}

/**
 * Builds an audio controller for one URL. A MediaPlayer and its state flags are created for each
 * distinct non-blank URL and reset together. The toggle either stops the player or requests
 * transient audio focus and then prepares the source asynchronously. A URL change and leaving
 * composition both release the player, its focus and the flags.
 */
@Composable
fun rememberAudioPlayer(
    audioUrl: String?,
    logTag: String,
    playbackSpeed: Float,
): AudioPlaybackController {
    val context = LocalContext.current
    // The cache is created once for this call site. cache.resolve(url) supplies the string passed
    // to setDataSource.
    val cache = remember { LocalMediaCache(context) }
    // A blank URL is treated the same as a null one.
    val normalizedUrl = if (audioUrl != null && !audioUrl.isBlank()) audioUrl else null
    val audioAttributes = remember {
        AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build()
    }

    // A new MediaPlayer is created whenever the normalized URL changes. A null URL gives no
    // player, and the controller reports itself unavailable.
    val mediaPlayer = remember(normalizedUrl) {
        if (normalizedUrl != null) {
            MediaPlayer()
        } else {
            null
        }
    }

    // These flags are keyed on the same URL, so a new source starts with nothing playing, loading
    // or prepared, and no focus held.
    val isPlaying = remember(normalizedUrl) { mutableStateOf(false) }
    val isLoading = remember(normalizedUrl) { mutableStateOf(false) }
    val isPrepared = remember(normalizedUrl) { mutableStateOf(false) }
    val focusRequestState = remember(normalizedUrl) { mutableStateOf<AudioFocusController?>(null) }
    // The speed is clamped to 0.5–2. For example, 3f becomes 2f and 0.25f becomes 0.5f.
    val speed = playbackSpeed.coerceIn(0.5f, 2f)

    // Keyed on the player instance, so it tears down exactly the player it was created with. That
    // happens when the player is replaced or the call site leaves composition: focus is given up,
    // then the player is reset, then it is released.
    DisposableEffect(mediaPlayer) {
        onDispose {
            focusRequestState.value?.release()
            focusRequestState.value = null
            resetPlayer(mediaPlayer, isPrepared)
            mediaPlayer?.release()
        }
    }

    // Stops the previous source once the URL changes.
    LaunchedEffect(normalizedUrl) {
        // awaitCancellation suspends until the effect is cancelled. The finally block then runs
        // against the mediaPlayer captured for the old URL.
        try {
            awaitCancellation()
        } finally {
            releasePlayer(mediaPlayer, focusRequestState, isPrepared, isPlaying, isLoading)
        }
    }

    // The isPrepared key reruns this effect once preparation finishes. Speed changes made while
    // the player is prepared also reach it here.
    LaunchedEffect(speed, mediaPlayer, isPrepared.value) {
        if (mediaPlayer != null && isPrepared.value) {
            applyPlaybackSpeed(logTag, mediaPlayer, speed)
        }
    }

    // The controller is rebuilt only when the URL or the player changes. Its onPrepared listener
    // uses the speed captured at that time, and later speed changes arrive through the effect
    // above.
    return remember(normalizedUrl, mediaPlayer) {
        AudioPlaybackController(
            normalizedUrl != null,
            {
                val player = mediaPlayer
                val url = normalizedUrl
                if (player != null && url != null) {
                    // While the player is playing or still preparing, a tap stops it and clears
                    // every flag instead of starting again.
                    if (isPlaying.value || isLoading.value) {
                        releasePlayer(player, focusRequestState, isPrepared, isPlaying, isLoading)
                    } else {
                        // Permanent or transient focus loss stops playback completely, with no
                        // pause or resume. Other focus changes leave playback running.
                        val focus = requestAudioFocus(context, audioAttributes) { focusChange ->
                            if (focusChange == AudioManager.AUDIOFOCUS_LOSS ||
                                focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                            ) {
                                releasePlayer(player, focusRequestState, isPrepared, isPlaying, isLoading)
                            }
                        }
                        // A null result means focus was denied or no AudioManager was found. No
                        // flag changes in that case.
                        if (focus != null) {
                            focusRequestState.value = focus
                            // Loading is set before preparation starts, which disables the button
                            // for the whole prepareAsync wait.
                            updateLoading(isLoading, true)
                            try {
                                // reset returns a reused player to its idle state, which
                                // MediaPlayer requires before setDataSource can be called again.
                                resetPlayer(player, isPrepared)
                                player.setAudioAttributes(audioAttributes)
                                player.setDataSource(cache.resolve(url))
                                // The steps here run in order: mark the player prepared, apply the
                                // speed, start, and only then switch from loading to playing.
                                player.setOnPreparedListener { prepared ->
                                    isPrepared.value = true
                                    applyPlaybackSpeed(logTag, prepared, speed)
                                    prepared.start()
                                    updateLoading(isLoading, false)
                                    updatePlaying(isPlaying, true)
                                }
                                // After the track ends, focus is given up and the player is reset.
                                // The next tap starts again from the beginning.
                                player.setOnCompletionListener {
                                    releasePlayer(player, focusRequestState, isPrepared, isPlaying, isLoading)
                                }
                                // Returning true marks the error as handled. MediaPlayer then does
                                // not also call the completion listener for it.
                                player.setOnErrorListener { _, what, extra ->
                                    Log.w(logTag, "MediaPlayer error what=$what extra=$extra")
                                    releasePlayer(player, focusRequestState, isPrepared, isPlaying, isLoading)
                                    true
                                }
                                // prepareAsync returns at once. Loading ends in the prepared
                                // listener or the error listener.
                                player.prepareAsync()
                            } catch (ex: Exception) {
                                // Failures from setDataSource or prepareAsync are logged, and all
                                // state is rolled back as if playback was stopped.
                                Log.w(logTag, "Failed to start playback", ex)
                                releasePlayer(player, focusRequestState, isPrepared, isPlaying, isLoading)
                            }
                        }
                    }
                }
            },
            { releasePlayer(mediaPlayer, focusRequestState, isPrepared, isPlaying, isLoading) },
            isPlaying,
            isLoading,
        )
    }
}

/**
 * Copies the player's current params, or new ones if it has none, and sets the speed. Any failure,
 * such as a player in the wrong state, is logged and playback continues unchanged.
 */
fun applyPlaybackSpeed(logTag: String, player: MediaPlayer, speed: Float) {
    runCatching {
        val playbackParams = player.playbackParams
        player.playbackParams = (playbackParams ?: PlaybackParams()).setSpeed(speed)
    }.onFailure { error ->
        Log.w(logTag, "Failed to adjust playback speed", error)
    }
}

/**
 * Single write point for the playing flag. The UI sees the change through its state reads.
 */
fun updatePlaying(isPlaying: MutableState<Boolean>, value: Boolean) {
    isPlaying.value = value
}

fun updateLoading(isLoading: MutableState<Boolean>, value: Boolean) {
    isLoading.value = value
}

/**
 * A null player leaves isPrepared untouched. Otherwise isPrepared is cleared even when reset
 * throws IllegalStateException, which is swallowed.
 */
fun resetPlayer(mediaPlayer: MediaPlayer?, isPrepared: MutableState<Boolean>) {
    if (mediaPlayer == null) return
    try {
        mediaPlayer.reset()
    } catch (ignored: IllegalStateException) {
    }
    isPrepared.value = false
}

/**
 * Returns early for a null player and leaves the flags as they are. Otherwise it stops the player
 * if it is playing, then always gives up focus, resets the player and clears the flags. A second
 * call finds no focus and a reset player, and simply clears the flags again.
 */
fun releasePlayer(
    mediaPlayer: MediaPlayer?,
    focusRequestState: MutableState<AudioFocusController?>,
    isPrepared: MutableState<Boolean>,
    isPlaying: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
) {
    if (mediaPlayer == null) return
    try {
        // isPlaying and stop can throw IllegalStateException on a player in an invalid state. The
        // finally block still runs the cleanup.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
    } catch (ignored: IllegalStateException) {
    } finally {
        focusRequestState.value?.release()
        focusRequestState.value = null
        resetPlayer(mediaPlayer, isPrepared)
        updatePlaying(isPlaying, false)
        updateLoading(isLoading, false)
    }
}

/**
 * Requests transient audio focus. On API 26 and above it uses AudioFocusRequest; below that it
 * uses the older stream-based call. A grant returns a new controller that becomes the current
 * holder, and a denial returns null.
 */
fun requestAudioFocus(
    context: Context,
    attributes: AudioAttributes,
    callback: AudioFocusCallback,
): AudioFocusController? {
    // Returns null when the audio service is missing or is not an AudioManager.
    val am = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return null
    val listener = AudioFocusListener(callback)
    val sdkInt = Build.VERSION.SDK_INT
    val result: Int
    val request: AudioFocusRequest?
    if (sdkInt >= Build.VERSION_CODES.O) {
        // Delayed gain is refused, so the request is either granted or failed at once.
        // setWillPauseWhenDucked sends duck events to the listener instead of having the system
        // lower the volume.
        request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            .setAudioAttributes(attributes)
            .setAcceptsDelayedFocusGain(false)
            .setOnAudioFocusChangeListener(listener)
            .setWillPauseWhenDucked(true)
            .build()
        result = am.requestAudioFocus(request)
    } else {
        @Suppress("DEPRECATION")
        result = am.requestAudioFocus(
            listener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )
        request = null
    }
    if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
        val controller = AudioFocusController(am, listener, request)
        synchronized(focusLock) {
            // Only one controller holds focus at a time; the previous one is abandoned.
            val previous = currentFocusController
            if (previous != null) {
                val previousManager = previous.audioManager
                // The flag can flip from false to true only once. A previous controller already
                // marked abandoned is not abandoned again here.
                if (previous.abandoned.compareAndSet(false, true)) {
                    if (sdkInt >= Build.VERSION_CODES.O) {
                        val previousRequest = previous.focusRequest
                        if (previousRequest != null) {
                            previousManager.abandonAudioFocusRequest(previousRequest)
                        }
                    } else {
                        @Suppress("DEPRECATION")
                        previousManager.abandonAudioFocus(previous.listener)
                    }
                }
            }
            // The new controller replaces the previous one while the lock is still held.
            currentFocusController = controller
        }
        return controller
    }
    // On a denial under API 26 and above, the unused request is abandoned. The older path has
    // nothing to undo.
    if (request != null && sdkInt >= Build.VERSION_CODES.O) {
        am.abandonAudioFocusRequest(request)
    }
    return null
}
