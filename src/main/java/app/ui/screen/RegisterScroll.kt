package app.ui.screen

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import app.ui.scroll.ScrollCoordinator
import java.util.Locale

/** Registers a page's list or scroll state under [key] with [coordinator] while the page is shown. */
@Composable
fun RegisterScroll(listState: LazyListState?, scrollState: ScrollState?, key: String, coordinator: ScrollCoordinator?) {
    DisposableEffect(coordinator, key, listState, scrollState) {
        coordinator?.pages?.put(key, listState to scrollState)
        onDispose { coordinator?.pages?.remove(key) }
    }
}

/** Whether [language] (a code such as "ar" or "he-IL", or a name) is written right to left. */
fun isRtlLanguage(language: String?): Boolean {
    val normalized = language?.trim()?.lowercase(Locale.ROOT) ?: return false
    val code = normalized.substringBefore('-').substringBefore('_')
    return code in setOf("ar", "he", "iw", "fa", "ur", "yi") || listOf("arabic", "hebrew", "persian", "urdu").any { it in normalized }
}
