package components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.launch

/** One tab of a [LearnTabPager]: its label, a stable key, an optional icon and badge, and the page's scroll state. */
data class TabItem(
    val label: String,
    val key: String,
    val icon: ImageVector?,
    val scrollState: ScrollState?,
    val badge: Boolean,
)

/**
 * A tab row over a horizontal pager, inside the screen's [padding]. A tab tap scrolls the pager
 * to its page; [onPageSettled] reports each page the pager comes to rest on. [content] draws a
 * page and gets the side/bottom padding, the space to leave above the page's content
 * ([contentTopPadding]) and the bottom inset.
 */
@Composable
fun LearnTabPager(
    pagerState: PagerState,
    tabs: List<TabItem>,
    padding: PaddingValues,
    modifier: Modifier?,
    tabRowTopGap: Dp,
    contentTopPadding: Dp,
    tabRowMinHeight: Dp,
    onPageSettled: (Int) -> Unit,
    content: @Composable (page: Int, pagePadding: PaddingValues, topPadding: Dp, bottomPadding: Dp) -> Unit,
) {
    val layoutDirection = LocalLayoutDirection.current
    val startPadding = padding.calculateStartPadding(layoutDirection)
    val endPadding = padding.calculateEndPadding(layoutDirection)
    val bottomPadding = padding.calculateBottomPadding()
    val scope = rememberCoroutineScope()
    val settled = rememberUpdatedState(onPageSettled)
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.settledPage }.collect { settled.value(it) }
    }
    Column(modifier = (modifier ?: Modifier).fillMaxSize()) {
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = startPadding, end = endPadding)
                .padding(top = padding.calculateTopPadding() + tabRowTopGap)
                .heightIn(min = tabRowMinHeight),
        ) {
            tabs.forEachIndexed { index, tab ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                    text = { Text(tab.label) },
                    icon = tab.icon?.let { icon ->
                        {
                            if (tab.badge) {
                                BadgedBox(badge = { Badge() }) { Icon(icon, contentDescription = null) }
                            } else {
                                Icon(icon, contentDescription = null)
                            }
                        }
                    },
                )
            }
        }
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize(), key = { tabs[it].key }) { page ->
            Box(modifier = Modifier.fillMaxSize()) {
                content(page, PaddingValues(start = startPadding, end = endPadding, bottom = bottomPadding), contentTopPadding, bottomPadding)
            }
        }
    }
}
