package librarycomponents

import androidx.compose.runtime.mutableStateOf

/** Small fixed lambdas of the library and dictionary composables; [kind] selects the body. */
class SimpleLambdas(@JvmField val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        // The library's saveable selection starts on the books list.
        0 -> mutableStateOf(LibraryQuery.BOOKS)
        // The dictionary panel's default dismiss action does nothing.
        else -> Unit
    }
}
