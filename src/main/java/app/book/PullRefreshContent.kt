/*
 * Builds the scrolling content shown under a pull-to-refresh indicator. The Function3 receives a
 * composer and change bits and skips when allowed. Otherwise it sizes the bottom padding from the
 * pull offset and lays out a lazy column whose item builder is cached in the composer.
 */
package app.book

import app.compose.lambda.Function1
import app.compose.lambda.Function3
import app.toc.ClampUtils
import app.util.ComposeUtils
import booklist.BookListLambda

class PullRefreshContent(
    val refreshOffset: Float,
    val threshold: Float,
    val refreshState: x.r_2,
    val topPadding: Float,
    val items: List<*>,
    val onRefresh: Function1,
    val onLoadMore: Function1
) : Function3 {

    override fun invoke(
        arg0: Any?,
        arg1: Any?,
        arg2: Any?
    ) {
        val composer = arg1 as s0.o_2
        val changed = (arg2 as Number).toInt()
        // Change bits equal to 16 under mask 0x11, together with F() allowing a skip, make T()
        // keep the previous content.
        if ((changed and 0x11) == 16 && composer.F()) {
            composer.T()
        } else {
            // max(refreshOffset, threshold); the bottom padding adds 8 to it
            val progress = (ClampUtils.atLeast(
                y2.h(this.refreshOffset - this.threshold),
                y2.h(0f)
            ) as y2.h).a + this.threshold
            val fillModifier = androidx.compose.foundation.layout.c_2.c
            // Worked numbers with threshold 56: an offset of 80 gives 24, kept as is, plus 56 =
            // 80, so the bottom padding is 88. An offset of 30 gives -26, clamped to 0, plus 56 =
            // 56, so the padding is 64.
            val modifier = androidx.compose.foundation.layout.a_2.c(
                0f,
                this.topPadding,
                0f,
                progress + 8,
                5
            )
            composer.Z(764118288)
            val invalid = composer.h(this.items) or composer.f(this.onRefresh) or composer.f(this.onLoadMore)
            var onLoad = composer.O()
            // The builder is rebuilt when the items list, onRefresh or onLoadMore changes, or
            // while the slot still holds s0.l_2.a; BookListLambda gets all three with kind 3.
            if (invalid || onLoad === s0.l_2.a) {
                onLoad = BookListLambda(this.items, this.onRefresh, this.onLoadMore, 3)
                composer.j0(onLoad)
            }
            composer.q(false)
            ComposeUtils.lazyColumn(
                6,
                248,
                null,
                fillModifier,
                composer,
                null,
                onLoad as Function1,
                null,
                modifier,
                this.refreshState,
                false
            )
        }
    }
}
