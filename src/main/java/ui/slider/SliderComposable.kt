/*
 * Stores every argument of an earlier SliderContent call. When it is invoked with a Composer, it
 * repeats that call with the same values and order, passing the new composer and recomputed flag
 * words.
 */
package ui.slider

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Runs [SliderContent] again with the arguments of its previous composition.
 */
internal class SliderComposable(
    val modifier: e1.q_2,
    val state: z.z_2,
    val colors: w.a1_2,
    val anchors: u.g_2,
    val enabled: Boolean,
    val fraction: Float,
    val interaction: z.i_2,
    val layout: w1.a_2,
    val shape: e1.h,
    val animation: u.l_2,
    val scope: a1.e_2,
    val flags: Int,
    val extraFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The lowest bit of flags is forced on before updateChangedFlags rewrites it, while
        // extraFlags is rewritten without changes.
        val p0 = updateChangedFlags(flags or 1)
        val p1 = updateChangedFlags(extraFlags)
        SliderContent(
            modifier,
            state,
            colors,
            anchors,
            enabled,
            fraction,
            interaction,
            layout,
            shape,
            animation,
            scope,
            composer,
            p0,
            p1,
        )
    }
}
