package app.playback

import kotlin.jvm.internal.Ref
import app.coroutine2.m1_2
import app.navigation2.SwipeState

/**
 * Moves the indicator of [anim] while the position of [dragController] or
 * [dragScrollController] changes. The dp values are converted to pixels with [density]
 * before the position flow is collected.
 *
 * @param reset When true the indicator is set back to 0 and nothing is collected.
 * @param anim State that holds the indicator offset.
 * @param density Used to convert dp values to pixels.
 * @param dragController First position source, used when present.
 * @param dragScrollController Position source used when [dragController] is null.
 * @param startDp First dp value passed to the offset flow.
 * @param endDp Second dp value passed to the offset flow.
 * @param padding Additional dp value passed to the offset flow.
 */
suspend fun IndicatorAnimation(
    reset: Boolean,
    anim: SwipeState,
    density: y2.d_2,
    dragController: x.r_2?,
    dragScrollController: m1_2?,
    startDp: Float,
    endDp: Float,
    padding: Float
) {
    // When reset is true the indicator is put back to 0 and no flow is collected, so drags have no
    // effect until a later call passes false.
    if (reset) {
        anim.onDrag(0f, false)
        return
    }
    val startPx = com.welririo.language.journey.android.R(startDp)
    val endPx = com.welririo.language.journey.android.R(endDp)
    val paddingPx = com.welririo.language.journey.android.R(padding)
    // The flag starts from the current atEnd value and is passed as a mutable reference, so the
    // flow shares one value rather than a copy.
    val isAtEnd = Ref.BooleanRef().apply { element = anim.atEnd.value }
    val lastDelta = kotlin.jvm.internal.x_2()
    val lastAnchorDelta = kotlin.jvm.internal.x_2()
    // dragController wins when both sources are present. The trailing 0 or 1 differs between the
    // sources. With neither source the function returns and the indicator keeps its offset.
    val dragFlow = when {
        dragController != null -> {
            val sourceState = s0.d_2.Y(DragControllerSnapshot(dragController, 0))
            DragTargetFlow(
                sourceState,
                startPx,
                endPx,
                isAtEnd,
                paddingPx,
                0
            )
        }

        dragScrollController != null -> {
            val sourceState = s0.d_2.Y(DragScrollSnapshot(dragScrollController, 0))
            DragTargetFlow(
                sourceState,
                startPx,
                endPx,
                isAtEnd,
                paddingPx,
                1
            )
        }

        else -> return
    }
    // lastDelta and lastAnchorDelta are created once per call, so their state persists across
    // emissions of one collection.
    ff.q0_2.g(
        ff.q0_2.i(DragDeltaFlow(dragFlow, lastDelta, lastAnchorDelta)),
        androidx.lifecycle.p_2(anim, null, 2)
    )
}
