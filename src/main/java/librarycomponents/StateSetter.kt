package librarycomponents

import androidx.compose.runtime.MutableState

/** Writes each value it receives into [state]; kind 0 is the library's selection. */
class StateSetter<T>(@JvmField val state: MutableState<T>, @JvmField val kind: Int) : (T) -> Unit {

    override fun invoke(value: T) {
        state.value = value
    }
}
