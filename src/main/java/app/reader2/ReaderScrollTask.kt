package app.reader2

import app.async.ScrollAnchorRunnable

/**
 * Scrolls to the target position, falling back to a relative scroll on failure,
 * then posts the anchor runnable to the container.
 */
class ReaderScrollTask(
  private val scrollController: r.m1_2,
  private val targetIndex: Int,
  private val container: AudiobookRepository,
  private val stateHolder: s0.s0_2,
  private val topOffset: Int,
  private val bottomOffset: Int,
  private val ref: kotlin.jvm.internal.x_2,
  private val callback: hf.c_2
) {
  suspend fun run() {
    try {
      r.m1_2.f(scrollController, targetIndex)
      stateHolder.setTrue()
    } catch (_: Throwable) {
      // The fallback scrolls by targetIndex minus the controller's current value: target 12 from 5
      // scrolls by 7.
      w9.f_2.B(scrollController, targetIndex - scrollController.a.m())
      stateHolder.setTrue()
    }
    // This runs after either path, so the anchor step follows every scroll attempt, delayed by
    // 180.
    container.postDelayed(
      ScrollAnchorRunnable(
        container,
        scrollController,
        topOffset,
        bottomOffset,
        ref,
        callback,
        stateHolder
      ),
      180
    )
  }
}
