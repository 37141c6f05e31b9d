/*
 * Stores the arguments of an earlier SliderLayout call, with state first. When it is invoked with
 * a Composer, it repeats that call unchanged except for the composer and the flag word.
 */
package ui.slider

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Runs [SliderLayout] again with the arguments of its previous composition.
 */
internal class SliderContentComposable(
    val state: z.z_2,
    val modifier: e1.q_2,
    val colors: w.a1_2,
    val interaction: z.i_2,
    val fraction: Float,
    val shape: e1.h,
    val anchors: u.g_2,
    val enabled: Boolean,
    val layout: w1.a_2,
    val animation: u.l_2,
    val scope: a1.e_2,
    val flags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // There is only one flag word here, and its lowest bit is set before updateChangedFlags
        // rewrites it.
        val p1 = updateChangedFlags(flags or 1)
        SliderLayout(
            state,
            modifier,
            colors,
            interaction,
            fraction,
            shape,
            anchors,
            enabled,
            layout,
            animation,
            scope,
            composer,
            p1,
        )
    }
}
