package app.audiobook.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Variants 0 to 2 clear [selectedState] and then suspend on [sheetState]; variant 3 suspends
 * on [sheetState] only when its check passes and clears [selectedState] afterwards.
 */
class ResetStateCoroutine(
    private val selectedState: s0.s0_2,
    private val sheetState: p0.l6_2,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * This constructor takes the sheet state first and always selects variant 3.
     */
    constructor(sheetState: p0.l6_2, selectedState: s0.s0_2) : this(selectedState, sheetState, 3)

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0, 1, 2 -> {
                selectedState.value = null
                sheetState.b()
            }
            else -> {
                // The selection is cleared only after the sheet call returns, or right away when
                // the check fails, so it stays set while b() suspends.
                if (sheetState.c()) {
                    sheetState.b()
                }
                selectedState.value = null
            }
        }
    }
}
