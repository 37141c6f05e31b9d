/*
 * Re-runs SpeakingPracticeUi.defaultConfig with the captured modifier and default flags, passing
 * the given composer and the captured changed flags with bit 0 set; the Int argument goes unused.
 */
package app.flow

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class ModifierLambda(
    val modifier: Modifier,
    val changedFlags: Int,
    val defaultFlags: Int
) :
  Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        SpeakingPracticeUi.defaultConfig(
            modifier, p1,
            updateChangedFlags(changedFlags or 1),
            defaultFlags
        )
    }
}
