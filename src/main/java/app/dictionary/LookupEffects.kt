/*
 * Runs one of three coroutine bodies against a LookupViewModel, chosen by kind. Kind 0 waits on
 * cf.g0_2.h with 3000L and then calls clearMessages. Kind 1 collects
 * lookupPreferences.preferencesFlow into a g3_2 collector. Kind 2 runs a y0_2 block on the
 * preferences dispatcher through v1.c_2.H. invoke builds a fresh instance through create and
 * starts it with ge.p_2.a; each body has at most one suspension point, and stepIndex records
 * whether invokeSuspend is starting or resuming after it.
 */
package app.dictionary

import com.welririo.language.journey.android.ui.lookup.LookupViewModel

import app.flow.y0_2

import e2.g3_2

class LookupEffects(
    val viewModel: LookupViewModel,
    completion: ke.d_2?,
    val kind: Int,
) : me.i_2(2, completion), te.e_2 {

    /**
     * 0 before the first run and 1 once the single suspension point has been reached;
     * invokeSuspend throws IllegalStateException for any other value.
     */
    var stepIndex = 0

    /**
     * Ignores value and returns a new instance with stepIndex 0, so a start never sees state left
     * by an earlier run.
     */
    override fun create(value: Any?, completion: ke.d_2): ke.d_2 {
        when (kind) {
            0 -> return LookupEffects(viewModel, completion, 0)
            1 -> return LookupEffects(viewModel, completion, 1)
            else -> return LookupEffects(viewModel, completion, 2)
        }
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val continuation = completion as ke.d_2
        when (kind) {
            0 -> return (create(scope, continuation) as LookupEffects).invokeSuspend(ge.p_2.a)
            1 -> return (create(scope, continuation) as LookupEffects).invokeSuspend(ge.p_2.a)
            else -> return (create(scope, continuation) as LookupEffects).invokeSuspend(ge.p_2.a)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            0 -> {
                val suspended = le.a_2.COROUTINE_SUSPENDED
                val step = stepIndex
                if (step != 0) {
                    if (step != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    v1.c_2.f0(result)
                } else {
                    v1.c_2.f0(result)
                    // Set before the wait so that resuming with step 1 goes straight to
                    // clearMessages instead of waiting again.
                    stepIndex = 1
                    // Messages are cleared three seconds after they appear
                    if (cf.g0_2.h(3000L, this) === suspended) {
                        return suspended
                    }
                }
                viewModel.clearMessages()
                return ge.p_2.a
            }
            1 -> {
                val suspended = le.a_2.COROUTINE_SUSPENDED
                val step = stepIndex
                if (step != 0) {
                    if (step != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    v1.c_2.f0(result)
                } else {
                    v1.c_2.f0(result)
                    val preferencesFlow = viewModel.lookupPreferences.preferencesFlow
                    val collector = g3_2(viewModel, 2)
                    // If collection suspends, the resume at step 1 only returns ge.p_2.a and does
                    // not collect a second time.
                    stepIndex = 1
                    if (preferencesFlow.b(collector, this) === suspended) {
                        return suspended
                    }
                }
                return ge.p_2.a
            }
            else -> {
                val suspended = le.a_2.COROUTINE_SUSPENDED
                val step = stepIndex
                val unit = ge.p_2.a
                if (step != 0) {
                    if (step != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    v1.c_2.f0(result)
                } else {
                    v1.c_2.f0(result)
                    val preferences = viewModel.lookupPreferences
                    stepIndex = 1
                    val outcome = v1.c_2.H(preferences.dispatcher, y0_2(preferences, he.v_2.a, null, 11), this)
                    // Any outcome other than the suspended marker is replaced by unit, so the
                    // value of the y0_2 block never leaves this body.
                    if ((if (outcome !== suspended) unit else outcome) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
        }
    }
}
