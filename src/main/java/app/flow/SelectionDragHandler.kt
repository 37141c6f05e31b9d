/*
 * Handles a tap position: it calls b on player when the editor lacks focus, or b on playback
 * unless selectOnly is set. Only with focus and allowSelection set does it go on, either passing
 * the offset to scrollHandler in Selection mode or moving the cursor to the tapped spot.
 */
package app.flow

class SelectionDragHandler(
  private val editorState: ValueProvider,
  private val player: j1.n_2,
  private val selectOnly: Boolean,
  private val allowSelection: Boolean,
  private val scrollHandler: h0.g0_2,
  private val offsetMapping: s2.s_2
) : (k1.c_2) -> Unit {
  override fun invoke(position: k1.c_2) {
    val offset = position.a
    if (!editorState.hasFocus()) {
      player.b()
    } else if (!selectOnly) {
      (editorState.playback as e2.o1_2?)?.b()
    }
    if (!editorState.hasFocus() || !allowSelection) return

    if (editorState.mode() == ErrorBase.Selection) {
      scrollHandler.e(k1.c_2(offset))
    } else {
      // Without a layout result, the call ends and the cursor does not move.
      val textLayoutResult = editorState.scrollState() ?: return
      val hit = editorState.history

      // Place the cursor at the tapped position, mapped back to the original text.
      val rawOffset = offsetMapping.d(textLayoutResult.offsetFor(offset, true))
      editorState.onSnapshot(
          s2.z_2.a(hit.b as s2.z_2, null, u9.b_2.x(rawOffset, rawOffset), 5)
      )

      // Empty text stays in its current mode.
      if (editorState.text.text.a.length > 0) editorState.modeState.value = ErrorBase.Cursor
    }
  }
}
