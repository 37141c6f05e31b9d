package app.audiobook.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Variants 0 to 2 clear [selectedState] and then suspend on [sheetState]; variant 3 suspends
 * on [sheetState] only when its check passes and clears [selectedState] afterwards.
 */
@OptIn(ExperimentalMaterial3Api::class)
class ResetStateCoroutine(
    private val selectedState: MutableState<Any?>,
    private val sheetState: SheetState,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * This constructor takes the sheet state first and always selects variant 3.
     */
    constructor(sheetState: SheetState, selectedState: MutableState<Any?>) : this(selectedState, sheetState, 3)

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0, 1, 2 -> {
                selectedState.value = null
                sheetState.hide()
            }
            else -> {
                // The selection is cleared only after the sheet call returns, or right away when
                // the check fails, so it stays set while b() suspends.
                if (sheetState.isVisible) {
                    sheetState.hide()
                }
                selectedState.value = null
            }
        }
    }
}
