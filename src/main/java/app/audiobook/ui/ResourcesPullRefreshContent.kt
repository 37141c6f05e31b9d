/*
 * Draws the body of a pull-to-refresh screen in one of two layouts, chosen by isRefreshing. When
 * it is true, it lays out a padded column showing state.errorMessage (or a default text) and a
 * clickable retry label that runs onRetry. Otherwise it builds a ResourcesListContent from the
 * state, view model and callbacks and hands it to the list composable with listState and the top
 * and bottom padding. Both branches keep their cached lambda unless its inputs changed.
 */
package app.audiobook.ui

import androidx.compose.foundation.layout.FillElement
import app.book.CallbackAction
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import app.video.VideosUiState
import app.ui.lambda.d9_2
import app.ui.lambda.e9_2
import app.ui.lambda.z8_2

class ResourcesPullRefreshContent(
    @JvmField val isRefreshing: Boolean,
    @JvmField val topPadding: Float,
    @JvmField val bottomPadding: Float,
    @JvmField val listState: x.r_2,
    @JvmField val state: VideosUiState,
    @JvmField val onRetry: te.a_2,
    @JvmField val items: ResourcesViewModel,
    @JvmField val onItemClick: te.c_2
) : te.f_2 {
    override fun b(
        p0: Any?,
        p1: Any?,
        p2: Any?
    ): Any {
        val composer = p1 as s0.o_2
        val changed = (p2 as Number).toInt()
        // Nothing changed and the composer may skip this content.
        if ((changed and 0x11) == 16 && composer.F()) {
            composer.T()
        } else {
            val empty = s0.l_2.a
            if (isRefreshing) {
                composer.Z(-613772759)
                // Starts from the fill modifier padded by 24, then adds topPadding and
                // bottomPadding in two further padding calls.
                val modifier = androidx.compose.foundation.layout.a_2.n(
                    androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.c_2.c, 24f, 0.0f, 2),
                        0.0f, topPadding, 0.0f, 0.0f, 13
                    ),
                    0.0f, 0.0f, 0.0f, bottomPadding, 7
                )
                val measurePolicy = w.s_2.a(w.i_2.d, e1.b_2.A, composer, 54)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materialized = e1.a_2.c(modifier, composer)
                val factory = d2.j_2.b
                composer.d0()
                // When composer.O is true the node is created with factory; otherwise m0 is called
                // instead.
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.m0()
                }
                s0.d_2.X(measurePolicy, composer, d2.j_2.f)
                s0.d_2.X(localMap, composer, d2.j_2.e)
                val setKeyHash = d2.j_2.g
                // The key hash is written when the node is new or when the stored value differs
                // from compositeKeyHash.
                if (composer.O || composer.O() != compositeKeyHash) {
                    g0.e_2.G(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                }
                s0.d_2.X(materialized, composer, d2.j_2.d)
                // A null errorMessage falls back to the fixed text.
                val message = state.errorMessage ?: "Unable to load videos"
                val typography = e9_2.a
                val bodyStyle = (composer.k(typography) as d9_2).k
                z8_2.b(message, null, 0L, 0L, null, null, null, 0L, x2.i_2(3), 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65022)
                val modifierBase = e1.n_2.a
                w.c_2.b(androidx.compose.foundation.layout.c_2.f(modifierBase, 12f), composer)
                val retryStyle = m2.j0.a(
                    (composer.k(typography) as d9_2).l, (composer.k(p0.c1_2.a) as p0.a1_2).a, 0L, null, null, null,
                    0L, 0L, null, 16777214
                )
                composer.Z(2057014223)
                val retryChanged = composer.f(onRetry)
                var retry = composer.O()
                // The retry CallbackAction is rebuilt only when onRetry changed or O() returned
                // the s0.l_2.a marker, so clicks keep a stable handler.
                if (retryChanged || retry === empty) {
                    retry = CallbackAction(2, onRetry)
                    composer.j0(retry)
                }
                val onRetryClick = retry as te.a_2
                composer.q(false)
                z8_2.b(
                    "Tap to retry", androidx.compose.foundation.a_2.d(modifierBase, false, null, null, onRetryClick, 7),
                    0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, retryStyle, composer, 6, 0, 65532
                )
                composer.q(true)
                composer.q(false)
            } else {
                composer.Z(-612649753)
                val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                val contentPadding = androidx.compose.foundation.layout.a_2.c(0.0f, topPadding, 0.0f, bottomPadding, 5)
                composer.Z(-1820868586)
                // Rebuilds the list content when any of the four inputs changed; state and items
                // are checked with h, the two callbacks with f.
                val invalid = composer.h(state) or composer.f(onRetry) or composer.h(items) or composer.f(onItemClick)
                var content = composer.O()
                if (invalid || content === empty) {
                    val listContent = ResourcesListContent(state, onRetry, items, onItemClick, 1)
                    composer.j0(listContent)
                    content = listContent
                }
                val listContent = content as te.c_2
                composer.q(false)
                // The list receives the fill modifier, the vertical content padding, the cached
                // content and the caller's listState.
                a.a_2.e(6, 248, null, fill, composer, null, listContent, null, contentPadding, listState, false)
                composer.q(false)
            }
        }
        return ge.p_2.a
    }
}
