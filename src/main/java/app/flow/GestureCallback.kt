package app.flow

/** Forwards gesture events to [observer]; [kind] 0 handles a start offset, any other kind a drag change. */
class GestureCallback(
  private val observer: DragGestureObserver,
  private val kind: Int,
) : (Any?) -> Unit {
  override fun invoke(event: Any?) {
    when (kind) {
      0 -> {
        val offset = (event as k1.c_2).a
        observer.onStart(offset)
      }
      else -> {
        val change = event as x1.q_2
        val dragAmount = x1.o_2.f(change, false)
        observer.onDrag(dragAmount)
        // Called only after onDrag has received the amount.
        change.a()
      }
    }
  }
}
