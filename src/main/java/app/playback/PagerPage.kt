package app.playback

/**
 * Provides the individual page content used by the HorizontalPager.
 *
 * @param start Start padding passed to [content].
 * @param top Top padding passed to [content].
 * @param end End padding passed to [content].
 * @param bottom Bottom padding passed to [content].
 * @param isSelected Predicate telling whether a page index is currently selected.
 * @param selectedOffset Value animated to while the page is selected; 0 otherwise.
 * @param content Page content receiving the page index, the padding and two dp values.
 * @param spacing Added to [bottom] for the last dp value passed to [content].
 */
class PagerPage(
    val start: Float,
    val top: Float,
    val end: Float,
    val bottom: Float,
    val isSelected: (Int) -> Boolean,
    val selectedOffset: Float,
    val content: a1.e_2,
    val spacing: Float
) : (z.u_2, Int, s0.o_2, Int) -> Unit {

    override fun invoke(
        pagerScope: z.u_2,
        page: Int,
        composer: s0.o_2,
        changed: Int
    ) {
        val padding = w.c1_2(start, top, end, bottom)
        // The target is selectedOffset only for the selected page, so changing selection animates
        // the offset to or from 0 rather than jumping.
        val offsetState = q.e_2.a(
            if (isSelected(page)) selectedOffset else 0f,
            q.d_2.r(150, 0, null, 6),
            "tabbedTopSpacing",
            composer,
            432,
            8
        )
        val animatedOffset = (offsetState.value as y2.h).a
        // The last dp value does not animate. It is bottom + spacing, e.g. bottom 8 and spacing 16
        // give 24.
        content.h(
            page,
            padding,
            y2.h(animatedOffset),
            y2.h(bottom + spacing),
            composer,
            (changed shr 3) and 0xe
        )
    }
}
