/*
 * Undoes setup when a composition effect leaves, with kind choosing among press cancellation,
 * callback unregistration, list and registry removals, text-to-speech shutdown, a
 * reference-counted view detach and a guarded cleanup. first and second hold whatever the chosen
 * branch casts them to, so both must match the kind used at construction.
 */
package app.flow

import android.speech.tts.TextToSpeech
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import cleanup.CleanupTarget
import kotlin.jvm.internal.Ref

/** Disposal work shared by several effects; [kind] selects which one runs. */
public class TaskRunnable(
    public val kind: Int,
    public val first: Any?,
    public val second: Any?,
) : DisposableEffectResult {
    /**
     * Shortcut for kind 5 that stores the state as first and the holder as second, the reverse of
     * its parameter order.
     */
    public constructor(holder: Ref.ObjectRef<TextToSpeech?>, state: MutableState<Any?>) : this(5, state, holder)

    override fun dispose() {
        when (kind) {
            0 -> {
                val state = first as MutableState<PressInteraction.Press?>
                val pending = state.value
                if (pending != null) {
                    val cancel = PressInteraction.Cancel(pending)
                    val interactions = second as MutableInteractionSource?
                    if (interactions != null) {
                        // dispose cannot suspend, so tryEmit is used. If the source cannot take
                        // the cancel at once, the cancel is dropped, yet the state is still
                        // cleared.
                        interactions.tryEmit(cancel)
                    }
                    state.value = null
                }
            }

            // Kinds 1 and 2 do the same thing: they unregister the callbacks from the application
            // context rather than from the given context.
            1 -> (first as android.content.Context).applicationContext
                .unregisterComponentCallbacks(second as android.content.ComponentCallbacks)

            2 -> (first as android.content.Context).applicationContext
                .unregisterComponentCallbacks(second as android.content.ComponentCallbacks)

            3 -> (first as androidx.navigation.k_2).u.i1(second as f7.j_2)

            4 -> {
                val changes = (first as State<List<androidx.navigation.k_2>>).value
                for (entry in changes) {
                    (second as f7.h).b().b(entry)
                }
            }

            5 -> {
                val holder = second as Ref.ObjectRef<TextToSpeech?>
                // stop comes before shutdown. A null holder element skips both calls while the
                // state is still cleared.
                holder.element?.stop()
                holder.element?.shutdown()
                (first as MutableState<Any?>).value = null
            }

            6 -> (first as q.g0_2).a.n(second as q.e0_2)
            7 -> (first as q.c1_2).j.remove(second as q.c1_2)
            8 -> {
                val transition = first as q.c1_2
                val current = (second as q.x0_2).b.value as q.w0_2?
                if (current != null) {
                    transition.i.remove(current.a)
                }
            }

            9 -> (first as q.c1_2).i.remove(second as q.a1_2)
            10 -> {
                val tracker = first as w.q1_2
                val view = second as android.view.View
                // The counter is shared by several users, and only the disposal that brings it to
                // zero clears the view and removes tracker.u as an attach listener. For example, a
                // count of 2 drops to 1 and nothing else happens.
                tracker.t -= 1
                if (tracker.t == 0) {
                    o3.n_2.u(view, null)
                    o3.w_2.b(view, null)
                    view.removeOnAttachStateChangeListener(tracker.u)
                }
            }

            11 -> (first as y.s0_2).c.add(second)
            else -> {
                try {
                    // The flag in second is set to true only after cleanUp returns. A failure
                    // leaves the flag as it was, and the error is swallowed.
                    val target = (first as MutableState<Any?>).value as CleanupTarget?
                    if (target != null) {
                        target.cleanUp()
                        (second as MutableState<Any?>).value = true
                    }
                } catch (ignored: Throwable) {
                    // Failures during cleanup are ignored.
                }
            }
        }
    }
}
