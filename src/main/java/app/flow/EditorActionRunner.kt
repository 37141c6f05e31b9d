/*
 * Kinds 0 to 3 make one manager call and return true; kinds 4 to 6 make a call then k() and return
 * Unit; any other kind calls m() and returns Unit.
 */
package app.flow

/** Runs one of the text selection actions on [manager], chosen by [kind]. */
class EditorActionRunner(
  private val manager: h0.g0_2,
  private val kind: Int,
) : () -> Any {
  override fun invoke(): Any = when (kind) {
    0 -> {
      manager.l()
      true
    }
    1 -> {
      manager.f(true)
      true
    }
    2 -> {
      manager.b(true)
      true
    }
    3 -> {
      manager.d()
      true
    }
    4 -> {
      manager.b(true)
      manager.k()
      Unit
    }
    5 -> {
      manager.d()
      manager.k()
      Unit
    }
    6 -> {
      manager.l()
      manager.k()
      Unit
    }
    else -> {
      manager.m()
      Unit
    }
  }
}
