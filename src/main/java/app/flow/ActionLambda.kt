/*
 * Bundles four zero-argument actions into one function object whose body is chosen by kind,
 * casting owner and payload to what that body needs. Kind 0 returns true and every other kind
 * returns Unit. A kind paired with argument types that do not match fails with a
 * ClassCastException on invoke.
 */
package app.flow

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ActionLambda(
    val owner: Any?,
    val payload: Any?,
    val flag: Boolean,
    val kind: Int
) : () -> Any {

    /**
     * Takes flag first but builds the same instance; only the parameter order differs.
     */
    constructor(flag: Boolean, owner: Any?, payload: Any?, kind: Int) : this(owner, payload, flag, kind)

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val viewModel = owner as AppViewModel
                val callback = payload as j1.n_2
                // An invalid view model runs callback.b(); only a valid one with flag false goes
                // on to job.b().
                if (!viewModel.isValid()) {
                    callback.b()
                } else if (!flag) {
                    val job = viewModel.job
                    if (job != null) {
                        (job as e2.o1_2).b()
                    }
                }
                true
            }
            1 -> {
                if (flag) {
                    (owner as q7.e_2).a.b(payload as String)
                }
                Unit
            }
            2 -> {
                (owner as MutableState<Any?>).value = p0.j3_2()
                (payload as Function1<Boolean, Any?>).invoke(!flag)
                Unit
            }
            else -> {
                val state = owner as p0.v1_2
                if (flag && state.a.d.invoke(p0.w1_2.Closed) as Boolean) {
                    (payload as CoroutineScope).launch(
                        block = jc.y_2(state, null, 4)
                    )
                }
                Unit
            }
        }
    }
}
